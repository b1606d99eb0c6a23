/*
 * Plays a single audio URL through the platform MediaPlayer and remembers where the listener
 * stopped. play(url) resets the player, prepares it asynchronously and loads any saved position
 * for that URL from preferences. onPrepared only flags readiness and forwards to the registered
 * listener, so audio starts only when resume() is called. While playing, updateProgress reposts
 * itself every 700 ms, reporting the position to the ProgressListener and persisting it; pause,
 * stop, completion and onDestroy cancel that loop. A "STOP_SELF_FREE" string posted on the default
 * EventBus stops playback.
 */
package com.cysavan.dxxd.mediaplayer;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.cysavan.dxxd.bean.LocalTimeBean;
import com.cysavan.dxxd.utils.DurationUtils;
import com.cysavan.dxxd.utils.HeadSetManager;
import com.cysavan.dxxd.utils.KeyUtils;
import com.cysavan.dxxd.utils.PrefsUtils;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class FreeMediaPlayerService extends Service
        implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
                   MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, HeadSetManager.HeadSetListener {

    /**
     * Created in onCreate, then released and nulled in onDestroy; the control methods check it for
     * null, so calls after destruction do nothing.
     */
    private MediaPlayer mediaPlayer;
    /**
     * The URL last passed to play(); saveProgress derives its preference key from this URL's path,
     * so it must be set before the progress loop first runs.
     */
    private String dataPath;

    /**
     * Cleared before each setDataSource and set in onPrepared, so isPrepared() is false while an
     * asynchronous prepare is pending.
     */
    private boolean prepared;

    MediaPlayer.OnPreparedListener preparedListener;
    private MediaPlayer.OnBufferingUpdateListener bufferingListener;
    ProgressListener progressListener;

    /**
     * Saved-position state loaded by play(); savedTime keeps its last value when nothing is saved,
     * so callers should check getHasSavedTime() first.
     */
    private boolean hasSavedTime = false;
    private String savedTimeText = null;
    private long savedTime = 0L;

    private final Handler handler = new Handler();
    /**
     * updateProgress reposts this same instance, so removeCallbacks(progressRunnable) is enough to
     * end the loop.
     */
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            updateProgress();
        }
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new binder wrapping this service instance.
        return new FreeMediaPlayerBinder(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Registration lets onMessageEvent receive posted strings; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        // The headset callbacks below are empty, so media-button presses have no effect while this
        // service holds the listener.
        HeadSetManager.getInstance().setHeadSetListener(this);
        HeadSetManager.getInstance().registerMediaButton(this);

        mediaPlayer = new MediaPlayer();
        // Set before any data source, as the stream type must be chosen before the player is
        // prepared.
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnCompletionListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        handler.removeCallbacks(progressRunnable);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String message) {
        // Any other string posted on the bus is ignored.
        if ("STOP_SELF_FREE".equals(message)) {
            stop();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onSingleClick() {

    }

    @Override
    public void onDoubleClick() {

    }

    @Override
    public void onTripleClick() {

    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (bufferingListener != null) {
            bufferingListener.onBufferingUpdate(mp, percent);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Set only here; play() clears it before each new source.
        prepared = true;

        if (preparedListener != null) {
            preparedListener.onPrepared(mp);
        }
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false leaves the error unhandled, so the MediaPlayer then calls onCompletion,
        // which stops the progress loop.
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Only stops progress reporting; the position last written by saveProgress stays stored.
        handler.removeCallbacks(progressRunnable);
    }

    public String getDataPath() {
        return dataPath;
    }

    public void play(String url) {
        dataPath = url;
        if (mediaPlayer != null) {
            // reset() returns the player to idle so a new data source can be set even if one is
            // loaded or playing.
            mediaPlayer.reset();
            try {
                prepared = false;
                // On IOException the player stays idle and prepared stays false, but dataPath and
                // the saved-position fields below are still updated.
                mediaPlayer.setDataSource(url);
                mediaPlayer.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /*
         * 获取保存的进度
         */
        String time = (String) PrefsUtils.get(this,
                "THIS_PLAY_TIME_LOCAL" + KeyUtils.AuthEncoder.encode(Uri.parse(url).getPath()), "");

        // The key is "THIS_PLAY_TIME_LOCAL" plus the encoded URI path, matching saveProgress; an
        // empty string, either the default or a cleared entry, means nothing is saved.
        if ("".equals(time)) {
            hasSavedTime = false;
            savedTimeText = null;
        } else {
            hasSavedTime = true;
            // The stored text is parsed with Gson into LocalTimeBean; its time is the millisecond
            // position written by saveProgress, narrowed to int for formatting.
            savedTime = new Gson().fromJson(time, LocalTimeBean.class).getTime();
            savedTimeText = DurationUtils.DurationFormatter.format((int) savedTime);
        }
    }

    public long getSavedTime() {
        return savedTime;
    }

    public boolean getHasSavedTime() {
        return hasSavedTime;
    }

    /**
     * Turning the flag off also drops the display text but leaves savedTime unchanged.
     */
    public void setHasSavedTime(boolean has) {
        hasSavedTime = has;
        if (!hasSavedTime) {
            savedTimeText = null;
        }
    }

    public String getSavedTimeText() {
        return savedTimeText;
    }

    public boolean isPrepared() {
        return prepared;
    }

    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            handler.removeCallbacks(progressRunnable);
        }
    }

    public void resume() {
        if (mediaPlayer != null) {
            // start() is also what begins playback for the first time after play() has prepared a
            // source.
            mediaPlayer.start();
            // Removing any pending callback before calling updateProgress keeps only one 700 ms
            // loop running, even if resume is called twice.
            handler.removeCallbacks(progressRunnable);
            updateProgress();
        }
    }

    public void stop() {
        try {
            if (mediaPlayer != null) {
                // MediaPlayer.stop() throws IllegalStateException in some states, for example
                // before a source is set; the exception is swallowed so the progress loop is still
                // cancelled.
                mediaPlayer.stop();
            }
        } catch (RuntimeException exception) {
        }
        handler.removeCallbacks(progressRunnable);
    }

    public void seekTo(int pos) {
        if (mediaPlayer != null) {
            // The position is in milliseconds, as MediaPlayer.seekTo expects.
            mediaPlayer.seekTo(pos);
        }
    }

    public MediaPlayer getPlayer() {
        return mediaPlayer;
    }

    public void setPreparedListener(MediaPlayer.OnPreparedListener onPreparedListener) {
        preparedListener = onPreparedListener;
    }

    public void setBufferingListener(MediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener) {
        bufferingListener = onBufferingUpdateListener;
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    private void updateProgress() {
        if (mediaPlayer != null) {
            final int duration = mediaPlayer.getDuration();
            final int currentPosition = mediaPlayer.getCurrentPosition();

            if (progressListener != null) {
                progressListener.onPositionChanged(currentPosition);
            }
            saveProgress(duration, currentPosition);

            // The 700 ms repost continues until pause, stop, completion or onDestroy removes it.
            handler.postDelayed(progressRunnable, 700);
        }
    }

    /**
     * 保存学习进度
     */
    private void saveProgress(int duration, int currentPosition) {
        String key = KeyUtils.AuthEncoder.encode(Uri.parse(dataPath).getPath());
        // Within the last 5 s the entry is cleared so the next play starts from the beginning;
        // e.g. duration 300 000 and position 296 000 leave 4 000 ms, which is not above 5 000, so
        // "" is stored.
        if ((duration - currentPosition) > 5000) {
            LocalTimeBean localTimeBean = new LocalTimeBean();
            localTimeBean.setTime(currentPosition);
            localTimeBean.setName("");
            localTimeBean.setCourseId(1);
            String result = localTimeBean.toString();
            PrefsUtils.put(this, "THIS_PLAY_TIME_LOCAL" + key, result);
        } else {
            PrefsUtils.put(this, "THIS_PLAY_TIME_LOCAL" + key, "");
        }
    }

    public interface ProgressListener {
        void onPositionChanged(int positionInMilliseconds);
    }
}
