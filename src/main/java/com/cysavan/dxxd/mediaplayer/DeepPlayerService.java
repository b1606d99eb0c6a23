/*
 * Android Service that drives a LibVLC MediaPlayer for deep-course audio, passes player events on
 * to one external listener and reports listened intervals to the server. TimeChanged events are
 * throttled to one every 4 seconds. Each throttled event saves the local play position and posts
 * handler message 0, which adds 4 to tickCounter and asks for a position sample once the counter
 * reaches 56. Pause, stop, end of media and seek also ask for a sample at once. Message 1 reads
 * the position in seconds and uploads the span since the previous sample, but only once
 * setCourseContent has supplied a course. An EventBus event naming a different audio source clears
 * the path and the course, which stops both saving and uploading.
 */
package com.cysavan.dxxd.mediaplayer;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;

import com.cysavan.dxxd.api.ListenRecordApi;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.bean.DeepLearnContentBean;
import com.cysavan.dxxd.bean.Event;
import com.cysavan.dxxd.bean.LocalTimeBean;
import com.cysavan.dxxd.network.TeachingClient;
import com.cysavan.dxxd.utils.KeyUtils;
import com.cysavan.dxxd.utils.PrefsUtils;

import io.reactivex.Observer;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.VLCEvent;

/**
 * Clients bind through DeepPlayerBinder to get this instance and call the playback methods on it
 * directly.
 */
public class DeepPlayerService extends Service implements MediaPlayer.EventListener {

    /**
     * These fixed rates are compared exactly against the player rate to choose the speed code sent
     * with each listen record.
     */
    private float speedNormal = 1.0f;
    private float speedFast125 = 1.25f;
    private float speedSlow08 = 0.8f;
    private float speedFast15 = 1.5f;
    private float speedFast20 = 2.0f;

    /**
     * Both are second values taken from the player time; each handler sample moves currentPosition
     * into lastPosition before reading the new position.
     */
    private long currentPosition, lastPosition;
    private LibVLC libVlc;
    private MediaPlayer mediaPlayer;
    private MediaPlayer.EventListener eventListener;
    private String mediaPath;

