/*
 * Keeps one LibVLC player for course audio and drives it: loadPlaylist picks a course, loadCourse
 * fetches its details from the local database or the server, setDataSourceAt resolves the file
 * URL, and setDataSource prefers a downloaded file over the proxy cache before play() starts it.
 * Player events come back through onEvent into handleEvent, which updates a foreground
 * notification, saves the position and feeds the handler's once-per-second listen tick. The
 * handler counts listening toward a check-in threshold, uploads listen records and retries failed
 * ones queued in preferences. When an item ends, onEndReached resumes it if it stopped early, or
 * checkInPlay applies the play mode.
 */
package com.cysavan.dxxd.mediaplayer;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.google.gson.Gson;
import com.danikula.videocache.CacheListener;
import com.danikula.videocache.HttpProxyCacheServer;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.MainActivity;
import com.cysavan.dxxd.api.CourseApi;
import com.cysavan.dxxd.api.ListenRecordApi;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.bean.AlbumCourseListBean;
import com.cysavan.dxxd.bean.CourseDetailsBean;
import com.cysavan.dxxd.bean.LocalTimeBean;
import com.cysavan.dxxd.bean.PlayListPosition;
import com.cysavan.dxxd.cache.CacheHelper;
import com.cysavan.dxxd.dao.LocalCourseBean;
import com.cysavan.dxxd.dao.LocalCourseDaoUtil;
import com.cysavan.dxxd.dao.MoreDownloadBean;
import com.cysavan.dxxd.download.DownloadTaskManager;
import com.cysavan.dxxd.network.TeachingClient;
import com.cysavan.dxxd.transform.CircleCropTransformation;
import com.cysavan.dxxd.utils.AnalyticsUtils;
import com.cysavan.dxxd.utils.FileUrlResolver;
import com.cysavan.dxxd.utils.ImageLoadUtils;
import com.cysavan.dxxd.utils.PrefsUtils;
import com.cysavan.dxxd.utils.KeyUtils.AuthEncoder;
import com.cysavan.dxxd.utils.NetworkUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.VLCEvent;

/**
 * 播放器presenter (单例)
 */
