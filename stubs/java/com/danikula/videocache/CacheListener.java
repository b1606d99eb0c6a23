// Stand-in for AndroidVideoCache's CacheListener (com.danikula:videocache, not served by any
// registry here): the progress callback of HttpProxyCacheServer.
package com.danikula.videocache;

import java.io.File;

/**
 * Progress of the audio cache: called as more of the audio at url is held in cacheFile.
 */
public interface CacheListener {

    /**
     * @param cacheFile         the file the audio is cached in
     * @param url               the remote url of the audio
     * @param percentsAvailable how much of it is cached, 0 to 100
     */
    void onCacheAvailable(File cacheFile, String url, int percentsAvailable);
}
