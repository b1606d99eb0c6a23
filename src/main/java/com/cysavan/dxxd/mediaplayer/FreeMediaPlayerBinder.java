/*
 * Forwards bound-client calls to FreeMediaPlayerService, which is held through a WeakReference so
 * the binder does not keep it alive. Every method first takes one strong local copy of the
 * reference and checks it, so a cleared service turns commands into no-ops and queries into
 * defaults: null for paths, text and the player, false for the flags and 0 for the saved time.
 * Besides playback control it passes through three listener setters and a saved-time flag, value
 * and text that the service keeps.
 */
package com.cysavan.dxxd.mediaplayer;

import android.media.MediaPlayer;
import android.os.Binder;

import java.lang.ref.WeakReference;

public class FreeMediaPlayerBinder extends Binder {
    private WeakReference<FreeMediaPlayerService> serviceRef;
    public FreeMediaPlayerBinder(FreeMediaPlayerService service) {
        serviceRef = new WeakReference<>(service);
    }

    /**
     * Starts playback of url directly through the service's play method; this binder has no
     * separate prepare step.
     */
    public void loadPath(String url) {
        // One get() into a local keeps the service reachable for the rest of the call, so the
        // check and the use see the same object.
        FreeMediaPlayerService freeMediaPlayerService = serviceRef.get();
        if (freeMediaPlayerService != null){
            freeMediaPlayerService.play(url);
        }
    }

    public String getCurrentPath() {
        FreeMediaPlayerService mediaPlayerService = serviceRef.get();
        return (mediaPlayerService != null) ? mediaPlayerService.getDataPath() : null;
    }

    public void pause() {
        FreeMediaPlayerService freeMediaPlayerService = serviceRef.get();
        if (freeMediaPlayerService != null){
            freeMediaPlayerService.pause();
        }
    }

    public void resume() {
        FreeMediaPlayerService freeMediaPlayerService = serviceRef.get();
        if (freeMediaPlayerService != null){
            freeMediaPlayerService.resume();
        }
    }

    public void seekTo(int position) {
        FreeMediaPlayerService freeMediaPlayerService = serviceRef.get();
        if (freeMediaPlayerService != null){
            freeMediaPlayerService.seekTo(position);
        }
    }

    /**
     * Forwards to setPreparedListener; the binder itself keeps no list of listeners.
     */
    public void addOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        FreeMediaPlayerService freeMediaPlayerService = serviceRef.get();
        if (freeMediaPlayerService != null){
            freeMediaPlayerService.setPreparedListener(l);
        }
    }

    public void addOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener l) {
        FreeMediaPlayerService freeMediaPlayerService = serviceRef.get();
        if (freeMediaPlayerService != null){
            freeMediaPlayerService.setBufferingListener(l);
        }
    }

    public void setCallback(FreeMediaPlayerService.ProgressListener cb) {

        FreeMediaPlayerService freeMediaPlayerService = serviceRef.get();
        if (freeMediaPlayerService != null) {
            freeMediaPlayerService.setProgressListener(cb);
        }
    }

    /**
     * Passes null to all three listener setters in one call.
     */
    public void clearListeners() {
        FreeMediaPlayerService freeMediaPlayerService = serviceRef.get();
        if (freeMediaPlayerService != null) {
            freeMediaPlayerService.setBufferingListener(null);
            freeMediaPlayerService.setPreparedListener(null);
            freeMediaPlayerService.setProgressListener(null);
        }
    }
    public MediaPlayer getMediaPlayer() {
        FreeMediaPlayerService freeMediaPlayerService = serviceRef.get();
        return (freeMediaPlayerService != null) ? freeMediaPlayerService.getPlayer() : null;
    }

    /**
     * Maps to isPrepared; a collected service reads as not ready.
     */
    public boolean isReady() {
        FreeMediaPlayerService freeMediaPlayerService = serviceRef.get();
        return (freeMediaPlayerService != null) ? freeMediaPlayerService.isPrepared() : false;
    }

    public boolean hasSavedTime() {
        FreeMediaPlayerService freeMediaPlayerService = serviceRef.get();
        return (freeMediaPlayerService != null) ? freeMediaPlayerService.getHasSavedTime() : false;
    }

    public void setHasSavedTime(boolean hasSavedTime) {
        FreeMediaPlayerService freeMediaPlayerService = serviceRef.get();
        if (freeMediaPlayerService != null) {
            freeMediaPlayerService.setHasSavedTime(hasSavedTime);
        }
    }

    public String getSavedTimeText() {
        FreeMediaPlayerService freeMediaPlayerService = serviceRef.get();
        return (freeMediaPlayerService != null) ? freeMediaPlayerService.getSavedTimeText() : null;
    }

    /**
     * 0 is also what a cleared service yields, so this value alone cannot tell a missing service
     * from a saved time of 0; hasSavedTime is the flag to check.
     */
    public long getSavedTime() {
        FreeMediaPlayerService freeMediaPlayerService = serviceRef.get();
        return (freeMediaPlayerService != null) ? freeMediaPlayerService.getSavedTime() : 0;
    }
}
