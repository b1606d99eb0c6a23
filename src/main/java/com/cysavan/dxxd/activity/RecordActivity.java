/*
 * Lets the user read a course text, record a spoken take of up to 120 seconds, play it back,
 * discard it, or save and upload it and then open a share screen. initContext reads the course
 * from the launching intent and wires an AudioRecorder whose start and finish callbacks drive
 * timerHandler, a handler that ticks once a second and stops the recorder at the limit. Taps
 * arrive in onViewClicked. A save tap requests an upload token, and onUploadTokenLoaded stores or
 * updates the local row, uploads the file with Qiniu, posts the returned key to the server and
 * launches RecordShareActivity. recordFilePath links these steps and is null whenever no finished
 * take exists.
 */
package com.cysavan.dxxd.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.audio.AudioRecorder;
import com.cysavan.dxxd.api.UserApi;
import com.cysavan.dxxd.base.YLBaseActivity;
import com.cysavan.dxxd.bean.CourseDetailsBean;
import com.cysavan.dxxd.bean.QiNiuUploadTokenBean;
import com.cysavan.dxxd.bean.RecShareBean;
import com.cysavan.dxxd.callback.UserCallbacks;
import com.cysavan.dxxd.dao.SaveRecordAudioBean;
import com.cysavan.dxxd.dao.SaveRecordAudioDaoUtil;
import com.cysavan.dxxd.network.TeachingClient;
import com.cysavan.dxxd.network.user.UserDataRepository;
import com.cysavan.dxxd.utils.AudioPlayer;
import com.cysavan.dxxd.utils.AnalyticsUtils;
import com.cysavan.dxxd.utils.DurationUtils;
import com.cysavan.dxxd.utils.PrefsUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.zhy.autolayout.AutoFrameLayout;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the upload-token callback for uploader and as the playback callback for audioPlayer,
 * so both report back into this instance.
 */
public class RecordActivity extends YLBaseActivity implements UserCallbacks.UploadTokenCallback, AudioPlayer.PlayerCallback{


