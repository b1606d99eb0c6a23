/*
 * Runs the course audio screen. It binds to the media player and time-off services, takes the
 * course named in the launching intent and shows it on three synced pages: explanation,
 * pronunciation and recording. switchPage hands the player binder and the course details to each
 * page's fragments. Once the player connects, setupWriteTips loads the course, and onCourseLoaded
 * fills courseDetails and courseId, picks the page whose media the player holds and calls
 * restorePlayback. isVip is set only in restorePlayback, and handleUnpaid blocks the gated actions
 * until it is true. VLC events reach the active fragments through vlcListener, and a note overlay
 * saves drafts and publishes notes through NoteStore and TipsPresenter.
 */
package com.cysavan.dxxd.activity;

import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gcssloop.widget.RCRelativeLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;
import com.cysavan.helper.EventBusHelper;
import com.danikula.videocache.CacheListener;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.login.LoginActivity;
import com.cysavan.dxxd.activity.purchase.AlbumPurchaseActivity;
import com.cysavan.dxxd.adapter.viewpager.ReadControlPagerAdapter;
import com.cysavan.dxxd.adapter.viewpager.ReadPagerAdapter;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.base.YLBaseActivity;
import com.cysavan.dxxd.bean.AlbumCourseListBean;
import com.cysavan.dxxd.bean.AlbumMYPurchaseBean;
import com.cysavan.dxxd.bean.CourseDetailsBean;
import com.cysavan.dxxd.bean.DownloadExtraBean;
import com.cysavan.dxxd.bean.IndexUserInfoBean;
import com.cysavan.dxxd.bean.LocalTimeBean;
import com.cysavan.dxxd.bean.MediaPlayerControlEvent;
import com.cysavan.dxxd.cache.CacheHelper;
import com.cysavan.dxxd.callback.TipsCallbacks;
import com.cysavan.dxxd.dao.CacheDaoBean;
import com.cysavan.dxxd.dao.CacheDaoUtil;
import com.cysavan.dxxd.dao.MoreDownloadBean;
import com.cysavan.dxxd.data.CourseRepository;
import com.cysavan.dxxd.download.DownloadCallback;
import com.cysavan.dxxd.download.DownloadTaskManager;
import com.cysavan.dxxd.common.ToggleState;
import com.cysavan.dxxd.fragment.ReadAudioControlFragment;
import com.cysavan.dxxd.fragment.ReadAudioFragment;
import com.cysavan.dxxd.fragment.ReadListenerControlFragment;
import com.cysavan.dxxd.fragment.ReadListenerFragment;
import com.cysavan.dxxd.fragment.ReadRecordControlFragment;
import com.cysavan.dxxd.fragment.ReadRecordFragment;
import com.cysavan.dxxd.mediaplayer.MediaPlayerBinder;
import com.cysavan.dxxd.mediaplayer.MediaPlayerService;
import com.cysavan.dxxd.note.ImageUploadCallback;
import com.cysavan.dxxd.note.NoteStore;
import com.cysavan.dxxd.tips.TipsPresenter;
import com.cysavan.dxxd.timeservice.TimeOffService;
import com.cysavan.dxxd.uiview.NoScrollViewPager;
import com.cysavan.dxxd.utils.AnalyticsUtils;
import com.cysavan.dxxd.utils.DurationUtils;
import com.cysavan.dxxd.utils.ImageLoadUtils;
import com.cysavan.dxxd.utils.KeyUtils;
import com.cysavan.dxxd.utils.PrefsUtils;
import com.cysavan.dxxd.utils.ToastUtils;
import com.cysavan.dxxd.utils.NetworkUtils;
import com.cysavan.dxxd.view.dialog.AudioFreeDialog;
import com.cysavan.dxxd.view.dialog.CoursePunchCardRuleDialog;
import com.cysavan.dxxd.view.dialog.ReadSettingDialog;
import com.cysavan.dxxd.view.touch.DraggableTouchListener;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.VLCEvent;

/**
 * Acts as the course-detail and note-publish callback for the TipsPresenter it creates, and as the
 * page reported to screen tracking. Its CacheListener hook is empty, but release still detaches it
 * from the binder.
 */
