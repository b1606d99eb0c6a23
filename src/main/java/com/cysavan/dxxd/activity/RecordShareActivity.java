/*
 * Shows one saved recording so it can be played and shared. The recording path and share data come
 * from the launching intent, and the stored record is looked up by that path to fill the course,
 * reader and duration labels. The cover URL is loaded twice: once as a downloaded file whose path
 * goes into the share payload, and once into the background image. The play button toggles an
 * AudioPlayer that is created on first use, and its progress and stop callbacks drive the time
 * labels. The share button builds a WXShareBean and opens a SharePopupWindow; results arrive
 * through the ShareListener methods, an EventBus BaseResp event, or onNewIntent forwarded to the
 * ShareTarget.
 */
package com.cysavan.dxxd.activity;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gyf.barlibrary.ImmersionBar;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.base.YLBaseActivity;
import com.cysavan.dxxd.bean.WXShareBean;
import com.cysavan.dxxd.contract.share.ShareListener;
import com.cysavan.dxxd.dao.SaveRecordAudioBean;
import com.cysavan.dxxd.dao.SaveRecordAudioDaoUtil;
import com.cysavan.dxxd.share2.ShareTarget;
import com.cysavan.dxxd.share2.ShareTargetImpl;
import com.cysavan.dxxd.utils.AnalyticsUtils;
import com.cysavan.dxxd.utils.AudioPlayer;
import com.cysavan.dxxd.utils.DurationUtils;
import com.cysavan.dxxd.utils.ImageLoadUtils;
import com.cysavan.dxxd.view.SharePopupWindow;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.sina.weibo.sdk.WbSdk;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class RecordShareActivity extends YLBaseActivity implements ShareListener, AudioPlayer.PlayerCallback, ScreenAutoTracker {

    @BindView(R.id.imv_back)
    ImageView imvBack;

    @BindView(R.id.bg_img)
    ImageView bgImg;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.play)
    ImageView play;

    @BindView(R.id.course_name)
    TextView courseName;

    @BindView(R.id.course_baby)
    TextView courseBaby;

    @BindView(R.id.record_time)
    TextView recordTime;

    @BindView(R.id.title_lay)
    LinearLayout titleLay;

    @BindView(R.id.time_lay)
    LinearLayout timeLay;

    @BindView(R.id.share_bottom)
    TextView shareBottom;

    @BindView(R.id.play_time)
    TextView playTime;

    @BindView(R.id.all_time)
    TextView allTime;

    /**
     * Created in initContext with this activity as both context and listener; onNewIntent and the
     * Weibo choice in the popup use it.
     */
    private ShareTarget presenter;
    /**
     * Record matched by filePath; it is null when no row matches, which leaves the labels unfilled
     * and makes the share button do nothing but the analytics tagging.
     */
    private SaveRecordAudioBean recordBean;

    private String filePath = null;
    private String shareKey;//分享的key
    /**
     * Set only once the cover download completes, so a share opened before that carries a null
     * path.
     */
    private String imagePath;//封面本地路径
    private String shareUrl;//分享url
    /**
     * Passed to both image loads as a one-element int array; it defaults to 0 when the intent has
     * no "bucketSid".
     */
    private int bucketSid;

    private int bgIndex;//背景图的角标

    private ImmersionBar immersionBar;


    @Override
    public void bindView(Object root) {
        initView((View) root);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_record_share;
    }

    public void initView(View root) {
        immersionBar = ImmersionBar.with(this);
        // 背景图随机
        bgIndex = (int) (0 + (10 - 1) * Math.random());
        if (bgIndex >= YLApp.holdImageIds2.length) {
            bgIndex = 8;
        }

        immersionBar.init();
        // Binds the @BindView fields; loadIntentData writes to them, so it must run after this.
        ButterKnife.bind(this);
        // Registration for onDataSynEvent; release unregisters, and the two must stay paired.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initContext(Context context) {
        loadIntentData();

        presenter = new ShareTargetImpl(this, this);
    }

    private void loadIntentData() {

        Intent intent = getIntent();
        filePath = intent.getStringExtra("filePath");
        shareKey = intent.getStringExtra("key");
        String imgUrl = intent.getStringExtra("imgUrl");
        shareUrl = intent.getStringExtra("shareUrl");
        bucketSid = intent.getIntExtra("bucketSid", 0);

        recordBean = SaveRecordAudioDaoUtil.INSTANCE.queryOneByRecordFilePath(filePath);
        if (recordBean != null) {
            long recordTimeStamp = recordBean.getRecordTime();
            // Both labels come from the stored record time cast to int; recordTime uses the
            // overload with the extra argument 1, while allTime uses the plain one that onProgress
            // and onStop also use for playTime.
            String formatRecordTime = DurationUtils.DurationFormatter.formatDuration((int)recordTimeStamp, 1);
            String formatAllTime = DurationUtils.DurationFormatter.formatDuration((int)recordTimeStamp);
            recordTime.setText(formatRecordTime);
            allTime.setText(formatAllTime);
            courseName.setText("" + recordBean.getCourseName());
            courseBaby.setText("" + recordBean.getRecordPeopleName());

            // This load only downloads the cover to a local file and keeps its absolute path for
            // the share bean; nothing is displayed from it.
            ImageLoadUtils.loadImage(YLApp.getAppContext(), imgUrl, new ImageLoadUtils.ImageLoadCallback() {
                @Override
                public void onImageRequest(DrawableTypeRequest<String> imgRequest) {
                    imgRequest.downloadOnly(new SimpleTarget<File>() {
                        @Override
                        public void onResourceReady(File resource, GlideAnimation<? super File> transition) {
                            imagePath = resource.getAbsolutePath();
                        }
                    });
                }
            }, new int[]{bucketSid});

            // This load of the same URL displays the cover in bgImg, uses the randomly chosen
            // image as both placeholder and error image, and caches all variants on disk.
            ImageLoadUtils.loadImage(YLApp.getAppContext(), imgUrl, new ImageLoadUtils.ImageLoadCallback() {
                @Override
                public void onImageRequest(DrawableTypeRequest<String> imgRequest) {
                    imgRequest.error(YLApp.holdImageIds2[bgIndex]).placeholder(YLApp.holdImageIds2[bgIndex]).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(bgImg);
                }
            }, new int[]{bucketSid});
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void release() {
        EventBus.getDefault().unregister(this);
        // Stopping and dropping the player ends playback along with the screen.
        if (audioPlayer != null) {
            audioPlayer.stop();
            audioPlayer = null;
        }
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }

    @OnClick({R.id.imv_back, R.id.play, R.id.share_bottom})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imv_back:
                onBackPressed();
                break;

            case R.id.play:
                // The button's selected state stands for "playing": unselected starts or resumes,
                // selected pauses.
                boolean isPlaying = play.isSelected();
                if (!isPlaying) {
                    if (audioPlayer == null) {
                        // Created on the first tap with the record path and reused after a pause;
                        // the progress and stop callback is attached right after play() starts.
                        audioPlayer = new AudioPlayer(filePath);
                        audioPlayer.play();
                        audioPlayer.setCallback(this);
                    } else {
                        audioPlayer.play();
                    }
                } else {
                    audioPlayer.pause();
                }
                play.setSelected(!isPlaying);
                // The time row is shown on every tap, pause included; only onStop hides it again.
                timeLay.setVisibility(View.VISIBLE);

                break;

            case R.id.share_bottom:

                if (recordBean != null) {
                    // Any open popup is dismissed and dropped, so each tap shows a fresh one built
                    // from the current path and record.
                    if (shareDialog != null) {
                        shareDialog.dismissPopup(this);
                        shareDialog = null;
                    }

                    WXShareBean mBean = new WXShareBean();
                    mBean.setCourseId("" + recordBean.getCourseId());
                    mBean.setTitle(recordBean.getCourseName());
                    mBean.setUrl(shareUrl);
                    mBean.setMusicUrl(shareKey);
                    mBean.setType(2);
                    mBean.setAbsolutePath(imagePath);
                    mBean.setDescription("我读的怎么样?给点建议吧!");
                    shareDialog = new SharePopupWindow(this, mBean);

                    shareDialog.show(this);
                    shareDialog.setShareListener(new SharePopupWindow.ShareListener() {
                        @Override
                        public void onWeiboShare() {
                            boolean install = WbSdk.isWbInstall(RecordShareActivity.this);
                            boolean support = WbSdk.supportMultiImage(RecordShareActivity.this);
                            if (install && support) {
                                presenter.shareText(shareKey);
                            } else {
                                presenter.shareText(shareKey);
                            }
                            // The popup closes once the Weibo share has been handed to the share
                            // target.
                            shareDialog.dismissPopup(RecordShareActivity.this);
                        }
                    });
                }
                // Tags the share button for analytics on every tap, even when no record was found.
                AnalyticsUtils.setViewId(view, "recording_share");
                break;

            default:
                break;
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        presenter.handleResult(intent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches the activity closes the open popup; the event still goes to the
        // default handling.
        if (shareDialog != null) {
            shareDialog.dismissPopup(this);
        }
        return super.onTouchEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(BaseResp resp) {
        Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onShareSuccess() {
        Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onShareCancel() {
        Toast.makeText(this, "取消分享", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onShareFail() {
        Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
    }

    /*------------------------------------播放器-----------------------------------*/
    AudioPlayer audioPlayer;
    /**
     * Rebuilt on every share tap; onTouchEvent and the Weibo listener dismiss it.
     */
    SharePopupWindow shareDialog;

    @Override
    public void onProgress(int progress) {//当前播放了多少时长
        // Uses the same one-argument formatter as the allTime label.
        String currentDuration = DurationUtils.DurationFormatter.formatDuration(progress);
        playTime.setText(currentDuration);
    }

    @Override
    public void onStop(String filePath) {
        // Called when playback ends: the button returns to its play state, the time row is hidden,
        // and the shown time is reset to formatDuration(0).
        play.setSelected(false);
        timeLay.setVisibility(View.GONE);
        String currentDuration = DurationUtils.DurationFormatter.formatDuration(0);
        playTime.setText(currentDuration);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public String getScreenUrl() {
        return null;
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        return AnalyticsUtils.buildPageProperties("录音详情页");
    }
}
