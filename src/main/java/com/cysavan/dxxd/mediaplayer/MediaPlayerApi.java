/*
 * Lists the playback operations a client of the playlist player can call: data source by path or
 * by file key and bucket id, playlist loading and index, play mode, rate, seeking, VLC event
 * listeners and video-cache listeners, plus the mobile-data and stop-after-current switches.
 * MediaPlayerBinder implements it through ExtendedMediaPlayerApi by forwarding each call to
 * MediaPlayerService.
 */
package com.cysavan.dxxd.mediaplayer;

import com.cysavan.dxxd.bean.AlbumCourseListBean;
import com.danikula.videocache.CacheListener;

import java.util.List;

import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;

public interface MediaPlayerApi {
    void setRate(float rate);

    void setPlayMode(int playMode);

    void seekTo(long timeStamp);

    /**
     * CacheListener is the AndroidVideoCache callback for how much of a URL is cached; it is
     * separate from the VLC event listeners.
     */
    void addCacheListener(CacheListener listener);

    void setDataSource(String path);

    void setDataSourceAt(String fileKey,int bucketSid);

    void setPlaylist(List<AlbumCourseListBean.CourseListBean> songList, int songIndex);

    void addEventListener(MediaPlayer.EventListener listener);

    void setMobileDataAllowed(boolean allowed);

    /**
     * The binder passes index and playOrder through unchanged and returns the service's boolean
     * as is.
     */
    boolean loadPlaylist(List<AlbumCourseListBean.CourseListBean> songList, int index, int playOrder);

    void removeCacheListener(CacheListener listener);

    void removeEventListener(MediaPlayer.EventListener listener);

    void setStopAfterCurrent(boolean stopAfterCurrent);

    void pause();

    void play();

    void stop();

    boolean isPlaying();

    void release();

    float getRate();

    Media getMedia();

    long getTime();

    long getLength();

    boolean isSeekable();


    int getPlayMode();

    int getPlayIndex();

    boolean isListChanged();

    void clearPlaylist();

    String getCurrentPath();

    long getLastEventTime();

    /** Whether playback may go over mobile data (set through setMobileDataAllowed). */
    boolean isMobileDataAllowed();
}