    @BindView(R.id.cancel_record)
    TextView cancelRecord;
    @BindView(R.id.play_icon)
    ImageView playIcon;
    @BindView(R.id.save_share)
    TextView saveShare;
    @BindView(R.id.play_lay)
    LinearLayout playLay;
    @BindView(R.id.record_lay)
    RelativeLayout recordLay;
    @BindView(R.id.remain_time)
    TextView remainTime;
    @BindView(R.id.now_time)
    TextView nowTime;
    @BindView(R.id.play_time)
    TextView playTime;
    @BindView(R.id.time_lay)
    LinearLayout timeLay;
    @BindView(R.id.record_player_lay)
    LinearLayout recordPlayerLay;
    @BindView(R.id.cancel_record_lay)
    RelativeLayout cancelRecordLay;
    @BindView(R.id.save_share_lay)
    RelativeLayout saveShareLay;
    @BindView(R.id.record_lay_frame)
    AutoFrameLayout autoFrameLayout;
    @BindView(R.id.re_record_Img)
    ImageView reRecordImg;
    @BindView(R.id.play_icon_frame)
    AutoFrameLayout playIconFrame;
    @BindView(R.id.recode_time)
    TextView recodeTime;
    @BindView(R.id.share_img)
    ImageView shareImg;
    @BindView(R.id.content_lay)
    LinearLayout content_layLayout;
    @BindView(R.id.imv_back)
    ImageView imvBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.record_img)
    ImageView recordImg;
    @BindView(R.id.text)
    TextView text;
    /**
     * Created in initView and destroyed in release.
     */
    private ImmersionBar immersionBar;

    AudioRecorder audioRecorder;
    /**
     * Seconds counted by the latest recording tick; stored as the take's length, in milliseconds,
     * when the take is saved.
     */
    private long recordSeconds;

    /**
     * Null until the first play tap, and reset to null on pause and re-record, so the next play
     * tap builds a fresh player.
     */
    AudioPlayer audioPlayer;
    /**
     * Path of the finished take, set in onRecordFinish and cleared on re-record; it is also the
     * key used to find the take's local database row.
     */
    private String recordFilePath = null;
    private UploadManager qiniuUploader;
    /**
     * Held only when the keep-screen-on preference is set; released in onPause.
     */
    private PowerManager.WakeLock wakeLock;
    /**
     * Course shown on screen; null when the bundle has no "data" entry, and in that case a save
     * tap does nothing.
     */
    CourseDetailsBean course;

    @Override
    public void bindView(Object layoutResView) {
        initView((View) layoutResView);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_test;
    }

    /**
     * Requests upload tokens; built with this activity, which implements the token callback.
     */
    private UserDataRepository uploader;

    /**
     * ButterKnife.bind must run before imvBack is used, since the bound fields are null until
     * then.
     */
    public void initView(View v) {
        uploader = new UserDataRepository(this);
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true, 0.3f);
        immersionBar.init();
        ButterKnife.bind(this);
        imvBack.setSelected(true);
    }

    @Override
    public void initContext(Context context) {
        Intent intent = getIntent();

        // The launching intent must carry a "bundle" extra, otherwise the next call throws a
        // NullPointerException.
        Bundle bundle = intent.getBundleExtra("bundle");
        course = (CourseDetailsBean) bundle.getSerializable("data");
        if (course != null) {
            // The flag picks the text source: all usable explanation paragraphs when true,
            // otherwise only the last pronunciation paragraph.
            boolean isAudio = bundle.getBoolean("isAudioActivity", false);
            String name = course.getBasic().getName();
            title.setText(name);
            StringBuilder textBuilder = new StringBuilder();
            if (isAudio) {
                final List<CourseDetailsBean.ExplainInfoBean.ParagraphBean> explainParagraphs =
                        course.getExplain_info().getParagraph();
                if (explainParagraphs != null && explainParagraphs.size() > 0) {
                    for (final CourseDetailsBean.ExplainInfoBean.ParagraphBean paragraph : explainParagraphs) {
                        // Image paragraphs and any paragraph containing the "▍" character are
                        // skipped; each kept paragraph ends with a newline, so text "A", an image,
                        // then text "B" gives "A\nB\n".
                        if (!"image".equals(paragraph.getType()) && !paragraph.getContent().contains("▍")) {
                            textBuilder.append(paragraph.getContent()).append("\n");
                        }
                    }

                }

            } else {
                final List<CourseDetailsBean.PronounceInfoBean.ParagraphBean> pronounceParagraphs =
                        course.getPronounce_info().getParagraph();
                if (pronounceParagraphs != null && pronounceParagraphs.size() > 0 ) {
                    // Only the final paragraph is shown; with three paragraphs that is index 2.
                    textBuilder.append(pronounceParagraphs.get(pronounceParagraphs.size()-1).getContent());
                }
            }
            text.setText(textBuilder);
        }


        // Upload manager for the take, built with the settings from ApiConfig.qiniuConfig.
        qiniuUploader = new UploadManager(com.cysavan.dxxd.config.ApiConfig.qiniuConfig());
        audioRecorder = new AudioRecorder();
        audioRecorder.setRecordCallback(new AudioRecorder.RecordCallback() {
            @Override
            public void onRecordStart() {
                // Pending ticks are cleared first so that a second start cannot leave two tick
                // chains running at once.
                timerHandler.removeMessages(0);
                timerHandler.sendEmptyMessage(0);
            }

            @Override
            public void onRecordFinish(String filePath) {
                // Message 1 resets the tick counter and cancels the next tick.
                timerHandler.sendEmptyMessage(1);
                recordFilePath = filePath;
                recordImg.setSelected(false);
                playLay.setVisibility(View.VISIBLE);
                recordPlayerLay.setVisibility(View.GONE);
                // At this point remainTime still holds the elapsed time, so copying it keeps the
                // take's length on the playback screen before the counter shows zero; a take
                // stopped at 45 s leaves formatTime(45000) on playTime.
                String recodeStr = remainTime.getText().toString();
                playTime.setText(recodeStr);
                remainTime.setText(DurationUtils.DurationFormatter.formatTime(0));
            }
        });
    }

    /**
     * Leaving the screen stops playback and recording and releases the wake lock; the player is
     * discarded, so the next play tap starts a new one.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (audioPlayer != null) {
            audioPlayer.stop();
            audioPlayer = null;
        }
        if (audioRecorder != null) {
            audioRecorder.stopRecord();
        }
        if (wakeLock != null) {
            wakeLock.release();
        }
    }

    @Override
    public void initData() {
        // The preference is read as a boolean with a default of false, so the wake lock is taken
        // only after the user has turned it on.
        boolean keepOn = (boolean) PrefsUtils.get(this, "KEEP_SCREEN_ON", false);
        if (keepOn) {
            acquireWakeLock();
        }
    }

    private void acquireWakeLock() {

        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // A bright screen lock keeps the display fully lit; ON_AFTER_RELEASE keeps the screen on a
        // short while after release instead of turning it off at once.
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "ScreenLock");
        // Not reference counted, so the single release in onPause frees it however many times
        // acquire ran.
        wakeLock.setReferenceCounted(false);
        wakeLock.acquire();
    }

    @Override
    public void release() {
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }

    /**
     * Every bound click target routes here; taps on the text and the title fall through to default
     * and do nothing.
     */
    @OnClick({R.id.imv_back, R.id.cancel_record_lay, R.id.play_icon, R.id.save_share_lay, R.id.record_img, R.id.text, R.id.title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imv_back:
                onBackPressed();
                break;
            // Recording starts or stops only after AndPermission confirms microphone and storage
            // access; the request is asynchronous, and the analytics id below is set straight
            // away.
            case R.id.record_img:
                //录音
                AndPermission.with(this).requestCode(100).permission(Permission.MICROPHONE, Permission.STORAGE).rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        // Shows the library's rationale dialog, where the user can continue or
                        // cancel the request.
                        AndPermission.rationaleDialog(RecordActivity.this, rationale).show();
                    }
                }).callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                        // Recording toggles only once the permissions are granted; a permanent denial
                        // opens the settings dialog with request 400 instead.
                        if (AndPermission.hasPermission(RecordActivity.this, grantPermissions)) {
                            toggleRecording();
                        } else {
                            AndPermission.defaultSettingDialog(RecordActivity.this, 400).show();
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                        // Only a permanent denial leads to the settings dialog; an ordinary denial
                        // leaves the screen unchanged.
                        if (AndPermission.hasAlwaysDeniedPermission(RecordActivity.this, deniedPermissions)) {
                            AndPermission.defaultSettingDialog(RecordActivity.this, 400).show();
                        }
                    }
                }).start();
                AnalyticsUtils.setViewId(view, "recording_record");
                break;
            case R.id.cancel_record_lay:
                //重新录制
                if (recordFilePath != null) {
                    if (audioPlayer != null) {
                        audioPlayer.stop();
                        audioPlayer = null;
                    }
                    SaveRecordAudioBean bean = SaveRecordAudioDaoUtil.INSTANCE.queryOneByRecordFilePath(recordFilePath);
                    if (bean != null) {
                        saveShare.setText(R.string.recode_share);
                        SaveRecordAudioDaoUtil.INSTANCE.delete(bean);
                    }
                    File file = new File(recordFilePath);
                    if (file.exists()) {
                        file.delete();
                    }
                    recordFilePath = null;
                }
                AnalyticsUtils.setViewId(view, "recording_rerecord");
                // Returns to the recording layout with every time display at zero.
                playLay.setVisibility(View.GONE);
                recordPlayerLay.setVisibility(View.VISIBLE);
                remainTime.setText(DurationUtils.DurationFormatter.formatTime(0));
                nowTime.setText(DurationUtils.DurationFormatter.formatTime(0));
                recodeTime.setText(DurationUtils.DurationFormatter.formatTime(0));
                break;
            case R.id.play_icon:
                //播放录音
                boolean selected = playIcon.isSelected();
                if (!selected) {
                    if (audioPlayer == null) {
                        // A new player is bound to the current take, and this activity receives
                        // its progress and stop callbacks.
                        audioPlayer = new AudioPlayer(recordFilePath);
                        audioPlayer.play();
                        audioPlayer.setCallback(this);
                    } else {
                        audioPlayer.play();
                    }
                } else {
                    audioPlayer.pause();
                }
                // The state is flipped after the action so the icon shows the new state; onStop
                // clears it when playback ends.
                playIcon.setSelected(!selected);
                break;
            case R.id.save_share_lay:
                AnalyticsUtils.setViewId(view, "recording_save");

                // Once onUploadTokenLoaded has run, this text is recode_save, so further taps do nothing
                // until re-record or a failed upload restores it.
                String saveString = saveShare.getText().toString();
                if (course != null && !saveString.equals(getResources().getString(R.string.recode_save))) {
                    // The token arrives asynchronously in onUploadTokenLoaded.
                    uploader.requestUploadToken(1, 2);
                }
                break;
            default:
                break;
        }
    }

    /**
     * setResult must come before super.onBackPressed, which finishes the activity and delivers the
     * result code to the caller.
     */
    @Override
    public void onBackPressed() {
        setResult(301);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Starts at -1 so that the first tick, sent as soon as recording starts, shows 0 seconds;
     * message 1 sets it back to -1.
     */
    private int elapsedSeconds = -1;

    /**
     * Created on the main thread with that thread's looper, so both message kinds update views
     * directly.
     */
    private Handler timerHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // one tick per second, recording stops after 120 seconds
                    elapsedSeconds++;
                    recordSeconds = elapsedSeconds;
                    // Ticks 0 to 119 each schedule the next one a second later; at tick 120 the
                    // chain ends and message 1 stops the recorder, so a take lasts at most about
                    // 120 seconds.
                    if (recordSeconds >= 120) {
                        timerHandler.removeMessages(0);
                        timerHandler.sendEmptyMessage(1);
                    } else {
                        timerHandler.sendEmptyMessageDelayed(0, 1000);
                    }
                    // formatTime takes milliseconds here. Tick 7 puts formatTime(7000) on
                    // remainTime as the elapsed time, while nowTime always shows the 120-second
                    // limit.
                    String elapsedTimeStr = DurationUtils.DurationFormatter.formatTime(elapsedSeconds * 1000);
                    String limitTimeStr = DurationUtils.DurationFormatter.formatTime(120 * 1000);
                    nowTime.setText(limitTimeStr);
                    remainTime.setText(elapsedTimeStr);
                    break;
                case 1:
                    // Resets the counter so that the next recording counts from 0 again, and drops
                    // any scheduled tick.
                    elapsedSeconds = -1;
                    audioRecorder.stopRecord();
                    timerHandler.removeMessages(0);
                    break;
                default:
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well, and nothing
            // overrides it here.
            return false;
        }
    });

    /**
     * Starts or stops recording according to the selected state of recordImg.
     */
    private void toggleRecording() {
        boolean selected = recordImg.isSelected();
        if (!selected) {
            try {
                audioRecorder.startRecord();
                // The button is marked selected only after startRecord returns without an
                // IOException, so a failed start leaves it ready for another tap.
                recordImg.setSelected(!selected);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // This branch cancels the next tick; recordImg is unselected in onRecordFinish, not
            // here.
            audioRecorder.stopRecord();
            timerHandler.removeMessages(0);
        }
    }


    /**
     * Playback progress updates both remainTime and recodeTime; currentPosition goes to formatTime
     * unchanged.
     */
    @Override
    public void onProgress(int currentPosition) {
        String showTimeStr = DurationUtils.DurationFormatter.formatTime(currentPosition);
        remainTime.setText(showTimeStr);
        recodeTime.setText(showTimeStr);
    }

    /**
     * When playback ends, the play button and the time display reset; the player is kept for the
     * next tap.
     */
    @Override
    public void onStop(String filePath) {
        playIcon.setSelected(false);
        remainTime.setText(DurationUtils.DurationFormatter.formatTime(0));
    }


    /**
     * Nothing changes on screen here, so the save label keeps the text that allows another tap.
     */
    @Override
    public void onUploadTokenFailed(String error) {
    }

    /**
     * Runs once a token arrives: it stores the take locally, uploads it, and then registers the
     * uploaded key with the server.
     */
    @Override
    public void onUploadTokenLoaded(QiNiuUploadTokenBean tokenBean, boolean isSuccess) {
        // The cover defaults to the basic cover and is replaced by the first extended cover of
        // type "1_1", if there is one.
        String coverUrl = course.getBasic().getCover_url();
        int coverBucketSid = course.getBasic().getCover_bucket_sid();
        final List<CourseDetailsBean.BasicBean.ExtCoverUrlBean> ext_cover_url = course.getBasic().getExt_cover_url();
        if (ext_cover_url != null && ext_cover_url.size() > 0) {
            for (final CourseDetailsBean.BasicBean.ExtCoverUrlBean bean : ext_cover_url) {
                if (bean.getType().equals("1_1")) {
                    coverUrl = bean.getUrl();
                    coverBucketSid = bean.getBucket_sid();
                    break;
                }
            }
        }
        // The row is looked up by file path, so saving the same take twice updates one row instead
        // of adding a second.
        SaveRecordAudioBean allBean = SaveRecordAudioDaoUtil.INSTANCE.queryOneByRecordFilePath(recordFilePath);
        if (allBean == null) {
            SaveRecordAudioBean audioBean = new SaveRecordAudioBean();
            // Album and course ids arrive as strings and are parsed here; a non-numeric id throws
            // NumberFormatException.
            audioBean.setAlbumId(Integer.parseInt(course.getBasic().getAlbum_id()));
            audioBean.setCourseId(Integer.parseInt(course.getBasic().getId()));
            audioBean.setCourseName(course.getBasic().getName());
            audioBean.setRecordFilePath(recordFilePath);
            audioBean.setRecordPeopleName(YLApp.getUserInfo().getNickname());
            // recordSeconds counts whole seconds, so a 45-second take is stored as 45000 ms.
            audioBean.setRecordTime(recordSeconds * 1000);
            audioBean.setInTime(new Date().getTime());
            audioBean.setAlbumName(course.getBasic().getAlbum_name());
            audioBean.setIconUrl(coverUrl);
            audioBean.setIconBucketSid(coverBucketSid);
            audioBean.setAlbumIcon(course.getBasic().getAlbum_cover_url());
            audioBean.setAlbumBucketSid(course.getBasic().getAlbum_cover_bucket_sid());
            audioBean.setAudioType(course.getBasic().getAlbum_type_id());
            SaveRecordAudioDaoUtil.INSTANCE.add(audioBean);
        } else {
            allBean.setAlbumId(Integer.parseInt(course.getBasic().getAlbum_id()));
            allBean.setCourseId(Integer.parseInt(course.getBasic().getId()));
            allBean.setCourseName(course.getBasic().getName());
            allBean.setRecordFilePath(recordFilePath);
            allBean.setRecordPeopleName(YLApp.getUserInfo().getNickname());
            allBean.setRecordTime(recordSeconds * 1000);
            allBean.setInTime(new Date().getTime());
            allBean.setAlbumName(course.getBasic().getAlbum_name());
            allBean.setIconUrl(coverUrl);
            allBean.setIconBucketSid(coverBucketSid);
            allBean.setAlbumIcon(course.getBasic().getAlbum_cover_url());
            allBean.setAlbumBucketSid(course.getBasic().getAlbum_cover_bucket_sid());
            allBean.setAudioType(course.getBasic().getAlbum_type_id());
            SaveRecordAudioDaoUtil.INSTANCE.update(allBean);
        }
        // Set before the upload starts, so repeated taps on save are ignored while it runs.
        saveShare.setText(R.string.recode_save);
        String uploadToken = "";
        String file_key = "";
        // Only the first token item is used; if the list is missing or empty, the exception is
        // printed and both values keep their initial strings.
        try {
            uploadToken = tokenBean.getItems().get(0).getUpload_token();
            file_key = tokenBean.getItems().get(0).getFile_key();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Final copies of the chosen cover so the upload and request callbacks can read them.
        final int bucketSid = coverBucketSid;
        final String imageUrl = coverUrl;
        // The trailing null passes no upload options. On success the completion handler sends the
        // returned key as rec_url to saveUserRec.
        qiniuUploader.put(recordFilePath, file_key, uploadToken, new UpCompletionHandler() {
            @Override
            public void complete(final String key, ResponseInfo info, JSONObject response) {
                // A missing or failed response restores the save label, so the user can try again.
                if (info == null || !info.isOK()) {
                    saveShare.setText(R.string.recode_share);
                    return;
                }
                // The server call below runs on the io scheduler, and its result is handled on the
                // main thread, where views and startActivity are used.
                UserApi userApi = TeachingClient.getInstance().createService(UserApi.class);
                JSONObject json = new JSONObject();
                try {
                    json.put("user_id", YLApp.userId);
                    json.put("album_id", course.getBasic().getAlbum_id());
                    json.put("course_id", course.getBasic().getId());
                    json.put("bucket_sid", "102938");
                    json.put("rec_url", key);
                    userApi.saveUserRec(
                            RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString()))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<RecShareBean>() {
                                @Override
                                public void onSubscribe(Disposable disposable) {
                                }

                                @Override
                                public void onNext(RecShareBean recShareBean) {
                                    // The share screen opens only when a response is delivered;
                                    // subscription is ignored and an error restores the save button.
                                    openShare(recShareBean);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    saveShare.setText(R.string.recode_share);
                                }

                                @Override
                                public void onComplete() {
                                }

                                // Passes the take's path, the uploaded key, the chosen cover and
                                // the server's share URL to RecordShareActivity.
                                public void openShare(RecShareBean recShareBean) {
                                    Intent intent = new Intent(RecordActivity.this, RecordShareActivity.class);
                                    intent.putExtra("filePath", recordFilePath);
                                    intent.putExtra("key", key);
                                    intent.putExtra("bucketSid", bucketSid);
                                    intent.putExtra("imgUrl", imageUrl);
                                    intent.putExtra("shareUrl", recShareBean.getShare_url());
                                    startActivity(intent);
                                }
                            });
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, null);
        // The toast appears as soon as the upload is queued, before its outcome is known.
        Toast.makeText(this, "正在上传", Toast.LENGTH_SHORT).show();
    }
}
