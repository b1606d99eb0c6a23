/*
 * Keeps one process-wide LibVLC instance and a VLC MediaPlayer built on it, created lazily by
 * getInstance with double-checked locking on the class. setMediaPlayer can swap the player, and
 * release drops both references and the singleton so the next getInstance builds fresh ones from
 * the context it is given.
 */
package com.cysavan.dxxd.mediaplayer;

import android.content.Context;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.MediaPlayer;

public class LibVlcHolder {
    private static LibVlcHolder instance;
    private LibVLC mLibVlc;
    private MediaPlayer mVlcMediaPlayer;

    private LibVlcHolder(Context context){
        mLibVlc = new LibVLC(context);
        mVlcMediaPlayer = new MediaPlayer(mLibVlc);
    }

    public static LibVlcHolder getInstance(Context context) {
        if (instance == null) {
            synchronized (LibVlcHolder.class) {
                if (instance == null) {
                    instance = new LibVlcHolder(context);

                }
            }
        }
        return instance;
    }

    public LibVLC getLibVlc() {
        return mLibVlc;
    }

    public MediaPlayer getMediaPlayer() {
        return mVlcMediaPlayer;
    }

    public void setMediaPlayer(MediaPlayer mediaPlayer) {
        mVlcMediaPlayer = mediaPlayer;
    }

    public void release() {
       mVlcMediaPlayer = null;
        mLibVlc = null;
        instance = null;
    }
}