public class MediaPlayerPresenter implements CacheListener, MediaPlayerApi,
        PlayerCallback, MediaPlayer.EventListener {

    /**
     * Process-wide instance, created lazily by getInstance and set back to null by release.
     */
    private static MediaPlayerPresenter instance;
    private Context context;
    /**
     * Single extra receiver of player events. addEventListener replaces it, and
     * removeEventListener clears it whatever listener is passed. handleEvent forwards each event
     * to it after its own handling.
     */
    private MediaPlayer.EventListener externalListener;
    private LibVLC libVlc;
    /**
     * Shared with LibVlcHolder. The focus and call handlers may swap in a fresh player, and
     * release nulls it.
     */
    private MediaPlayer mediaPlayer;
    /**
     * URL exactly as passed to setDataSource, before it is swapped for a local path or proxy URL.
     * The check-in tests, onEndReached and isSeekable compare against this original form.
     */
    private String currentUrl;
    /**
     * Play mode, loaded from preferences with default 2. playNextByMode maps 0 to the next
     * playlist item, 1 to stopping and 2 to restarting the same item.
     */
    private int playType;
    private CacheListener cacheListener;
    private List<AlbumCourseListBean.CourseListBean> playlist = new ArrayList<>();
    /**
     * Chooses how loadCourse fetches details. 1 uses the explain info and getHeavyCourse, and 2
     * uses the audio list and getCourseReadDetails. Any other value loads nothing.
     */
    private int playOrder;
    private int playIndex;
    /**
     * Playback time in milliseconds, as carried by the most recent TimeChanged event.
     */
    private long timeChanged;
    private boolean listChanged = false;
    /**
     * Set only when a focus loss paused playback, so a later focus gain resumes nothing the user
     * paused.
     */
    private boolean resumeAfterFocus;
    /**
     * Start of the span the next listen record covers. Message 1 sets it to the previous end, and
     * seekTo overwrites it.
     */
    private long startPosition;
    /**
     * Set by message 1 to the player time in seconds, so the next record starts where this one
     * ended.
     */
    private long endPosition;
    /**
     * Ticks of message 0 since the last report. listenCounter copies it after each tick and is the
     * value that triggers a report and is carried in it.
     */
    private int listenSeconds = 0;
    private int listenCounter = 0;
    /**
     * Result of the last resolveLocalPath call. setDataSource, loadCourse and isSeekable read it.
     */
    private boolean localFileReady;
    private boolean mobileDataAllowed = false;
    private int playedSeconds = 0;
    /**
     * One-shot flag. When it is set, the next end of media rewinds and parks the current item
     * instead of applying the play mode, then clears itself.
     */
    private boolean stopAfterCurrent = false;
    private NotificationManager notificationManager;
    /**
     * Version of the current audio: "讲解版", "朗读版" or null, taken from the matching audio entry in
     * setDataSource. Only "讲解版" counts toward check-in, and loadCourse case 2 uses it to choose
     * between versions.
     */
    private String courseType = "讲解版";
    private Notification notification;
    private String courseId;
    private CourseDetailsBean courseDetails;
    /**
     * Marks that check-in fired for the current item, which stops further per-tick tests. It is
     * reset when a new item is set or an item ends.
     */
    private boolean checkInTriggered;
    /**
     * Set the first time a tick posts the button refresh. Nothing shown clears it, so that
     * tick-side post happens once per presenter.
     */
    private boolean checkInShown = false;
    private final Gson gson;
    private final AudioManager audioManager;
    /**
     * Public flag armed after a rewind at the end of an item. handleEvent consumes it on the next
     * Playing or TimeChanged event by pausing.
     */
    public boolean stopAtEnd = false;
    /**
     * Wall-clock millis of the last accepted TimeChanged event. It limits ticks and position saves
     * to one per second.
     */
    private long lastTick;
    /**
     * upload_time of the queued record currently being re-sent, or 0 when none is in flight.
     */
    private long lastUploadTime;
    /**
     * Built without a Looper argument, so messages run on the thread that created the presenter.
     * Message 0 is the listen tick, 1 uploads a listen record and 4 drains queued records.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // 每秒收听计时
                case 0:
                    // Each tick adds one second of listening. Ticks come only from TimeChanged
                    // events, at most once per wall-clock second.
                    listenSeconds ++;
                    listenCounter = listenSeconds;
                    //更新打卡计时
                    if ("讲解版".equals(courseType)) {
                        try {
                            // The per-course total under "LEARN_UPDATE_COURSE" plus courseId
                            // persists across sessions. The first tick writes listenCounter, and
                            // each later tick adds one, so a stored {"listenTime":30} becomes 31.
                            String spLearnSp = (String) PrefsUtils.get(context, "LEARN_UPDATE_COURSE"
                                    + courseId, "");
                            if ("".equals(spLearnSp)) {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("listenTime", listenCounter);
                                PrefsUtils.put(context, "LEARN_UPDATE_COURSE" + courseId,
                                        jsonObject.toString());
                            } else {
                                JSONObject js = new JSONObject(spLearnSp);
                                int listenTime = js.getInt("listenTime");
                                js.put("listenTime", listenTime + 1);
                                PrefsUtils.put(context, "LEARN_UPDATE_COURSE" + courseId,
                                        js.toString());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Once listenCounter reaches 54, a record is reported and the counters
                    // restart, so a long session is split into several uploads.
                    if (handler != null && listenCounter >= 54) {
                        listenSeconds = 0;
                        reportProgress();
                        playedSeconds = 0;
                        listenCounter = 0;
                    }
                    //检查是否达到打卡条件
                    if ("讲解版".equals(courseType) && !checkInTriggered
                            && getTime() < getLength() && getLength() > 0) {
                        // The stored seconds, scaled by the rate to media time, are compared with
                        // the length. For example, 121 s at rate 1.0 against 300000 ms gives
                        // 121000/300000 ≈ 0.403, which is above 0.4 and marks check-in ready; 120
                        // s gives exactly 0.4 and does not.
                        String spLearnSp = (String) PrefsUtils.get(context, "LEARN_UPDATE_COURSE"
                                + courseId, "");
                        try {
                            if (!"".equals(spLearnSp)) {
                                JSONObject js = new JSONObject(spLearnSp);
                                int listenTime = js.getInt("listenTime");
                                // A null courseDetails throws here and is caught below, so no
                                // check-in happens while details are loading. With an audio list,
                                // only the "讲解版" entry whose URL equals currentUrl is tested.
                                List<CourseDetailsBean.AudioBean> audio = courseDetails.getAudio();
                                if (audio != null) {
                                    for (CourseDetailsBean.AudioBean a : audio) {
                                        if (!TextUtils.isEmpty(a.getType()) && a.getType().equals
                                                ("讲解版") && currentUrl.equals(a.getUrl())) {
                                            try {
                                                if ((listenTime * 1000F * getRate()) * 1.0f /
                                                        getLength() > 0.4) {
                                                    if (!checkInShown) {
                                                        EventBus.getDefault().post("刷新打卡按钮");
                                                        checkInShown = true;
                                                    }
                                                    YLApp.setCheckInReady(true);
                                                    // Inside the last 10 s of the item, check-in fires:
                                                    // both events are posted, and checkInTriggered stops
                                                    // the test for this item.
                                                    if (getLength() - getTime() <= 10 * 1000) {
                                                        checkInTriggered = true;
                                                        EventBus.getDefault().post("刷新打卡按钮");
                                                        EventBus.getDefault().post("刷新打卡弹框");
                                                    }
                                                }
                                            } catch (Exception e) {
                                                if ((listenTime * 1000F * getRate()) * 1.0f /
                                                        getLength() > 0.4) {
                                                    YLApp.setCheckInReady(true);
                                                    if (!checkInShown) {
                                                        EventBus.getDefault().post("刷新打卡按钮");
                                                        checkInShown = true;
                                                    }
                                                    if (getLength() - getTime() <= 10 * 1000) {
                                                        checkInTriggered = true;
                                                        EventBus.getDefault().post("刷新打卡按钮");
                                                        EventBus.getDefault().post("刷新打卡弹框");
                                                    }
                                                }
                                            }

                                        }
                                    }
                                } else {
                                    // Without an audio list, the same threshold is applied to
                                    // whatever is playing.
                                    if ((listenTime * 1000F * getRate()) * 1.0f /
                                            getLength() > 0.4) {
                                        YLApp.setCheckInReady(true);
                                        if (!checkInShown) {
                                            EventBus.getDefault().post("刷新打卡按钮");
                                            checkInShown = true;
                                        }
                                        if (getLength() - getTime() <= 10 * 1000) {
                                            checkInTriggered = true;
                                            EventBus.getDefault().post("刷新打卡按钮");
                                            EventBus.getDefault().post("刷新打卡弹框");
                                        }
                                    }
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }
                    break;
                // 上报收听记录
                case 1:
                    // Each record spans from the previous report's end to now, so consecutive
                    // uploads cover adjacent stretches of media.
                    startPosition = endPosition;
                    try {
                        // Seconds. If the player is gone, getTime throws, and the 0 makes
                        // uploadListenRecord drop the record.
                        endPosition = getTime() / 1000;
                    } catch (Exception e) {
                        endPosition = 0;
                    }
                    // arg2 is the tick count snapshot taken by reportProgress.
                    uploadListenRecord(msg.arg1, msg.arg2);
                    break;
                // 上传本地缓存的收听记录
                case 4:
                    uploadPendingRecords();
                    break;
            }
            return true;
        }
    });
    private PhoneStateListener phoneStateListener;
    private CallStateReceiver callReceiver;
    private ButtonBroadcastReceiver buttonReceiver;
    private boolean notificationDismissed = false;
    private AudioManager.OnAudioFocusChangeListener afChangeListener;
    private boolean hasAudioFocus = false;
    private boolean resumeAfterCall = false;

    @Override
    public void onEvent(VLCEvent event) {
        // setDataSource registers the presenter on the player, so the events arriving here are
        // MediaPlayer.Event instances.
        handleEvent((MediaPlayer.Event) event);

    }

    /**
     * Order matters here. notificationManager must be assigned before showNotification, whose
     * channel creation uses it. The delayed message 4 retries records queued by earlier failed
     * uploads one second after creation.
     */
    private MediaPlayerPresenter(Context context) {
        LibVlcHolder libVlcHolder = LibVlcHolder.getInstance(context);
        libVlc = libVlcHolder.getLibVlc();
        mediaPlayer = libVlcHolder.getMediaPlayer();
        this.context = context;
        gson = new Gson();
        playType = (int) PrefsUtils.get(context, "THIS_PLAY_TYPE", 2);

        //音频焦点处理回调
        afChangeListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {

                // Only full and transient loss pause. AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK and any
                // other code fall to default and leave playback alone.
                switch (focusChange) {

                    //重新获得焦点，恢复因失去焦点而暂停的播放
                    case AudioManager.AUDIOFOCUS_GAIN:
                        hasAudioFocus = true;
                        if (resumeAfterFocus) {
                            play();
                            resumeAfterFocus = false;
                        }
                        break;
                    //失去焦点，暂停播放
                    case AudioManager.AUDIOFOCUS_LOSS:
                        hasAudioFocus = false;
                        try {
                            if (isPlaying()) {
                                pause();
                                resumeAfterFocus = true;
                            }
                        } catch (Exception e) {
                            // If the player throws, a new one on a fresh LibVLC is stored in the
                            // holder and here. It has no media, and this presenter is not its
                            // event listener until the next setDataSource.
                            LibVlcHolder.getInstance(MediaPlayerPresenter.this.context).setMediaPlayer
                                    (new MediaPlayer(new LibVLC(MediaPlayerPresenter.this.context)));
                            mediaPlayer = LibVlcHolder.getInstance(MediaPlayerPresenter.this
                                    .context).getMediaPlayer();
                        }

                        break;
                    //暂时失去焦点，暂停播放
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                        hasAudioFocus = false;
                        try {
                            if (isPlaying()) {
                                pause();
                                resumeAfterFocus = true;
                            }
                        } catch (Exception e) {
                            LibVlcHolder.getInstance(MediaPlayerPresenter.this.context).setMediaPlayer
                                    (new MediaPlayer(new LibVLC(MediaPlayerPresenter.this.context)));
                            mediaPlayer = LibVlcHolder.getInstance(MediaPlayerPresenter.this
                                    .context).getMediaPlayer();

                        }

                        break;

                    default:

                        break;
                }
            }
        };
        //音频焦点处理
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        //注册通知栏按钮广播
        registerButtonReceiver();

        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        showNotification();
        if (handler != null)
            handler.sendEmptyMessageDelayed(4, 1000L);
    }

    /**
     * Creates the channel needed from API 26. Creating an existing channel id again leaves it as
     * is, so showNotification can call this each time.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private void createChannel(String channelID, String channelNAME, int level) {
        NotificationChannel channel = new NotificationChannel(channelID, channelNAME, level);
        notificationManager.createNotificationChannel(channel);
    }

    /**
     * Only swaps the reference. The new player gets this presenter as event listener on the next
     * setDataSource.
     */
    public void setPlayer(MediaPlayer player) {
        mediaPlayer = player;
    }

    /**
     * 获取单例MediaPresenter
     *
     * @param context
     * @return
     */
    public static MediaPlayerPresenter getInstance(Context context) {
        // Only the first caller's Context is kept, and later arguments are ignored. release()
        // clears instance, so the following call builds a new presenter.
        if (instance == null) {
            synchronized (MediaPlayerPresenter.class) {
                if (instance == null) {
                    instance = new MediaPlayerPresenter(context);
                }
            }
        }
        return instance;
    }


    /**
     * 播放
     */
    @Override
    public void play() {
        // Starts playback. On a non-Wi-Fi connection it does nothing unless mobileDataAllowed is
        // set through setMobileDataAllowed. With no connection at all it still plays, which covers
        // local files and proxy-cached audio.
        if (NetworkUtils.isNetworkConnected(context)) {
            if (!NetworkUtils.isWifiConnected(context)) {
                if (mobileDataAllowed) {
                    playWithFocus();
                }
            } else {
                playWithFocus();
            }

        } else {
            playWithFocus();
        }
    }

    private void playWithFocus() {
        // Nothing happens while either reference is null. Playback starts even if the focus
        // request is denied; hasAudioFocus then stays false, so the next play asks again.
        if (mediaPlayer != null && audioManager != null) {
            if (hasAudioFocus) {
                mediaPlayer.play();
            } else {
                hasAudioFocus = requestAudioFocus();
                mediaPlayer.play();
            }
        }
    }

    /**
     * 获取焦点
     *
     * @return
     */
    public boolean requestAudioFocus() {
        // After release nulls afChangeListener, this returns false without asking the system.
        if (afChangeListener != null) {
            int result = audioManager.requestAudioFocus(afChangeListener,
                    AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            if (AudioManager.AUDIOFOCUS_REQUEST_GRANTED == result) {
                return true;
            }
        }
        return false;
    }

    //通知栏按钮广播接收
    public void registerButtonReceiver() {
        // Dynamic receiver for the broadcast sent by the notification buttons. release unregisters
        // it.
        buttonReceiver = new ButtonBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.cysavan.dxxd.NotificationClick");
        context.registerReceiver(buttonReceiver, filter);
    }

    //配置通知栏
    public void showNotification() {
        if (context != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The id "play" matches setChannelId below, which overrides the id given to the
                // Builder.
                createChannel("play", "播放控制", NotificationManager.IMPORTANCE_LOW);
            }
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "channelId");

            // The button row starts hidden. Playing, Paused, Stopped and end-of-item handling make
            // it visible.
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.view_custom_button);
            views.setImageViewResource(R.id.custom_song_icon, R.mipmap.ic_launcher);
            views.setTextViewText(R.id.tv_custom_song_singer, "欢迎收听东学西读！");
            views.setViewVisibility(R.id.ll_custom_button, View.GONE);
            if (isPlaying()) {
                views.setImageViewResource(R.id.btn_custom_play, R.mipmap.course_play_play);
            } else {
                views.setImageViewResource(R.id.btn_custom_play, R.mipmap.course_play_plause);
            }

            Intent[] handlers = buildLaunchIntents(context);

            // Tapping the title or icon opens the main activity like a launcher tap, bringing an
            // existing task forward.
            PendingIntent intentSinger =
                    PendingIntent.getActivities(context, 5,
                            handlers, PendingIntent.FLAG_UPDATE_CURRENT);
            views.setOnClickPendingIntent(R.id.tv_custom_song_singer, intentSinger);
            views.setOnClickPendingIntent(R.id.custom_song_icon, intentSinger);

            // One Intent is reused with a changing extra. Each PendingIntent has its own request
            // code (2, 3, 4), so they do not match one another, and each keeps the ButtonIdYLYK
            // value set just before it.
            Intent buttonIntent = new Intent("com.cysavan.dxxd.NotificationClick");
            /* 播放/暂停 按钮点击 */
            buttonIntent.putExtra("ButtonIdYLYK", 2);
            PendingIntent intentPlay = PendingIntent.getBroadcast(context, 2,
                    buttonIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            views.setOnClickPendingIntent(R.id.btn_custom_play, intentPlay);
            /* 下一首 */
            buttonIntent.putExtra("ButtonIdYLYK", 3);
            PendingIntent intentNext = PendingIntent.getBroadcast(context, 3,
                    buttonIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            views.setOnClickPendingIntent(R.id.btn_custom_next, intentNext);
            //关闭
            buttonIntent.putExtra("ButtonIdYLYK", 4);
            PendingIntent intentClose =
                    PendingIntent.getBroadcast(context, 4, buttonIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT);
            views.setOnClickPendingIntent(R.id.close, intentClose);

            builder.setContentIntent(getContentIntent(2, context))
                    .setWhen(System.currentTimeMillis())
                    .setChannelId("play")
                    .setPriority(Notification.PRIORITY_HIGH)// 设置该通知优先级
                    .setSmallIcon(R.mipmap.small_icon);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder.setVisibility(Notification.VISIBILITY_PUBLIC);
            }
            notification = builder.build();
            // Ongoing notifications cannot be swiped away, so the close button is how the user
            // removes this one.
            notification.flags = Notification.FLAG_ONGOING_EVENT;
            // Setting contentView directly lets handleEvent and the end handlers edit these same
            // RemoteViews and repost them with notify under the foreground id.
            notification.contentView = views;

            // Foreground only when the presenter was created with a Service. Other contexts get a
            // built notification that is first posted by the Playing event.
            if (context instanceof Service) {
                ((Service) context).startForeground(34929, notification);
            }
        }
    }

    /**
     * Single-element array for PendingIntent.getActivities. The component uses the presenter's
     * context, not the argument.
     */
    private Intent[] buildLaunchIntents(Context context) {
        Intent[] handlers = new Intent[1];
        int i = 0;
        Intent baseIntent = handlers[i] = new Intent(Intent.ACTION_MAIN);
        baseIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        baseIntent.setComponent(new ComponentName(this.context, MainActivity.class));
        baseIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        return handlers;
    }

    public PendingIntent getContentIntent(int flags, Context context) {
        // Wraps an empty Intent with request code 1; flags are the PendingIntent flags passed by
        // the caller.
        return PendingIntent.getActivity(context, 1, new Intent(), flags);
    }

    /**
     * 停止
     */
    @Override
    public void stop() {
        // A stop() followed by play() rewinds and restarts the current media.
        mediaPlayer.stop();
    }

    /**
     * 暂停
     */
    @Override
    public void pause() {
        // Pauses the player, keeping its position. The focus, call and noisy handlers use this so
        // that a later play() resumes from the same spot.
        mediaPlayer.pause();
    }

    /**
     * 判断是否正在播放
     */
    @Override
    public boolean isPlaying() {
        // Throws once release has nulled mediaPlayer. The focus and call handlers catch this and
        // rebuild the player.
        return mediaPlayer.isPlaying();
    }

    /**
     * Reports progress for the outgoing item first, since the counters belong to it. A null URL is
     * ignored, and without courseDetails only currentUrl changes and no media is set. Otherwise it
     * refreshes the notification title and cover and sets courseType. It then loads the downloaded
     * file if resolveLocalPath finds one, else the proxy URL, or the URL unchanged if the proxy
     * fails.
     */
    @Override
    public void setDataSource(String url) {
        // 播放新音频前，立即上报当前音频的收听记录
        if (handler != null)
            reportProgress();
        if (url != null) {
            currentUrl = url;
            final RemoteViews views = notification.contentView;

            if (courseDetails != null) {

                // A new item starts with check-in not yet fired.
                checkInTriggered = false;
                String name = courseDetails.getBasic().getName();
                String cover_url = courseDetails.getBasic().getCover_url();
                int cover_bucket_sid = courseDetails.getBasic().getCover_bucket_sid();
                views.setTextViewText(R.id.tv_custom_song_singer, name);
                List<CourseDetailsBean.BasicBean.ExtCoverUrlBean> ext_cover_url =
                        courseDetails.getBasic().getExt_cover_url();
                List<CourseDetailsBean.AudioBean> audio = courseDetails.getAudio();
                // Each entry whose URL equals url sets courseType, so the last such entry wins.
                // When none matches, courseType keeps its previous value.
                if (audio != null) {
                    for (CourseDetailsBean.AudioBean a : audio) {
                        if (url.equals(a.getUrl())) {
                            if (!TextUtils.isEmpty(a.getType()) && a.getType().equals("讲解版")) {
                                courseType = "讲解版";
                            } else if (!TextUtils.isEmpty(a.getType()) && a.getType().equals("朗读版")) {
                                courseType = "朗读版";
                            } else
                                courseType = null;
                        }
                    }
                }
                if (ext_cover_url != null) {
                    // Album id "1" forces "讲解版", but only when extra cover URLs are present.
                    if ("1".equals(courseDetails.getBasic().getAlbum_id()))
                        courseType = "讲解版";
                    for (CourseDetailsBean.BasicBean.ExtCoverUrlBean extCoverUrlBean : courseDetails.getBasic().getExt_cover_url
                            ()) {
                        // A "1_1" cover overrides the basic cover and bucket, and the last one in
                        // the list wins.
                        if (extCoverUrlBean.getType().equals("1_1")) {
                            cover_url = extCoverUrlBean.getUrl();
                            cover_bucket_sid = extCoverUrlBean.getBucket_sid();
                        }
                    }
                }
                // The bitmap is written only into the RemoteViews, so it appears when a later
                // notify reposts the notification.
                ImageLoadUtils.loadImage(YLApp.getAppContext(), cover_url, new ImageLoadUtils.ImageLoadCallback() {
                    @Override
                    public void onImageRequest(com.bumptech.glide.DrawableTypeRequest<String> request) {
                        // 通知栏封面图片
                        request.asBitmap().fitCenter()
                                .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{
                                        new CircleCropTransformation(YLApp.getAppContext())})
                                .into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource,
                                                  com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> animation) {
                                        if (views != null)
                                            views.setImageViewBitmap(R.id.custom_song_icon, resource);
                                    }
                                });
                    }
                }, new int[]{cover_bucket_sid});

                // Called for its side effect on localFileReady as well as for the path.
                String localPath = resolveLocalPath(courseId, url);
                // 如果本地文件存在，直接使用；否则走代理缓存
                if (localFileReady) {
                    url = localPath;
                } else {
                    try {
                        HttpProxyCacheServer proxyCache = YLApp.getProxyCache(context);
                        String proxyUrl = proxyCache.getProxyUrl(url);
                        // Registered under the original URL, so onCacheAvailable can forward
                        // progress to cacheListener.
                        proxyCache.registerCacheListener(MediaPlayerPresenter.this, url);
                        url = proxyUrl;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Media media;
                // A URL with a scheme goes through Uri. A local path without one is passed as a
                // plain file path.
                if (url.contains("://"))
                    media = new Media(libVlc, Uri.parse(url));
                else
                    media = new Media(libVlc, url);

                mediaPlayer.setMedia(media);
                // The player keeps its own hold on the media, so this reference is released right
                // after setMedia.
                media.release();
                // Registered on every call, so a replaced player also reports to this presenter.
                mediaPlayer.setEventListener(this);
            }
        }
    }

    @Override
    public void setDataSourceAt(String fileKey, int bucketId) {
        // The resolver turns a file key and bucket into a URL and passes it to setDataSource. An
        // exception while starting the lookup is only logged.
        FileUrlResolver resolver = new FileUrlResolver(new FileUrlResolver.UrlCallback() {
            @Override
            public void onUrlResolved(String finalUrl) {
                setDataSource(finalUrl);
            }
        });

        try {
            resolver.loadDownloadUrl(fileKey, bucketId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* 查找已下载的本地文件
     * @return 本地文件路径，不存在时为空串
     */
    private String resolveLocalPath(String courseId, String url) {
        // courseId must parse as an int. Only a task whose state is 4 is checked, and any failed
        // step clears localFileReady and yields an empty path.
        MoreDownloadBean mainBean = DownloadTaskManager.getInstance()
                .findBean(Integer.parseInt(courseId));
        String localPath = "";
        if (mainBean != null) {
            // 仅当下载完成时检查本地文件
            if (mainBean.getState() == 4) {
                // 通过URL路径生成缓存文件名
                Uri parsedUri = Uri.parse(url);
                String uriPath = parsedUri.getPath();
                // The file name comes from the URL's path only, so host and query do not affect
                // it. For a path "/a/b.mp3", it encodes userId + "./a/b.mp3" and appends ".cache".
                String safeCacheFileName = AuthEncoder.encode(YLApp.userId + "." +
                        uriPath) + ".cache";
                String targetFolder = mainBean.getTargetFolder();
                localPath = targetFolder + safeCacheFileName;
                // 最终文件存在性验证
                if (new File(targetFolder, safeCacheFileName).exists()) {
                    this.localFileReady = true;
                } else {
                    // 文件未找到时重置路径
                    localPath = "";
                    this.localFileReady = false;
                }
            } else {
                this.localFileReady = false;
            }
        } else {
            this.localFileReady = false;
        }
        return localPath;
    }

    /**
     * A target past a known length is clamped. With length 300000 ms, seeking to 305000 is 5000
     * over (under 11000) and lands at 300000; seeking to 320000 is 20000 over and goes to 0. With
     * length 0 the time is used as given. An in-range seek also posts a progress report and
     * restarts the span at the new time.
     */
    @Override
    public void seekTo(long time) {
        if (time > getLength() && getLength() != 0) {
            if (time - getLength() < 11 * 1000) {
                mediaPlayer.setTime(getLength());
            } else {
                mediaPlayer.setTime(0);
            }
            startPosition = 0;

        } else {
            mediaPlayer.setTime(time);
            if (handler != null)
                reportProgress();
            startPosition = time;
        }

    }

    /**
     * 释放播放器及相关资源
     */
    @Override
    public void release() {
        // Pending ticks and uploads are dropped first, so no handler message runs after teardown.
        // Cleanup runs only while both player and LibVLC are unreleased, so a second call does
        // nothing. The context must be a Service, since it is cast for stopForeground.
        if (handler != null) {
            handler.removeMessages(0);
            handler.removeMessages(1);
            handler.removeMessages(4);
        }

        if (mediaPlayer != null && libVlc != null && !mediaPlayer.isReleased() && !libVlc
                .isReleased()) {
            Media media = mediaPlayer.getMedia();
            if (media != null) {
                media.release();
            }

            if (afChangeListener != null) {
                audioManager.abandonAudioFocus(afChangeListener);
                afChangeListener = null;
            }

            if (notificationManager != null) {
                notificationManager.cancelAll();
            }
            ((Service) context).stopForeground(true);

            if (buttonReceiver != null) {
                context.unregisterReceiver(buttonReceiver);
            }

            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            libVlc.release();
            libVlc = null;
            // The next getInstance builds a fresh presenter. This one keeps null mediaPlayer,
            // context and playlist and is not usable afterwards.
            instance = null;
            context = null;
            playlist.clear();
            playlist = null;
            currentUrl = null;
            LibVlcHolder.getInstance(context).release();
            System.gc();
        }

    }

    /**
     * 设置播放速率
     */
    @Override
    public void setRate(float rate) {
        // Closes the current listening span with a report before the rate changes.
        reportProgress();
        mediaPlayer.setRate(rate);
    }

    /**
     * 获取播放速率
     */
    @Override
    public float getRate() {
        // The check-in tests multiply stored seconds by this rate, and uploadListenRecord divides
        // spans by it.
        return mediaPlayer.getRate();
    }

    @Override
    public Media getMedia() {
        return mediaPlayer.getMedia();
    }

    /**
     * Single slot: a new listener replaces the previous one.
     */
    @Override
    public void addEventListener(MediaPlayer.EventListener listener) {
        externalListener = listener;
    }

    /**
     * Clears the slot even when a different listener is passed.
     */
    @Override
    public void removeEventListener(MediaPlayer.EventListener listener) {
        externalListener = null;
    }

    /**
     * 获取播放播放时间
     */
    @Override
    public long getTime() {
        return mediaPlayer.getTime();
    }

    /**
     * 获取播放播放总时间
     *
     * @return
     */
    @Override
    public long getLength() {
        return mediaPlayer.getLength();
    }

    /**
     * Single slot; onCacheAvailable forwards proxy progress to it.
     */
    @Override
    public void addCacheListener(CacheListener listener) {
        cacheListener = listener;
    }

    /**
     * Clears the slot and unregisters the given listener from the proxy. The presenter's own
     * registration from setDataSource stays.
     */
    @Override
    public void removeCacheListener(CacheListener listener) {
        cacheListener = null;
        try {
            YLApp.getProxyCache(context).unregisterCacheListener(listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches VLC events to presenter state, then forwards them to externalListener; events
     * consumed by a pending stopAtEnd return before forwarding. EndReached runs onEndReached, and
     * TimeChanged drives ticks and position saves. Playing, Paused and Stopped refresh the
     * notification, and Paused and Stopped also clear the global playing flag.
     */
    public void handleEvent(MediaPlayer.Event event) {
        switch (event.type) {
            case MediaPlayer.Event.EndReached:
                onEndReached();
                break;
            case MediaPlayer.Event.TimeChanged:
                // The last reported time is kept for getLastEventTime and for onEndReached's resume
                // decision.
                timeChanged = event.getTimeChanged();
                // stopAtEnd is set after a stop()/play() rewind. The first Playing or TimeChanged
                // event after that pauses the player, which leaves the item loaded at its start
                // instead of replaying it. The early return also means externalListener does not
                // see that event.
                if (stopAtEnd) {
                    pause();
                    stopAtEnd = false;
                    return;
                }
                long timeNow = System.currentTimeMillis();
                // TimeChanged can arrive more often than once a second. This gate lets one save
                // and one tick through per second of wall time: after a pass, events at 300 and
                // 700 ms are skipped and the next pass is at 1000 ms.
                if (timeNow - lastTick >= 1000) {
                    lastTick = timeNow;
                    saveLocalPlayTime();
                    handler.sendEmptyMessage(0);
                }
                // The global playing flag is set again on the first time update after it was
                // cleared.
                if (!YLApp.isPlaying()) {
                    YLApp.setPlaying(true);
                    YLApp.setPlayOrder(playOrder);
                }
                break;
            case MediaPlayer.Event.Playing:
                if (stopAtEnd) {
                    pause();
                    stopAtEnd = false;
                    return;
                }
                // On OutOfMemoryError, the update is retried once after gc, and a second failure
                // is ignored.
                try {
                    if (notification != null) {
                        final RemoteViews views = notification.contentView;
                        views.setViewVisibility(R.id.ll_custom_button, View.VISIBLE);
                        views.setImageViewResource(R.id.btn_custom_play, R.mipmap
                                .course_play_plause);
                        // Once the close button sets notificationDismissed, these updates change
                        // the views but no longer post them.
                        if (!notificationDismissed) {
                            notificationManager.notify(34929, notification);
                            notificationDismissed = false;
                        }
                    }
                } catch (OutOfMemoryError e) {
                    System.gc();
                    try {
                        if (notification != null) {
                            final RemoteViews views = notification.contentView;
                            views.setViewVisibility(R.id.ll_custom_button, View.VISIBLE);
                            views.setImageViewResource(R.id.btn_custom_play, R.mipmap
                                    .course_play_plause);
                            if (!notificationDismissed) {
                                notificationManager.notify(34929,
                                        notification);
                                notificationDismissed = false;
                            }
                        }
                    } catch (OutOfMemoryError er) {
                    }
                }

                break;
            case MediaPlayer.Event.Paused:
                // Pausing closes the listening span, then the global flag and order are updated.
                if (handler != null)
                    reportProgress();
                YLApp.setPlaying(false);
                YLApp.setPlayOrder(playOrder);
                if (notification != null) {
                    final RemoteViews views = notification.contentView;
                    views.setViewVisibility(R.id.ll_custom_button, View.VISIBLE);
                    views.setImageViewResource(R.id.btn_custom_play, R.mipmap.course_play_play);
                    if (!notificationDismissed) {
                        notificationManager.notify(34929, notification);
                        notificationDismissed = false;
                    }
                }
                break;
            case MediaPlayer.Event.Stopped:
                // Stopping also closes the listening span before the notification shows the play
                // icon.
                if (handler != null)
                    reportProgress();
                YLApp.setPlaying(false);
                YLApp.setPlayOrder(playOrder);
                if (notification != null) {
                    final RemoteViews views = notification.contentView;
                    views.setViewVisibility(R.id.ll_custom_button, View.VISIBLE);
                    views.setImageViewResource(R.id.btn_custom_play, R.mipmap.course_play_play);
                    if (!notificationDismissed) {
                        notificationManager.notify(34929, notification);
                        notificationDismissed = false;
                    }
                }
                break;

        }
        if (externalListener != null) {
            externalListener.onEvent(event);
        }

    }

    /**
     * With an audio list, only entries typed "讲解版" are examined, so a list without one leads
     * nowhere. For the playing entry, an end more than 20 s before its declared duration counts as
     * cut short: duration "600" gives 600000 ms, and a last time of 450000 < 580000 restarts and
     * seeks back to 450000. A last time of 590000 goes to checkInPlay, as do the other "讲解版"
     * entries. A null type or unparsable duration is caught and only logged.
     */
    private void onEndReached() {
        try {
            final List<CourseDetailsBean.AudioBean> audio = courseDetails.getAudio();
            if (audio != null) {
                for (CourseDetailsBean.AudioBean a : audio) {
                    if (a.getType().equals("讲解版")) {
                        if (currentUrl.equals(a.getUrl())) {
                            long duration = Long.parseLong(a.getDuration()) * 1000;
                            if (timeChanged < duration - 20 * 1000) {
                                // 未播放到接近结尾就结束时，从中断位置继续播放
                                stop();
                                play();
                                seekTo(timeChanged);
                            } else {
                                checkInPlay(audio);
                            }
                        } else {

                            checkInPlay(audio);
                        }
                    }
                }
            } else {
                // Without an audio list, the check-in test is skipped and the item goes straight
                // to the play mode.
                checkInTriggered = false;
                if (notification != null) {
                    final RemoteViews views = notification.contentView;
                    views.setViewVisibility(R.id.ll_custom_button, View.VISIBLE);
                    views.setImageViewResource(R.id.btn_custom_play, R.mipmap
                            .course_play_play);
                    if (!notificationDismissed) {
                        notificationManager.notify(34929, notification);
                        notificationDismissed = false;
                    }
                }
                if (handler != null)
                    reportProgress();
                // stopAfterCurrent takes precedence over the play mode once: it is cleared, and
                // the item is rewound and parked paused at its start through stopAtEnd.
                if (!stopAfterCurrent) {
                    playNextByMode();
                } else {
                    stopAfterCurrent = false;
                    stop();
                    play();
                    stopAtEnd = true;
                }
                YLApp.setPlaying(false);
                YLApp.setPlayOrder(playOrder);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 播放结束时检查打卡条件，然后按播放模式继续
    private void checkInPlay(List<CourseDetailsBean.AudioBean> audio) {
        // Applies the same 0.4 threshold as the tick once more at the very end. For example, 200
        // stored seconds at rate 1.25 against 600000 ms gives 250000/600000 ≈ 0.42, so the button
        // event is posted and check-in marked ready. An unreadable stored record marks check-in
        // ready outright.
        if ("讲解版".equals(courseType) && !checkInTriggered) {
            String spLearnSp = (String) PrefsUtils.get(context, "LEARN_UPDATE_COURSE" + courseId,
                    "");
            try {
                if (!"".equals(spLearnSp)) {
                    JSONObject js = new JSONObject(spLearnSp);
                    int listenTime = js.getInt("listenTime");
                    if (audio != null) {
                        for (CourseDetailsBean.AudioBean a : audio) {
                            if (currentUrl.equals(a.getUrl()) && !TextUtils.isEmpty(a.getType()) &&
                                    a.getType().equals("讲解版")) {
                                try {
                                    if ((listenTime * 1000F * getRate()) * 1.0f / getLength() >
                                            0.4) {
                                        EventBus.getDefault().post("刷新打卡按钮");
                                        YLApp.setCheckInReady(true);
                                        if (getLength() - getTime() <= 10 * 1000) {
                                            EventBus.getDefault().post("刷新打卡弹框");
                                            checkInTriggered = true;
                                        }
                                    }
                                } catch (Exception e) {
                                    if ((listenTime * 1000F * getRate()) * 1.0f / getLength() >
                                            0.4) {
                                        EventBus.getDefault().post("刷新打卡按钮");
                                        YLApp.setCheckInReady(true);
                                        if (getLength() - getTime() <= 10 * 1000) {
                                            checkInTriggered = true;
                                            EventBus.getDefault().post("刷新打卡弹框");
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        if ((listenTime * 1000F * getRate()) * 1.0f / getLength() > 0.4) {
                            EventBus.getDefault().post("刷新打卡按钮");
                            YLApp.setCheckInReady(true);
                            if (getLength() - getTime() <= 10 * 1000) {
                                checkInTriggered = true;
                                EventBus.getDefault().post("刷新打卡弹框");
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                YLApp.setCheckInReady(true);
                checkInTriggered = true;
                EventBus.getDefault().post("刷新打卡按钮");
            }
        }

        // Reset after the test, so the next item starts with check-in not fired.
        checkInTriggered = false;
        if (notification != null) {
            final RemoteViews views = notification.contentView;
            views.setViewVisibility(R.id.ll_custom_button, View.VISIBLE);
            views.setImageViewResource(R.id.btn_custom_play, R.mipmap
                    .course_play_play);
            if (!notificationDismissed) {
                notificationManager.notify(34929, notification);
                notificationDismissed = false;
            }
        }

        if (handler != null)
            reportProgress();
        if (!stopAfterCurrent) {
            playNextByMode();
        } else {
            stopAfterCurrent = false;
            stop();
            play();
            stopAtEnd = true;
        }
        YLApp.setPlaying(false);
        YLApp.setPlayOrder(playOrder);
    }

    private void saveLocalPlayTime() {
        // clearPlaylist() clears currentUrl while the player may keep playing.
        if (currentUrl == null)
            return;
        // Only positions with more than 10 s left are stored. At time 295000 of 300000 only 5000
        // remain, so the entry is cleared instead; an unknown length of 0 makes the remainder
        // negative and also clears it.
        long time = getTime();
        long duration = getLength();
        long remainingTime = duration - time;

        // 更新SharedPreferences存储最新位置
        Uri parsedUri = Uri.parse(currentUrl);
        // Keyed by the encoded URL path, so the host and query string do not change the key.
        String uriPath = parsedUri.getPath();
        // 生成存储键名
        String headlineKey = AuthEncoder.encode(uriPath);

        if (remainingTime > 10 * 1000) {
            LocalTimeBean localTimeBean = new LocalTimeBean();
            localTimeBean.setTime(time);
            localTimeBean.setName("");
            localTimeBean.setCourseId(1);

            PrefsUtils.put(context, "THIS_PLAY_TIME_LOCAL" + headlineKey, localTimeBean.toString
                    ());
        } else {
            PrefsUtils.put(context, "THIS_PLAY_TIME_LOCAL" + headlineKey, "");
        }

    }

    /**
     * Values other than 0, 1 and 2 do nothing at the end of an item.
     */
    private void playNextByMode() {
        switch (playType) {
            case 0:
                playNextInList();
                break;
            case 1:
                stopPlayback();
                break;
            case 2:
                restartPlayback();
                break;
        }
    }

    /**
     * Advances to the next entry. At the last entry, or with a list of one or none, it rewinds and
     * parks the current item instead, so the list does not wrap: with size 3, index 1 loads 2,
     * while index 2 stays put.
     */
    private void playNextInList() {
        int size = playlist.size();
        if (size > 1) {
            if (playIndex == size - 1) {
                stop();
                play();
                stopAtEnd = true;
            } else {
                int nextIndex = (playIndex + 1) % size;
                // loadPlaylist sees a different index, so it reloads and updates playIndex.
                loadPlaylist(playlist, nextIndex, playOrder);
            }
        } else {
            stop();
            play();
            stopAtEnd = true;
        }
        // Posted after loadPlaylist has already updated playIndex, so listeners receive the
        // new position.
        PlayListPosition playListPosition = new PlayListPosition();
        playListPosition.setPosition(playIndex);
        EventBus.getDefault().post(playListPosition);
    }

    private void restartPlayback() {
        // Mode 2 replays the same item from its start.
        stop();
        play();
    }

    private void stopPlayback() {
        // Mode 1 leaves the player stopped at the end.
        stop();
    }


    @Override
    public void onCacheAvailable(File file, String url, int percent) {
        // Forwards proxy cache progress for the current URL to the registered listener, if any.
        if (cacheListener != null) {
            cacheListener.onCacheAvailable(file, url, percent);
        }
    }


    @Override
    public boolean isSeekable() {
        // Seekable when the item plays from a downloaded file or the proxy reports currentUrl
        // fully cached. Proxy errors are logged and leave the answer false.
        boolean isCached = localFileReady;
        if (!isCached) {
            try {
                HttpProxyCacheServer proxyCache = YLApp.getProxyCache(context);
                isCached = proxyCache.isCached(currentUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isCached;
    }

    @Override
    public boolean loadPlaylist(List<AlbumCourseListBean.CourseListBean> newPlaylist, int
            newIndex, int order) {

        // Returns true without reloading when the same list and index are already loaded.
        // Otherwise it stores list, index and order, mirrors them in YLApp, releases the old media
        // and starts loadCourse, then returns false. newIndex must be inside the list.
        if (isCurrentPlaylist(newPlaylist, newIndex)) {
            return true;
        }

        // 更新全局播放队列数据
        playlist = newPlaylist;
        playIndex = newIndex;
        YLApp.setPlayIndex(playIndex);
        playOrder = order;
        YLApp.setPlayOrder(order);
        String newCourseId = playlist.get(newIndex).getCourse_id();

        // The old media is released before the new course starts loading.
        Media oldMedia = getMedia();
        if (oldMedia != null && !oldMedia.isReleased()) {
            oldMedia.release();
        }

        loadCourse(newCourseId);

        return false;
    }


    // 播放列表比较方法
    public boolean isCurrentPlaylist(List<AlbumCourseListBean.CourseListBean> checkList, int
            checkIndex) {
        // A differing list also resets listChanged, the value isListChanged reports.
        boolean result = isSameListContent(checkList);
        if (!result) {
            listChanged = false;
            return false;
        }

        // 检测索引变化
        return playIndex == checkIndex;
    }

    // 播放列表比较方法
    private boolean isSameListContent(List<AlbumCourseListBean.CourseListBean> checkList) {
        // A list of the same size whose items containsAll accepts counts as the same list. Only
        // lists that fail it fall back to comparing their JSON text.
        if (playlist.size() == checkList.size() && playlist.containsAll(checkList)) {
            return true;
        }
        // 转换JSON后比较字符串
        String currentPListJson = gson.toJson(playlist);
        String checkListJson = gson.toJson(checkList);

        return currentPListJson.equals(checkListJson);
    }

    // 课程数据加载方法
    private void loadCourse(String newCourseId) {
        // 更新课程ID
        courseId = newCourseId;
        courseDetails = null; // 清空旧数据

        // While courseDetails is null, uploadListenRecord drops records and setDataSource sets no
        // media.
        CourseApi courseApi = TeachingClient.getInstance().createService(CourseApi.class);
        LocalCourseDaoUtil daoUtil = LocalCourseDaoUtil.INSTANCE;
        LocalCourseBean bean = daoUtil.queryByCourseId(courseId);
        // A missing row yields null, which passes the non-empty tests below. Gson returns null for
        // null input, so the cached branch is then skipped.
        String dbJson = bean != null ? bean.getJson() : null;

        // playOrder picks the source: 1 reads the explain info's media URL, 2 picks from the audio
        // list, and any other value loads nothing.
        switch (playOrder) {
            case 1:
                if (!"".equals(dbJson)) {
                    Gson gson = new Gson();
                    final CourseDetailsBean cDone = gson.fromJson(dbJson, CourseDetailsBean.class);
                    if (cDone != null) {
                        // 构造音频信息
                        final CourseDetailsBean.ExplainInfoBean audioBean = cDone.getExplain_info();
                        if (audioBean != null) {
                            String url = audioBean.getMedia_url();
                            int url_bucket_sid = audioBean.getMedia_bucket_sid();
                            // Before any request, the database copy is used only when the audio is
                            // also downloaded; otherwise the server is asked.
                            resolveLocalPath(courseId, url);
                            if (localFileReady) {
                                // 构造新的播放源
                                this.courseDetails = cDone;
                                setDataSourceAt(url, url_bucket_sid);
                                play();
                                EventBus.getDefault().post(cDone);
                                return;
                            }
                        }
                    }
                }
                //本地未下载，从服务器获取
                courseApi.getHeavyCourse(newCourseId)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new io.reactivex.Observer<List<CourseDetailsBean>>() {
                            @Override
                            public void onNext(List<CourseDetailsBean> courseDetailsBeans) {
                                if (courseDetailsBeans != null) {
                                    // Only the first returned course is used.
                                    courseDetails = courseDetailsBeans.get(0);

                                    // 构造音频信息
                                    final CourseDetailsBean.ExplainInfoBean audioBean = courseDetails.getExplain_info();
                                    if (audioBean != null) {
                                        String url = audioBean.getMedia_url();
                                        int url_bucket_sid = audioBean.getMedia_bucket_sid();
                                        // 构造新的播放源
                                        setDataSourceAt(url, url_bucket_sid);
                                        play();
                                        EventBus.getDefault().post(MediaPlayerPresenter.this.courseDetails);
                                    }
                                }
                            }

                            @Override
                            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                            }


                            @Override
                            public void onError(Throwable e) {
                                // On a network error, the database copy is used even without a
                                // downloaded file, so its media URL is streamed.
                                if (!"".equals(dbJson)) {
                                    Gson gson = new Gson();
                                    courseDetails = gson.fromJson(dbJson, CourseDetailsBean.class);
                                    if (courseDetails != null) {
                                        // 构造音频信息
                                        final CourseDetailsBean.ExplainInfoBean a = courseDetails.getExplain_info();
                                        if (a != null) {
                                            String url = a.getMedia_url();
                                            int url_bucket_sid = a.getMedia_bucket_sid();
                                            //构造新的播放源
                                            setDataSourceAt(url, url_bucket_sid);
                                            play();
                                            EventBus.getDefault().post(courseDetails);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
                break;
            case 2:
                if (!"".equals(dbJson)) {
                    Gson gson = new Gson();
                    final CourseDetailsBean cDone = gson.fromJson(dbJson, CourseDetailsBean.class);
                    if (cDone != null) {
                        final List<CourseDetailsBean.AudioBean> audio = cDone.getAudio();
                        CourseDetailsBean.AudioBean audioBean = null;
                        // Selects entries typed "讲解版", or "朗读版" when courseType is already "朗读版",
                        // and the last selected entry wins. For [讲解版 A, 朗读版 B], this gives B while
                        // courseType is "朗读版" and A otherwise.
                        for (CourseDetailsBean.AudioBean a : audio) {
                            if ((TextUtils.isEmpty(a.getType()) || !a.getType().equals("讲解版")) && (TextUtils.isEmpty(a.getType()) || !a.getType().equals("朗读版") || !"朗读版".equals(courseType))) {
                            } else {
                                audioBean = a;
                            }
                        }

                        if (audioBean != null) {
                            String url = audioBean.getUrl();
                            int url_bucket_sid = audioBean.getUrl_bucket_sid();
                            // A selected entry without a URL ends loading here, without asking the
                            // server.
                            if (url == null)
                                return;
                            resolveLocalPath(courseId, url);
                            if (localFileReady) {
                                // 使用本地已下载的音频
                                this.courseDetails = cDone;
                                setDataSourceAt(url, url_bucket_sid);
                                play();
                                EventBus.getDefault().post(cDone);
                                return;
                            }
                        }
                    }
                }
                courseApi.getCourseReadDetails(newCourseId)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new io.reactivex.Observer<List<CourseDetailsBean>>() {
                            @Override
                            public void onNext(List<CourseDetailsBean> courseDetailsBeans) {
                                if (courseDetailsBeans != null) {
                                    courseDetails = courseDetailsBeans.get(0);
                                    final List<CourseDetailsBean.AudioBean> audio = courseDetails.getAudio();
                                    CourseDetailsBean.AudioBean audioBean = null;
                                    for (CourseDetailsBean.AudioBean a : audio) {
                                        // Same selection rule as the database branch, applied to
                                        // the server's audio list.
                                        if ((TextUtils.isEmpty(a.getType()) || !a.getType().equals("讲解版")) && (TextUtils.isEmpty(a.getType()) || !a.getType().equals("朗读版") || !"朗读版".equals(courseType))) {
                                        } else {
                                            audioBean = a;
                                        }
                                    }

                                    if (audioBean != null) {
                                        String url = audioBean.getUrl();
                                        int url_bucket_sid = audioBean.getUrl_bucket_sid();
                                        setDataSourceAt(url, url_bucket_sid);
                                        play();
                                        EventBus.getDefault().post(courseDetails);
                                    }

                                }
                            }

                            @Override
                            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                            }


                            @Override
                            public void onError(Throwable e) {
                                if (!"".equals(dbJson)) {
                                    Gson gson = new Gson();
                                    courseDetails = gson.fromJson(dbJson, CourseDetailsBean.class);
                                    if (courseDetails != null) {
                                        final List<CourseDetailsBean.AudioBean> audio = courseDetails.getAudio();
                                        CourseDetailsBean.AudioBean a = null;
                                        for (CourseDetailsBean.AudioBean audioBean : audio) {
                                            // Same selection rule again, applied to the database
                                            // copy after a network error.
                                            if ((TextUtils.isEmpty(audioBean.getType()) || !audioBean.getType().equals("讲解版")) && (TextUtils.isEmpty(audioBean.getType()) || !audioBean.getType().equals("朗读版") || !"朗读版".equals(courseType))) {
                                            } else {
                                                a = audioBean;
                                            }
                                        }

                                        if (a != null) {
                                            String url = a.getUrl();
                                            int url_bucket_sid = a.getUrl_bucket_sid();
                                            setDataSourceAt(url, url_bucket_sid);
                                            play();
                                            EventBus.getDefault().post(courseDetails);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                break;
        }
    }

    @Override
    public void setPlayMode(int playMode) {
        // The play mode is persisted under "THIS_PLAY_TYPE", and getPlayMode returns it.
        playType = playMode;
        PrefsUtils.put(context, "THIS_PLAY_TYPE", playType);
    }

    @Override
    public int getPlayMode() {
        return playType;
    }

    @Override
    public int getPlayIndex() {
        return playIndex;
    }

    @Override
    public void setPlaylist(List<AlbumCourseListBean.CourseListBean> playlist, int
            currentIndex) {
        // The caller's list is stored by reference, and no media is loaded.
        this.playlist = playlist;
        playIndex = currentIndex;
        // Toggles on every call, so isListChanged reports whether setPlaylist has run an odd number
        // of times since isCurrentPlaylist last reset the flag.
        listChanged = !listChanged;
    }

    @Override
    public boolean isListChanged() {
        return listChanged;
    }

    @Override
    public void setMobileDataAllowed(boolean allowed) {
        // Controls whether play() may start playback on a non-Wi-Fi connection.
        mobileDataAllowed = allowed;
    }

    @Override
    public boolean isMobileDataAllowed() {
        return mobileDataAllowed;
    }

    @Override
    public void setStopAfterCurrent(boolean stopAfterCurrent) {
        // Consumed and cleared at the next end of an item.
        this.stopAfterCurrent = stopAfterCurrent;
    }

    /**
     * 清空播放列表
     */
    @Override
    public void clearPlaylist() {
        // Empties the list object held by reference from loadPlaylist or setPlaylist.
        playlist.clear();
        currentUrl = null;
    }

    @Override
    public String getCurrentPath() {
        // The URL before local or proxy substitution.
        return currentUrl;
    }

    @Override
    public long getLastEventTime() {
        // Returns the time from the last TimeChanged event.
        return timeChanged;
    }

    /**
     * 发送上报监听记录的消息.
     */
    private void reportProgress() {
        // Drops queued ticks, snapshots the counters into message 1 (arg2 is the tick count) and
        // resets them. The upload then runs later on the handler thread with the values from this
        // moment.
        handler.removeMessages(0);
        int playedCount = playedSeconds;
        int countedSeconds = listenCounter;
        playedSeconds = 0;
        listenCounter = 0;
        // 发送消息去上报收听进度
        Message msg = handler.obtainMessage();
        msg.what = 1;
        msg.arg1 = playedCount;
        msg.arg2 = countedSeconds;
        handler.sendMessage(msg);
        listenSeconds = 0;
    }

    /**
     * 上报收听记录到服务器
     *
     * @param countedSeconds 本次计时的收听秒数
     */
    private void uploadListenRecord(int playedCount, int countedSeconds) {

        // Drops the span when it runs backwards, for example after a rewind, or when 2 or fewer
        // ticks were counted. Longer spans are capped at 120 s.
        long listenDuration = endPosition - startPosition;
        if (listenDuration < 0 || countedSeconds <= 2) {
            return;
        }
        if (listenDuration >= 120)
            listenDuration = 120;
        int listenTime = (int) listenDuration;

        // Also drops it when there is no end position, the span is empty, or course data or id is
        // missing.
        if (endPosition == 0 || endPosition == startPosition || courseDetails == null ||
                courseId == null) {
            return;
        }

        try {
            long nowSecond = System.currentTimeMillis() / 1000;
            final ListenRecordApi listenRecordApi = TeachingClient.getInstance()
                    .createService(ListenRecordApi.class);

            String albumId;
            String explainId;
            int speed = 0;
            JSONObject jsonObject = new JSONObject();

            albumId = courseDetails.getBasic().getAlbum_id();
            explainId = courseDetails.getBasic().getExplain_id();
            try {
                float rate = getRate();
                // Converts media seconds to listening seconds with rounding. A span from 100 to
                // 190 is 90 s, and at rate 1.25 this gives 90/1.25 + 0.5 = 72.5, stored as 72.
                listenTime = (int) (listenTime / rate + 0.5);
                // Exact rates map to speed codes 0 to 4; any other rate reports 0.
                if (rate == 1F) {
                    speed = 0;
                } else if (rate == 0.8F) {
                    speed = 1;
                } else if (rate == 1.25) {
                    speed = 2;
                } else if (rate == 1.5) {
                    speed = 3;
                } else if (rate == 2.0F) {
                    speed = 4;
                }
            } catch (Exception e) {
            }

            jsonObject.put("listened_time", listenTime);
            jsonObject.put("user_id", YLApp.userId);
            jsonObject.put("album_id", albumId);
            jsonObject.put("course_id", courseId);
            jsonObject.put("explain_id", explainId);
            jsonObject.put("upload_time", nowSecond);
            jsonObject.put("start_time", startPosition);
            jsonObject.put("end_time", endPosition);
            jsonObject.put("speed", speed);
            // The analytics copy drops user_id, sends upload_time as a string and adds courseID
            // and albumID. The server gets the original object.
            final JSONObject copy = new JSONObject(jsonObject.toString());
            copy.remove("user_id");
            copy.remove("upload_time");
            copy.put("upload_time", nowSecond + "");
            copy.put("courseID", courseId);
            copy.put("albumID", albumId);
            AnalyticsUtils.track("endPlay", copy);

            listenRecordApi
                    .createUploadRecord(RequestBody.create(MediaType.parse
                                    ("application/json; charset=utf-8"),
                            jsonObject.toString()))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new io.reactivex.Observer<Object>() {
                        @Override
                        public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        }

                        @Override
                        public void onNext(Object o) {
                            // A successful live upload also starts draining queued records.
                            if (handler != null)
                                handler.sendEmptyMessage(4);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // 上传失败时缓存到本地，稍后重传
                            try {
                                // On failure, the original record, with numeric upload_time, is
                                // appended to the "LOCAL_LISTEN" array for uploadPendingRecords.
                                JSONArray jsonArray = new JSONArray((String) PrefsUtils.get
                                        (YLApp.getAppContext(), "LOCAL_LISTEN", "[]"));
                                jsonArray.put(jsonObject);
                                PrefsUtils.put(YLApp.getAppContext(), "LOCAL_LISTEN", jsonArray
                                        .toString());
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //上传收听记录
    private void uploadPendingRecords() {
        // Sends only the head of the "LOCAL_LISTEN" queue, one record at a time, and
        // removeMessages avoids stacked drains. Success removes that record and schedules the next
        // drain after 1 s. Failure only clears lastUploadTime and waits for the next message 4.
        if (handler != null)
            handler.removeMessages(4);
        if (context != null) {
            String string = (String) PrefsUtils.get(context, "LOCAL_LISTEN", "[]");
            try {
                final JSONArray jsonArray = new JSONArray(string);
                if (jsonArray.length() > 0) {
                    final JSONObject jsonObject = jsonArray.getJSONObject(0);
                    final long uploadTime = jsonObject.getLong("upload_time");
                    // upload_time serves as the identity of a record. A head record whose
                    // upload_time equals the one still in flight is removed without being sent
                    // again. lastUploadTime is cleared when that request ends.
                    if (uploadTime != lastUploadTime) {
                        lastUploadTime = uploadTime;
                        TeachingClient.getInstance()
                                .createService(ListenRecordApi.class)
                                .createUploadRecord(RequestBody.create(MediaType.parse
                                        ("application/json; charset=utf-8"), jsonObject.toString()))
                                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(new io.reactivex.Observer<Object>() {
                                    @Override
                                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                                    }

                                    @Override
                                    public void onNext(Object o) {
                                        try {
                                            lastUploadTime = 0;
                                            // Read again because failed live uploads may have
                                            // appended to the array while this request was in
                                            // flight.
                                            JSONArray currentArray = new JSONArray(context != null
                                                    ? (String) PrefsUtils.get(context, "LOCAL_LISTEN", "[]")
                                                    : "[]");
                                            JSONArray newArray = new JSONArray();
                                            // Rebuilds the stored array without the sent record,
                                            // because JSONArray has no removal on older platform
                                            // levels that this code uses.
                                            String sent = jsonObject.toString();
                                            boolean removed = false;
                                            for (int i = 0; i < currentArray.length(); i++) {
                                                JSONObject item = currentArray.getJSONObject(i);
                                                // Only the first record with identical JSON text is
                                                // dropped, so identical records further back stay
                                                // queued.
                                                if (!removed && item.toString().equals(sent)) {
                                                    removed = true;
                                                } else {
                                                    newArray.put(item);
                                                }
                                            }
                                            if (context != null)

                                                PrefsUtils.put(context, "LOCAL_LISTEN", newArray
                                                        .toString());
                                            if (handler != null)
                                                handler.sendEmptyMessageDelayed
                                                        (4, 1000);
                                        } catch (JSONException e1) {
                                            e1.printStackTrace();
                                        }

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        lastUploadTime = 0;
                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });
                    } else {
                        try {
                            JSONArray newArray = new JSONArray();
                            // Copies everything after the head record.
                            for (int i = 1; i < jsonArray.length(); i++) {
                                newArray.put(jsonArray.getJSONObject(i));
                            }
                            PrefsUtils.put(context, "LOCAL_LISTEN", newArray.toString());
                            if (handler != null)
                                handler.sendEmptyMessageDelayed(4,
                                        1000);
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStart() {
        // Registers the call-state listener and the receiver for outgoing calls and headphone
        // unplugging; pair it with onStop. It does nothing after release has nulled context.
        if (context != null) {
            //来电状态监听
            phoneStateListener = new PhoneStateListener() {
                @Override
                public void onCallStateChanged(int state, String incomingNumber) {
                    super.onCallStateChanged(state, incomingNumber);
                    switch (state) {
                        case TelephonyManager.CALL_STATE_IDLE://待机状态
                            try {
                                // Resumes only playback that a ringing call paused, and clears the
                                // flag either way. CALL_STATE_OFFHOOK has no case, so an answered
                                // call changes nothing here.
                                if (!isPlaying() && resumeAfterCall) {
                                    play();
                                }
                                resumeAfterCall = false;
                            } catch (Exception e) {
                                LibVlcHolder.getInstance(MediaPlayerPresenter.this.context).setMediaPlayer
                                        (new MediaPlayer(new LibVLC(MediaPlayerPresenter.this.context)));
                                mediaPlayer = LibVlcHolder.getInstance(MediaPlayerPresenter.this
                                        .context).getMediaPlayer();

                            }
                            break;
                        case TelephonyManager.CALL_STATE_RINGING://振铃状态
                            try {
                                if (isPlaying()) {
                                    pause();
                                    resumeAfterCall = true;
                                } else {
                                    resumeAfterCall = false;
                                }
                            } catch (Exception e) {
                                LibVlcHolder.getInstance(MediaPlayerPresenter.this.context).setMediaPlayer
                                        (new MediaPlayer(new LibVLC(MediaPlayerPresenter.this.context)));
                                mediaPlayer = LibVlcHolder.getInstance(MediaPlayerPresenter.this
                                        .context).getMediaPlayer();

                            }
                            break;
                    }
                }
            };
            //注册来电状态广播以及耳机插拔广播
            IntentFilter telStateFilter = new IntentFilter();
            telStateFilter.addAction("android.intent.action.NEW_OUTGOING_CALL");
            telStateFilter.addAction("android.media.AUDIO_BECOMING_NOISY");
            telStateFilter.setPriority(1000);
            callReceiver = new CallStateReceiver();
            context.registerReceiver(callReceiver, telStateFilter);

            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService
                    (Context.TELEPHONY_SERVICE);
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    @Override
    public void onStop() {
        // Undoes onStart's registrations. The null check skips this when onStart never ran.
        if (context != null && callReceiver != null) {
            context.unregisterReceiver(callReceiver);
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService
                    (Context.TELEPHONY_SERVICE);
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
    }


    private class CallStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // An outgoing call pauses and arms resume for when the phone goes idle. Becoming
            // noisy, such as unplugging headphones, pauses without arming resume.
            if ("android.intent.action.NEW_OUTGOING_CALL".equals(intent.getAction())) {
                if (isPlaying()) {
                    pause();
                    resumeAfterCall = true;
                } else {
                    resumeAfterCall = false;
                }
            } else if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                if (isPlaying()) {
                    pause();
                }
            }

        }
    }


    /**
     * 通知栏按钮点击事件BroadcastReceiver
     */
    public class ButtonBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action;
            // Clicks are acted on only when the cached learn type is "Course" or "FreeCourse";
            // otherwise they are ignored. Each handled click is tracked before it acts.
            if ("Course".equals(CacheHelper.getAudioLearnType()) || "FreeCourse".equals(CacheHelper
                    .getAudioLearnType())) {
                action = intent.getAction();
                if ("com.cysavan.dxxd.NotificationClick".equals(action)) {
                    //通过传递过来的ID判断按钮点击属性
                    switch (intent.getIntExtra("ButtonIdYLYK", 0)) {
                        case 2:
                            //执行播放暂停
                            try {
                                JSONObject analyticsJson = new JSONObject();
                                analyticsJson.put("buttonName", "播放暂停");
                                AnalyticsUtils.track("controllerCenter", analyticsJson);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (!isPlaying()) {
                                play();
                            } else {
                                pause();
                            }
                            break;
                        case 3:
                            //执行下一首
                            try {
                                JSONObject analyticsJson = new JSONObject();
                                analyticsJson.put("buttonName", "下一首、");
                                AnalyticsUtils.track("controllerCenter", analyticsJson);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Next acts only with media loaded and follows the play mode, so mode
                            // 1 stops and mode 2 restarts the item rather than advancing.
                            if (mediaPlayer.getMedia() != null) {
                                playNextByMode();
                            }
                            break;
                        case 4:
                            //执行关闭
                            notificationDismissed = true;
                            if (isPlaying()) {
                                pause();
                            }
                            notificationManager.cancelAll();
                            if (context instanceof Service) {
                                ((Service) context).stopForeground(true);
                            }

                            break;

                    }
                }
            }
        }
    }
}