public class ReadAudioActivity extends YLBaseActivity implements CacheListener, TipsCallbacks.CourseDetailCallback, TipsCallbacks.PublishNoteCallback, ScreenAutoTracker{
    @BindView(R.id.toolbar_collapsing)  Toolbar               toolbarCollapsing;
    @BindView(R.id.learn_update_bottom) public RCRelativeLayout learnUpdateBottom;
    @BindView(R.id.title_text)          TextView               titleText;
    @BindView(R.id.coordinatorlayout)   CoordinatorLayout      coordinatorlayout;
    @BindView(R.id.collapsing_toolbar)  CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.tv_album_name)       TextView               tvAblumName;
    @BindView(R.id.dialog_tv_course_name)TextView               dialogTvCourseName;
    @BindView(R.id.dialog_tv_album_name)TextView               dialogTvAlbumName;
    @BindView(R.id.tv_tips_num)         TextView               tvTipsNum;
    @BindView(R.id.appbar)              AppBarLayout           appbar;
    @BindView(R.id.title_bg_old)        ImageView              titleBgOld;
    @BindView(R.id.learn_idea)          AutoLinearLayout       learnIdea;
    @BindView(R.id.learn_listener)      AutoLinearLayout       learnListener;
    @BindView(R.id.learn_record)        AutoLinearLayout       learnRecord;
    @BindView(R.id.fragment)            NoScrollViewPager      fragment;
    @BindView(R.id.audio_control)       NoScrollViewPager      audioControl;
    @BindView(R.id.tv_teacher)          TextView               tvTeacher;
    @BindView(R.id.fab_detail)          LinearLayout           fabDetail;
    @BindView(R.id.title_alpha_type)    TextView               titleAlphaType;
    @BindView(R.id.title_alpha)         TextView               titleAlpha;
    @BindView(R.id.learn_time_start)    TextView               learnTimeStart;//开课
    @BindView(R.id.imv_write_tips)      ImageView              imvWriteTips;
    @BindView(R.id.imv_choice_image)    ImageView              imvChoiceImage;
    @BindView(R.id.tv_select_img_size)  TextView               tvSelectImgSize;
    @BindView(R.id.imv_play_back)       ImageView              imvPlayBack;
    @BindView(R.id.imv_pause)           ImageView              imvPause;
    @BindView(R.id.imv_play_go)         ImageView              imvPlayGo;
    @BindView(R.id.top_content)         RelativeLayout         topContent;
    @BindView(R.id.rl_include)          AutoRelativeLayout     rlInclude;
    @BindView(R.id.rl_write_content)    AutoFrameLayout        rlWriteContent;
    @BindView(R.id.et_write_tips)       EditText               etWriteTips;
    @BindView(R.id.tv_save_tips)        TextView               tvSaveTips;
    @BindView(R.id.push_tips_card_re)   LinearLayout           pushTipsCardRe;
    @BindView(R.id.view_bg)             View                   viewBg;
    @BindView(R.id.tv_push_button)      TextView               tvPushButton;
    @BindView(R.id.buy_update_bottom)   public RCRelativeLayout          buyUpdateBottom;
    @BindView(R.id.learn_time_bottom)   public RCRelativeLayout          learnTimeBottom;
    @BindView(R.id.ll_audio_information)LinearLayout           llAudioInformation;
    private ReadControlPagerAdapter audioControlAdapter;
    private ReadPagerAdapter        fragmentAdapter;
    private ImmersionBar            statusBarManager;
    private TipsPresenter           tipsPresenter;
    private ProgressDialog          pushProgressDialog;
    /**
     * Stays null until MediaPlayerConnection connects. switchPage, isPermitted, restorePlayback,
     * resumeFromSaved and the ToggleState handler all call it without checking it first.
     */
    private MediaPlayerBinder                  mediaPlayerBinder;
    //MediaPlayer 的回调方法，用来监听播放器的状态变化
    private MediaPlayer.EventListener          controlListener;
    /**
     * With controlListener, receives every VLC event that vlcListener forwards. switchPage sets
     * both to the fragments of the current page, and the recording page clears both to null.
     */
    private MediaPlayer.EventListener          fragmentListener;
    /**
     * Holds the photo paths for the note being written. The picker result replaces them,
     * noteStore.restoreDraft refills them, and both publishing and saving read them.
     */
    private ArrayList<String>                  selectedPhotos = new ArrayList<>();
    /**
     * Starts false and changes only in restorePlayback. While it is false, handleUnpaid returns
     * true, so every action behind that check is blocked.
     */
    public  boolean                            isVip;
    private NoteStore                    noteStore;
    private CourseDetailsBean                  courseDetails;
    /**
     * Null until the first onCourseLoaded, which copies the course's basic id into it. The
     * recording tab, the notes, the download-state refresh and setDownloadIcon all read it.
     */
    private String                             courseId;
    private MediaPlayerConnection              mediaConnection;
    private PowerManager.WakeLock              wakeLock;
    /**
     * Index into courseList, read from the intent's "position" extra with a default of 0.
     * loadPlaylist receives it on the first load.
     */
    private int                                position;
    private TimeOffService.TimeOffBinder       timeOffBinder;
    private TimeOffConnection                  timeOffConnection;
    /**
     * Both filled from the time-off result (request 10002). A value of 0 or less cancels the
     * running timer instead of starting one.
     */
    private long                               timeOffMillis  = 0L;
    private boolean                            timeOffChecked = false;
    private TimeOffCallback                    timeOffCallback;
    /**
     * True from initData until onPause. restorePlayback resumes the explanation audio only while
     * this is true.
     */
    boolean                                    isResumed;
    private boolean                            userLoggedIn;
    private AlertDialog downloadDialog;
    private AlertDialog dataRemindDialog;
    /**
     * Set only by refreshDownloadState. It decides the download icon, whether the download menu
     * item only shows a toast, and whether the ToggleState handler may prompt about mobile data.
     */
    private boolean downloaded = false;//默认未下载
    private AlbumCourseListBean albumCourseList;
    private List<AlbumCourseListBean.CourseListBean> courseList = new ArrayList<>();
    private ReadSettingDialog bottomDialog;
    /**
     * The shown code only ever sets this to true, when the cached purchase list holds this
     * course's album. handleUnpaid then skips its pay-type-4 toast.
     */
    boolean hasBought;
    AlbumMYPurchaseBean purchaseBean;
    /**
     * Given to the time-off binder when that service connects, so every timer tick and the final
     * time-off pass through it.
     */
    TimeOffReceiver timeOffReceiver = new TimeOffReceiver();
    /**
     * Copied from the intent's "albumIsFinish" extra and passed on to the album list screen and to
     * the download record.
     */
    private boolean albumFinished = false;
    /**
     * Shared by the mobile-data prompt and the resume prompt. Each sets its message and all three
     * buttons before create, so nothing from one dialog carries into the other.
     */
    private AlertDialog.Builder dialogBuilder;

    @Override
    public int getLayoutId() {
        // Registers with the helper bus here, before the layout is inflated. release unregisters
        // it.
        EventBusHelper.getInstance().register(this);
        return R.layout.activity_readaudio;
    }

    @Override
    public void bindView(Object view) {
        initView((View) view);
    }

    /**
     * The rule dialog shows once: the pref defaults to true and is set to false right after the
     * first show.
     */
    public void initView(View view) {
        if((Boolean) PrefsUtils.get(this,"COURSE_PUNCH_CARD_RULE",true)) {
            CoursePunchCardRuleDialog  mCoursePunchCardRuleDialog=new CoursePunchCardRuleDialog();
            mCoursePunchCardRuleDialog.show(getSupportFragmentManager(),"mCoursePunchCardRuleDialog");
            PrefsUtils.put(this,"COURSE_PUNCH_CARD_RULE",false);
        }
        // Binds the views. Nothing before this line may touch the @BindView fields.
        ButterKnife.bind(this);
        dialogBuilder = new AlertDialog.Builder(ReadAudioActivity.this);

        collapsingToolbar.setTitle("");
        toolbarCollapsing.setTitle("");
        // Passes this activity as the callback target, so course results and publish results come
        // back through onCourseLoaded, onPublishSuccess and onError.
        tipsPresenter = new TipsPresenter(this);

        statusBarManager = ImmersionBar.with(this);
        // keyboardEnable is set before init, so the immersive bar handles the soft keyboard for
        // the note editor.
        statusBarManager.keyboardEnable(true);
        statusBarManager.init();

        setSupportActionBar(toolbarCollapsing);
        //slow alpha gradually
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Forwards the offset to offsetListener first, if another component set one, and
                // only then applies its own fading.
                if(offsetListener != null) {
                    offsetListener.onOffsetChanged(appBarLayout, verticalOffset);
                }

                int totalScrollRange = appBarLayout.getTotalScrollRange();
                // Alpha is the share of the header still showing. With a range of 300, an offset
                // of 0 gives 1, -150 gives 0.5 and -300 gives 0. Teacher and title fade out while
                // the collapsed title and page label fade in by 1 - alpha.
                float alpha          = (float) (totalScrollRange + verticalOffset) * 1.0F / totalScrollRange;
                collapsingToolbar.setContentScrimColor(Color.parseColor("#1a1a1d"));
                tvTeacher.setAlpha(alpha);
                titleText.setAlpha(alpha);
                titleAlpha.setAlpha(1 - alpha);
                titleAlphaType.setAlpha(1 - alpha);
            }
        });

        toolbarCollapsing.setNavigationIcon(R.drawable.nav_back);
        toolbarCollapsing.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        toolbarCollapsing.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                YLApp ylApp = (YLApp) YLApp.getAppContext();
                // Every menu action first needs a login. After that, handleUnpaid must return
                // false and isPermitted true. A logged-out user only gets a toast, and the click
                // always counts as handled.
                boolean isLogIn=ylApp.updateLoggedIn();

                if (isLogIn) {
                        if (!handleUnpaid()) {
                            if (isPermitted()) {

                                switch (item.getItemId()) {
                                    case R.id.nav_setting:
                                        // A new settings dialog is built on each tap. The time-off
                                        // remaining text is filled in only when the time-off
                                        // binder is connected.
                                        bottomDialog = new ReadSettingDialog(ReadAudioActivity.this);
                                        bottomDialog.setCourseDetails(courseDetails);
                                        if (timeOffBinder != null) {
                                            String offTime = timeOffBinder.getOffTime();
                                            bottomDialog.setOffTime(offTime);
                                        }
                                        bottomDialog.create();
                                        bottomDialog.show();


                                        // Set after show(). Taps reach it only through the
                                        // dialog's own listener calls.
                                        bottomDialog.setListener(new ReadSettingDialog.BottomDialogClickListener() {
                                            @Override
                                            public void onBottomDialogClick(View view) {
                                                switch (view.getId()) {
                                                    case R.id.tv_small_textsize:
                                                        // Text size indices run 0, 1 and 2 for the small,
                                                        // centre and big buttons; applyTextSize broadcasts
                                                        // the index and saves it.
                                                        applyTextSize(0);
                                                        break;
                                                    case R.id.tv_center_textsize:
                                                        applyTextSize(1);
                                                        break;
                                                    case R.id.tv_big_textsize:
                                                        applyTextSize(2);
                                                        break;
                                                    case R.id.off_setting:
                                                        OnTimeActivity.start(ReadAudioActivity.this);

                                                        break;
                                                    case R.id.copy_setting:
                                                        // Copies every paragraph of type "text", each
                                                        // followed by a newline, and skips the others.
                                                        // Without explain info the clipboard gets an empty
                                                        // string, but the success toast still shows.
                                                        StringBuilder sb = new StringBuilder();
                                                        if (courseDetails != null && courseDetails.getExplain_info() != null) {
                                                            for (CourseDetailsBean.ExplainInfoBean.ParagraphBean bean : courseDetails.getExplain_info().getParagraph()) {
                                                                if (bean.getType().equals("text")) {
                                                                    sb.append(bean.getContent() + "\n");
                                                                }
                                                            }
                                                        }
                                                        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                                        cmb.setText(sb.toString());
                                                        Toast.makeText(ReadAudioActivity.this, "全文复制成功", Toast.LENGTH_SHORT).show();
                                                        break;
                                                    case R.id.back_rel:
                                                        bottomDialog.hide();
                                                        break;
                                                }
                                            }
                                        });
                                        bottomDialog.setKeepScreenListener(new ReadSettingDialog.KeepScreenListener() {
                                            @Override
                                            public void onKeepScreenChanged(boolean isChecked) {
                                                if (isChecked) {
                                                    // Saves the choice first, so initData can apply it
                                                    // again on a later resume, and then takes or
                                                    // releases the wake lock.
                                                    PrefsUtils.put(ReadAudioActivity.this, "KEEP_SCREEN_ON", true);
                                                } else {
                                                    PrefsUtils.put(ReadAudioActivity.this, "KEEP_SCREEN_ON", false);
                                                }

                                                if (isChecked) {
                                                    acquireWakeLock();
                                                } else {
                                                    if (wakeLock != null) {
                                                        wakeLock.release();
                                                    }
                                                }
                                            }
                                        });


                                        break;
                                    case R.id.nav_download:
                                        // Order of checks: already downloaded gives a toast; no
                                        // network does nothing; mobile data asks first; Wi-Fi goes
                                        // straight to the storage permission request.
                                        if (downloaded) {
                                            Toast.makeText(ReadAudioActivity.this, "已下载", Toast.LENGTH_SHORT).show();
                                        } else {
                                            if (NetworkUtils.isNetworkConnected(ReadAudioActivity.this)) {
                                                if (!NetworkUtils.isWifi(ReadAudioActivity.this)) {
                                                    // The confirm dialog is created once and reused. Its
                                                    // negative button carries the confirm label and
                                                    // starts the permission request, while the positive
                                                    // one only dismisses.
                                                    if (downloadDialog == null) {
                                                        AlertDialog.Builder builder = new AlertDialog.Builder(ReadAudioActivity.this);
                                                        builder.setMessage("确定使用流量下载？");
                                                        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                dialog.dismiss();
                                                                requestDownloadPermission();
                                                            }
                                                        });
                                                        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                dialog.dismiss();
                                                            }
                                                        });
                                                        downloadDialog = builder.create();
                                                    }
                                                    if (!downloadDialog.isShowing()) {
                                                        downloadDialog.show();
                                                    }

                                                } else {

                                                    requestDownloadPermission();
                                                }
                                            }
                                        }


                                        break;
                                }
                            }
                        }
                    }else {
                    Toast.makeText(ylApp,"请先登录",Toast.LENGTH_SHORT).show();
                    }
                return true;
            }
        });

        toolbarCollapsing.setSelected(true);

        audioControlAdapter = new ReadControlPagerAdapter(getSupportFragmentManager());
        fragmentAdapter = new ReadPagerAdapter(getSupportFragmentManager());

        // Keeps up to four pages on each side of the current one, so switching tabs keeps the
        // existing fragments instead of recreating them.
        fragment.setOffscreenPageLimit(4);
        audioControl.setOffscreenPageLimit(4);
        fragment.setAdapter(fragmentAdapter);
        audioControl.setAdapter(audioControlAdapter);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Repeats loadIntentCourse but reads the new intent. It saves the album list, marks the
        // learn type, reads position and the finish flag, and takes the course id at that
        // position.
        if (intent != null) {
            albumCourseList = (AlbumCourseListBean) intent.getSerializableExtra("courseDetailsBean");
            if(albumCourseList!=null) {
                CacheHelper.saveAlbumCourseList(albumCourseList);
                CacheHelper.setAudioLearnType("Course");
                courseList = albumCourseList.getCourse_list();
                position = intent.getIntExtra("position", 0);
                albumFinished = intent.getBooleanExtra("albumIsFinish", false);
                // get(position) throws when the position is outside the list.
                String id = courseList.get(position).getCourse_id();

                CourseRepository repository = new CourseRepository(this);

                // restoreCachedCourse is called before fetchCourseSummary, and the download state
                // is refreshed for the same id straight away.
                repository.restoreCachedCourse(id);
                repository.fetchCourseSummary(id);
                refreshDownloadState(id);

            }
        }
    }

    /**
     * Downloads once storage is granted; a permanent denial opens the settings dialog.
     */
    private void requestDownloadPermission() {

        // Request code 100 covers the storage permission. onSucceed checks the grant again and
        // downloads only when it holds; otherwise, and after a permanent denial, the settings
        // dialog opens with request code 400.
        com.yanzhenjie.permission.AndPermission.with(this)
                .requestCode(100)
                .permission(com.yanzhenjie.permission.Permission.STORAGE)
                .rationale(new com.yanzhenjie.permission.RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int i, com.yanzhenjie.permission.Rationale permissionRequest) {
                        com.yanzhenjie.permission.AndPermission.rationaleDialog(ReadAudioActivity.this, permissionRequest)
                                .show();
                    }
                })
                .callback(new com.yanzhenjie.permission.PermissionListener() {
                    @Override
                    public void onSucceed(int i, @NonNull List<String> list) {

                        if (com.yanzhenjie.permission.AndPermission.hasPermission(ReadAudioActivity.this, list)) {
                            downloadCourse();
                        } else {
                            com.yanzhenjie.permission.AndPermission.defaultSettingDialog(ReadAudioActivity.this, 400)
                                    .show();
                        }
                    }

                    @Override
                    public void onFailed(int i, @NonNull List<String> list) {
                        if (com.yanzhenjie.permission.AndPermission.hasAlwaysDeniedPermission(ReadAudioActivity.this, list)) {
                            com.yanzhenjie.permission.AndPermission.defaultSettingDialog(ReadAudioActivity.this, 400)
                                    .show();
                        }

                    }
                }).start();
    }

    @Override
    public String getScreenUrl() {
        // Returns no screen URL; only the properties below are reported.
        return null;
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // Reads the original intent. An out-of-range position is clamped to the last course: a
        // list of 3 with position 5 reports index 2. Clamping applies only when the list is not
        // empty.
        JSONObject properties = AnalyticsUtils.buildPageProperties("暴虐播放页");
        Intent intent = getIntent();
        if (intent != null) {
            AlbumCourseListBean resultCourseListBean = (AlbumCourseListBean) intent.getSerializableExtra("courseDetailsBean");
            if (resultCourseListBean != null) {
                List<AlbumCourseListBean.CourseListBean> currentAlbumCourseList = resultCourseListBean.getCourse_list();
                int currentPosition = intent.getIntExtra("position", 0);
                if (currentAlbumCourseList.size() > 0 && currentAlbumCourseList.size() - 1 < currentPosition)
                    currentPosition = currentAlbumCourseList.size() - 1;
                AlbumCourseListBean.CourseListBean currentCourse = currentAlbumCourseList.get(currentPosition);
                properties.put("courseTitle", currentCourse.getName());
                properties.put("courseID", currentCourse.getCourse_id());
            }
        }
        return properties;
    }

    /**
     * Event type posted on the default EventBus. Subscribers read the size index from 0 to 2.
     */
    public class TextSizeEvent {
        int textSize;

        public int getTextSize() {
            return textSize;
        }

        public void setTextSize(int textSize) {
            this.textSize = textSize;
        }
    }

    /**
     * Posts the new size before saving it under ITEM_TEXT_SIZE, so the open pages update straight
     * away and later screens read the saved value.
     */
    private void applyTextSize(int size) {
        TextSizeEvent event = new TextSizeEvent();
        event.setTextSize(size);
        EventBus.getDefault().post(event);
        PrefsUtils.put(this, "ITEM_TEXT_SIZE", size);
    }

    /**
     * Runs from onServiceConnected, so the course loads only once the binder exists. The floating
     * note button can then be dragged within topContent.
     */
    private void setupWriteTips() {
        loadIntentCourse();
        imvWriteTips.setOnTouchListener(new DraggableTouchListener() {
            @Override
            protected View getContainer() {
                return topContent;
            }
        });

        // Created after loadIntentCourse returns. A course callback that reached restoreDraft or
        // saveNoteWithImages before this line would find it null.
        noteStore = new NoteStore(this);
    }

    /**
     * Does nothing when the intent has no "courseDetailsBean" extra; courseDetails then stays null
     * and every click handler returns early.
     */
    private void loadIntentCourse() {
        Intent intent = getIntent();
        if (intent != null) {
            albumCourseList = (AlbumCourseListBean) intent.getSerializableExtra("courseDetailsBean");
            if(albumCourseList!=null) {
                CacheHelper.saveAlbumCourseList(albumCourseList);
                CacheHelper.setAudioLearnType("Course");
                courseList = albumCourseList.getCourse_list();
                position = intent.getIntExtra("position", 0);
                albumFinished = intent.getBooleanExtra("albumIsFinish", false);
                String id = courseList.get(position).getCourse_id();

                CourseRepository repository = new CourseRepository(this);

                repository.restoreCachedCourse(id);
                repository.fetchCourseSummary(id);
                refreshDownloadState(id);

            }

        }
    }

    /**
     * Ignores events for other courses. courseId must already have been set by onCourseLoaded, because
     * parsing a null id throws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setDownloadIcon(MoreDownloadBean moreDownloadBean) {
        if (moreDownloadBean.getCourseId() == Integer.parseInt(courseId)) {
            // The event's id is turned back into a string, because refreshDownloadState parses it
            // as text.
            refreshDownloadState(moreDownloadBean.getCourseId()+"");
        }
    }

    /**
     * Runs on the main thread for each ToggleState and requires mediaPlayerBinder to be bound
     * already. The prompt can only show when the reminder pref is on, the course is not downloaded
     * and mobile data is not yet allowed. If any of those three fails, mobile data is allowed and
     * the player played straight away. If all three hold but no network is up or the network
     * is not mobile, nothing happens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ToggleState toggle) {
        boolean showRemind = (Boolean) PrefsUtils.get(this, "DATAMAIN_REMIND", true);
        // Asks the binder whether mobile data is already allowed, so one earlier confirmation
        // skips the prompt for the rest of the session.
        boolean mobileDataAllowed = mediaPlayerBinder.isMobileDataAllowed();

        if (showRemind && !downloaded && !mobileDataAllowed) {

            if (toggle.isNetworkAvailable()) {
                if (toggle.isMobileNetwork()) {
                    if (dataRemindDialog == null) {
                        // Built once and reused. Confirm allows mobile data, plays and clears the
                        // app-wide remind flag. "Don't remind" only saves DATAMAIN_REMIND as
                        // false, so the next toggle plays straight away.
                        dataRemindDialog = dialogBuilder
                                .setMessage("确定使用流量听课？")
                                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        mediaPlayerBinder.setMobileDataAllowed(true);
                                        mediaPlayerBinder.play();
                                        YLApp.setDataRemind(false);
                                    }
                                }).setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        dialog.dismiss();
                                    }
                                }).setNeutralButton("不再提醒", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        PrefsUtils.put(ReadAudioActivity.this, "DATAMAIN_REMIND", false);
                                        YLApp.setDataRemind(false);
                                    }
                                }).create();
                    }

                    if (!dataRemindDialog.isShowing()) {
                        // Made non-cancellable, so the user has to pick one of the three buttons.
                        dataRemindDialog.setCancelable(false);
                        dataRemindDialog.show();
                    }

                }
            }
        } else {
            mediaPlayerBinder.setMobileDataAllowed(true);
            mediaPlayerBinder.play();
        }
    }

    private void refreshDownloadState(String courseId) {
        // A non-numeric id throws NumberFormatException here.
        int moreDownloadBeanId = Integer.parseInt(courseId);
        MoreDownloadBean moreDownloadBean = DownloadTaskManager.getInstance().findBean(moreDownloadBeanId);

        if (moreDownloadBean != null) {
            // A download bean in state 4 counts as downloaded; any other state, or no bean at all,
            // counts as not downloaded. Each branch calls invalidateOptionsMenu so that
            // onPrepareOptionsMenu redraws the icon.
            if (moreDownloadBean.getState() == 4) {
                downloaded = true;
                invalidateOptionsMenu();
            } else {
                downloaded = false;
                invalidateOptionsMenu();

            }
        } else {
            downloaded = false;
            invalidateOptionsMenu();
        }
    }

    @Override
    public void initContext(Context context) {
        // Starts and binds both services before subscribing to the default EventBus. The course
        // itself loads later, from the media connection callback.
        bindMediaService();
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        isResumed = true;
        // The wake lock follows the saved KEEP_SCREEN_ON pref on each initData call, and onPause
        // releases it again.
        boolean onScreen = (boolean) PrefsUtils.get(this, "KEEP_SCREEN_ON", false);
        if (onScreen) {
            acquireWakeLock();
        } else {
            if (wakeLock != null) {
                wakeLock.release();
            }
        }
    }

    private void acquireWakeLock() {
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Each call creates a new lock that keeps the screen bright. Because it is not
        // reference-counted, one release() frees it however many times acquire() ran.
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "ScreenLock");
        wakeLock.setReferenceCounted(false);
        wakeLock.acquire();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
        // Releases the screen lock whenever the screen leaves the foreground; initData takes it
        // again if the pref is still on.
        if (wakeLock != null) {
            wakeLock.release();
        }
    }

    @Override
    public void release() {
        // Unbinds both services and drops the time-off listener. It then detaches the VLC listener
        // and the cache listener from the binder and unregisters from both buses.
        if (mediaConnection != null) {
            unbindService(mediaConnection);
        }
        EventBus.getDefault().unregister(this);

        if (timeOffConnection != null) {

            unbindService(timeOffConnection);
        }
        if (timeOffBinder != null) {
            timeOffBinder.setListener(null);
        }
        if (mediaPlayerBinder != null) {
            mediaPlayerBinder.removeEventListener(vlcListener);
            mediaPlayerBinder.removeCacheListener(this);
        }

        if (statusBarManager != null) {
            statusBarManager.destroy();
        }
        EventBusHelper.getInstance().unregister(this);
    }

    @OnClick({R.id.learn_record, R.id.learn_update_click_bottom, R.id.toast_close, R.id.learn_idea,
            R.id.learn_listener, R.id.tv_tips_num, R.id.tv_album_name, R.id.tv_save_tips,
            R.id.tv_push_button, R.id.imv_play_back, R.id.imv_play_go, R.id.imv_write_tips,
            R.id.tv_teacher, R.id.imv_choice_image, R.id.imv_pause})
    public void onViewClicked(View view) {
        // Nothing reacts before the course details arrive. The explain and pronounce info are read
        // once here and used by the tab cases below.
        if (courseDetails == null) {
            return;
        }
        CourseDetailsBean.ExplainInfoBean explainInfo = courseDetails.getExplain_info();
        CourseDetailsBean.PronounceInfoBean pronounceInfo = courseDetails.getPronounce_info();
        boolean logined=((YLApp)YLApp.getAppContext()).updateLoggedIn();

        switch (view.getId()) {
            case R.id.tv_album_name:
                // Opens the album list with the parsed album id, the finish flag and the album
                // name. A parse failure is caught and ignored.
                if (courseDetails != null) {
                    try {
                        String id = courseDetails.getBasic().getAlbum_id();
                        Bundle bundle = new Bundle();
                        bundle.putInt("albumId", Integer.parseInt(id));
                        bundle.putBoolean("albumIsFinish", albumFinished);
                        bundle.putString("albumTitle", courseDetails.getBasic().getAlbum_name());
                        AlbumCourseListActivity.start(this, bundle);
                    } catch (Exception e) {

                    }

                }
                break;
            case R.id.tv_teacher:
                if (courseDetails != null) {
                    try {
                        String teacherId = courseDetails.getBasic().getTeacher_id();
                        Bundle bundle = new Bundle();
                        bundle.putInt("teacherId", Integer.parseInt(teacherId));

                        TeacherActivity.start(this, bundle);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.tv_tips_num:
                // Logged-out users go to login. Logged-in users reach the all-notes screen only
                // when handleUnpaid returns false.
                if (!logined) {
                    LoginActivity.start(this, null);
                    return;
                }
                if (!handleUnpaid()) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isAudio", true);
                    bundle.putString("courseId", courseId);
                    AudioAllTipsActivity.start(this, bundle);
                }
                break;
            case R.id.toast_close:
                // Marks today's play reminder as closed under THIS_PLAY_TIME_LOCAL followed by
                // today's yyyy-MM-dd date, then hides the bar.
                String todayDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                PrefsUtils.put(this, "THIS_PLAY_TIME_LOCAL" + todayDate, true);
                learnUpdateBottom.setVisibility(View.GONE);
                break;
            case R.id.learn_update_click_bottom:
                // Posts a bare String event; whichever subscriber listens for it handles the tap.
                EventBus.getDefault().post("暴虐打卡点击");
                break;
            case R.id.buy_update_click_bottom:
                if (!logined) {
                    LoginActivity.start(this, null);
                    return;
                }
                Bundle bundle = new Bundle();
                // Opens the purchase screen for this album. A non-numeric album id throws here.
                bundle.putInt("albumId", Integer.parseInt(courseDetails.getBasic().getAlbum_id()));
                bundle.putString("albumTitle", courseDetails.getBasic().getAlbum_name());

                AlbumPurchaseActivity.start(this, bundle);
                break;
            case R.id.imv_write_tips:
                if (!logined) {
                    LoginActivity.start(this, null);
                    return;
                }
                if (!handleUnpaid()) {
                    if (bottomDialog != null && bottomDialog.isDialogShowing()) {
                        bottomDialog.hide();
                    }
                    if (courseDetails != null) {
                        // Loads any saved draft for this course into the photo list, the photo
                        // count view and the editor.
                        noteStore.restoreDraft(courseDetails.getBasic().getId(), selectedPhotos, tvSelectImgSize, etWriteTips);
                    }
                    // Opens the overlay only when all three parts are hidden. It hides the player
                    // controls, dims the background to alpha 200 of 255 and toggles the soft
                    // keyboard.
                    if (rlInclude.getVisibility() == View.GONE && rlWriteContent.getVisibility() == View.GONE
                            && tvSaveTips.getVisibility() == View.GONE) {
                        rlInclude.setVisibility(View.VISIBLE);
                        rlWriteContent.setVisibility(View.VISIBLE);
                        tvSaveTips.setVisibility(View.VISIBLE);
                        etWriteTips.requestFocus();
                        audioControl.setVisibility(View.GONE);
                        viewBg.getBackground().setAlpha(200);
                        viewBg.setVisibility(View.VISIBLE);
                        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                                .toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                break;
            case R.id.tv_save_tips:
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(viewBg.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                saveWriteTips();
                break;
            case R.id.learn_idea:
                if (!logined) {
                    LoginActivity.start(this, null);
                    return;
                }
                if (!handleUnpaid()) {
                    if (isPermitted()) {
                        learnIdea.setSelected(true);
                        learnListener.setSelected(false);
                        learnRecord.setSelected(false);
                        switchPage(0);

                        if (explainInfo != null) {
                            try {
                                // Switches source only when the player holds other media. If
                                // getCurrentPath returns null, equals throws and the catch sets
                                // the source anyway. resumeFromSaved then plays, or offers to
                                // resume.
                                if (!mediaPlayerBinder.getCurrentPath().equals(explainInfo.getMedia_url())) {
                                    mediaPlayerBinder.setDataSourceAt(explainInfo.getMedia_url(), explainInfo.getMedia_bucket_sid());
                                    if (!TextUtils.isEmpty(explainInfo.getMedia_url())) {

                                        resumeFromSaved(explainInfo.getMedia_url());
                                    }
                                }
                            } catch (Exception e) {
                                if (!TextUtils.isEmpty(explainInfo.getMedia_url())) {
                                    mediaPlayerBinder.setDataSourceAt(explainInfo.getMedia_url(),explainInfo.getMedia_bucket_sid());
                                    resumeFromSaved(explainInfo.getMedia_url());
                                }
                            }
                        }
                    }
                }
                break;
            case R.id.learn_listener:
                if (!logined) {
                    LoginActivity.start(this, null);
                    return;
                }
                if (!handleUnpaid()) {
                    if (isPermitted()) {
                        learnIdea.setSelected(false);
                        learnListener.setSelected(true);
                        learnRecord.setSelected(false);
                        switchPage(1);
                        learnUpdateBottom.setVisibility(View.GONE);
                        if (pronounceInfo != null) {

                            // The comparison starts from the pronounce URL, so a null current path
                            // reads as a change instead of throwing.
                            if (!pronounceInfo.getMedia_url().equals(mediaPlayerBinder.getCurrentPath())) {
                                mediaPlayerBinder.setDataSourceAt(pronounceInfo.getMedia_url(),pronounceInfo.getMedia_bucket_sid());
                                if (!TextUtils.isEmpty(pronounceInfo.getMedia_url())) {
                                    resumeFromSaved(pronounceInfo.getMedia_url());
                                }
                            }
                        } else {
                            // A course without pronounce info still shows the pronunciation page;
                            // only this toast reports the missing audio.
                            Toast.makeText(this, "没有听力版啊", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
            case R.id.learn_record:
                if (!logined) {
                    LoginActivity.start(this, null);
                    return;
                }
                if (!handleUnpaid()) {
                    if (isPermitted()) {
                        learnIdea.setSelected(false);
                        learnListener.setSelected(false);
                        learnRecord.setSelected(true);
                        learnUpdateBottom.setVisibility(View.GONE);
                        switchPage(2);
                        // Record mode stops the player and uses the course id as the data source.
                        // onCourseLoaded recognises this tab by the same value.
                        if (mediaPlayerBinder != null) {
                            mediaPlayerBinder.pause();
                            mediaPlayerBinder.setDataSource(courseId);
                            mediaPlayerBinder.stop();
                        }
                    }
                }
                break;
            case R.id.imv_choice_image:
                if (!logined) {
                    LoginActivity.start(this, null);
                    return;
                }
                // Passes the current photo list to the picker; its result replaces selectedPhotos
                // in onActivityResult.
                PhotoActivity.start(ReadAudioActivity.this, selectedPhotos);
                break;

            case R.id.imv_play_back:
                if (!handleUnpaid()) {
                    // The rewind, pause and forward buttons never touch the binder. Each posts a
                    // typed MediaPlayerControlEvent for its subscribers; pause alone also needs
                    // isPermitted.
                    MediaPlayerControlEvent rewindEvent = new MediaPlayerControlEvent();
                    rewindEvent.setType(2449);
                    EventBus.getDefault().post(rewindEvent);
                }
                break;
            case R.id.imv_pause:
                if (!handleUnpaid()) {
                    if (isPermitted()) {
                        MediaPlayerControlEvent pauseEvent = new MediaPlayerControlEvent();
                        pauseEvent.setType(2448);
                        EventBus.getDefault().post(pauseEvent);
                    }
                }
                break;
            case R.id.imv_play_go:
                if (!handleUnpaid()) {
                    MediaPlayerControlEvent forwardEvent = new MediaPlayerControlEvent();
                    forwardEvent.setType(2450);
                    EventBus.getDefault().post(forwardEvent);
                }
                break;
            case R.id.tv_push_button:
                final String text = etWriteTips.getText().toString();
                // Taken together the checks pass only when the text is empty and no photo is
                // selected.
                if (TextUtils.isEmpty(text) && text.length() == 0 && selectedPhotos.size() <= 0) {
                    ToastUtils.showToastIfNotEmpty(this, "写点什么再发布吧");
                } else {
                    pushProgressDialog = new ProgressDialog(this);
                    pushProgressDialog.setMessage("正在发布");
                    pushProgressDialog.show();
                    // With photos, the images upload first and uploadTips submits the note with
                    // the returned path. Without photos, the text is submitted with an empty image
                    // field. The button stays disabled until onPublishSuccess, onError or a failed
                    // upload enables it again.
                    if (selectedPhotos != null && selectedPhotos.size() > 0) {
                        // The upload result goes to uploadTips, which sends the returned image
                        // path together with the text captured before the upload.
                        noteStore.uploadImages(selectedPhotos, new ImageUploadCallback() {
                            @Override
                            public void onResult(boolean success, String filePath) {
                                uploadTips(success, filePath, text);
                            }
                        });
                    } else {
                        // Without photos the note goes out with an empty image field.
                        tipsPresenter.submitTips(YLApp.userId, courseDetails.getBasic().getAlbum_id(), courseId,
                                "", text, "102938");
                    }
                    // Disabled right after the request starts. onPublishSuccess, onError or a
                    // failed upload in uploadTips turns it back on.
                    tvPushButton.setEnabled(false);
                }
                break;
        }
    }

    public void setTimeOffCallback(TimeOffCallback timeOffCallback) {
        this.timeOffCallback = timeOffCallback;
    }

    // 需要切换视图的地方需切换,courseDetailsBean就是返回的数据
    @Override
    public void onCourseLoaded(CourseDetailsBean courseDetailsBean, boolean first) {
        // A null result is ignored and the previous course details stay in place.
        if (courseDetailsBean == null)
            return;
        courseDetails = courseDetailsBean;

        // For non-VIP users, a course of pay type 4 shows either the buy bar or the class start
        // bar. Any other pay type, or a VIP user, hides both bars.
        if (!isVip) { //非会员状态
            if (this.courseDetails.getBasic().getPaytype_id() == 4) {//暴虐收费课程
                List<AlbumMYPurchaseBean> myBuyBeans;
                // The purchase list is read from the local cache under "MY_BUY_ALBUM_LIST" as a
                // JSON list. A match on album id stops the search, sets hasBought and keeps the
                // purchase bean.
                CacheDaoBean cacheDaoBean = CacheDaoUtil.INSTANCE.queryByFrom("MY_BUY_ALBUM_LIST");
                if (cacheDaoBean != null) {
                    String itemcache = cacheDaoBean.getData();

                    Gson gson = new Gson();
                    myBuyBeans = gson.fromJson(itemcache, new TypeToken<List<AlbumMYPurchaseBean>>() {
                    }.getType());
                    for (AlbumMYPurchaseBean albumMYPurChaseBean : myBuyBeans) {
                        if (this.courseDetails.getBasic().getAlbum_id().equals(albumMYPurChaseBean.getAlbum_id())) {
                            purchaseBean = albumMYPurChaseBean;
                            hasBought = true;
                            break;
                        }
                    }
                    if (hasBought) {
                        if (purchaseBean != null) {
                            String startTime = purchaseBean.getStart_time();
                            // The stored start time must follow yyyy-MM-dd HH:mm:ss; it is shown
                            // as a yyyy年MM月dd日 date. A ParseException leaves both bars unchanged.
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
                            String formatDate = null;
                            try {
                                formatDate = sdf.format(dateFormat.parse(startTime));
                                learnTimeStart.setText(String.format("开班时间为%s，请耐心等待~", formatDate));
                                buyUpdateBottom.setVisibility(View.GONE);
                                learnTimeBottom.setVisibility(View.VISIBLE);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                        }
                    } else {
                        buyUpdateBottom.setVisibility(View.VISIBLE);
                        learnTimeBottom.setVisibility(View.GONE);
                    }


                } else {
                    buyUpdateBottom.setVisibility(View.VISIBLE);
                    learnTimeBottom.setVisibility(View.GONE);
                }
            } else {
                buyUpdateBottom.setVisibility(View.GONE);
                learnTimeBottom.setVisibility(View.GONE);
            }

        } else {
            buyUpdateBottom.setVisibility(View.GONE);
            learnTimeBottom.setVisibility(View.GONE);
        }

        //noinspection ConstantConditions
        String albumName = courseDetails.getBasic().getAlbum_name();
        String courseName = courseDetails.getBasic().getName();
        String teacherName = courseDetails.getBasic().getTeacher();
        //noinspection ConstantConditions
        String tipsNum = courseDetails.getBasic().getNote_count();
        // courseId is refreshed on each load. It is used below to detect the recording tab and
        // later for notes, downloads and download events.
        courseId = courseDetails.getBasic().getId();

        dialogTvCourseName.setText(courseName);
        dialogTvAlbumName.setText(albumName);
        tvAblumName.setText(albumName);
        tvTipsNum.setText(tipsNum + "心得");
        tvTeacher.setText(teacherName);
        titleText.setText(courseName);
        titleAlpha.setText(courseName);

        List<CourseDetailsBean.BasicBean.ExtCoverUrlBean> extCoverUrlBeans = courseDetails.getBasic().getExt_cover_url();
        // Only the first cover of type "16_9" is loaded into the header, as a bitmap with every
        // cache level on disk.
        if (extCoverUrlBeans != null && extCoverUrlBeans.size() > 0) {
            for (CourseDetailsBean.BasicBean.ExtCoverUrlBean readCoverBean : extCoverUrlBeans) {
                if (readCoverBean.getType().equals("16_9")) {
                    String url = readCoverBean.getUrl();
                    int bucket_sid = readCoverBean.getBucket_sid();
                    ImageLoadUtils.loadImage(YLApp.getAppContext(), url, new ImageLoadUtils.ImageLoadCallback() {
                        @Override
                        public void onImageRequest(com.bumptech.glide.DrawableTypeRequest<String> request) {
                            request.asBitmap()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(titleBgOld);
                        }
                    }, new int[]{bucket_sid});
                    break;
                }
            }
        }

        try {
            //noinspection ConstantConditions
            if (this.courseDetails.getExplain_info().getMedia_url().equals(mediaPlayerBinder.getCurrentPath())){
                switchPage(0);
                learnIdea.setSelected(true);
                learnListener.setSelected(false);
                learnRecord.setSelected(false);
            }
            else if (this.courseDetails.getPronounce_info().getMedia_url().equals(mediaPlayerBinder.getCurrentPath())) {
                switchPage(1);
                learnIdea.setSelected(false);
                learnListener.setSelected(true);
                learnRecord.setSelected(false);
            }
            else if (courseId.equals(mediaPlayerBinder.getCurrentPath())){
                switchPage(2);
                learnIdea.setSelected(false);
                learnListener.setSelected(false);
                learnRecord.setSelected(true);
            }
            else{
                switchPage(0);
                learnIdea.setSelected(true);
                learnListener.setSelected(false);
                learnRecord.setSelected(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            switchPage(0);
            learnIdea.setSelected(true);
            learnListener.setSelected(false);
            learnRecord.setSelected(false);
        }

        // Download state is refreshed before restorePlayback, which may play or stop the player.
        refreshDownloadState(courseId);
        restorePlayback(first);

    }

    @Override
    public void onCachedCourseLoaded(CourseDetailsBean courseDetailsBean, boolean fromCache) {
        // Always counts as a first load, so restorePlayback loads the playlist. Details posted on
        // EventBus go through with first false instead.
        onCourseLoaded(courseDetailsBean, true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem itemDownload = menu.findItem(R.id.nav_download);
        MenuItem itemSetting = menu.findItem(R.id.nav_setting);
        // Swaps in the highlighted download icon when downloaded is set. refreshDownloadState
        // calls invalidateOptionsMenu so that this runs again.
        if (downloaded) {
            itemDownload.setIcon(R.mipmap.nav_download_hl_white);
        } else {

            itemDownload.setIcon(R.mipmap.nav_download_white);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onLikeResult(Object data) {

    }

    /**
     * Push tips.
     */
    @Override
    public void onPublishSuccess(boolean success) {
        // Acts only while the publish progress dialog is showing. It then closes the overlay,
        // clears this course's draft and opens all notes for the course.
        if (pushProgressDialog != null && pushProgressDialog.isShowing()) {
            pushProgressDialog.dismiss();
            ToastUtils.showToastIfNotEmpty(ReadAudioActivity.this, "发布成功");
            tvPushButton.setEnabled(true);
            rlInclude.setVisibility(View.GONE);
            rlWriteContent.setVisibility(View.GONE);
            tvSaveTips.setVisibility(View.GONE);
            viewBg.setVisibility(View.GONE);
            audioControl.setVisibility(View.VISIBLE);
            noteStore.clearDraft(courseId);
            Bundle bundle = new Bundle();
            bundle.putString("courseId", courseId);
            AudioAllTipsActivity.start(this, bundle);
        }
    }

    @Override
    public void onError(String error) {
        // Re-enables the publish button on any error, whether or not the progress dialog is still
        // showing.
        tvPushButton.setEnabled(true);
        if (pushProgressDialog != null && pushProgressDialog.isShowing()) {
            pushProgressDialog.dismiss();
        }

    }

    @Override
    public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {

    }

    public void uploadTips(boolean success, String result, String text) {
        // Submits only when the upload succeeded and returned a non-empty path. Otherwise it
        // undoes the publish state and shows the retry toast.
        if (success) {
            if (!TextUtils.isEmpty(result) && result.length() > 0) {
                tipsPresenter.submitTips(YLApp.userId, courseDetails.getBasic().getAlbum_id(), courseId,
                        result, text, "102938");
            } else {
                tvPushButton.setEnabled(true);
                if (pushProgressDialog != null && pushProgressDialog.isShowing()) {
                    pushProgressDialog.dismiss();
                }
                Toast.makeText(this, "心得上传失败请重试", Toast.LENGTH_SHORT).show();
            }
        } else {
            tvPushButton.setEnabled(true);
            if (pushProgressDialog != null && pushProgressDialog.isShowing()) {
                pushProgressDialog.dismiss();
            }
            Toast.makeText(this, "心得上传失败请重试", Toast.LENGTH_SHORT).show();
        }
    }

    private void downloadCourse() {
        DownloadTaskManager downloadTaskManager = DownloadTaskManager.getInstance();
        // Assumes courseDetails is loaded; the menu reaches this only through isPermitted, which
        // returns false without details.
        CourseDetailsBean.BasicBean basicBean = courseDetails.getBasic();
        CourseDetailsBean.ExplainInfoBean explainInfoBean = courseDetails.getExplain_info();
        DownloadExtraBean extraBean = new DownloadExtraBean();
        extraBean.setId(Integer.parseInt(basicBean.getId()));

        DownloadExtraBean.AlbumBean albumBean = new DownloadExtraBean.AlbumBean();
        albumBean.setId(Integer.parseInt(basicBean.getAlbum_id()));
        albumBean.setName(basicBean.getAlbum_name());
        albumBean.setAlbumImgUrl(basicBean.getAlbum_cover_url());
        albumBean.setAlbumImgUrlSid(basicBean.getAlbum_cover_bucket_sid());
        extraBean.setAlbum(albumBean);
        if (explainInfoBean != null) {
            // Duration is added only when present and non-empty; a non-numeric value throws from
            // parseInt.
            String duration = explainInfoBean.getDuration();
            if (duration != null && !duration.equals("")) {
                extraBean.setDuration(Integer.parseInt(explainInfoBean.getDuration()));
            }
        }
        extraBean.setName(basicBean.getName());
        List<CourseDetailsBean.BasicBean.ExtCoverUrlBean> extCoverUrlBeans = basicBean.getExt_cover_url();
        if (extCoverUrlBeans != null) {
            // The first "1_1" cover is used for the download image. When there is none, the basic
            // cover URL and its bucket id take its place.
            for (CourseDetailsBean.BasicBean.ExtCoverUrlBean coverUrlBean : extCoverUrlBeans) {
                if (coverUrlBean.getType().equals("1_1")) {
                    extraBean.setImgUrl(coverUrlBean.getUrl());
                    extraBean.setImageUrlSid(coverUrlBean.getBucket_sid());
                    break;
                }

            }

        }
        if (extraBean.getImgUrl() == null) {
            extraBean.setImgUrl(basicBean.getCover_url());
            extraBean.setImageUrlSid(basicBean.getCover_bucket_sid());
        }
        extraBean.setFinish(albumFinished);
        Gson gson = new Gson();
        String json = gson.toJson(extraBean);
        // The download is keyed by the course id and carries the extra data as Gson JSON. The
        // callbacks are left empty; the user id and album type id are parsed as ints.
        downloadTaskManager.addCourseDownload(Integer.parseInt(basicBean.getId()), json, new DownloadCallback() {
            @Override
            public void onUpdate(MoreDownloadBean downloadBean) {

            }

            @Override
            public void onFinish(MoreDownloadBean downloadBean) {

            }

            @Override
            public void onError(MoreDownloadBean downloadBean, String error, Exception exception) {

            }
        }, Integer.parseInt(YLApp.userId), basicBean.getAlbum_type_id(), 0);
        // The toast appears as soon as the task is handed over, before any download progress.
        Toast.makeText(this, "已添加到下载列表", Toast.LENGTH_SHORT).show();
    }

    private class TimeOffConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            //绑定成功后取得TimeOffBinder
            timeOffBinder = (TimeOffService.TimeOffBinder) service;
            // Gives the connected binder this activity's receiver, so ticks and the time-off reach
            // timeOffCallback and the broadcast.
            timeOffBinder.setListener(timeOffReceiver);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            timeOffBinder = null;
        }
    }

    public class TimeOffReceiver implements TimeOffService.TimeOffListener {
        /**
         * One intent is reused for every tick; each update overwrites its "Time" extra before the
         * broadcast is sent.
         */
        Intent timeOffReceiverIntent = new Intent();

        @Override
        public void onTimeUpdate(String time) {
            if (timeOffCallback != null) {
                timeOffCallback.onTimeUpdate(time);
            }
            timeOffReceiverIntent.putExtra("Time", time);
            timeOffReceiverIntent.setAction("action.refreshActivity_A");
            // Besides the direct callback, each tick is sent as a broadcast with action
            // "action.refreshActivity_A" and the remaining time in "Time".
            sendBroadcast(timeOffReceiverIntent);
        }

        @Override
        public void onTimeOff() {
            if (timeOffCallback != null) {
                timeOffCallback.onTimeOff();
            }
        }
    }

    /**
     * The binder is stored and the VLC listener is attached before setupWriteTips runs. That call
     * loads the intent course, which leads to onCourseLoaded, switchPage and restorePlayback, and all
     * three call into mediaPlayerBinder. Loading the course any earlier would reach those calls
     * with a null binder.
     */
    private class MediaPlayerConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mediaPlayerBinder = (MediaPlayerBinder) service;
            mediaPlayerBinder.addEventListener(vlcListener);
            setupWriteTips();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }

    /**
     * Only one callback is held at a time, set through setTimeOffCallback. onActivityResult sends
     * it an empty string when the timer is cancelled.
     */
    public interface TimeOffCallback {

        void onTimeUpdate(String time);

        void onTimeOff();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CourseDetailsBean events) {
        // Details posted on the bus count as a later load, so restorePlayback may resume instead
        // of loading the playlist again.
        onCourseLoaded(events, false);
    }

    /**
     * Package-private hook set from outside; the app bar listener calls it before applying its own
     * alpha changes.
     */
    AppBarLayout.OnOffsetChangedListener offsetListener;

    public void setControlListener(MediaPlayer.EventListener controlListener) {
        this.controlListener = controlListener;
    }

    public void setFragmentListener(MediaPlayer.EventListener fragmentListener) {
        this.fragmentListener = fragmentListener;
    }

    private void switchPage(int index) {
        // Moves both pagers without animation, so the content and control pages stay on the same
        // index.
        fragment.setCurrentItem(index, false);
        audioControl.setCurrentItem(index, false);
        switch (index) {
            case 0:
                titleAlphaType.setText("听讲解");
                break;
            case 1:
                titleAlphaType.setText("练发音");
                break;
            case 2:
                titleAlphaType.setText("来朗读");
                break;
        }
        // The control page for the index gets the binder and the course; listening and explanation
        // controls also become controlListener. The explanation control also gets the course list
        // and the album list.
        Fragment controlFragment = audioControlAdapter.getItem(index);
        if (controlFragment instanceof ReadListenerControlFragment) {
            ReadListenerControlFragment listenerControl = (ReadListenerControlFragment) controlFragment;
            setControlListener(listenerControl);
            listenerControl.setPlayer(mediaPlayerBinder);
            listenerControl.setPronounceInfo(courseDetails);
        }
        else if (controlFragment instanceof ReadAudioControlFragment) {
            ReadAudioControlFragment audioControl = (ReadAudioControlFragment) controlFragment;
            setControlListener(audioControl);
            audioControl.setPlayer(mediaPlayerBinder);
            audioControl.setCourseDetails(courseDetails);
            audioControl.setCourseList(courseList);
            audioControl.setAlbumCourseList(albumCourseList);
        }
        else {
            // Any other control page clears both listeners; a recording control still gets the
            // binder and the course.
            setControlListener(null);
            setFragmentListener(null);
            if (controlFragment instanceof ReadRecordControlFragment){
                ((ReadRecordControlFragment) controlFragment).setPlayer(mediaPlayerBinder);
                ((ReadRecordControlFragment) controlFragment).setCourseDetails(courseDetails);
            }
        }
        // The detail page is wired the same way. For a recording page both listeners are cleared
        // again, so no VLC events reach page 2.
        Fragment detailFragment = fragmentAdapter.getItem(index);
        if (detailFragment instanceof ReadListenerFragment) {
            setFragmentListener((ReadListenerFragment) detailFragment);
            ((ReadListenerFragment) detailFragment).setPlayer(mediaPlayerBinder);
            ((ReadListenerFragment) detailFragment).setCourseDetails(courseDetails);
        }
        else if (detailFragment instanceof ReadAudioFragment) {
            setFragmentListener((ReadAudioFragment) detailFragment);
            ((ReadAudioFragment) detailFragment).setPlayer(mediaPlayerBinder);
            ((ReadAudioFragment) detailFragment).showCourse(courseDetails);
        }
        else {
            if (detailFragment instanceof ReadRecordFragment) {
                ((ReadRecordFragment) detailFragment).setAudioPlayer(mediaPlayerBinder);
                ((ReadRecordFragment) detailFragment).showDetails(courseDetails);
            }
            setControlListener(null);
            setFragmentListener(null);
        }
    }

    public ReadPagerAdapter getFragmentAdapter() {
        return fragmentAdapter;
    }

    private void bindMediaService() {
        // The time-off service is bound first. Both services are started before binding, so they
        // keep running after release unbinds them.
        bindTimeOffService();
        if (mediaConnection == null) {
            mediaConnection = new MediaPlayerConnection();
        }
        Intent serviceIntent = new Intent(this, MediaPlayerService.class);
        startService(serviceIntent);
        bindService(serviceIntent, mediaConnection, Context.BIND_AUTO_CREATE);
    }

    private void bindTimeOffService() {
        if (timeOffConnection == null) {
            timeOffConnection = new TimeOffConnection();
        }
        Intent serviceIntent = new Intent(this, TimeOffService.class);
        startService(serviceIntent);
        bindService(serviceIntent, timeOffConnection, Context.BIND_AUTO_CREATE);
    }

    private boolean handleUnpaid() {
        // Returns false only for VIP users. Non-VIP users are always blocked: pay type 4 shows a
        // toast unless hasBought, and other pay types open the free-audio dialog. With no details
        // loaded, nothing shows but true is still returned.
        if (!isVip) {
            if (courseDetails != null) {
                int paytypeId=courseDetails.getBasic().getPaytype_id();
                if (paytypeId==4) {
                    if(!hasBought) {
                        ToastUtils.showToast(this, "付费课程，报名后即可畅听");
                    }
                }else {
                    AudioFreeDialog dialog = new AudioFreeDialog();
                    Bundle args = new Bundle();
                    args.putString("type", "添加学习管家");
                    dialog.setArguments(args);
                    dialog.show(getSupportFragmentManager(), "");
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns true only when details and basic info exist and is_permissions is not 0. For
     * is_permissions 0 it calls stop() before returning false, so mediaPlayerBinder must be bound.
     * Missing details return false without playing.
     */
    private boolean isPermitted() {

        if (courseDetails != null && courseDetails.getBasic() != null) {
            if (courseDetails.getBasic().getIs_permissions() == 0) {
                mediaPlayerBinder.stop();
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Forwards each VLC event to the control listener and then to the page listener, then updates
     * the pause button.
     */
    MediaPlayer.EventListener vlcListener = new MediaPlayer.EventListener() {
        @Override
        public void onEvent(VLCEvent event) {
            dispatchEvent((MediaPlayer.Event) event);
        }

        public void dispatchEvent(MediaPlayer.Event event) {
            if (controlListener != null) {
                controlListener.onEvent(event);
            }

            if (fragmentListener != null) {
                fragmentListener.onEvent(event);
            }

            // Playing and TimeChanged set one pause-button icon; Paused, Stopped, EndReached and
            // EncounteredError set the other. imvPause is checked for null first.
            switch (event.type) {
                case MediaPlayer.Event.Playing:
                    if (imvPause != null) {
                        imvPause.setImageResource(R.mipmap.course_play_plause);
                    }
                    break;
                case MediaPlayer.Event.Paused:
                    if (imvPause != null) {
                        imvPause.setImageResource(R.mipmap.course_play_play);
                    }

                    break;
                case MediaPlayer.Event.Stopped:
                    if (imvPause != null) {
                        imvPause.setImageResource(R.mipmap.course_play_play);
                    }

                    break;
                case MediaPlayer.Event.EndReached:
                    if (imvPause != null) {
                        imvPause.setImageResource(R.mipmap.course_play_play);
                    }
                    break;
                case MediaPlayer.Event.EncounteredError:
                    if (imvPause != null) {
                        imvPause.setImageResource(R.mipmap.course_play_play);
                    }
                    break;
                case MediaPlayer.Event.TimeChanged:
                    if (imvPause != null) {
                        imvPause.setImageResource(R.mipmap.course_play_plause);
                    }
                    break;
            }
        }
    };
    /**
     * Read only in restorePlayback, where it lets a later load resume even with the app autoplay
     * flag off.
     */
    private boolean hasAutoPlayed = false;
    /**
     * Does nothing without course details. A logged-out user is marked non-VIP. A logged-in user
     * counts as VIP when vipdata is present; otherwise isPermitted decides. A non-permitted course
     * returns early, after isPermitted has already called stop(). When the user info is null,
     * isVip keeps its previous value.
     */
    private void restorePlayback(boolean first) {


        if (courseDetails != null) {

            Boolean logined = ((YLApp) YLApp.getAppContext()).updateLoggedIn();
            // A logged-out user is not given the playlist or a resume.
            if (logined) {
                userLoggedIn = true;
                IndexUserInfoBean indexUserBean = YLApp.getIndexUserInfo();
                if (indexUserBean != null) {
                    if (indexUserBean.getVipdata() != null) {
                        isVip = true;
                    } else {
                        if (!isPermitted()) {
                            isVip = false;
                            return;
                        } else {
                            isVip = true;
                        }
                    }
                }

                // Only the first load hands the course list, position and album type id to the
                // player. A non-numeric album type id throws here.
                if(first) mediaPlayerBinder.loadPlaylist(courseList, position, Integer.parseInt(courseDetails.getBasic().getAlbum_type_id()));

                // Later loads resume only when LAST_PLAY_POSITION is on and the screen is resumed.
                // Without autoplay the player stops instead of playing the explanation audio.
                if ((Boolean) PrefsUtils.get(this, "LAST_PLAY_POSITION", true) && isResumed && !first) {
                    CourseDetailsBean.ExplainInfoBean explainInfo = this.courseDetails.getExplain_info();
                    if (explainInfo != null && !TextUtils.isEmpty(explainInfo.getMedia_url())) {
                        if(YLApp.isAutoPlay() || hasAutoPlayed) {
                            resumeFromSaved(explainInfo.getMedia_url());
                        } else {
                            mediaPlayerBinder.stop();
                        }
                    }
                }
            } else {
                this.isVip = false;

            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clears the app-wide autoplay flag when the screen stops, so later course loads stop the
        // player unless hasAutoPlayed is set.
        YLApp.setAutoPlay(false);
        if(downloadDialog != null && downloadDialog.isShowing()){
            downloadDialog.dismiss();
        }
    }

    /**
     * The saved position is read from "THIS_PLAY_TIME_LOCAL" plus the encoded URL path.
     * Uri.getPath drops the query, so URLs differing only in query share a key. A prompt is
     * offered only when an entry exists, the app-wide flag is on and LAST_PLAY_POSITION is on.
     * Every other path just starts playback.
     */
    private void resumeFromSaved(String mediaUrl) {
        String json = (String) PrefsUtils.get(this, "THIS_PLAY_TIME_LOCAL" + KeyUtils.AuthEncoder.encode(Uri.parse(mediaUrl).getPath()), "");
        boolean openPlay = (Boolean) PrefsUtils.get(this, "LAST_PLAY_POSITION", true);

        // A missing entry stores as an empty string, so the saved-time check fails and playback
        // starts at once.
        if (!"".equals(json) && YLApp.isRemindLastPosition() && openPlay) {
            Gson gson = new Gson();
            final LocalTimeBean localTimeBean = gson.fromJson(json, LocalTimeBean.class);
            if (localTimeBean != null) {
                final long time = localTimeBean.getTime();
                // The saved time is cast to int before formatting, and the formatted value is
                // shown in the prompt.
                String moment = DurationUtils.DurationFormatter.format((int) time);
                AlertDialog dialog = dialogBuilder
                        .setMessage("上次播放到" + moment + ",是否继续")
                        .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                mediaPlayerBinder.play();
                                mediaPlayerBinder.seekTo(time);
                            }
                        }).setPositiveButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.dismiss();
                                mediaPlayerBinder.play();

                            }
                        }).setNeutralButton("不再提醒", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                YLApp.setRemindLastPosition(false);
                                dialog.dismiss();
                                mediaPlayerBinder.play();

                            }
                        }).create();
                // A saved time of 1000 or less is ignored and playback starts. Above that,
                // playback stops behind a non-cancellable prompt. Confirm plays and seeks to the
                // saved time, while cancel and don't-remind only play.
                if (time > 1000) {
                    if (!dialog.isShowing()) {
                        dialog.setCancelable(false);
                        dialog.show();
                    }
                    mediaPlayerBinder.stop();
                } else {
                    mediaPlayerBinder.play();
                }
            } else {
                mediaPlayerBinder.play();
            }

        } else {
            mediaPlayerBinder.play();
        }
    }

    /**
     * Any result other than RESULT_OK plays the player, whichever screen returned it. 10001
     * replaces the selected photos and shows their count, or hides the count when none are left.
     * 10002 carries the time-off settings.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are read. Request 10001 needs data with a "SELECTED_PHOTOS" list.
        if (resultCode == RESULT_OK) {
            //处理返回值
            switch (requestCode) {
                case 10001:
                    ArrayList<String> resultList = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    selectedPhotos.clear();
                    selectedPhotos.addAll(resultList);
                    // An empty returned list clears the selection and hides the count, e.g. 3
                    // selected then 0 returned shows nothing.
                    if (resultList.size() > 0) {
                        tvSelectImgSize.setVisibility(View.VISIBLE);
                        tvSelectImgSize.setText(resultList.size() + "");
                    } else {
                        tvSelectImgSize.setVisibility(View.GONE);
                    }
                    break;
                case 10002:
                    timeOffMillis = data.getLongExtra("Time", 0);
                    timeOffChecked = data.getBooleanExtra("Checked", false);
                    int type = data.getIntExtra("TimeType", 0);
                    // Acts only when the returned TimeType differs from the saved TIME_OFF_STATR.
                    // For example, saved 2 and returned 2 change nothing, even with a new time.
                    // With no binder the pref is updated but no timer changes.
                    if (type != (int) PrefsUtils.get(this, "TIME_OFF_STATR", 0)) {
                        PrefsUtils.put(this, "TIME_OFF_STATR", type);
                        if (timeOffBinder != null) {
                            if (timeOffMillis > 0) {
                                timeOffBinder.startTimer(timeOffMillis, timeOffChecked);
                            } else {
                                timeOffBinder.cancelTimer();
                                timeOffMillis = 0;
                                if (timeOffCallback != null) {
                                    timeOffCallback.onTimeUpdate("");
                                }
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        } else {
            if (mediaPlayerBinder != null)
                mediaPlayerBinder.play();
        }

    }

    public void setPosition(int position) {
        // Only changes the index; the course on screen and the player stay as they are until the
        // next load.
        this.position = position;
    }

    @Override
    public void onBackPressed() {
        // Back first closes the open note overlay and saves it, then hides the settings dialog;
        // only after that does it leave the screen.
        if (rlInclude.getVisibility() == View.VISIBLE) {
            saveWriteTips();
        } else if (bottomDialog != null && bottomDialog.isDialogShowing()) {
            bottomDialog.hide();
        } else {
            super.onBackPressed();
        }
    }

    private void saveWriteTips() {
        if (bottomDialog != null && bottomDialog.isDialogShowing()) {
            bottomDialog.hide();
        }
        // Acts only while the note card is visible. Content or photos are saved through noteStore,
        // and the overlay closes right away or after the "auto-saved" notice.
        if (pushTipsCardRe.getVisibility() == View.VISIBLE) {
            final String content = etWriteTips.getText().toString();
            // Passes when there is any text or at least one photo. The details check only skips
            // saving; the overlay still closes.
            if (!TextUtils.isEmpty(content) || content.length() > 0 || selectedPhotos.size() > 0) {
                if (courseDetails != null) {
                    noteStore.saveNoteWithImages(content, courseId, courseDetails.getBasic().getAlbum_id(), selectedPhotos,
                                  courseDetails.getBasic().getAlbum_name(), courseDetails.getBasic().getAlbum_cover_url());
                }
                // The auto-save notice shows until "don't remind" sets WRITE_TIPS_ALSO_SHOW. Both
                // buttons close the overlay in the same way, and the dialog cannot be cancelled.
                boolean tipsAlsoShow = (boolean) PrefsUtils.get(this, "WRITE_TIPS_ALSO_SHOW", false);
                if (!tipsAlsoShow) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ReadAudioActivity.this);
                    builder.setMessage("本次编辑已自动保存");
                    builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();
                            rlInclude.setVisibility(View.GONE);
                            rlWriteContent.setVisibility(View.GONE);
                            tvSaveTips.setVisibility(View.GONE);
                            audioControl.setVisibility(View.VISIBLE);
                            imvWriteTips.setVisibility(View.VISIBLE);
                            viewBg.setVisibility(View.GONE);
                        }
                    });
                    builder.setNeutralButton("不再提醒", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            PrefsUtils.put(ReadAudioActivity.this, "WRITE_TIPS_ALSO_SHOW", true);
                            rlInclude.setVisibility(View.GONE);
                            rlWriteContent.setVisibility(View.GONE);
                            tvSaveTips.setVisibility(View.GONE);
                            audioControl.setVisibility(View.VISIBLE);
                            imvWriteTips.setVisibility(View.VISIBLE);
                            viewBg.setVisibility(View.GONE);
                        }
                    });
                    AlertDialog dialog = builder.create();
                    if (!dialog.isShowing()) {
                        dialog.setCancelable(false);
                        dialog.show();
                    }
                } else {
                    rlInclude.setVisibility(View.GONE);
                    rlWriteContent.setVisibility(View.GONE);
                    tvSaveTips.setVisibility(View.GONE);
                    audioControl.setVisibility(View.VISIBLE);
                    imvWriteTips.setVisibility(View.VISIBLE);
                    viewBg.setVisibility(View.GONE);
                }
            } else {
                // With nothing written, the overlay closes without saving and without a notice.
                rlInclude.setVisibility(View.GONE);
                rlWriteContent.setVisibility(View.GONE);
                tvSaveTips.setVisibility(View.GONE);
                audioControl.setVisibility(View.VISIBLE);
                imvWriteTips.setVisibility(View.VISIBLE);
                viewBg.setVisibility(View.GONE);
            }

        }
    }
}
