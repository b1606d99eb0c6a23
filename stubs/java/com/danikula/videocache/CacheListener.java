package com.cysavan.playback;

import java.io.File;

/**
 * Progress of the audio cache: called as more of the audio at url is held in cacheFile.
 */
public interface PlaybackCallback {

    /**
     * @param cacheFile         the file the audio is cached in
     * @param url               the remote url of the audio
     * @param percentsAvailable how much of it is cached, 0 to 100
     */
    void onCacheAvailable(File cacheFile, String url, int percentsAvailable);
}
