/*
 * Plays radio programmes and song lists through a shared LibVLC player and moves to the next item
 * when one ends. Callers set a list and index, then call playUrl and play; libVLC events reach
 * handleEvent, which saves progress at most every 4 s, keeps YLApp's playing flag in step and, at
 * end of track, picks the next item by CacheHelper's learn type. A Handler accumulates progress
 * ticks and periodically reads the time. Audio focus changes, call state, outgoing calls and
 * headphone unplugging pause playback, and some of them resume it later.
 */
package com.cysavan.dxxd.mediaplayer;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.bean.AudioListSongBean;
import com.cysavan.dxxd.bean.Event;
import com.cysavan.dxxd.bean.LocalTimeBean;
import com.cysavan.dxxd.bean.RadioFreeFMBean;
import com.cysavan.dxxd.cache.CacheHelper;
import com.cysavan.dxxd.utils.HeadSetManager;
import com.cysavan.dxxd.utils.KeyUtils;
import com.cysavan.dxxd.utils.PrefsUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.VLCEvent;

public class RadioStationPlayService extends Service implements HeadSetManager.HeadSetListener, MediaPlayer.EventListener {

    public RadioStationPlayService() {
    }

    /**
     * Both come from LibVlcHolder and are released in onDestroy, along with the holder itself.
     */
    private LibVLC libVlc;
    private MediaPlayer player;
    /**
     * Set by playUrl and cleared on destroy or by a non-radio 24577 event; saveProgress does
     * nothing while it is null.
     */
    private String currentUrl;
    /**
     * A single external listener; handleEvent forwards each event to it after its own handling.
     */
    private MediaPlayer.EventListener eventListener;

    /**
     * The lists and indices are shared between the setters and end-of-track handling: programmes
     * advance programIndex and reset songIndex, and songs do the reverse.
     */
    private List<RadioFreeFMBean.ProgramListBean> programs;
    private List<AudioListSongBean> songs;
    private int programIndex = 0;
    private int songIndex = 0;

    /**
     * Wall-clock milliseconds of the last progress save, used to throttle TimeChanged handling to
     * once per 4 s.
     */
    private long lastCheckTime;

    private AudioManager audioManager;

    /**
     * Handler Message定义
     */
    private static final int MSG_RADIO_PROGRESS_CHANGE = 0;
    private static final int MSG_RADIO_TIME_CHANGE = 1;
    private static final int MSG_RADIO_TRACK_ENDED = 2;

    /**
     * 事件监听累加累减数
     */
    private int elapsedTicks;
    /**
     * elapsedTicks grows by 4 per progress message and tickCount mirrors it; postTimeUpdate resets
     * all three.
     */
    private int pendingTicks;
    private int tickCount;

    /**
     * 时间步进
     */
    private long previousSeconds;
    /**
     * Playback position in seconds: currentSeconds is read on each time-change message and
     * previousSeconds keeps the prior value; seekTo also overwrites previousSeconds.
     */
    private long currentSeconds;

