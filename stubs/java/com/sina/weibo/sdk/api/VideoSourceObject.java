// Stand-in for the Sina Weibo share SDK (com.sina.weibo.sdk.api.VideoSourceObject): a local video to share.
package com.sina.weibo.sdk.api;

import android.net.Uri;

public class VideoSourceObject {
    public Uri videoPath;
}
