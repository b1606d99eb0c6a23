package com.cysavan.dxxd.mediaplayer;

import com.cysavan.dxxd.bean.AlbumCourseListBean;
import com.danikula.videocache.CacheListener;

import java.util.List;

import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;

/**
 * Player operations that MediaPlayerBinder implements by forwarding each call to
 * MediaPlayerService.
 */
public interface MediaPlayerApi {
    void setRate(float rate);

    void setVolume(int volume);

    void seekTo(long timeStamp);

    void addPlayerListener(CacheListener listener);

    void setDataSource(String path);

    void setDataSourceAt(String dataSourceCache,int index);

    void setPlaylist(List<AlbumCourseListBean.CourseListBean> songList, int songIndex);

    void addEventListener(MediaPlayer.EventListener listener);

    void setLooping(boolean b);

    /**
     * The binder passes from and to through unchanged and returns the service's boolean as is.
     */
    boolean loadPlaylistRange(List<AlbumCourseListBean.CourseListBean> songList, int from, int to);

    void removePlayerListener(CacheListener listener);

    void removeEventListener(MediaPlayer.EventListener listener);

    void setMuted(boolean muted);

    void pause();

    void play();

    void stop();

    boolean isPlaying();

    void next();

    float getRate();

    Media getMedia();

    long getTime();

    long getLength();

    boolean isSeekable();


    int getVideoWidth();

    int getVideoHeight();

    boolean isPaused();

    void previous();

    String getCurrentPath();

    long getDuration();

    /** Whether playback may go over mobile data (set through setLooping). */
    boolean isMobileDataAllowed();
}