    /**
     * handler 监听设定
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Returning true marks each message as handled.
            switch (msg.what) {
                case MSG_RADIO_TIME_CHANGE:
                    previousSeconds = currentSeconds;
                    try {
                        // Any exception from reading the time leaves the position at 0.
                        currentSeconds = getTime() / 1000L;
                    } catch (Exception e) {
                        currentSeconds = 0;
                    }
                    onPlaybackTick();
                    break;
                case MSG_RADIO_PROGRESS_CHANGE:
                    // Progress messages are sent at most once every 4 s, each adding 4, so the
                    // threshold 56 is reached on the 14th message, roughly 56 s of play, and a
                    // time update is then posted.
                    elapsedTicks += 4;
                    tickCount = elapsedTicks;
                    if (handler != null && tickCount >= 56) {
                        elapsedTicks = 0;
                        // postTimeUpdate also clears queued progress messages and the counters
                        // before sending the time-change message.
                        postTimeUpdate();
                        pendingTicks = 0;
                        tickCount = 0;
                    }
                    break;
                case MSG_RADIO_TRACK_ENDED:
                    onPlaybackEnd();
                    break;
            }
            return true;
        }
    });

    /**
     * 音频管理类
     */
    boolean hasAudioFocus = false;
    private AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                // Both transient and permanent loss pause only if playing and then set
                // resumeOnFocus, so regaining focus restarts only playback this listener paused;
                // other change codes are ignored.
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    hasAudioFocus = false;
                    if (isPlaying()) {
                        pausePlayback();
                        resumeOnFocus = true;
                    }
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    hasAudioFocus = false;
                    if (isPlaying()) {
                        pausePlayback();
                        resumeOnFocus = true;
                    }
                    break;
                case AudioManager.AUDIOFOCUS_GAIN:
                    hasAudioFocus = true;
                    if (resumeOnFocus) {
                        // play() goes through startPlayback, which skips a new focus request
                        // because hasAudioFocus is already true.
                        play();
                        resumeOnFocus = false;
                    }
                    break;
            }
        }
    };
    private boolean resumeOnFocus;

    @Override
    public void onEvent(VLCEvent event) {
        // Registered on the player by playUrl; each event is handled as a MediaPlayer.Event.
        handleEvent((MediaPlayer.Event) event);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return new RadioPlayerBinder(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // On a fresh instance the player is null, so the shared LibVLC and player are taken from
        // LibVlcHolder.
        if (player == null) {
            LibVlcHolder holder = LibVlcHolder.getInstance(this);
            libVlc = holder.getLibVlc();
            player = holder.getMediaPlayer();
        }
        //播放音频
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        //耳机监听
        HeadSetManager.getInstance().setHeadSetListener(this);
        HeadSetManager.getInstance().registerMediaButton(this);
        //电话监听
        setupPhoneListener();
        //注册事件
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Teardown runs only when both objects exist and neither reports itself released, so
        // already released instances are not released again.
        if (player != null && libVlc != null && !player.isReleased() && !libVlc.isReleased()) {
            Media media = player.getMedia();
            if (media != null) {
                // The current Media is released before the player is stopped and released; the
                // holder is then told to release as well.
                media.release();
            }
            player.stop();
            player.release();
            player = null;
            libVlc.release();
            libVlc = null;
            currentUrl = null;
            LibVlcHolder.getInstance(this).release();
            System.gc();
        }

        // Once focusListener is null, requestAudioFocus returns false without asking the system.
        if (focusListener != null) {
            audioManager.abandonAudioFocus(focusListener);
            focusListener = null;
        }
        // Clears the app-wide playing flag that handleEvent sets while audio plays.
        YLApp.setPlaying(false);
        stopForeground(true);
        teardownPhoneListener();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isPlay(Event event) {
        int code = event.getCode();
        switch (code) {
            case 24577:
                // Null data, or anything other than the two radio values, clears the URL and both
                // lists; the player is not stopped here.
                String data = (String) event.getData();
                if (!"DATA_MEDIA_PLAYER_RADIO_STATION".equals(data)
                        && !"DATA_MEDIA_PLAYER_RADIO_STATION_SONG".equals(data)) {
                    currentUrl = null;
                    programs = null;
                    songs = null;
                }
                break;

            default:
                break;
        }
    }

    private void postTimeUpdate() {
        // Removing queued progress messages keeps ticks already queued from adding to the counters
        // after they are reset.
        handler.removeMessages(MSG_RADIO_PROGRESS_CHANGE);
        int pending = this.pendingTicks;
        int tickCount = this.tickCount;
        this.pendingTicks = 0;
        this.tickCount = 0;
        Message msg = handler.obtainMessage();
        msg.what = MSG_RADIO_TIME_CHANGE;
        // The counts are captured before the reset and carried as arg1 and arg2 of the time-change
        // message.
        msg.arg1 = pending;
        msg.arg2 = tickCount;
        handler.sendMessage(msg);
        this.elapsedTicks = 0;
    }

    /**
     * Empty, so time-change and track-ended messages end here.
     */
    private void onPlaybackTick() {

    }

    private void onPlaybackEnd() {

    }

    public void playUrl(String url) {
        currentUrl = url;
        Media media;
        if (url.contains("://")) {
            media = new Media(libVlc, Uri.parse(url));
        } else {
            media = new Media(libVlc, url);
        }
        // Only loads the media; playback starts when play() is called, and the event listener is
        // set again on each call.
        player.setMedia(media);
        media.release();
        player.setEventListener(this);
    }

    public String getCurrentUrl() {
        return currentUrl;
    }

    public String getCurrentSongId() {
        // Precondition: setSongList and setSongIndex must have supplied a list with an entry at
        // songIndex, or get() throws; getCurrentProgramId has the same rule for programmes.
        return songs.get(songIndex).getId();
    }

    public String getCurrentProgramId() {
        return programs.get(programIndex).getId();
    }

    public void handleEvent(MediaPlayer.Event event) {
        switch (event.type) {
            case MediaPlayer.Event.TimeChanged:
                long currentTime = System.currentTimeMillis();
                // TimeChanged fires often, so saves and progress messages are throttled to once
                // per 4 000 ms of wall-clock time.
                if (currentTime - lastCheckTime >= 4 * 1000) {
                    lastCheckTime = currentTime;
                    saveProgress();
                    handler.sendEmptyMessage(MSG_RADIO_PROGRESS_CHANGE);
                }
                if (!YLApp.isPlaying()) {
                    YLApp.setPlaying(true);
                }
                break;
            case MediaPlayer.Event.Paused:
                if (handler != null) {
                    // Pause, stop and end all flush the tick counters through postTimeUpdate and
                    // clear the playing flag.
                    postTimeUpdate();
                }
                YLApp.setPlaying(false);
                break;
            case MediaPlayer.Event.Stopped:
                if (handler != null) {
                    postTimeUpdate();
                }
                YLApp.setPlaying(false);
                break;
            case MediaPlayer.Event.EndReached: {
                if (handler != null) {
                    postTimeUpdate();
                }
                YLApp.setPlaying(false);
                // Stops the ended track before loading the next; the stored learn type selects how
                // to advance, and any other type simply stays stopped.
                stopPlayback();
                String type = CacheHelper.getAudioLearnType();
                switch (type) {
                    case "RadioStation":
                        try {
                            songIndex = 0;
                            // Programme times are in seconds: e.g. start 1 000, duration 600 and
                            // now 1 300 lie inside the window, so playback starts 300 s in, via
                            // seekTo(300 000 ms).
                            programIndex = programIndex + 1;
                            RadioFreeFMBean.ProgramListBean radioFreeFM = programs.get(programIndex);
                            long systemTime = System.currentTimeMillis() / 1000;
                            long correctTime = systemTime - Long.parseLong(radioFreeFM.getStart_time());
                            if (Long.parseLong(radioFreeFM.getStart_time()) < systemTime
                                    && systemTime < (Long.parseLong(radioFreeFM.getDuration()) + Long.parseLong(radioFreeFM.getStart_time()))) {
                                playUrl(programs.get(programIndex).getUrl());
                                play();
                                seekTo(correctTime * 1000);
                                YLApp.setPlaying(true);
                            } else if (systemTime < Long.parseLong(radioFreeFM.getStart_time())) {
                                YLApp.setPlaying(false);
                            } else {
                                playUrl(programs.get(programIndex).getUrl());
                                play();
                                YLApp.setPlaying(true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "RadioStationSong":
                        try {
                            programIndex = 0;
                            // Songs simply advance one index; after the last song get() throws,
                            // the exception is logged and playback stays stopped.
                            songIndex = songIndex + 1;
                            playUrl(songs.get(songIndex).getMedia_url());
                            play();
                            YLApp.setPlaying(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    default:
                        break;

                }
            }

            break;
        }
        // The external listener sees every event, after the service's own handling and any
        // auto-advance.
        if (eventListener != null) {
            eventListener.onEvent(event);
        }
    }

    private void saveProgress() {
        // The key is "DEEP_PLAY_TIME_LOCAL" plus the encoded URI path; within the last second the
        // entry is cleared, e.g. length 180 000 and time 179 500 leave 500 ms, so "" is stored.
        if (getCurrentUrl() != null) {
            long currentTime = getTime();
            long totalTime = getLength();
            long surplusTime = totalTime - currentTime;
            String key = KeyUtils.AuthEncoder.encode(Uri.parse(getCurrentUrl()).getPath());
            if (surplusTime > 1000) {
                LocalTimeBean localTimeBean = new LocalTimeBean();
                localTimeBean.setTime(currentTime);
                String result = localTimeBean.toString();
                PrefsUtils.put(this, "DEEP_PLAY_TIME_LOCAL" + key, result);
            } else {
                PrefsUtils.put(this, "DEEP_PLAY_TIME_LOCAL" + key, "");
            }
        }
    }

    public void stopPlayback() {
        player.stop();
    }

    public void pausePlayback() {
        player.pause();
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void play() {
        startPlayback();
    }

    public void seekTo(long timeInMilliseconds) {
        // Targets past the end are handled by how far over they are: with length 60 000, a target
        // of 65 000 (5 000 over, under 11 000) goes to 60 000, while 80 000 restarts at 0; a
        // length of 0 skips this branch.
        if (timeInMilliseconds > getLength() && getLength() != 0) {
            if (timeInMilliseconds - getLength() < 11000) {
                player.setTime(getLength());
            } else {
                player.setTime(0);
            }
            previousSeconds = 0;
        } else {
            player.setTime(timeInMilliseconds);
            // Only in-range seeks flush the tick counters.
            if (handler != null) {
                postTimeUpdate();
            }
            previousSeconds = timeInMilliseconds;
        }
    }

    public long getLength() {
        return player.getLength();
    }

    public void setRate(float rate) {
        player.setRate(rate);
    }

    public void setEventListener(MediaPlayer.EventListener listener) {
        this.eventListener = listener;
    }

    public void removeEventListener(MediaPlayer.EventListener listener) {
        // Clears whichever listener is set, whatever argument is passed.
        eventListener = null;
    }

    public long getTime() {
        return player.getTime();
    }

    public void setProgramIndex(int index) {
        this.programIndex = index;
    }

    public void setSongIndex(int index) {
        this.songIndex = index;
    }

    public void setProgramList(List<RadioFreeFMBean.ProgramListBean> programs) {
        this.programs = programs;
    }

    public void setSongList(List<AudioListSongBean> songs) {
        this.songs = songs;
    }

    private void startPlayback() {
        if (player != null && audioManager != null) {
            // Requires both player and audioManager, else nothing happens; playback starts whether
            // or not focus is granted, and the result only decides whether the next play asks
            // again.
            if (hasAudioFocus) {
                player.play();
            } else {
                hasAudioFocus = requestAudioFocus();
                player.play();
            }
        }
    }

    public boolean requestAudioFocus() {
        int focusState = 0;
        if (focusListener != null) {
            focusState = audioManager.requestAudioFocus(focusListener,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);
        }
        // Any result other than granted, including 0 when the listener has been cleared, counts as
        // no focus.
        return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == focusState;
    }

    @Override
    public void onSingleClick() {

        // A single headset click toggles play and pause; other click counts are ignored.
        if (player != null) {
            if (isPlaying()) {
                // 停止播放
                pausePlayback();
            } else {
                // 继续播放
                play();
            }
        }
    }

    @Override
    public void onDoubleClick() {

    }

    @Override
    public void onTripleClick() {

    }

    /**
     * 是否主动暂停音频
     */
    private boolean pausedByCall = false;
    /**
     * pausedByCall becomes true only when a call pauses active playback, so hanging up resumes
     * only audio that a call interrupted.
     */
    private NoisyCallReceiver callReceiver;
    private PhoneStateListener phoneListener;

    private void setupPhoneListener() {

        phoneListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                super.onCallStateChanged(state, incomingNumber);
                switch (state) {
                    // IDLE resumes only if nothing is playing and a call did the pausing; OFFHOOK
                    // is not handled.
                    case TelephonyManager.CALL_STATE_IDLE:
                        //挂断
                        if (!isPlaying() && pausedByCall) {
                            play();
                        }
                        break;
                    case TelephonyManager.CALL_STATE_RINGING:
                        //来电
                        if (isPlaying()) {
                            pausePlayback();
                            pausedByCall = true;
                        } else {
                            pausedByCall = false;
                        }
                        break;
                }
            }
        };
        //设置一个监听器
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
        intentFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        // High priority lets this receiver run early for the ordered outgoing-call broadcast.
        intentFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        callReceiver = new NoisyCallReceiver();
        registerReceiver(callReceiver, intentFilter);

        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Service.TELEPHONY_SERVICE);
        // Call-state changes reach phoneListener until teardownPhoneListener passes LISTEN_NONE.
        telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    private void teardownPhoneListener() {

        // callReceiver is non-null only after setupPhoneListener, so this check also guards the
        // telephony unlisten.
        if (callReceiver != null) {
            unregisterReceiver(callReceiver);
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Service.TELEPHONY_SERVICE);
            telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    private class NoisyCallReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Outgoing calls follow the same rule as ringing; unplugging headphones only pauses
            // and does not set pausedByCall.
            if (Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction())) {
                //拨出电话
                if (isPlaying()) {
                    pausePlayback();
                    pausedByCall = true;
                } else {
                    pausedByCall = false;
                }
            } else if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction()) && isPlaying()) {
                //耳机拔出
                pausePlayback();
            }
        }
    }
}
