/*
 * Implements the player API for bound clients by forwarding every call, under the same name and
 * with the same arguments, to MediaPlayerService, which it references only weakly so the binder
 * does not keep the service alive. stop, play and pause skip the call once the service has been
 * collected, and isPlaying then reports false; all other methods call straight through. Results
 * come back unchanged from the service.
 */
package com.cysavan.dxxd.mediaplayer;

import android.os.Binder;

import com.cysavan.dxxd.bean.AlbumCourseListBean;
import com.danikula.videocache.CacheListener;

import java.lang.ref.WeakReference;
import java.util.List;

import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;

public class MediaPlayerBinder extends Binder implements ExtendedMediaPlayerApi {
    /**
     * get() yields null once the service has been garbage collected.
     */
    private WeakReference<MediaPlayerService> serviceRef;

    public MediaPlayerBinder(MediaPlayerService mediaPlayerService) {
        serviceRef = new WeakReference<>(mediaPlayerService);

    }

    @Override
    public void stop() {
        if (serviceRef.get() != null) {
            serviceRef.get().stop();
        }

    }

    /**
     * False is also returned when no service is left, so a collected service reads as stopped.
     */
    @Override
    public boolean isPlaying() {
        return (serviceRef.get() != null) ? serviceRef.get().isPlaying() : false;
    }

    @Override
    public void setDataSource(String path) {
        serviceRef.get().setDataSource(path);
    }

    @Override
    public void setDataSourceAt(String fileKey, int bucketSid) {
        serviceRef.get().setDataSourceAt(fileKey, bucketSid);
    }

    @Override
    public void seekTo(long timeStamp) {
        serviceRef.get().seekTo(timeStamp);
    }

    /**
     * Forwards to the service's release; the binder keeps its weak reference afterwards.
     */
    @Override
    public void release() {
        serviceRef.get().release();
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

    /**
     * Cache and event listeners are managed by separate add and remove pairs, each forwarding to
     * the matching service method.
     */
    @Override
    public void addCacheListener(CacheListener listener) {
        serviceRef.get().addCacheListener(listener);
    }

    @Override
    public void removeCacheListener(CacheListener listener) {
        serviceRef.get().removeCacheListener(listener);
    }


    @Override
    public boolean isSeekable() {
        return serviceRef.get().isSeekable();
    }


    /**
     * There is no range check on index and playOrder here. They reach the service exactly as
     * given.
     */
    @Override
    public boolean loadPlaylist(List<AlbumCourseListBean.CourseListBean> songList, int index, int playOrder) {

        return serviceRef.get().loadPlaylist(songList, index, playOrder);
    }

    @Override
    public void setPlayMode(int playMode) {
        serviceRef.get().setPlayMode(playMode);
    }

    @Override
    public int getPlayMode() {
        return serviceRef.get().getPlayMode();
    }

    @Override
    public int getPlayIndex() {
        return serviceRef.get().getPlayIndex();
    }

    @Override
    public void setPlaylist(List<AlbumCourseListBean.CourseListBean> songList, int songIndex) {
        serviceRef.get().setPlaylist(songList, songIndex);
    }

    @Override
    public boolean isListChanged() {
        return serviceRef.get().isListChanged();
    }


    @Override
    public void setMobileDataAllowed(boolean allowed) {
        serviceRef.get().setMobileDataAllowed(allowed);
    }

    @Override
    public void setStopAfterCurrent(boolean stopAfterCurrent) {
        serviceRef.get().setStopAfterCurrent(stopAfterCurrent);
    }

    @Override
    public void clearPlaylist() {
        serviceRef.get().clearPlaylist();
    }

    @Override
    public String getCurrentPath() {
        return serviceRef.get().getCurrentPath();
    }

    /**
     * Returns the service's value unchanged; this binder keeps no time of its own.
     */
    @Override
    public long getLastEventTime() {
        return serviceRef.get().getLastEventTime();
    }

    @Override
    public boolean isMobileDataAllowed() {
        return serviceRef.get().isMobileDataAllowed();
    }

    /**
     * Guarded like stop and pause, so calling play after the service is gone has no effect.
     */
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