    private long lastEventTime;
    /**
     * tickCounter collects 4 per throttled TimeChanged event; every reset path zeroes all three
     * fields together.
     */
    private int tickBase, tickSnapshot, tickCounter;
    private DeepLearnContentBean courseContent; //深度学习主要内容

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return new DeepPlayerBinder(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // onDestroy makes the matching unregister call on the same EventBus instance, so keep the two paired.
        EventBus.getDefault().register(this);
        // The LibVLC instance and the player come from LibVlcHolder and are not created here.
        if (mediaPlayer == null) { //这里做下判断，防止VLC重复初始化
            LibVlcHolder lvlch = LibVlcHolder.getInstance(this);
            libVlc = lvlch.getLibVlc();
            mediaPlayer = lvlch.getMediaPlayer();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mediaPlayer != null) {
            // The player is not stopped or released; only this service's listener is detached, so
            // no more events reach it.
            mediaPlayer.setEventListener(null);
        }
        // Clears queued tick, sample and response messages so that no upload starts after the
        // service is gone.
        handler.removeCallbacksAndMessages(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isPlay(Event eventMessage) {
        switch (eventMessage.getCode()) {
            case 24577:
                String tag = (String) eventMessage.getData();//data为音频文件来源tag
                //来源不是深度课程时清空当前播放信息
                if (!"DATA_MEDIA_PLAYER_DEEP_COURSE".equals(tag)) {
                    mediaPath = null;
                    courseContent = null;
                }
                break;

            default:
                break;
        }
    }


    /**
     * 处理handler消息
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0: //处理音视频习惯上报
                    // Example: each message 0 adds 4, so the 14th one reaches 56 and triggers a
                    // sample. Because message 0 is posted at most once per 4 s of events, a sample
                    // comes after about 56 s of play.
                    tickCounter += 4;
                    tickSnapshot = tickCounter;
                    if (handler != null && tickSnapshot >= 56) {
                        tickCounter = 0;
                        requestPositionUpdate();
                        tickSnapshot = tickBase = 0;
                    }
                    break;
                //当前播放的时间
                case 1:
                    // getTime is in milliseconds and is divided to whole seconds. If reading it
                    // fails, currentPosition becomes 0, and uploadListenRecord then skips that
                    // interval.
                    lastPosition = currentPosition;
                    try {
                        currentPosition = getCurrentPosition() / 1000;
                    } catch (Exception e) {
                        currentPosition = 0;
                    }
                    uploadListenRecord();
                    break;
                //处理上传播放记录
                case 2:
                    // Posted only from onNext of a successful upload response.
                    onRecordSent();
                    break;
            }
            return true;
        }
    });

    /**
     * Removes any queued tick messages, zeroes the tick fields and queues message 1, so the sample
     * is taken on the handler's thread.
     */
    private void requestPositionUpdate() {
        handler.removeMessages(0);
        int snapshot1 = tickBase;
        int snapshot2 = tickSnapshot;
        tickBase = 0;
        tickSnapshot = 0;
        Message message = handler.obtainMessage();
        message.what = 1;
        message.arg1 = snapshot1;
        message.arg2 = snapshot2;
        handler.sendMessage(message);
        tickCounter = 0;//归零，必须的
    }

    /**
     * Worked example: lastPosition 100 and currentPosition 156 give 56 s. At rate 1.25 this
     * becomes (int)(56 / 1.25) = 44, and the record is sent with start_time 100, end_time 156 and
     * speed code 2. A span of 210 s or more, or a negative one after seeking back, is dropped.
     */
    private void uploadListenRecord() {
        long listened = currentPosition - lastPosition;
        //只上报0到210s之间的收听间隔
        if (listened >= 210 || listened < 0) {
            return;
        }
        int listenedTime = (int) listened;//收听的时长（s）
        // The first sample after playback starts always has lastPosition 0, so it only sets the
        // baseline and uploads nothing.
        if (lastPosition == 0 || currentPosition == 0 || currentPosition == lastPosition || courseContent == null) {
            return;
        }
        try {
            long uploadTime = System.currentTimeMillis() / 1000;//上传时间

            ListenRecordApi service = TeachingClient.getInstance().createService(ListenRecordApi.class);

            JSONObject json = new JSONObject();
            String deep_course_id = courseContent.getBasic().getDeep_course_id();//收听的课程id
            //统计是什么速度听的（0正常速度，1为0.8，2为1.25，3为1.5，4为2）
            int speed = 0;
            try {
                float speedCurrent = getSpeed();//播放速度
                // Dividing by the rate turns media seconds into wall-clock listening seconds; at
                // rate 0.8, 40 media seconds become 50.
                listenedTime = (int) (listenedTime / speedCurrent);//时长校正
                String key = "LOCAL_LISTEN_DEEP" + deep_course_id;
                try {
                    // Keeps a running total per course in preferences. A failure to read or write
                    // is swallowed, so the upload still goes ahead.
                    int allTime = (Integer) PrefsUtils.get(YLApp.getAppContext(), key, 0);
                    PrefsUtils.put(YLApp.getAppContext(), key, allTime + listenedTime);//统计时长
                } catch (Exception ex) {
                }

                // The comparisons are exact float matches, so any other rate reports code 0. If
                // getSpeed throws, the code stays 0 and listenedTime is left uncorrected.
                speed = speedNormal == speedCurrent ? 0 : speedSlow08 == speedCurrent ?
                        1 : speedFast125 == speedCurrent ? 2 : speedFast15 == speedCurrent ? 3 : speedFast20 == speedCurrent ? 4 : 0;
            } catch (Exception e) {
            }

            json.put("deep_course_id", deep_course_id);
            json.put("listened_time", listenedTime);
            json.put("upload_time", uploadTime);
            json.put("end_time", currentPosition);
            json.put("speed", speed);
            json.put("start_time", lastPosition);

            // The request runs on the io scheduler and its callbacks run on the main thread.
            // Errors are ignored and nothing is retried, so a failed interval is lost.
            service.submitListenRecord(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString()))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onSubscribe(io.reactivex.disposables.Disposable disposable) {

                        }

                        //收到响应后通知handler
                        @Override
                        public void onNext(Object o) {
                            if (handler != null) {
                                handler.sendEmptyMessage(2);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //上报成功
    private void onRecordSent() {
    }

    @Override
    public void onEvent(VLCEvent event) {
        // The cast assumes that only MediaPlayer events reach this listener, which holds because
        // loadMedia registers it on the player.
        MediaPlayer.Event e = (MediaPlayer.Event) event;
        onPlayerEvent(e);
    }

    /**
     * A string containing "://" is parsed as a Uri; any other string is passed as a plain path.
     * This service registers itself as the player's listener again on every load.
     */
    public void loadMedia(String uri) {
        this.mediaPath = uri;
        Media media;
        if (uri.contains("://")) {
            media = new Media(libVlc, Uri.parse(uri));
        } else {
            media = new Media(libVlc, uri);
        }

        mediaPlayer.setMedia(media);
        media.release();
        mediaPlayer.setEventListener(this);
    }

    public String getMediaPath() {
        return mediaPath;
    }

    /**
     * After the switch, every event is handed to the external listener, including event types the
     * switch does not handle.
     */
    public void onPlayerEvent(MediaPlayer.Event event) {
        switch (event.type) {
            case MediaPlayer.Event.TimeChanged: //播放时间变化
                long current = System.currentTimeMillis();

                // lastEventTime starts at 0, so the first TimeChanged always passes. After that,
                // events arriving within 4000 ms of the last accepted one do nothing here.
                if (current - lastEventTime >= 4000) {//4秒进一次
                    lastEventTime = current;
                    saveLocalPlayTime();//保存本地播放时长
                    handler.sendEmptyMessage(0);
                }

                if (!YLApp.isPlaying()) {
                    YLApp.setPlaying(true);
                }
                break;
            case MediaPlayer.Event.Paused: //暂停
                if (handler != null) {
                    requestPositionUpdate();
                }
                YLApp.setPlaying(false);
                break;
            case MediaPlayer.Event.Stopped: //停止
                if (handler != null) {
                    requestPositionUpdate();
                }
                YLApp.setPlaying(false);
                break;
            // A final sample is requested before the player is stopped.
            case MediaPlayer.Event.EndReached: //播放结束
                if (handler != null) {
                    requestPositionUpdate();
                }
                YLApp.setPlaying(false);
                stopPlayback();
                break;
        }
        if (eventListener != null) {
            eventListener.onEvent(event);
        }
    }

    /**
     * 保存本地播放时长
     */
    private void saveLocalPlayTime() {
        // Example: a length of 300000 ms at position 299500 leaves 500 ms, which is not above
        // 1000, so the key is set to an empty string instead of a saved position.
        if (getMediaPath() != null) {
            long time = getCurrentPosition();
            long duration = getDuration() - time;
            // The key is built from the encoded path part of mediaPath, so two URLs with the same
            // path share one saved position.
            String path = KeyUtils.AuthEncoder.encode(Uri.parse(getMediaPath()).getPath());
            if (duration > 1000) {
                LocalTimeBean beans = new LocalTimeBean();
                beans.setTime(time);
                PrefsUtils.put(this, "DEEP_PLAY_TIME_LOCAL" + path, beans.toString());
            } else {
                PrefsUtils.put(this, "DEEP_PLAY_TIME_LOCAL" + path, "");
            }
        }
    }

    public void stopPlayback() {
        mediaPlayer.stop();
    }

    public void pausePlayback() {
        mediaPlayer.pause();
    }

    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    public void startPlayback() {
        mediaPlayer.play();
    }

    public void seekTo(long position) {
        // Example with length 60000: a request for 65000 overshoots by 5000, under 11000, so it
        // jumps to the end; 80000 overshoots by 20000, so it restarts at 0. A length of 0 skips
        // this check, and the position is then set directly.
        if (position > getDuration() && getDuration() != 0) {
            if (position - getDuration() < 11000) {
                mediaPlayer.setTime(getDuration());//返回结束
            } else {
                mediaPlayer.setTime(0);
            }
            // With lastPosition at 0, the next sample only sets a baseline and uploads no
            // interval.
            lastPosition = 0;//此处重置0
        } else {
            mediaPlayer.setTime(position);
            if (handler != null) {
                requestPositionUpdate();
            }
            lastPosition = position;
        }
    }

    public long getDuration() {
        return mediaPlayer.getLength();
    }

    public void setSpeed(float speed) {
        mediaPlayer.setRate(speed);
    }

    public float getSpeed() {
        return mediaPlayer.getRate();
    }

    /**
     * Only one external listener is held, so setting a new one replaces the previous one.
     */
    public void setEventListener(MediaPlayer.EventListener listener) {
        this.eventListener = listener;
    }

    /**
     * Clears the held listener whatever argument is passed.
     */
    public void removeEventListener(MediaPlayer.EventListener listener) {
        this.eventListener = null;
    }

    /**
     * Returns milliseconds; the handler's sample divides this by 1000.
     */
    public long getCurrentPosition() {
        return mediaPlayer.getTime();
    }

    /**
     * Uploads happen only while this is non-null, and the EventBus source-change event can null it
     * again.
     */
    public void setCourseContent(DeepLearnContentBean courseContent) {
        this.courseContent = courseContent;
    }
}
