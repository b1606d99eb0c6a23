/*
 * Forwards calls from bound clients to RadioStationPlayService, held through a WeakReference so
 * the binder does not keep it alive. Some calls map to differently named service methods:
 * setPrograms to setProgramList, setPlaylist to setSongList, pause to pausePlayback and
 * addEventListener to setEventListener. A station program list and a song list are set separately,
 * each with its own index setter.
 */
package com.cysavan.dxxd.mediaplayer;

import android.os.Binder;

import com.cysavan.dxxd.bean.AudioListSongBean;
import com.cysavan.dxxd.bean.RadioFreeFMBean;

import java.lang.ref.WeakReference;
import java.util.List;

import org.videolan.libvlc.MediaPlayer;

public class RadioPlayerBinder extends Binder {
    /**
     * Set once in the constructor; get() is null after the service is collected.
     */
    private WeakReference<RadioStationPlayService> serviceRef;

    public RadioPlayerBinder(RadioStationPlayService radioStationPlayService) {

        serviceRef = new WeakReference<>(radioStationPlayService);
    }


    /**
     * This and the other guarded methods do nothing once the service is collected, and getCurrentUrl
     * then returns null.
     */
    public void playUrl(String url) {
        if (serviceRef.get() != null) {
            serviceRef.get().playUrl(url);
        }
    }

    public void setPrograms(List<RadioFreeFMBean.ProgramListBean> programs) {
        if (serviceRef.get() != null) {
            serviceRef.get().setProgramList(programs);
        }
    }

    /**
     * Songs are AudioListSongBean items, a list separate from the RadioFreeFMBean programs set by
     * setPrograms.
     */
    public void setPlaylist(List<AudioListSongBean> songs) {
        if (serviceRef.get() != null) {
            serviceRef.get().setSongList(songs);
        }
    }

    /**
     * Sets only the index; the program list itself comes from setPrograms.
     */
    public void setProgramIndex(int programIndex) {
        if (serviceRef.get() != null) {
            serviceRef.get().setProgramIndex(programIndex);
        }
    }

    public void setSongIndex(int songIndex) {
        if (serviceRef.get() != null) {
            serviceRef.get().setSongIndex(songIndex);
        }
    }

    public String getCurrentUrl() {
        return (serviceRef.get() != null) ? serviceRef.get().getCurrentUrl() : null;
    }

    public String getCurrentSongId() {
        return serviceRef.get().getCurrentSongId();
    }

    public String getCurrentProgramId() {
        return serviceRef.get().getCurrentProgramId();
    }

    public void pause() {
        if (serviceRef.get() != null) {
            serviceRef.get().pausePlayback();
        }
    }

    /**
     * Resumes through the service's play(), unlike playUrl which names a URL.
     */
    public void play() {
        if (serviceRef.get() != null) {
            serviceRef.get().play();
        }
    }

    public boolean isPlaying() {

        return serviceRef.get().isPlaying();
    }

    public long getTime() {
        return serviceRef.get().getTime();
    }

    public long getLength() {
        return serviceRef.get().getLength();
    }

    public void seekTo(long time) {
        serviceRef.get().seekTo(time);
    }

    public void setRate(float rate) {
        serviceRef.get().setRate(rate);
    }

    /**
     * Passes the listener to setEventListener; removal goes through removeEventListener with the
     * listener given.
     */
    public void addEventListener(MediaPlayer.EventListener listener) {
        serviceRef.get().setEventListener(listener);
    }

    public void removeEventListener(MediaPlayer.EventListener listener) {
        serviceRef.get().removeEventListener(listener);
    }


}
