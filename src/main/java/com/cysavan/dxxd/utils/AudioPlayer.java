/*
 * Plays one local audio file with a lazily created MediaPlayer. While it plays, a task on the main
 * thread posts the position to the callback every 200 ms. Completion and stop() both release the
 * player and report onStop. The next play() then loads the file again and starts from the
 * beginning. pause() keeps the player, so play() resumes where it paused.
 */
package com.cysavan.dxxd.utils;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

/**
 * @desc「录音播放器」: plays one local recording; while playing it reports the position
 * (milliseconds) to the callback, and tells it when playback ends or is stopped.
 */
public class AudioPlayer implements MediaPlayer.OnCompletionListener {

    /**
     * Time between progress reports, in milliseconds.
     */
    private static final long PROGRESS_INTERVAL = 200;

    private final String filePath;
    private MediaPlayer mediaPlayer;
    private PlayerCallback callback;
    /**
     * Bound to the main looper, so onProgress always runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // The task only posts itself again while playing, so the loop ends on its own after a
            // pause or completion.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                if (callback != null) {
                    callback.onProgress(mediaPlayer.getCurrentPosition());
                }
                handler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public AudioPlayer(String filePath) {
        this.filePath = filePath;
    }

    public void setCallback(PlayerCallback callback) {
        this.callback = callback;
    }

    /** 播放（首次播放时加载文件，暂停后继续） */
    public void play() {
        // The file is loaded only when no player exists, at the first play or after a release.
        // prepare() blocks until the file is ready.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnCompletionListener(this);
            try {
                mediaPlayer.setDataSource(filePath);
                mediaPlayer.prepare();
            } catch (IOException e) {
                e.printStackTrace();
                // On a load failure the half-built player is freed and no callback is sent.
                release();
                return;
            }
        }
        mediaPlayer.start();
        // Removing first means repeated play() calls never run two progress loops at once.
        handler.removeCallbacks(progressTask);
        handler.post(progressTask);
    }

    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        handler.removeCallbacks(progressTask);
    }

    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
        release();
        if (callback != null) {
            callback.onStop(filePath);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Releasing here makes the next play() start again from the beginning.
        release();
        if (callback != null) {
            callback.onStop(filePath);
        }
    }

    /**
     * Cancels the progress task before freeing the player, then sets the field to null so play()
     * will build a new one.
     */
    private void release() {
        handler.removeCallbacks(progressTask);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public interface PlayerCallback {
        /** 当前播放位置（毫秒） */
        void onProgress(int progress);

        /** 播放结束或停止 */
        void onStop(String filePath);
    }
}
