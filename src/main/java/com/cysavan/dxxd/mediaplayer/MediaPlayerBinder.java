package com.cysavan.dxxd.mediaplayer;

import android.os.Binder;

import com.cysavan.dxxd.bean.AlbumCourseListBean;
import com.danikula.videocache.CacheListener;

import java.lang.ref.WeakReference;
import java.util.List;

import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;

/**
 * Binder that implements ExtendedMediaPlayerApi by forwarding each call to MediaPlayerService. It
 * holds the service through a weak reference, so the binder does not keep the service alive.
 */
public class MediaPlayerBinder extends Binder implements ExtendedMediaPlayerApi {
    private WeakReference<MediaPlayerService> serviceRef;

    public MediaPlayerBinder(MediaPlayerService mediaPlayerService) {
        serviceRef = new WeakReference<>(mediaPlayerService);

    }

    /**
     * Only stop, isPlaying, play and pause check for a collected service. In that case they do
     * nothing or report false.
     */
    @Override
    public void stop() {
        if (serviceRef.get() != null) {
            serviceRef.get().stop();
        }

    }

    @Override
    public boolean isPlaying() {
        return (serviceRef.get() != null) ? serviceRef.get().isPlaying() : false;
    }

    /**
     * Like every unguarded method in this class, this requires the service to be alive and throws
     * NullPointerException otherwise.
     */
    @Override
    public void setDataSource(String path) {
        serviceRef.get().setDataSource(path);
    }

    @Override
    public void setDataSourceAt(String path, int position) {
        serviceRef.get().setDataSourceAt(path, position);
    }

    @Override
    public void seekTo(long timeStamp) {
        serviceRef.get().seekTo(timeStamp);
    }

    @Override
    public void next() {
        serviceRef.get().next();
    }


    @Override
    public void setRate(float rate) {
        serviceRef.get().setRate(rate);
    }

    @Override
    public float getRate() {
        return serviceRef.get().getRate();
    }

    @Override
    public Media getMedia() {
        return serviceRef.get().getMedia();
    }

    @Override
    public void addEventListener(MediaPlayer.EventListener listener) {
        serviceRef.get().addEventListener(listener);
    }

    @Override
    public void removeEventListener(MediaPlayer.EventListener listener) {
        serviceRef.get().removeEventListener(listener);
    }

    @Override
    public long getTime() {
        return serviceRef.get().getTime();
    }

    @Override
    public long getLength() {
        return serviceRef.get().getLength();
    }

    @Override
    public void addPlayerListener(CacheListener listener) {
        serviceRef.get().addPlayerListener(listener);
    }

    @Override
    public void removePlayerListener(CacheListener listener) {
        serviceRef.get().removePlayerListener(listener);
    }


    @Override
    public boolean isSeekable() {
        return serviceRef.get().isSeekable();
    }


    /**
     * There is no range check on from and to here. They reach the service exactly as given.
     */
    @Override
    public boolean loadPlaylistRange(List<AlbumCourseListBean.CourseListBean> songList, int from, int to) {

        return serviceRef.get().loadPlaylistRange(songList, from, to);
    }

    @Override
    public void setVolume(int volume) {
        serviceRef.get().setVolume(volume);
    }

    @Override
    public int getVideoWidth() {
        return serviceRef.get().getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return serviceRef.get().getVideoHeight();
    }

    /**
     * The binder does not check songIndex against the size of songList.
     */
    @Override
    public void setPlaylist(List<AlbumCourseListBean.CourseListBean> songList, int songIndex) {
        serviceRef.get().setPlaylist(songList, songIndex);
    }

    @Override
    public boolean isPaused() {
        return serviceRef.get().isPaused();
    }


    @Override
    public void setLooping(boolean looping) {
        serviceRef.get().setLooping(looping);
    }

    @Override
    public void setMuted(boolean muted) {
        serviceRef.get().setMuted(muted);
    }

    @Override
    public void previous() {
        serviceRef.get().previous();
    }

    @Override
    public String getCurrentPath() {
        return serviceRef.get().getCurrentPath();
    }

    @Override
    public long getDuration() {
        return serviceRef.get().getDuration();
    }

    @Override
    public boolean isMobileDataAllowed() {
        return serviceRef.get().isMobileDataAllowed();
    }

    @Override
    public void play() {
        if (serviceRef.get() != null) {
            serviceRef.get().play();
        }
    }

    @Override
    public void pause() {
        if (serviceRef.get() != null) {
            serviceRef.get().pause();
        }

    }
}
