/*
 * Exposes DeepPlayerService to bound clients by forwarding each call to one service method, some
 * under another name: play goes to startPlayback, addEventListener to setEventListener, getLength
 * to getDuration and getTime to getCurrentPosition. The service is held only weakly, so the binder
 * never keeps it alive. loadPath, loadContent, getCurrentPath, play, pause and stop check the
 * reference first and do nothing, or return null, once it has been cleared.
 */
package com.cysavan.dxxd.mediaplayer;

import android.os.Binder;

import com.cysavan.dxxd.bean.DeepLearnContentBean;

import java.lang.ref.WeakReference;

import org.videolan.libvlc.MediaPlayer;

public class DeepPlayerBinder extends Binder {
    /**
     * Set once in the constructor; get() returns null after the service has been garbage
     * collected.
     */
    private WeakReference<DeepPlayerService> serviceRef;

    public DeepPlayerBinder(DeepPlayerService deepPlayerService) {
        serviceRef = new WeakReference<>(deepPlayerService);
    }

    public void loadPath(String path) {
        if (serviceRef.get() != null) {
            serviceRef.get().loadMedia(path);
        }
    }

    /**
     * Only passes the bean to setCourseContent; loading a path is the separate loadPath call.
     */
    public void loadContent(DeepLearnContentBean contentBean) {
        if (serviceRef.get() != null) {
            serviceRef.get().setCourseContent(contentBean);
        }
    }

    public String getCurrentPath() {
        return (serviceRef.get() != null) ? serviceRef.get().getMediaPath() : null;
    }

    public void play() {
        if (serviceRef.get() != null) {
            serviceRef.get().startPlayback();
        }
    }

    public void pause() {
        if (serviceRef.get() != null) {
            serviceRef.get().pausePlayback();
        }
    }

    public void stop() {
        if (serviceRef.get() != null) {
            serviceRef.get().stopPlayback();
        }
    }

    public boolean isPlaying() {

        return serviceRef.get().isPlaying();
    }

    public void seekTo(long time) {
        serviceRef.get().seekTo(time);
    }

    public void setSpeed(float speed) {
        serviceRef.get().setSpeed(speed);
    }

    public float getSpeed() {
        return serviceRef.get().getSpeed();
    }

    public void addEventListener(MediaPlayer.EventListener listener) {
        serviceRef.get().setEventListener(listener);
    }

    public void removeEventListener(MediaPlayer.EventListener listener) {
        serviceRef.get().removeEventListener(listener);
    }

    public long getLength() {
        return serviceRef.get().getDuration();
    }

    public long getTime() {
        return serviceRef.get().getCurrentPosition();
    }


}
