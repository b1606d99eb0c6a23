/*
 * Adds nothing to MediaPlayerApi; MediaPlayerBinder implements this type.
 */
package com.cysavan.dxxd.mediaplayer;

public interface ExtendedMediaPlayerApi extends MediaPlayerApi {

}
