/*
 * Runs the course audio page. It binds the media player service and the sleep timer service, asks
 * CourseRepository for course details, fills the page from those details, and reacts to taps and
 * player events. When the player binder connects, initPlayerState runs initPage, which builds the
 * lists and then reads the launching intent. The intent handling requests details by course id,
 * and the results arrive in onCourseLoaded (onCachedCourseLoaded and the EventBus handler forward
 * to it). onCourseLoaded stores courseDetails, which most later handlers read, and calls
 * refreshPlayState, which sets isVip and isLogged and may load the playlist and start audio. Gated
 * actions check login with redirectIfNotLogin and access with showPaywallIfNeeded, playback starts
 * through playAudio, and playerEventListener keeps the seekbar, time labels and play icons in step
 * with the service.
 */
package com.cysavan.dxxd.activity;

import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.databinding.ViewDataBinding;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.login.LoginActivity;
import com.cysavan.dxxd.activity.purchase.AlbumPurchaseActivity;
import com.cysavan.dxxd.adapter.AudioContentAdapter;
import com.cysavan.dxxd.adapter.QuestionPreviewAdapter;
import com.cysavan.dxxd.adapter.RecommendAdapter;
import com.cysavan.dxxd.adapter.viewpager.OptionalFragmentPagerAdapter;
import com.cysavan.dxxd.api.CourseApi;
import com.cysavan.dxxd.api.UserApi;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.base.YLBaseActivity;
import com.cysavan.dxxd.bean.AlbumCourseListBean;
import com.cysavan.dxxd.bean.AlbumMYPurchaseBean;
import com.cysavan.dxxd.bean.CourseDetailsBean;
import com.cysavan.dxxd.bean.CourseShareBean;
import com.cysavan.dxxd.bean.DownloadExtraBean;
import com.cysavan.dxxd.bean.IndexUserInfoBean;
import com.cysavan.dxxd.bean.LocalTimeBean;
import com.cysavan.dxxd.bean.MediaPlayerControlEvent;
import com.cysavan.dxxd.bean.PersonalTipsForTimeBean;
import com.cysavan.dxxd.bean.QiNiuUploadTokenBean;
import com.cysavan.dxxd.cache.CacheHelper;
import com.cysavan.dxxd.callback.TipsCallbacks;
import com.cysavan.dxxd.callback.UserCallbacks;
import com.cysavan.dxxd.dao.CacheDaoBean;
import com.cysavan.dxxd.dao.CacheDaoUtil;
import com.cysavan.dxxd.dao.MoreDownloadBean;
import com.cysavan.dxxd.databinding.ActivityAudioBinding;
import com.cysavan.dxxd.download.DownloadCallback;
import com.cysavan.dxxd.download.DownloadTaskManager;
import com.cysavan.dxxd.fragment.ThinkFragment;
import com.cysavan.dxxd.mediaplayer.LibVlcHolder;
import com.cysavan.dxxd.mediaplayer.MediaPlayerBinder;
import com.cysavan.dxxd.mediaplayer.MediaPlayerPresenter;
import com.cysavan.dxxd.mediaplayer.MediaPlayerService;
import com.cysavan.dxxd.common.ToggleState;
import com.cysavan.dxxd.network.TeachingClient;
import com.cysavan.dxxd.note.ListenerSpan;
import com.cysavan.dxxd.note.NoteStore;
import com.cysavan.dxxd.data.CourseRepository;
import com.cysavan.dxxd.tips.TipsPresenter;
import com.cysavan.dxxd.network.user.UserDataRepository;
import com.cysavan.dxxd.timeservice.TimeOffService;
import com.cysavan.dxxd.utils.AnalyticsUtils;
import com.cysavan.dxxd.utils.BitmapUtils;
import com.cysavan.dxxd.utils.DensityUtils;
import com.cysavan.dxxd.utils.ImageLoadUtils;
import com.cysavan.dxxd.utils.PrefsUtils;
import com.cysavan.dxxd.utils.StringUtils;
import com.cysavan.dxxd.utils.ToastUtils;
import com.cysavan.dxxd.utils.KeyUtils.AuthEncoder;
import com.cysavan.dxxd.utils.NetworkUtils;
import com.cysavan.dxxd.utils.DurationUtils.DurationFormatter;
import com.cysavan.dxxd.view.AudioListDialog;
import com.cysavan.dxxd.view.dialog.AudioFreeDialog;
import com.cysavan.dxxd.view.dialog.CoursePunchCardRuleDialog;
import com.cysavan.dxxd.view.dialog.CustomDialog;
import com.cysavan.dxxd.view.dialog.ReadSettingDialog;
import com.cysavan.dxxd.view.textcopy.NoteCallback;
import com.cysavan.dxxd.view.textcopy.OnShareListener;
import com.cysavan.dxxd.view.textcopy.SelectableTextHelper;
import com.cysavan.dxxd.view.touch.DraggableTouchListener;
import com.cysavan.helper.EventBusHelper;
import com.danikula.videocache.CacheListener;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.yanzhenjie.permission.RationaleListener;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.VLCEvent;

/**
 * 课程音频播放页面
 */

public class AudioActivity extends YLBaseActivity<ViewDataBinding> implements
        SeekBar.OnSeekBarChangeListener,
        CacheListener,
        TipsCallbacks.CourseDetailCallback,
        TipsCallbacks.PublishNoteCallback,
        CompoundButton.OnCheckedChangeListener,
        ReadSettingDialog.BottomDialogClickListener,
        ReadSettingDialog.KeepScreenListener,
        UserCallbacks.UploadTokenCallback,
        ScreenAutoTracker {
    /**
     * Binder to MediaPlayerService, set in PlayerConnection.onServiceConnected. It stays null
     * until the bind completes, and initPlayerState, which builds the page, runs only after it has
     * been set.
     */
    private MediaPlayerBinder player;
    private PlayerConnection playerConnection;
    /**
     * True while the user's finger is on the seekbar. TimeChanged events and onCacheAvailable skip
     * their progress writes while it is set, so the thumb does not jump back under the finger, and
     * onStopTrackingTouch clears it before seeking.
     */
    private boolean isSeeking = false;
    /**
     * Rates stepped through by the speed button. The speed code wraps its index with % 5, so this
     * array and speedIcons must both keep exactly five entries in the same order. Example: a
     * player at 1.25 is at index 2, and one tap moves it to index 3, rate 1.5.
     */
    private float[] playbackSpeeds = {0.8F, 1.0F, 1.25F, 1.5F, 2.0F};
    /**
     * Parallel to playbackSpeeds: speedIcons[i] is the button image shown while playbackSpeeds[i]
     * is the player's rate, in initPlayerState and in the play_times tap.
     */
    private int[] speedIcons = {R.mipmap.play_button_0_8times, R.mipmap.play_button_1times,
            R.mipmap.play_button_1_25times, R.mipmap.play_button_1_5times, R.mipmap.play_button_2_0times};
    /**
     * Album and its course list, read from the "courseDetailsBean" extra by parseIntent or
     * onNewIntent and then also saved through CacheHelper with the learn type "Course".
     */
    private AlbumCourseListBean albumCourse;
    /**
     * Courses of the album in play order. courseIndex points into it, and it is handed to
     * player.loadPlaylist and to the playlist dialog.
     */
    private List<AlbumCourseListBean.CourseListBean> courseList = new ArrayList<>();
    /**
     * Id of the shown course. It is first taken from the intent's list entry and then replaced by
     * the id in the loaded details. Several callers parse it as an integer or long, so it must
     * stay numeric.
     */
    private String courseId;
    private String albumId;
    /**
     * Read from prefs in bindView with "0" as the default, and parsed to a long when a like is
     * sent.
     */
    private String userId;
    /**
     * 1 after the user likes the course, 0 after an unlike; onLikeResult picks its toast from this
     * value.
     */
    private int likeState;
    private CourseRepository coursePresenter;
    /**
     * Paragraph list adapter, created in initRecyclerView. onNewIntent uses its presence as the
     * sign that initPage has already run.
     */
    private AudioContentAdapter explainAdapter;
    private RecommendAdapter recommendAdapter;
    private QuestionPreviewAdapter thinkPreviewAdapter;
    private ImmersionBar immersionBar;
    private ActivityAudioBinding binding;
    private UserDataRepository imageUploader;
    private TipsPresenter pushTipsPresenter;
    /**
     * Timer length in milliseconds from the timer page result; a value of 0 or less cancels the
     * timer in onActivityResult.
     */
    private long timeOffMillis = 0;
    private boolean stopAtCourseEnd = false;
    private String courseTitle;
    private String albumTitle;
    /**
     * Like count shown next to the heart. It is parsed from the loaded details and then moved up
     * or down by one locally on each toggle, before the server answers.
     */
    private int likeCount = 0;
    /**
     * Sent as a string in every like request; nothing in this class changes it.
     */
    private int bizType = 3;
    /**
     * Confirm dialog for downloading over mobile data. It is built on the first such tap and
     * reused, and onStop dismisses it if it is showing.
     */
    private AlertDialog dataDownloadDialog;
    /**
     * Set by refreshPlayState from the login check. The paragraph tap handler reads this stored
     * value rather than asking YLApp again.
     */
    private boolean isLogged;
    /**
     * Index of the shown course in courseList, clamped to the last entry when the intent's
     * position is too large, and updated when a playlist item is chosen.
     */
    private int courseIndex = 0;
    private ReadSettingDialog moreDialog;
    // 当前播放模式  0：讲解，1：朗读
    private int playMode = 0;
    private boolean isFreeTrial = false;
    private NoteStore noteStore;
    /**
     * Paths of the photos picked for a note. Its size decides how many upload tokens are
     * requested, and the upload callbacks compare the finished count against it.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    private ProgressDialog progressDialog;
    /**
     * Course id captured when the check-in banner appears, so the banner's button shares that
     * course even if the page has since switched courses.
     */
    private String pendingCourseId = null;
    /**
     * Keys of photos whose upload succeeded, in completion order; when its size reaches
     * selectedPhotos.size() the note is submitted.
     */
    private ArrayList<String> uploadedKeys = new ArrayList<>();
    /**
     * Whether the current course is fully downloaded; it picks the download menu icon and turns
     * the download tap into an "已下载" toast.
     */
    private boolean isDownloaded = false;
    /**
     * Set once any course details have been shown. Until then onError treats a failure as a
     * page-load failure and shows the empty-network view.
     */
    private boolean courseLoaded = false;
    private View loadingView;
    /**
     * Connection to TimeOffService; created once in bindTimeOffService and unbound in release.
     */
    private TimeOffConnection timeOffConnection;
    /**
     * Timer service binder; null before the bind completes and after a disconnect, and the
     * settings dialog and timer result code both check it.
     */
    private TimeOffService.TimeOffBinder timeOffService;
    /**
     * Single optional receiver for timer ticks, set through setTimeOffCallback.
     */
    private TimeOffCallback timeOffCallback;
    /**
     * Set by refreshPlayState: true when the user has vip data or the course grants permission.
     * When true, showPaywallIfNeeded lets every action through and onCourseLoaded hides the
     * purchase bars.
     */
    private boolean isVip;
    /**
     * Whether the album has been finished, from the intent; it is passed on to the album page, the
     * download metadata and the playlist dialog's enabled flag.
     */
    private boolean albumFinished = false;
    private YLApp app;
    private boolean loginState;
    private boolean paragraphGuideShow;
    /**
     * Set by the paytype 4 lookup in onCourseLoaded. showPaywallIfNeeded uses it only to decide
     * whether to show the paid-course toast.
     */
    private boolean isPurchased;
    /**
     * Entry of the cached bought-album list whose album id matches this course; its start time is
     * shown in the bottom bar.
     */
    private AlbumMYPurchaseBean purchaseBean;
    /**
     * Class name of the launching intent's component, sent as the "expage" analytics field, or
     * "未知" when it could not be read.
     */
    private String expPage = null;
    /**
     * Note text captured when the publish button is tapped; the upload completion callback reads
     * it again to submit the note.
     */
    private String pushContent = "";
    /**
     * Playback error dialog, built on the first EncounteredError event and reused afterwards.
     */
    private AlertDialog networkErrorDialog;

    /**
     * Window features must be requested before the content view is set, which is why the request
     * sits here rather than in initView. The EventBusHelper registration made here is undone in
     * release.
     */
    @Override
    public int getLayoutId() {
        supportRequestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
        EventBusHelper.getInstance().register(this);
        return R.layout.activity_audio;
    }

    @Override
    public void bindView(ViewDataBinding binding) {
        // Registers with the default EventBus for the @Subscribe methods below: course details,
        // download state, share results and login messages. release unregisters it.
        EventBus.getDefault().register(this);
        // The punch-card rule dialog shows only once: the pref defaults to true and is written
        // false right after the dialog is shown.
        boolean coursePunchCardRule = (boolean) PrefsUtils.get(this, "COURSE_PUNCH_CARD_RULE", true);
        if (coursePunchCardRule) {
            CoursePunchCardRuleDialog coursePunchCardRuleDialog = new CoursePunchCardRuleDialog();
            coursePunchCardRuleDialog.show(getSupportFragmentManager(),"mCoursePunchCardRuleDialog");
            PrefsUtils.put(this,"COURSE_PUNCH_CARD_RULE",false);
        }
        // These presenters are created here, before initContext binds the player service, because the
        // service connection leads to initPage and parseIntent, which use them.
        imageUploader = new UserDataRepository(this);
        this.binding = (ActivityAudioBinding) binding;
        this.binding.setActivity(this);
        this.binding.pushTipsCard.setActivity(this);
        coursePresenter = new CourseRepository(this);
        pushTipsPresenter = new TipsPresenter(this);

        // Inflating the loading overlay and starting its GIF sit in a try, so a failure here
        // leaves the page without an overlay instead of stopping the rest of the setup.
        try {
            loadingView = this.binding.viewStub.getViewStub().inflate();
            ImageView loadingImg = (ImageView) loadingView.findViewById(R.id.loading_img);
            Glide.with(this)
                    .load(R.mipmap.loading)
                    .asGif()
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                    .into(loadingImg);
            // 阻断上层容器的点击事件
            loadingView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        } catch (Exception e) {
        }

        //沉浸栏设置
        immersionBar = ImmersionBar.with(this);
        immersionBar.keyboardEnable(true);
        immersionBar.init();

        // Default "0" when no user is stored; the like request parses this value as a long.
        userId = (String) PrefsUtils.get(this, "USER_ID", "0");
        app = (YLApp) getApplication();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // Acts only after initPage has built explainAdapter, so an intent that arrives before
            // the player service connects changes nothing here.
            if (explainAdapter != null) {
                albumCourse = (AlbumCourseListBean) intent.getSerializableExtra("courseDetailsBean");
                // 防止NPE
                if (albumCourse != null) {
                    CacheHelper.saveAlbumCourseList(albumCourse);
                    CacheHelper.setAudioLearnType("Course");

                    courseList = albumCourse.getCourse_list();
                    courseIndex = intent.getIntExtra("position", 0);
                    albumFinished = intent.getBooleanExtra("albumIsFinish", false);
                    // Clamps the position to the last course. Example: with 3 courses and position
                    // 7, courseIndex becomes 2. The get below needs at least one course in the
                    // list.
                    if (courseList.size() > 0) {
                        if (courseList.size() - 1 < courseIndex) {
                            courseIndex = courseList.size() - 1;
                        }
                    }

                    AlbumCourseListBean.CourseListBean currentCourse = courseList.get(courseIndex);
                    courseTitle = currentCourse.getName();
                    courseId = currentCourse.getCourse_id();
                    // Both loads ask for the same course id; whichever result reaches
                    // onCourseLoaded last is what the page shows.
                    coursePresenter.loadCourseCache(courseId);
                    coursePresenter.loadCourseDetails(courseId);

                    // Sets the download icon from the list entry's id before any details arrive.
                    updateDownloadState(courseId);
                }
            }
        }
    }

    private void initPage() {
        noteStore = new NoteStore(this);
        binding.collapsingToolbar.setTitle("");
        binding.toolbarCollapsing.setTitle("");
        setSupportActionBar(binding.toolbarCollapsing);
        // Fades the large title out and the small toolbar titles in as the app bar collapses.
        // alpha = (range + offset) / range, so with a 300 px range and an offset of -150, alpha is
        // 0.5 and both titles are half visible; fully collapsed, offset -300 gives 0.
        binding.appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int i1 = appBarLayout.getTotalScrollRange();
                float alpha = (i1 + verticalOffset) * 1.0f / i1;
                binding.collapsingToolbar.setContentScrimColor(Color.parseColor("#1a1a1d"));
                binding.titleText.setAlpha(alpha);
                binding.titleAlpha.setAlpha(1 - alpha);
                binding.titleAlphaType.setAlpha(1 - alpha);
            }
        });
        binding.toolbarCollapsing.setNavigationIcon(R.mipmap.nav_back_white);
        binding.toolbarCollapsing.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Each menu action passes three gates in order: login (opens the login page), paywall
        // (toast or dialog), then course permission, which also stops the player when it is
        // missing. A failed gate still returns true, so the click is consumed.
        binding.toolbarCollapsing.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {//设置menu的渲染点击事件
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                YLApp app = (YLApp) YLApp.getAppContext();
                boolean loggedIn = app.updateLoggedIn();
                if (redirectIfNotLogin(loggedIn)) return true;
                if (showPaywallIfNeeded()) return true;
                if (!hasCoursePermission()) return true;

                switch (item.getItemId()) {
                    case R.id.nav_setting:
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("$element_id","common_settings");
                            SensorsDataAPI.sharedInstance().track("$AppClick",jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // A new settings dialog for every tap, so it carries the current details
                        // and, when the timer service is bound, the remaining timer text. The
                        // listeners are attached after show.
                        moreDialog = new ReadSettingDialog(AudioActivity.this);
                        moreDialog.setCourseDetails(courseDetails);
                        if (timeOffService != null) {
                            String formattedTime = timeOffService.getOffTime();
                            moreDialog.setOffTime(formattedTime);
                        }
                        moreDialog.create();
                        moreDialog.show();
                        moreDialog.setListener(AudioActivity.this);
                        moreDialog.setKeepScreenListener(AudioActivity.this);
                        break;
                    case R.id.nav_download: {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("$element_id","common_download");
                            SensorsDataAPI.sharedInstance().track("$AppClick",jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Download flow: already downloaded gives a toast, no connection does
                        // nothing, mobile data asks first, and Wi-Fi goes straight to the storage
                        // permission request.
                        if (!isDownloaded) {
                            if (NetworkUtils.isConnected(AudioActivity.this)) {
                                boolean wifiConnected = NetworkUtils.isWifi(AudioActivity.this);
                                if (!wifiConnected) {
                                    if (dataDownloadDialog == null) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(AudioActivity.this);
                                        builder.setMessage("确定使用流量下载？");
                                        // In this dialog the negative button carries the confirm
                                        // label and starts the permission request, while the
                                        // positive button only closes the dialog.
                                        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                dialogInterface.dismiss();
                                                requestDownloadPermission();
                                            }
                                        });
                                        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                dialogInterface.dismiss();
                                            }
                                        });
                                        dataDownloadDialog = builder.create();
                                    }
                                    if (!dataDownloadDialog.isShowing()) {
                                        dataDownloadDialog.show();
                                    }
                                } else {
                                    requestDownloadPermission();
                                }
                            }
                        } else {
                            Toast.makeText(AudioActivity.this, "已下载", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    }
                    default:
                        break;
                }
                return true;
            }
        });
        //设置滚动标题
        binding.toolbarCollapsing.setSelected(true);

        // These create the adapters and the pager that onCourseLoaded fills, so they run before
        // initIntent starts the course loads.
        initRecyclerView();
        initThinkPreview();
        initRecommend();
        initFont();
        initThinkFragments();

        binding.imvWriteTips.setOnTouchListener(new DraggableTouchListener() {
            @Override
            protected View getContainer() {
                return binding.rlNest;
            }
        });

        // One builder shared by the mobile-data prompt and the resume prompt in playAudio; each
        // create() takes the message and buttons that were set last.
        dialogBuilder = new AlertDialog.Builder(AudioActivity.this);

        initIntent();

        updateClockButton();
    }

    /**
     * 刷新打卡按钮
     */
    private void updateClockButton() {
        // Both branches keep the button enabled with the same label; only the selected state
        // follows YLApp.isCheckInReady, and the click handler checks readiness again before
        // sharing.
        boolean learnFinished = YLApp.isCheckInReady();

        if (learnFinished) {
            binding.learnUpdateClick.setText("打卡");
            binding.learnUpdateClick.setEnabled(true);
            binding.learnUpdateClick.setSelected(true);

        } else {
            binding.learnUpdateClick.setText("打卡");
            binding.learnUpdateClick.setEnabled(true);
            binding.learnUpdateClick.setSelected(false);
        }
    }

    /**
     * The course is queued once storage is granted; a permanent denial opens the settings dialog.
     */
    public void requestDownloadPermission() {
        com.yanzhenjie.permission.AndPermission.with(this)
                .requestCode(100)
                .permission(com.yanzhenjie.permission.Permission.STORAGE)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, com.yanzhenjie.permission.Rationale rationale) {
                        com.yanzhenjie.permission.AndPermission.rationaleDialog(AudioActivity.this, rationale).show();
                    }
                })
                .callback(new com.yanzhenjie.permission.PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {
                        // The granted list is checked again with hasPermission before the course
                        // is queued; if that check fails, the settings dialog opens instead.
                        if (com.yanzhenjie.permission.AndPermission.hasPermission(AudioActivity.this, grantedPermissions)) {
                            addToDownloadList();
                        } else {
                            com.yanzhenjie.permission.AndPermission.defaultSettingDialog(AudioActivity.this, 400).show();
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                        if (com.yanzhenjie.permission.AndPermission.hasAlwaysDeniedPermission(AudioActivity.this, deniedPermissions)) {
                            com.yanzhenjie.permission.AndPermission.defaultSettingDialog(AudioActivity.this, 400).show();
                        }
                    }
                })
                .start();
    }

    private void initFont() {
        binding.tvGoldAuthor.setTypeface(Typeface.createFromAsset(getAssets(), "font/OSP-DIN.ttf"));
    }

    /**
     * Builds a new fragment adapter on every call, with one page per entry of
     * getQuestionsanswers(). It runs once from initPage, usually before details exist, which gives
     * an empty pager, and again from onCourseLoaded when the course has questions.
     */
    private void initThinkFragments() {
        ArrayList<Fragment> nodeFragmentList = new ArrayList<>();
        OptionalFragmentPagerAdapter optionalFragmentPagerAdapter = new OptionalFragmentPagerAdapter(getSupportFragmentManager());
        if (courseDetails != null) {
            int size = courseDetails.getQuestionsanswers().size();
            for (int i = 0; i < size; i++) {
                nodeFragmentList.add(ThinkFragment.newInstance(
                        courseDetails.getQuestionsanswers().get(i),
                        courseDetails.getBasic().getAlbum_id(),
                        courseDetails.getBasic().getId(),
                        courseDetails.getBasic().getAlbum_name(),
                        courseDetails.getBasic().getIs_permissions()));
            }
        }
        optionalFragmentPagerAdapter.setFragments(nodeFragmentList);

        // Keeps up to two pages on each side of the current one alive, and spaces the pages 20 dp
        // apart, converted to pixels.
        binding.vpThink.setOffscreenPageLimit(2);
        binding.vpThink.setAdapter(optionalFragmentPagerAdapter);
        int pageMargin = DensityUtils.dp2px(20);
        binding.vpThink.setPageMargin(pageMargin);
    }

    private void initRecommend() {
        binding.rvRecommend.setLayoutManager(new LinearLayoutManager(this));
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        binding.rvRecommend.setItemAnimator(itemAnimator);
        recommendAdapter = new RecommendAdapter(this);
        binding.rvRecommend.setAdapter(recommendAdapter);
        // Routes a tapped recommendation by its turnurl. Links on the qrcode address are split by
        // their type query parameter, other http or https links open in MoreShowActivity, and
        // anything else shows the format error toast. Any exception along the way also ends in
        // that toast.
        recommendAdapter.setItemClickListener(new RecommendAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                List<CourseDetailsBean.RecommendBean> recommendBeans = recommendAdapter.getRecommends();
                if (recommendBeans != null) {
                    String urlString = recommendBeans.get(position).getTurnurl();
                    try {
                        if (urlString.contains("https://api.course-app.example/qrcode")) {
                            Uri uri = Uri.parse(urlString);
                            String type = uri.getQueryParameter("type");
                            // Both single-course types build a one-entry album list holding only
                            // the courseId query value and open it at position 0: "normal" in this
                            // same activity, "brutal" in ReadAudioActivity.
                            if ("normal".equals(type)) {  // 普通
                                Intent intent = new Intent(AudioActivity.this, AudioActivity.class);
                                AlbumCourseListBean albumCourseListBean = new AlbumCourseListBean();
                                List<AlbumCourseListBean.CourseListBean> courseListBeans = new ArrayList<>();
                                AlbumCourseListBean.CourseListBean courseListBean = new AlbumCourseListBean.CourseListBean();
                                courseListBean.setCourse_id(uri.getQueryParameter("courseId"));
                                courseListBeans.add(courseListBean);
                                albumCourseListBean.setCourse_list(courseListBeans);
                                intent.putExtra("courseDetailsBean", albumCourseListBean);
                                intent.putExtra("position", 0);
                                startActivity(intent);
                            } else if ("brutal".equals(type)) {  // 暴力
                                Intent intent = new Intent(AudioActivity.this, ReadAudioActivity.class);
                                AlbumCourseListBean albumCourseListBean = new AlbumCourseListBean();
                                List<AlbumCourseListBean.CourseListBean> courseListBeans = new ArrayList<>();
                                AlbumCourseListBean.CourseListBean courseListBean = new AlbumCourseListBean.CourseListBean();
                                courseListBean.setCourse_id(uri.getQueryParameter("courseId"));
                                courseListBeans.add(courseListBean);
                                albumCourseListBean.setCourse_list(courseListBeans);
                                intent.putExtra("courseDetailsBean", albumCourseListBean);
                                intent.putExtra("position", 0);
                                startActivity(intent);
                            } else {
                                // Without a usable albumId the link opens as a web page. Otherwise
                                // the album list opens, and a non-numeric albumId throws into the
                                // outer catch, which shows the format error toast.
                                String albumId = uri.getQueryParameter("albumId");
                                if ("".equals(albumId) || "null".equals(albumId) || albumId == null) {
                                    Bundle b = new Bundle();
                                    b.putString("url", urlString);
                                    b.putString("title", "精品课程");
                                    MoreShowActivity.start(AudioActivity.this, b);
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("albumId", Integer.parseInt(albumId));
                                    try {
                                        // The album title comes from the currently loaded course
                                        // and is wrapped in its own try, so the album page still
                                        // opens when no details are loaded.
                                        bundle.putString("albumTitle", courseDetails.getBasic().getAlbum_name());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    bundle.putBoolean("QRScanner", true);
                                    AlbumCourseListActivity.start(AudioActivity.this, bundle);
                                }
                            }
                        } else if (!urlString.contains("http://") && !urlString.contains("https://")) {
                            Toast.makeText(app, "格式错误", Toast.LENGTH_SHORT).show();
                        } else {
                            Bundle b = new Bundle();
                            b.putString("url", urlString);
                            b.putString("title", "精品课程");
                            MoreShowActivity.start(AudioActivity.this, b);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(app, "格式错误", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * 初始化toobar的menu
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // 动态更改 menu 的图标
        MenuItem item = menu.findItem(R.id.nav_download);
        // updateDownloadState calls invalidateOptionsMenu, which leads here, so isDownloaded must
        // already hold the new value when that call is made.
        if (isDownloaded) {
            item.setIcon(R.mipmap.nav_download_hl_white);
        } else {
            item.setIcon(R.mipmap.nav_download_white);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * 根据课程的下载状态更改下载按钮图标
     *
     * @param courseId 课程Id
     */
    private void updateDownloadState(String courseId) {
        DownloadTaskManager downloadTaskManager = DownloadTaskManager.getInstance();
        // courseId must be numeric. A bean in state 4 marks the course as downloaded; any other
        // state, or no bean at all, marks it as not downloaded.
        MoreDownloadBean findBean = downloadTaskManager.findBean(Integer.parseInt(courseId));
        if (findBean != null) {
            int state = findBean.getState();
            if (state == 4) {
                isDownloaded = true;
                invalidateOptionsMenu();
            } else {
                isDownloaded = false;
                invalidateOptionsMenu();
            }
        } else {
            isDownloaded = false;
            invalidateOptionsMenu();
        }
    }

    private void initThinkPreview() {
        binding.rvThinkPreview.setLayoutManager(new LinearLayoutManager(this));
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        binding.rvThinkPreview.setItemAnimator(itemAnimator);
        thinkPreviewAdapter = new QuestionPreviewAdapter(this);
        thinkPreviewAdapter.setItemClickListener(new QuestionPreviewAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Unlike the other gated actions, a logged-out user gets a toast here instead of
                // the login page. Without permission the tap is silent, and hasCoursePermission
                // stops playback. The position indexes courseDetails.getQuestion(), the same list
                // handed to this adapter in onCourseLoaded.
                YLApp app = (YLApp) getApplication();
                if (app != null) {
                    boolean loggedIn = app.updateLoggedIn();
                    if (loggedIn) {
                        boolean purchased = hasCoursePermission();
                        if (purchased) {
                            if (courseDetails != null) {
                                CourseDetailsBean.QuestionBean question = courseDetails.getQuestion().get(position);
                                Bundle b = new Bundle();
                                b.putString("question_id", question.getId());
                                b.putString("album_id", albumId);
                                b.putString("course_id", courseId);
                                b.putString("albumName", courseDetails.getBasic().getAlbum_name());
                                ThinkTopicActivity.start(AudioActivity.this, b);
                            }
                        }
                    } else {
                        Toast.makeText(AudioActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        binding.rvThinkPreview.setAdapter(thinkPreviewAdapter);
    }

    /**
     * Called as the last step of initPage, after the adapters exist.
     */
    private void initIntent() {
        parseIntent();
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            albumCourse = (AlbumCourseListBean) intent.getSerializableExtra("courseDetailsBean");
            // The launching component's class name is kept for the expage analytics field; a
            // missing component throws inside the try and leaves expPage null.
            try {
                ComponentName componentName = intent.getComponent();
                String className = componentName.getClassName();
                expPage = className;
            } catch (Exception e) {
            }
            // The same steps as onNewIntent, except that courseTitle is not set on this path.
            if (albumCourse != null) {
                CacheHelper.saveAlbumCourseList(albumCourse);
                CacheHelper.setAudioLearnType("Course");
                courseList = albumCourse.getCourse_list();
                courseIndex = intent.getIntExtra("position", 0);
                albumFinished = intent.getBooleanExtra("albumIsFinish", false);
                if (courseList.size() > 0) {
                    if (courseList.size() - 1 < courseIndex) {
                        courseIndex = courseList.size() - 1;
                    }
                }

                courseId = courseList.get(courseIndex).getCourse_id();
                coursePresenter.loadCourseCache(courseId);
                coursePresenter.loadCourseDetails(courseId);

                updateDownloadState(courseId);
            }
        }
    }

    /**
     * Plays after an optional mobile-data warning. The warning is considered only when the
     * DATAMAIN_REMIND pref is on, the course is not downloaded and player.isSeekable() is false;
     * it shows only when connected on a mobile network. Every other case allows mobile data and
     * plays at once. The dialog is built once, so its buttons keep the handlers from the first
     * build.
     */
    public void showDataRemindDialog(ToggleState state) {
        boolean isDataRemind = (boolean) PrefsUtils.get(AudioActivity.this, "DATAMAIN_REMIND", true);
        boolean isLocalFile = player.isSeekable();
        if (isDataRemind && !isDownloaded && !isLocalFile) {
            if (state.isNetworkAvailable()) {
                if (state.isMobileNetwork()) {
                    if (remindDialog == null) {
                        remindDialog = dialogBuilder
                                .setMessage("确定使用流量听课？")
                                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                        player.setMobileDataAllowed(true);
                                        playSelectedAudio();
                                        // Turning off YLApp's data-remind flag makes later pause
                                        // taps skip this dialog for the session; only "不再提醒" also
                                        // writes the pref, which makes the skip persist.
                                        YLApp.setDataRemind(false);
                                    }
                                })
                                .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                        // Cancel rewinds to 0 and shows the play icon, without
                                        // starting audio.
                                        seekTo(0L);
                                        if (binding != null) {
                                            binding.pause.setImageResource(R.mipmap.course_play_play);
                                        }
                                    }
                                })
                                .setNeutralButton("不再提醒", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                        player.setMobileDataAllowed(true);
                                        PrefsUtils.put(AudioActivity.this,
                                                "DATAMAIN_REMIND", false);
                                        playSelectedAudio();
                                        YLApp.setDataRemind(false);
                                    }
                                }).create();
                    }
                    if (!remindDialog.isShowing()) {
                        remindDialog.setCancelable(false);
                        remindDialog.show();
                    }
                } else {
                    player.setMobileDataAllowed(true);
                    playSelectedAudio();
                }
            } else {
                player.setMobileDataAllowed(true);
                playSelectedAudio();
            }
        } else {
            player.setMobileDataAllowed(true);
            playSelectedAudio();
        }
    }

    /**
     * 播放被选中的音频。
     */
    private void playSelectedAudio() {
        // After a user pause this only resumes the loaded media. Otherwise it picks the audio
        // whose type equals audioType (the last match in the list wins) and hands it to playAudio,
        // which may first offer to resume a saved position; with no match, playAudio gets null and
        // returns after setting the mobile-data flag.
        if (!isPausedByUser) {
            List<CourseDetailsBean.AudioBean> audio = courseDetails.getAudio();
            CourseDetailsBean.AudioBean selectedBean = null;
            for (CourseDetailsBean.AudioBean bean : audio) {
                if (!TextUtils.isEmpty(bean.getType()) && bean.getType().equals(audioType)) {
                    selectedBean = bean;
                }
            }
            playAudio(selectedBean);
        } else {
            player.play();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes the mobile-data download prompt when the page stops; the next download tap shows
        // the same dialog object again.
        if (dataDownloadDialog != null) {
            if (dataDownloadDialog.isShowing()) {
                dataDownloadDialog.dismiss();
            }
        }
        YLApp.setPlaying(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing isForeground keeps refreshPlayState from starting audio while the page is
        // hidden. The wake lock is released here and onPageResume acquires a new one if
        // KEEP_SCREEN_ON is set.
        isForeground = false;
        if (wakeLock != null) {
            wakeLock.release();
        }
    }

    private void initRecyclerView() {
        binding.recyclerview.setLayoutManager(new LinearLayoutManager(this));
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        binding.recyclerview.setItemAnimator(itemAnimator);
        explainAdapter = new AudioContentAdapter(this);
        binding.recyclerview.setAdapter(explainAdapter);
        binding.recyclerview.setNestedScrollingEnabled(false);
        // Tapping a text paragraph seeks to its start_time in seconds, multiplied by 1000.
        // Example: "75" seeks to 75000 ms, while "999999" or a value that does not parse seeks to
        // 0. Non-text paragraphs do not seek. Afterwards, playback resumes if media is loaded and
        // not playing.
        explainAdapter.setItemClickListener(new AudioContentAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (redirectIfNotLogin(isLogged)) return;
                if (showPaywallIfNeeded()) return;

                CourseDetailsBean.ExplainInfoBean.ParagraphBean paragraphBean =
                        courseDetails.getExplain_info().getParagraph().get(position);
                // 如果播放的是文本段落
                if (paragraphBean.getType().equals("text")) {
                    if (!"999999".equals(paragraphBean.getStart_time())) {
                        try {
                            int startTimeInt = Integer.valueOf(paragraphBean.getStart_time()) * 1000;
                            seekTo(startTimeInt);
                        } catch (Exception e) {
                            seekTo(0L);
                        }
                    } else {
                        seekTo(0L);
                    }
                }

                boolean playing = player.isPlaying();
                if (!playing) {
                    if (player.getMedia() != null) {
                        player.play();
                    }
                }
            }
        });
    }

    @Override
    public void initContext(Context context) {
        // Binding completes later, on the main thread; the page itself is built in
        // PlayerConnection.onServiceConnected through initPlayerState.
        bindPlayerService();
        binding.seekbar.setOnSeekBarChangeListener(this);
    }

    /**
     * 绑定音频播放Service服务
     */
    private void bindPlayerService() {
        // The timer service is bound first. Both services are started as well as bound, so they
        // keep running after release unbinds them.
        bindTimeOffService();
        if (playerConnection == null) {
            playerConnection = new PlayerConnection();
        }
        Intent intent = new Intent(AudioActivity.this, MediaPlayerService.class);
        startService(intent);
        bindService(intent, playerConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Runs on every player connection. It builds the page through initPage, then copies the
     * service's time, length, rate and playing state into the controls.
     */
    private void initPlayerState() {
        initPage();
        player.addCacheListener(AudioActivity.this);
        boolean playing;
        // If isPlaying throws, a new LibVLC player is created and handed to LibVlcHolder and
        // MediaPlayerPresenter, and the page treats playback as stopped.
        try {
            playing = player.isPlaying();
        } catch (Exception e) {
            LibVLC vlc = new LibVLC(AudioActivity.this);
            MediaPlayer mediaPlayer = new MediaPlayer(vlc);
            LibVlcHolder.getInstance(AudioActivity.this).setMediaPlayer(mediaPlayer);
            MediaPlayerPresenter.getInstance(AudioActivity.this).setPlayer(LibVlcHolder
                    .getInstance(AudioActivity.this).getMediaPlayer());
            playing = false;
        }
        long currentTime = player.getTime();
        long duration = player.getLength();
        float rate = player.getRate();
        // Finds the index of the player's current rate; a rate not in the list falls back to index
        // 0, and that rate is applied to the player. Example: a rate of 1.5 gives index 3 and
        // keeps 1.5.
        int index = 0;
        for (int i = 0; i < playbackSpeeds.length; i++)
            if (rate == playbackSpeeds[i])
                index = i;
        index %= 5;
        player.setRate(playbackSpeeds[index]);
        if (binding.seekbar != null) {

            binding.playTimes.setImageResource(speedIcons[index]);
            // Seekbar units are milliseconds, matching player.getLength() and getTime().
            binding.seekbar.setMax((int) duration);
            binding.seekbar.setProgress((int) currentTime);
            if (playing) {
                binding.pause.setImageResource(R.mipmap.course_play_plause);
            } else {
                binding.pause.setImageResource(R.mipmap.course_play_play);
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs both for user drags and for setProgress calls from code, so the time labels follow
        // either source.
        String currentTime = DurationFormatter.format(progress);
        binding.nowTime.setText(currentTime);

        if (player != null) {
            // For read-aloud audio the remaining time is player length minus progress. For explain
            // audio it comes from the explain duration in seconds: "300" at progress 120000 ms
            // shows 180000 ms remaining. If the details are missing, the outer catch falls back to
            // the player length.
            if (!"讲解版".equals(audioType)) {
                String remainTime = DurationFormatter.format((int) (player.getLength() - progress));
                binding.remainTime.setText(remainTime);
            } else {
                try {
                    String duration = courseDetails.getExplain_info().getDuration();
                    if (!"".equals(duration)) {
                        try {
                            String remainTimeString = DurationFormatter.format(
                                    (int) (Long.parseLong(duration) * 1000L - progress));
                            //剩余时间
                            binding.remainTime.setText(remainTimeString);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    String remainTime = DurationFormatter.format((int) (player.getLength() - progress));
                    binding.remainTime.setText(remainTime);
                }
            }
        }

        // Only player-driven progress in explain mode moves the paragraph highlight. position ends
        // as the index of the last text paragraph whose start is at or before progress, and a
        // start of 0 counts only at index 0. Example: text paragraphs starting at 0, 30 and 75 s
        // with progress 40000 ms select the second one.
        if (!fromUser) {
            if (playMode == 0) {
                if (courseDetails != null && courseDetails.getExplain_info() != null) {
                    if (courseDetails.getExplain_info().getParagraph() != null) {
                        int position = -1;
                        int zeroCount = 0;
                        int textCount = 0;
                        for (int i = 0; i < courseDetails.getExplain_info().getParagraph().size(); i++) {
                            CourseDetailsBean.ExplainInfoBean.ParagraphBean paragraphBean =
                                    courseDetails.getExplain_info().getParagraph().get(i);
                            if (paragraphBean.getType().equals("text")) {
                                textCount++;
                                String startTime = paragraphBean.getStart_time();
                                String endTime = paragraphBean.getEnd_time();
                                // A text paragraph with an empty or null time stops the scan, so
                                // paragraphs after it are not considered for the highlight.
                                if (!"".equals(endTime) && !"".equals(startTime) && endTime != null && startTime != null) {
                                    try {
                                        String start_time = paragraphBean.getStart_time();
                                        // A start time of ten or more characters returns from the
                                        // whole method without changing the highlight.
                                        if (start_time.length() >= 10) return;
                                        int startTimeInt = Integer.valueOf(start_time) * 1000;
                                        if (startTimeInt == 0) {
                                            //计算开始时间为 0 的数量
                                            zeroCount++;
                                        }
                                        if ((progress >= startTimeInt)
                                                && (startTimeInt != 0 || i == 0)) {
                                            position = i;
                                        }

                                    } catch (Exception e) {
                                    }
                                } else {
                                    break;
                                }
                            }
                        }
                        // When every text paragraph starts at 0, no paragraph is highlighted (-1).
                        if (zeroCount == textCount) {
                            position = -1;
                        }
                        // At progress 0 the current highlight is left unchanged.
                        if (progress != 0) {
                            explainAdapter.setSelectedPosition(position);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        isSeeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seeking happens only when the finger lifts; while dragging, only the labels move through
        // onProgressChanged.
        isSeeking = false;
        int progress = seekBar.getProgress();
        seekTo(progress);
    }

    /**
     * Seeks the player and rewrites the time labels at once, without waiting for a TimeChanged
     * event. When the player's length is under 1000 ms only the current time is written. The
     * remaining time follows the same explain and read-aloud split as onProgressChanged.
     */
    private void seekTo(long progress) {
        if (player != null) {
            player.seekTo(progress);
            int currentTime = (int) progress;
            String currentTimeString = DurationFormatter.format(currentTime);
            if (player.getLength() < 1000) {
                binding.nowTime.setText(currentTimeString);
            } else {
                if (!"讲解版".equals(audioType)) {
                    String remainTime = DurationFormatter.format((int) (player.getLength() - progress));
                    binding.nowTime.setText(currentTimeString);
                    binding.remainTime.setText(remainTime);
                } else {
                    try {
                        String duration = courseDetails.getExplain_info().getDuration();
                        if (!"".equals(duration)) {
                            try {
                                String remainTimeString = DurationFormatter.format(
                                        (int) (Long.parseLong(duration) * 1000L - progress));
                                //当前时间
                                binding.nowTime.setText(currentTimeString);
                                //剩余时间
                                binding.remainTime.setText(remainTimeString);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        String remainTime = DurationFormatter.format((int) (player.getLength() - progress));
                        binding.nowTime.setText(currentTimeString);
                        binding.remainTime.setText(remainTime);
                    }
                }
            }
        }
    }

    @Override
    public void onCacheAvailable(File file, String url, int progress) {
        long duration = player.getLength();
        if (!isSeeking && duration > 0) {
            binding.seekbar.setSecondaryProgress((int) (duration * (progress / 100f)));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setDownloadIcon(MoreDownloadBean moreDownloadBean) {
        if (moreDownloadBean.getCourseId() == Integer.parseInt(courseId)) {
            updateDownloadState("" + moreDownloadBean.getCourseId());
        }
    }

    /**
     * The loading view is hidden and courseLoaded is set before the finishing and null checks, so
     * a null result still ends the loading state. reloadPlaylist is passed on as refreshPlayState's
     * isReload.
     */
    @Override
    public void onCourseLoaded(CourseDetailsBean courseDetails, boolean reloadPlaylist) {
        if (binding.emptyNet == null) {
            return;
        }
        binding.emptyNet.setVisibility(View.GONE);
        hideLoadingView();
        courseLoaded = true;

        if (isFinishing()) { // 页面是否被销毁
            return;
        }

        // Stored before the null check, so a null result also clears the previously shown details.
        this.courseDetails = courseDetails;

        if (this.courseDetails == null) {
            return;
        }

        // From here on courseId and albumId come from the loaded details, replacing the values
        // taken from the intent.
        binding.setCourseDetailBase(courseDetails.getBasic());
        binding.pushTipsCard.setBean(this.courseDetails);
        courseId = this.courseDetails.getBasic().getId();
        albumId = this.courseDetails.getBasic().getAlbum_id();
        albumTitle = this.courseDetails.getBasic().getAlbum_name();
        explainAdapter.setCourseId(courseId);
        explainAdapter.setAlbumId(albumId);
        // Text selection in the paragraph list is enabled only when the course grants permission;
        // hasCoursePermission also stops the player when it does not.
        explainAdapter.setSelectionEnabled(hasCoursePermission());

        // 数据统计
        try {
            // Builds the course-view analytics event; any exception while building it is caught,
            // so it cannot stop the page from filling.
            JSONObject properties = new JSONObject();
            properties.put("courseID", courseId);
            properties.put("albumID", albumId);
            properties.put("courseTitle", this.courseDetails.getBasic().getName());
            properties.put("albumTitle", this.courseDetails.getBasic().getAlbum_name());
            properties.put("TeacherID", this.courseDetails.getBasic().getTeacher_ids());

            if (expPage != null) {
                properties.put("expage", expPage);
            } else {
                properties.put("expage", "未知");
            }

            properties.put("Teacher", this.courseDetails.getBasic().getTeacher());
            AnalyticsUtils.track("viewCourseDetail", properties);
        } catch (Exception e) {
        }

        // Resets the seekbar and shows the explain duration, given in seconds, as the remaining
        // time, with 00:00 as the current time.
        String durationString = this.courseDetails.getExplain_info().getDuration();
        if (!"".equals(durationString)) {
            try {
                binding.seekbar.setProgress(0);
                int durationInt = (int) Long.parseLong(durationString) * 1000;
                String remainTime = DurationFormatter.format(durationInt);
                binding.remainTime.setText(remainTime);
                binding.nowTime.setText("00:00");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        updateDownloadState(courseId);

        if (this.courseDetails.getExplain_info().getParagraph() != null) {
            explainAdapter.setExplainInfo(this.courseDetails.getExplain_info());
        }

        // Names are comma-separated and paired by index with teacher_ids, and each name becomes a
        // tappable span that opens that teacher's page. Example: names "A,B" with ids "7,9" show
        // "A、B", and tapping B opens teacher 9. A missing or non-numeric id is caught inside the
        // tap.
        if (this.courseDetails.getBasic().getTeachers() != null) {
            String authors = this.courseDetails.getBasic().getTeachers();
            authors = authors.replaceAll(",", "、");
            SpannableString spannableString = new SpannableString(authors);
            String[] authorList = authors.split("、");
            String[] teacherIds = this.courseDetails.getBasic().getTeacher_ids().split(",");
            for (int i = 0; i < authorList.length; i++) {
                int indexOf = authors.indexOf(authorList[i]);
                int index = i;
                spannableString.setSpan(new ListenerSpan(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (AudioActivity.this.courseDetails != null) {
                            try {
                                String teacherId = teacherIds[index];
                                Bundle bundle = new Bundle();
                                bundle.putInt("teacherId", Integer.parseInt(teacherId));
                                TeacherActivity.start(AudioActivity.this, bundle);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }), indexOf, indexOf + authorList[i].length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // html 文本的点击事件需要设置的属性
            binding.tvTeacher.setHighlightColor(Color.TRANSPARENT);
            binding.tvTeacher.setText(spannableString);
            // LinkMovementMethod is what routes taps to the spans, and the transparent highlight
            // color hides the press color.
            binding.tvTeacher.setMovementMethod(LinkMovementMethod.getInstance());
        }

        // 心得数量
        binding.tvTipsNum.setText(this.courseDetails.getBasic().getNote_count() + "心得");

        // Sets isVip and isLogged and may load the playlist and start audio; the bottom bar code
        // below reads isVip, so this call has to come first.
        refreshPlayState(reloadPlaylist);

        // Every load resets the selection views to explain mode; the loop at the end of the method
        // switches them to read-aloud when the player's current path is the read-aloud audio.
        binding.llAudioExplain.setSelected(true);
        binding.titleAlphaType.setText("讲解版");
        binding.llAudioReadAloud.setSelected(false);

        binding.ivGoRead.setVisibility(View.INVISIBLE);

        // The listener is detached while the checked state is set from data, so this change does
        // not reach onCheckedChanged and send a like request.
        binding.cbLikeState.setOnCheckedChangeListener(null);
        boolean isLike = this.courseDetails.getBasic().getIs_like();
        if (isLike) {
            binding.cbLikeState.setChecked(true);
            likeState = 1;
        } else {
            binding.cbLikeState.setChecked(false);
            likeState = 0;
        }
        binding.cbLikeState.setOnCheckedChangeListener(this);

        // The intro block shows only for real content, not empty and not the text "null".
        // Selection tools are attached only for logged-in users, and the stored font index
        // (default 1) picks 12, 14 or 18 sp.
        String content = this.courseDetails.getBasic().getContent();
        if (!TextUtils.isEmpty(content) && content.length() > 0 && !content.equals("null")) {
            binding.llAudioGuide.setVisibility(View.VISIBLE);
            YLApp app = (YLApp) getApplication();
            if (app != null) {
                boolean loggedIn = app.updateLoggedIn();
                if (loggedIn) {
                    try {
                        setupTextSelection(binding.tvGuide);
                    } catch (Exception e) {
                    }
                }
            }
            int fontSize = (int) PrefsUtils.get(this, "ITEM_TEXT_SIZE", 1);
            int[] _iFont_size = {12, 14, 18};
            binding.tvGuide.setTextSize(_iFont_size[fontSize]);
        } else {
            binding.llAudioGuide.setVisibility(View.GONE);
        }

        // 思考题预览
        List<CourseDetailsBean.QuestionBean> question = this.courseDetails.getQuestion();
        if (question == null || question.size() == 0) {
            binding.llThinkPreview.setVisibility(View.GONE);
        } else {
            binding.llThinkPreview.setVisibility(View.VISIBLE);
            thinkPreviewAdapter.setQuestions(question);
            thinkPreviewAdapter.notifyDataSetChanged();
        }

        // 大背景的设置
        String coverUrl = this.courseDetails.getBasic().getCover_url();
        int coverUrl_bucket_sid = this.courseDetails.getBasic().getCover_bucket_sid();
        List<CourseDetailsBean.BasicBean.ExtCoverUrlBean> ext_cover_url = this.courseDetails.getBasic().getExt_cover_url();
        if (ext_cover_url != null && ext_cover_url.size() > 0) {
            for (CourseDetailsBean.BasicBean.ExtCoverUrlBean coverUrlBean : ext_cover_url) {
                if (coverUrlBean.getType().equals("16_9")) {
                    coverUrl = coverUrlBean.getUrl();
                    coverUrl_bucket_sid = coverUrlBean.getBucket_sid();
                    break;
                }
            }
        }
        if (!isFinishing()) {
            ImageLoadUtils.loadImage(YLApp.getAppContext(), coverUrl, new ImageLoadUtils.ImageLoadCallback() {
                @Override
                public void onImageRequest(com.bumptech.glide.DrawableTypeRequest<String> requestBuilder) {
                    requestBuilder.asBitmap()
                            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                            .centerCrop()
                            .into(binding.titleBgOld);
                }
            }, coverUrl_bucket_sid);
        }

        // 音频列表
        List<CourseDetailsBean.AudioBean> audio = this.courseDetails.getAudio();
        // The switch between audio versions is shown only when the course has more than one audio
        // entry.
        if (audio != null && audio.size() > 1) {
            binding.rlCardView.setVisibility(View.VISIBLE);
        } else {
            binding.rlCardView.setVisibility(View.GONE);
        }

        // 思考题
        if (courseDetails.getQuestionsanswers().size() <= 0) {
            binding.llThink.setVisibility(View.GONE);
        } else {
            binding.llThink.setVisibility(View.VISIBLE);
            initThinkFragments();
        }

        // 点赞
        String like_count = this.courseDetails.getExplain_info().getLike_count();
        // An empty or "null" count shows 0; otherwise likeCount is parsed from it and then moved
        // locally by onCheckedChanged.
        if (TextUtils.isEmpty(like_count) || like_count.length() <= 0 || like_count.equals("null")) {
            binding.tvLikeNum.setText("0赞");
            binding.llLike.setVisibility(View.VISIBLE);
        } else {
            binding.llLike.setVisibility(View.VISIBLE);
            likeCount = Integer.parseInt(like_count);
            binding.tvLikeNum.setText(likeCount + "赞");
        }

        // 金句
        String verse_word = this.courseDetails.getExplain_info().getVerse_word();
        String verse_author = this.courseDetails.getExplain_info().getVerse_author();
        if (TextUtils.isEmpty(verse_word) || verse_word.length() <= 0) {
            binding.llCourseGold.setVisibility(View.GONE);
        } else {
            binding.llCourseGold.setVisibility(View.VISIBLE);
            // Text that StringUtils does not judge Chinese gets the italic serif font from assets.
            if (!StringUtils.isChinese(verse_word))
                binding.tvGoldContent.setTypeface(Typeface.createFromAsset(getAssets(), "font/CrimsonText-Italic.ttf"));
            binding.tvGoldContent.setText(verse_word);
            if (!TextUtils.isEmpty(verse_author) && verse_author.length() > 0 && !verse_author.equals("null")) {
                binding.tvGoldAuthor.setText(verse_author);
            }
        }

        // 相关推荐
        List<CourseDetailsBean.RecommendBean> recommend = this.courseDetails.getRecommend();
        if (recommend == null || recommend.size() == 0) {
            binding.llRecommend.setVisibility(View.GONE);
        } else {
            binding.llRecommend.setVisibility(View.VISIBLE);
            recommendAdapter.setRecommends(recommend);
            recommendAdapter.notifyDataSetChanged();
        }

        // 底部的显示设置
        if (isVip) {
            binding.buyUpdateBottom.setVisibility(View.GONE);
            binding.courseClose.setVisibility(View.GONE);
            binding.learnTimeBottom.setVisibility(View.GONE);
        } else {
            if (this.courseDetails.getBasic().getPaytype_id() == 4) {
                CacheDaoBean albumList = CacheDaoUtil.INSTANCE.queryByFrom("MY_BUY_ALBUM_LIST");
                if (albumList != null) {
                    String data = albumList.getData();
                    List<AlbumMYPurchaseBean> bean = new Gson().
                            fromJson(data, new TypeToken<List<AlbumMYPurchaseBean>>(){}.getType());

                    for (AlbumMYPurchaseBean b : bean) {
                        String bAlbumId = b.getAlbum_id();
                        String albumId = this.courseDetails.getBasic().getAlbum_id();
                        if (albumId.equals(bAlbumId)) {
                            purchaseBean = b;
                            isPurchased = true;
                            break;
                        }
                    }

                    if (isPurchased) {
                        if (purchaseBean != null) {
                            // 已经购买付费课程
                            String startTimeStr = purchaseBean.getStart_time();
                            // The start time is parsed as "yyyy-MM-dd HH:mm:ss" and shown as a
                            // Chinese-style date; if parsing fails, the bars are left as they
                            // were.
                            SimpleDateFormat startFormat =
                                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            SimpleDateFormat simpleDateFormat =
                                    new SimpleDateFormat("yyyy年MM月dd日");
                            try {
                                Date startTimeDate = startFormat.parse(startTimeStr);
                                String startTime = simpleDateFormat.format(startTimeDate);
                                binding.learnTimeStart
                                        .setText(String.format("开班时间为%s，请耐心等待~", startTime));
                                binding.buyUpdateBottom.setVisibility(View.GONE);
                                binding.courseClose.setVisibility(View.VISIBLE);
                                binding.learnTimeBottom.setVisibility(View.VISIBLE);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        binding.buyUpdateBottom.setVisibility(View.VISIBLE);
                        binding.courseClose.setVisibility(View.VISIBLE);
                        binding.learnTimeBottom.setVisibility(View.GONE);
                    }
                } else {
                    binding.buyUpdateBottom.setVisibility(View.VISIBLE);
                    binding.courseClose.setVisibility(View.VISIBLE);
                    binding.learnTimeBottom.setVisibility(View.GONE);
                }
            } else {
                binding.tvBuyUpdateContent.setText("课程需联系学习管家报名");
                binding.buyUpdateClickBottom.setText("【添加学习管家】");
                binding.buyUpdateBottom.setVisibility(View.VISIBLE);
                binding.courseClose.setVisibility(View.VISIBLE);
                binding.learnTimeBottom.setVisibility(View.GONE);
            }
        }

        List<CourseDetailsBean.AudioBean> audio2 = this.courseDetails.getAudio();
        // Matches each audio URL against the player's current path and sets the mode views to
        // whichever version the player is actually playing.
        if (audio2 != null && audio2.size() > 1) {
            for (CourseDetailsBean.AudioBean audioBean : audio2) {
                if (audioBean.getUrl() != null) {
                    if (audioBean.getUrl().equals(player.getCurrentPath())) {
                        if (audioBean.getType().equals("讲解版")) {
                            switchToExplainMode();
                        } else if (audioBean.getType().equals("朗读版")) {
                            switchToReadMode();
                        }
                    }
                }
            }
        }
    }

    /**
     * 隐藏loading界面
     */
    private void hideLoadingView() {
        // Hides the overlay after 500 ms. The first branch covers a stub that has not been
        // inflated; otherwise the inflated loadingView is hidden directly.
        if (binding.viewStub.getViewStub() != null) {
            binding.viewStub.getViewStub().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (binding.viewStub.getViewStub() != null) {
                        binding.viewStub.getViewStub().setVisibility(View.GONE);
                    }
                }
            }, 500);
        } else {
            loadingView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (loadingView != null) {
                        loadingView.setVisibility(View.GONE);
                    }
                }
            }, 500);
        }
    }

    @Override
    public void onCachedCourseLoaded(CourseDetailsBean courseDetails, boolean success) {
        // Always reloads the playlist, whatever success says.
        onCourseLoaded(courseDetails, true);
    }

    @Override
    public void onLikeResult(Object result) {
        // Shows the count already adjusted in onCheckedChanged; the result object itself is not
        // read.
        if (likeState == 1) {
            binding.tvLikeNum.setText(likeCount + "赞");
            Toast.makeText(AudioActivity.this, "点赞成功", Toast.LENGTH_SHORT).show();
        } else if (likeState == 0) {
            binding.tvLikeNum.setText(likeCount + "赞");
            Toast.makeText(AudioActivity.this, "取消点赞", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 刷新播放器的状态和播放的音频
     *
     * @param isReload 是否重新设置播放列表
     */
    private void refreshPlayState(boolean isReload) {
        if (courseDetails != null) {
            YLApp app = ((YLApp) YLApp.getAppContext());
            boolean loggedIn = app.updateLoggedIn();
            // When logged out, isLogged and isVip both become false and nothing is loaded or
            // played.
            if (loggedIn) {
                isLogged = true;
                IndexUserInfoBean userInfo = YLApp.getIndexUserInfo();
                // vip data sets isVip. Without it, course permission decides, and without
                // permission the method returns before any playlist load. If userInfo is null,
                // isVip keeps its earlier value and loading continues.
                if (userInfo != null) {
                    if (userInfo.getVipdata() != null) {
                        isVip = true;
                    } else {
                        // 判断当前专辑是否已经购买
                        boolean purchased = hasCoursePermission();
                        if (!purchased) {
                            isVip = false;
                            return;
                        } else {
                            isVip = true;
                        }
                    }
                }
                if (isReload) {
                    // The album type defaults to 2 when the id is missing or not numeric.
                    int typeId = 2;
                    try {
                        typeId = Integer.parseInt(courseDetails.getBasic().getAlbum_type_id());
                    } catch (Exception e) {
                    }
                    player.loadPlaylist(courseList, courseIndex, typeId);
                }
                boolean autoPlay = (boolean) PrefsUtils.get(AudioActivity.this, "LAST_PLAY_POSITION", true);
                // Audio starts only while the page is in the foreground and only on a call that
                // did not reload the playlist. The loop keeps the last entry that is the explain
                // audio, or the read-aloud audio when audioType already says read-aloud.
                if (isForeground) {
                    if (!isReload) {
                        List<CourseDetailsBean.AudioBean> audio = courseDetails.getAudio();
                        CourseDetailsBean.AudioBean selectedBean = null;
                        for (CourseDetailsBean.AudioBean bean : audio) {
                            if ((!TextUtils.isEmpty(bean.getType()) && bean.getType().equals("讲解版"))
                                    || (!TextUtils.isEmpty(bean.getType())
                                    && bean.getType().equals("朗读版") && audioType.equals("朗读版"))) {
                                selectedBean = bean;
                            }
                        }
                        // With app auto-play off and no user pause, the player is stopped and the
                        // labels reset to the course length; otherwise the LAST_PLAY_POSITION pref
                        // (default true) decides whether playAudio runs.
                        boolean appAutoPlay = YLApp.isAutoPlay();
                        if (!appAutoPlay && !isPausedByUser) {
                            player.stop();
                            String durationString = courseDetails.getExplain_info().getDuration();
                            if (!"".equals(durationString)) {
                                try {
                                    binding.seekbar.setProgress(0);
                                    int durationInt = (int) Long.parseLong(durationString) * 1000;
                                    String remainTime = DurationFormatter.format(durationInt);
                                    binding.remainTime.setText(remainTime);
                                    binding.nowTime.setText("00:00");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            if (autoPlay) {
                                playAudio(selectedBean);
                            }
                        }
                    }
                }
            } else {
                isLogged = false;
                isVip = false;
            }
        }
    }

    /**
     * 当前课程是否有收听权限，无权限时停止播放
     *
     * @return 是否有权限
     */
    private boolean hasCoursePermission() {
        boolean purchased = false;
        // Missing details or basic info return false without stopping the player; only an explicit
        // is_permissions of 0 stops it.
        if (courseDetails != null) {
            if (courseDetails.getBasic() != null) {
                if (courseDetails.getBasic().getIs_permissions() == 0) {
                    player.stop();
                } else {
                    purchased = true;
                }
            }
        }
        return purchased;
    }

    /**
     * 接收 EventBus 发来的课程详情
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CourseDetailsBean courseDetailsBean) {
        onCourseLoaded(courseDetailsBean, false);
    }

    @Override
    public void onPublishSuccess(boolean success) {
        // Everything here, including closing the editor, clearing the draft and opening the notes
        // page, runs only while the progress dialog is still showing; the success flag is not
        // read.
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                if (!isFinishing()) {
                    progressDialog.dismiss();
                }
            } catch (IllegalArgumentException e) {
            }
            ToastUtils.showToastIfNotEmpty(AudioActivity.this, "发布成功");
            binding.pushTipsCard.tvPushButton.setEnabled(true);
            binding.rlInclude.setVisibility(View.GONE);
            binding.rlWriteContent.setVisibility(View.GONE);
            binding.tvSaveTips.setVisibility(View.GONE);
            binding.viewBg.setVisibility(View.GONE);
            binding.llControl.setVisibility(View.VISIBLE);
            noteStore.clearDraft(courseId);
            Bundle bundle = new Bundle();
            bundle.putString("courseId", courseId);
            AudioAllTipsActivity.start(AudioActivity.this, bundle);
        }
    }

    /**
     * With the progress dialog showing, the dialog is closed and the message is parsed as JSON,
     * checking errcode 402; a non-JSON message only prints the exception. Without that dialog, a
     * failure before any course has loaded replaces the loading overlay with the empty-network
     * view.
     */
    @Override
    public void onError(String errorMessage) {
        binding.pushTipsCard.tvPushButton.setEnabled(true);
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(errorMessage);
                    int errCode = jsonObject.getInt("errcode");
                    if (402 == errCode) {
                        String errMessage = jsonObject.getString("");
                        if ("Access_token expired or no exist".equals(errMessage)) {
                            Toast.makeText(app, "登录失效，请重新登录", Toast.LENGTH_SHORT).show();
                            LoginActivity.start(app, null);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                if (!courseLoaded) {
                    hideLoadingView();
                    binding.emptyNet.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (!courseLoaded) {
                hideLoadingView();
                binding.emptyNet.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // A logged-out user, or a course without permission, gets the box unchecked again. That
        // setChecked call re-enters this method, which stops at the same gate before any request
        // is sent.
        YLApp app = ((YLApp) YLApp.getAppContext());
        boolean loggedIn = app.updateLoggedIn();
        if (!loggedIn) {
            compoundButton.setChecked(false);
            Toast.makeText(app, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }

        // 判断课程是否有权限
        boolean purchased = hasCoursePermission();
        if (!purchased) {
            compoundButton.setChecked(false);
            return;
        }

        // Adjusts the shown count by one and sends the like or unlike. userId and courseId must
        // parse as longs, and courseId is passed twice.
        if (courseDetails != null && courseDetails.getExplain_info() != null) {
            if (b) {
                ++likeCount;
                likeState = 1;
            } else {
                --likeCount;
                likeState = 0;
            }
            coursePresenter.sendRequest(true, likeState, Long.parseLong(userId), Long.parseLong(courseId),
                    "" + bizType, Long.parseLong(courseId));
        }

        AnalyticsUtils.setViewId(compoundButton,"common_like");
    }

    @Override
    public void onBottomDialogClick(View view) {
        // The three size buttons map to indices 0, 1 and 2, which setTextSize turns into 12, 14
        // and 18 sp.
        switch (view.getId()) {
            case R.id.tv_small_textsize:
                setTextSize(0);
                break;
            case R.id.tv_center_textsize:
                setTextSize(1);
                break;
            case R.id.tv_big_textsize:
                setTextSize(2);
                break;
            case R.id.off_setting:
                OnTimeActivity.start(this);
                break;
            case R.id.copy_setting:
            //复制全文
            {
                // Copies the intro followed by every text paragraph, each ending with a newline,
                // to the clipboard as one string.
                StringBuilder stringBuilder = new StringBuilder();
                if (courseDetails != null) {
                    if (courseDetails.getBasic() != null) {
                        stringBuilder.append(courseDetails.getBasic().getContent()).append("\n");
                    }
                }

                if (courseDetails != null) {
                    if (courseDetails.getExplain_info() != null) {
                        List<CourseDetailsBean.ExplainInfoBean.ParagraphBean> paragraphBeans
                                = courseDetails.getExplain_info().getParagraph();
                        for (CourseDetailsBean.ExplainInfoBean.ParagraphBean paragraphBean : paragraphBeans) {
                            if (paragraphBean.getType().equals("text")) {
                                stringBuilder.append(paragraphBean.getContent()).append("\n");
                            }
                        }
                    }
                }
                ClipboardManager manager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                manager.setText(stringBuilder.toString());

                Toast.makeText(this, "全文复制成功", Toast.LENGTH_SHORT).show();
            }
                break;
            case R.id.back_rel:
                moreDialog.hide();
                break;
            default:
                break;
        }
    }

    @Override
    public void onKeepScreenChanged(boolean isChecked) {
        // The choice is stored so onPageResume applies it again on return. The lock is not
        // reference-counted, so one release undoes any number of acquires.
        PrefsUtils.put(this, "KEEP_SCREEN_ON", isChecked);
        if (isChecked) {
            acquireWakeLock();
        } else {
            if (wakeLock != null) {
                wakeLock.release();
            }
        }
    }

    /**
     * Mobile-data prompt built once from dialogBuilder in showDataRemindDialog; its buttons keep
     * the handlers from that first build.
     */
    private AlertDialog remindDialog;
    /**
     * Created in initPage and shared by the mobile-data prompt and the resume prompt; each
     * create() uses the message and buttons set last.
     */
    private AlertDialog.Builder dialogBuilder;
    /**
     * True from onPageResume until onPause; refreshPlayState starts audio only while it is true.
     */
    boolean isForeground = false;
    /**
     * Set after a share request is sent; wxShare shows its success toast only when it is true, and
     * opening the recorder resets it.
     */
    boolean isShared = false;

    @Override
    public void onUploadTokenLoaded(QiNiuUploadTokenBean qiNiuUploadTokenBean, boolean isSuccess) {
        // One token item per selected photo is expected, in the same order. Uploads run in
        // parallel, and each success adds its key. When the count equals the photo count, the note
        // is submitted with the keys joined by "|", for example three photos give k1|k2|k3, in
        // completion order.
        uploadedKeys.clear();
        com.qiniu.android.storage.UploadManager uploadManager = new com.qiniu.android.storage.UploadManager(com.cysavan.dxxd.config.ApiConfig.qiniuConfig());
        for (int i = 0; i < selectedPhotos.size(); i++) {
            String token = "";
            String fileKey = "";
            try {
                token = qiNiuUploadTokenBean.getItems().get(i).getUpload_token();
                fileKey = qiNiuUploadTokenBean.getItems().get(i).getFile_key();
            } catch (Exception e) {
                e.printStackTrace();
            }

            uploadManager.put(selectedPhotos.get(i), fileKey, token,
                    new com.qiniu.android.storage.UpCompletionHandler() {
                        @Override
                        public void complete(String key, com.qiniu.android.http.ResponseInfo info, JSONObject res) {
                            if (info.statusCode == 200) {
                                uploadedKeys.add(key);
                                if (uploadedKeys.size() == selectedPhotos.size()) {
                                    StringBuilder stringBuilder = new StringBuilder();
                                    for (int i = 0; i < uploadedKeys.size(); i++) {
                                        stringBuilder.append(uploadedKeys.get(i));
                                        if (i != uploadedKeys.size() - 1) {
                                            stringBuilder.append("|");
                                        }
                                    }
                                    pushTipsPresenter.submitTips(userId,
                                            courseDetails.getBasic().getAlbum_id(),
                                            courseId,
                                            stringBuilder.toString(),
                                            pushContent,
                                            "102938");
                                }
                            } else {
                                // A failed upload closes the editor, re-enables the publish button
                                // and shows a toast, but only while the progress dialog still
                                // shows, so a second failure shows no second toast.
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                    binding.rlInclude.setVisibility(View.GONE);
                                    binding.rlWriteContent.setVisibility(View.GONE);
                                    binding.tvSaveTips.setVisibility(View.GONE);
                                    binding.viewBg.setVisibility(View.GONE);
                                    binding.llControl.setVisibility(View.VISIBLE);
                                    binding.pushTipsCard.tvPushButton.setEnabled(true);
                                    Toast.makeText(AudioActivity.this, "心得上传失败请重试",
                                            Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }, null);
        }
    }

    /**
     * Created anew by each acquireWakeLock call; released in onPause, in onPageResume when
     * keep-screen is off, and when the setting is switched off.
     */
    private PowerManager.WakeLock wakeLock;

    @Override
    public void onUploadTokenFailed(String error) {
    }

    @Override
    public String getScreenUrl() {
        return null;
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // Page properties for the analytics SDK. The course title and id come from the intent's
        // list, with the same position clamping as parseIntent, not from the loaded details.
        JSONObject jsonObject = AnalyticsUtils.buildPageProperties("普通播放页");

        Intent intent = getIntent();
        if (intent != null) {
            AlbumCourseListBean albumCourse = (AlbumCourseListBean) intent.getSerializableExtra("courseDetailsBean");
            // 防止NPE
            if (albumCourse != null) {
                List<AlbumCourseListBean.CourseListBean> courseList = albumCourse.getCourse_list();
                int courseIndex = intent.getIntExtra("position", 0);
                if (courseList.size() > 0) {
                    if (courseList.size() - 1 < courseIndex) {
                        courseIndex = courseList.size() - 1;
                    }
                }

                AlbumCourseListBean.CourseListBean currentCourse = courseList.get(courseIndex);
                jsonObject.put("courseTitle", currentCourse.getName());
                jsonObject.put("courseID", currentCourse.getCourse_id());
            }
        }
        return jsonObject;
    }

    @Override
    public void onPageResume() {
        // Marks the page as in the foreground and reports the playing state to YLApp; getMedia's
        // result is not used.
        isForeground = true;
        if (player != null) {
            boolean playing = player.isPlaying();
            player.getMedia();
            if (playing) {
                YLApp.setPlaying(true);
            }
        }
        loginState = app.updateLoggedIn();
        paragraphGuideShow = YLApp.isGuideShow("段落");
        // Applies the keep-screen pref again on every resume, since onPause released the lock.
        if ((boolean) PrefsUtils.get(this, "KEEP_SCREEN_ON", false)) {
            acquireWakeLock();
        } else if (wakeLock != null) {
            wakeLock.release();
        }
    }

    @Override
    public void release() {
        // Undoes both EventBus registrations and both service bindings. Listeners on the player
        // binder are removed so the service no longer calls into this page.
        EventBus.getDefault().unregister(this);
        if (playerConnection != null) {
            unbindService(playerConnection);
        }
        if (player != null) {
            player.removeEventListener(playerEventListener);
            player.removeCacheListener(this);
        }
        if (timeOffConnection != null) {
            unbindService(timeOffConnection);
        }
        EventBusHelper.getInstance().unregister(this);
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }

    /**
     * 把当前课程的讲解版加入下载列表
     */
    private void addToDownloadList() {
        if (courseDetails != null) {
            DownloadTaskManager downloadTaskManager = DownloadTaskManager.getInstance();
            CourseDetailsBean.BasicBean basic = courseDetails.getBasic();
            List<CourseDetailsBean.AudioBean> audio = courseDetails.getAudio();
            CourseDetailsBean.AudioBean explainAudio = null;
            // The last explain audio entry supplies the duration; if there is none, the duration
            // is left unset, and a non-numeric value stores 0.
            for (CourseDetailsBean.AudioBean bean : audio) {
                if (!TextUtils.isEmpty(bean.getType()) && bean.getType().equals("讲解版")) {
                    explainAudio = bean;
                }
            }
            DownloadExtraBean extraBean = new DownloadExtraBean();
            extraBean.setId(Integer.parseInt(basic.getId()));
            DownloadExtraBean.AlbumBean albumBean = new DownloadExtraBean.AlbumBean();
            albumBean.setId(Integer.parseInt(basic.getAlbum_id()));
            albumBean.setName(basic.getAlbum_name());
            albumBean.setAlbumImgUrl(basic.getAlbum_cover_url());
            albumBean.setAlbumImgUrlSid(basic.getAlbum_cover_bucket_sid());
            extraBean.setAlbum(albumBean);
            if (explainAudio != null) {
                try {
                    extraBean.setDuration(Integer.parseInt(explainAudio.getDuration()));
                } catch (Exception e) {
                    e.printStackTrace();
                    extraBean.setDuration(0);
                }
            }
            extraBean.setName(basic.getName());
            // The thumbnail prefers the 1_1 extra cover; without one, the basic cover URL and
            // bucket are used.
            List<CourseDetailsBean.BasicBean.ExtCoverUrlBean> ext_cover_url = basic.getExt_cover_url();
            if (ext_cover_url != null) {
                for (CourseDetailsBean.BasicBean.ExtCoverUrlBean coverUrlBean : ext_cover_url) {
                    if (coverUrlBean.getType().equals("1_1")) {
                        String url = coverUrlBean.getUrl();
                        extraBean.setImageUrlSid(coverUrlBean.getBucket_sid());
                        extraBean.setImgUrl(url);
                        break;
                    }
                }
            }
            if (extraBean.getImgUrl() == null) {
                extraBean.setImgUrl(basic.getCover_url());
                extraBean.setImageUrlSid(basic.getCover_bucket_sid());
            }
            extraBean.setFinish(albumFinished);
            // The metadata goes to the download manager as JSON. The callbacks here are empty; the
            // icon is refreshed by setDownloadIcon when a MoreDownloadBean event arrives. The
            // course, album and user ids must be numeric.
            String extra = new Gson().toJson(extraBean);
            downloadTaskManager.addCourseDownload(Integer.parseInt(basic.getId()), extra, new DownloadCallback() {
                @Override
                public void onUpdate(MoreDownloadBean bean) {
                }

                @Override
                public void onFinish(MoreDownloadBean bean) {
                }

                @Override
                public void onError(MoreDownloadBean bean, String message, Exception e) {
                }
            }, Integer.parseInt(YLApp.userId), basic.getAlbum_type_id(), 0);
            Toast.makeText(this, "已添加到下载列表", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Forwards each timer tick to timeOffCallback and broadcasts it with the action
     * "action.refreshActivity_A" and the time in the "Time" extra. The same Intent object is
     * reused for every broadcast.
     */
    public class TimeOffListener implements TimeOffService.TimeOffListener {

        Intent intent = new Intent();

        @Override
        public void onTimeUpdate(String formattedTime) {
            if (timeOffCallback != null) {
                timeOffCallback.onTimeUpdate(formattedTime);
            }
            intent.putExtra("Time", formattedTime);
            intent.setAction("action.refreshActivity_A");
            sendBroadcast(intent);
        }

        @Override
        public void onTimeOff() {
            // At the end of the timer the callback gets onTimeOff and then onTimeUpdate(null),
            // which clears the shown time; no broadcast is sent for the end.
            if (timeOffCallback != null) {
                timeOffCallback.onTimeOff();
                timeOffCallback.onTimeUpdate(null);
            }
        }
    }

    /**
     * Hands the service the single timeOffListener on connect and clears timeOffService on
     * disconnect, so later timer actions are skipped until a new connection.
     */
    private class TimeOffConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            timeOffService = (TimeOffService.TimeOffBinder) iBinder;
            timeOffService.setListener(timeOffListener);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            timeOffService = null;
        }
    }

    /**
     * The single listener given to the timer service each time it connects.
     */
    TimeOffListener timeOffListener = new TimeOffListener();

    /**
     * Each connection stores the binder, registers playerEventListener and then builds the whole
     * page through initPlayerState.
     */
    private class PlayerConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            player = (MediaPlayerBinder) iBinder;
            player.addEventListener(playerEventListener);
            initPlayerState();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    }

    /**
     * Turns LibVLC player events into UI updates: the play and pause icons on both the main
     * controls and the note card, the error dialog, the reset at the end of a track and the
     * seekbar position.
     */
    MediaPlayer.EventListener playerEventListener = new MediaPlayer.EventListener() {
        // Last known length in ms, updated on TimeChanged and shown as the remaining time when a
        // track ends; it is 100 until the first time update.
        long duration = 100;
        @Override
        public void onEvent(VLCEvent vlcEvent) {
            handleEvent((MediaPlayer.Event) vlcEvent);

        }

        public void handleEvent(MediaPlayer.Event event) {

            switch (event.type) {
                case MediaPlayer.Event.Playing:
                    binding.pause.setImageResource(R.mipmap.course_play_plause);
                    binding.pushTipsCard.imvPause.setImageResource(R.mipmap.course_play_plause);
                    break;
                case MediaPlayer.Event.Paused:
                    binding.pause.setImageResource(R.mipmap.course_play_play);
                    binding.pushTipsCard.imvPause.setImageResource(R.mipmap.course_play_play);
                    break;
                case MediaPlayer.Event.Stopped:
                    binding.pause.setImageResource(R.mipmap.course_play_play);
                    binding.pushTipsCard.imvPause.setImageResource(R.mipmap.course_play_play);
                    break;
                case MediaPlayer.Event.EncounteredError:
                    // The error dialog is built once. Retry stops the player, plays again and
                    // seeks to player.getLastEventTime(); Cancel only stops the player.
                    if (networkErrorDialog == null) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(AudioActivity.this);
                        builder.setMessage("发生网络错误，是否重试？");
                        builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                if (player != null) {
                                    player.stop();
                                }
                                dialogInterface.dismiss();
                            }
                        });
                        builder.setNegativeButton("重试", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                if (player != null) {
                                    player.stop();
                                    player.play();
                                    player.seekTo(player.getLastEventTime());
                                }
                                dialogInterface.dismiss();
                            }
                        });
                        networkErrorDialog = builder.create();
                    }
                    if (!networkErrorDialog.isShowing()) {
                        networkErrorDialog.show();
                    }
                case MediaPlayer.Event.EndReached:
                    binding.seekbar.setProgress(0);
                    binding.pause.setImageResource(R.mipmap.course_play_play);
                    binding.pushTipsCard.imvPause.setImageResource(R.mipmap.course_play_play);
                    String start = DurationFormatter.format(0);
                    String end = DurationFormatter.format((int) duration);
                    binding.nowTime.setText(start);
                    binding.remainTime.setText(end);
                    break;
                case MediaPlayer.Event.TimeChanged:
                    // TimeChanged arrives often, so the UI updates at most once a second. Max and
                    // progress are written in ms only when both length and time are positive and
                    // the user is not dragging. When isSeekable is true, the whole bar is marked
                    // as buffered.
                    long currentTimeMillis = System.currentTimeMillis();
                    if ((currentTimeMillis - lastProgressTime) >= 1000) {
                        lastProgressTime = currentTimeMillis;
                        long total, current;
                        if (!isSeeking) {
                            total = player.getLength();
                            duration = total;
                            current = player.getTime();
                            if (total > 0 && current > 0) {
                                binding.seekbar.setMax((int) total);
                                binding.seekbar.setProgress((int) current);
                                boolean localFile = player.isSeekable();
                                if (localFile) {
                                    binding.seekbar.setSecondaryProgress((int) total);
                                }
                            }
                        }
                        binding.pause.setImageResource(R.mipmap.course_play_plause);
                        binding.pushTipsCard.imvPause.setImageResource(R.mipmap.course_play_plause);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Wall-clock ms of the last handled TimeChanged event; it starts at 0, so the first event is
     * handled.
     */
    private long lastProgressTime;

    // 当前选择的音频类型
    private String audioType = "讲解版";

    public void click(View view) {
        // Login is read once per tap and passed to redirectIfNotLogin. Cases that need access also
        // call showPaywallIfNeeded, which lets every action through while isVip is true.
        YLApp app = ((YLApp) YLApp.getAppContext());
        boolean loggedIn = app.updateLoggedIn();
        switch (view.getId()) {
            case R.id.no_net_refresh:
                // Retries the details load for the current course, for example from the
                // empty-network view.
                coursePresenter.loadCourseDetails(courseId);
                break;
            case R.id.imv_back:
                finish();
                break;
            case R.id.tv_album_name:
                if (courseDetails != null) {
                    // Opens the album page; a missing or non-numeric album id is caught and the
                    // tap does nothing.
                    try {
                        String albumId = courseDetails.getBasic().getAlbum_id();
                        Bundle bundle = new Bundle();
                        bundle.putInt("albumId", Integer.parseInt(albumId));
                        bundle.putString("albumTitle", courseDetails.getBasic().getAlbum_name());
                        // 判断专辑是否已读
                        bundle.putBoolean("albumIsFinish", albumFinished);
                        AlbumCourseListActivity.start(this, bundle);
                    } catch (Exception e) {
                    }
                }
                break;
            case R.id.tv_tips_num: {
                if (redirectIfNotLogin(loggedIn)) break;
                if (showPaywallIfNeeded()) break;
                Bundle bundle = new Bundle();
                bundle.putBoolean("isAudio", true);
                bundle.putString("courseId", courseId);
                AudioAllTipsActivity.start(AudioActivity.this, bundle);
                break;
            }
            case R.id.btn_create_gold:
                // Login and details are checked before the paywall. The poster uses the shown
                // golden sentence and adds the author only when it is not empty or "null".
                if (redirectIfNotLogin(loggedIn)) break;
                if (courseDetails != null) {
                    AnalyticsUtils.setViewId(view,"common_generate_poster");
                    if (showPaywallIfNeeded()) break;
                    Bundle b = new Bundle();
                    b.putString("shareString", binding.tvGoldContent.getText().toString().trim());
                    String verse_author = courseDetails.getExplain_info().getVerse_author();
                    if (!TextUtils.isEmpty(verse_author) && verse_author.length() > 0 &&
                            !verse_author.equals("null")) {
                        b.putString("author", verse_author);
                    }
                    SaveImgActivity.start(this, b);
                }
                break;
            case R.id.learn_update_click:
                // Check-in needs a connection and YLApp.isCheckInReady(); shareCourseCard also
                // sends the sign-in. The analytics properties are attached whatever the outcome.
                boolean connected = NetworkUtils.isConnected(AudioActivity.this);
                if (connected) {
                    boolean learnFinished = YLApp.isCheckInReady();
                    if (learnFinished) {
                        shareCourseCard(courseId);
                    } else {
                        ToastUtils.showToast(app, "今天学完这节课，就可以打卡了");
                    }
                } else {
                    ToastUtils.showToast(app, "请检查网络设置后重试");
                }
                try {
                    JSONObject properties = new JSONObject();
                    properties.put("courseID", courseId);
                    properties.put("courseTitle", courseTitle);
                    properties.put("albumTitle", albumTitle);
                    properties.put("albumID", albumId);
                    AnalyticsUtils.setViewProperties(view, properties);
                    AnalyticsUtils.setViewId(view, "common_clock");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ll_audio_explain:
                // switchToExplainMode sets the mode and views first; playAudioOfType then swaps
                // the player's source.
                if (redirectIfNotLogin(loggedIn)) break;
                if (showPaywallIfNeeded()) break;
                switchToExplainMode();
                playAudioOfType("讲解版");
                AnalyticsUtils.setViewId(view, "common_explain");
                break;
            case R.id.ll_audio_read_aloud:
                if (redirectIfNotLogin(loggedIn)) break;
                if (showPaywallIfNeeded()) break;
                switchToReadMode();
                playAudioOfType("朗读版");
                AnalyticsUtils.setViewId(view, "common_reading");

                // The read-aloud guide shows until its OK button writes RECORD_FRIST as false.
                boolean isFrist= (boolean)PrefsUtils.get(this, "RECORD_FRIST", true);
                if (isFrist) {
                    showFirstReadGuide();
                }
                break;
            case R.id.iv_go_read:
                // Pauses playback and opens the recorder with the full details under request code
                // 201, and resets isShared.
                if (player != null) {
                    player.pause();
                }
                isShared = false;
                Intent intentRecord = new Intent(AudioActivity.this, RecordActivity.class);
                Bundle bundleRecord = new Bundle();
                bundleRecord.putSerializable("data", courseDetails);
                bundleRecord.putBoolean("isAudioActivity", true);
                intentRecord.putExtra("bundle", bundleRecord);
                startActivityForResult(intentRecord, 201);
                //神策统计点击事件
                AnalyticsUtils.setViewId(view,"common_record");
                break;
            case R.id.toast_close:
                // Stores today's key (the THIS_PLAY_TIME_LOCAL prefix plus yyyy-MM-dd) so the
                // "刷新打卡弹框" message does not show the banner again today. playAudio uses the same
                // prefix with an encoded path.
                String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                PrefsUtils.put(this, "THIS_PLAY_TIME_LOCAL" + date, true);
                binding.learnUpdateBottom.setVisibility(View.GONE);
                break;
            case R.id.learn_update_click_bottom:
                if (NetworkUtils.isConnected(AudioActivity.this)) {
                    // Shares the course captured when the banner appeared, not the current
                    // courseId.
                    shareCourseCard(pendingCourseId);
                } else {
                    ToastUtils.showToast(app, "请检查网络设置后重试");
                }
                try {
                    JSONObject properties = new JSONObject();
                    properties.put("courseID", courseId);
                    properties.put("courseTitle", courseTitle);
                    properties.put("albumTitle", albumTitle);
                    properties.put("albumID", albumId);
                    AnalyticsUtils.setViewProperties(view, properties);
                    AnalyticsUtils.setViewId(view, "common_clocknow");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.buy_update_click_bottom:
                if (redirectIfNotLogin(loggedIn)) break;
                // Paytype 4 opens the album purchase page; other types open the learning manager
                // page with the manager's name and WeChat id from the stored user info.
                if (courseDetails.getBasic().getPaytype_id() == 4) {
                    Bundle bd = new Bundle();
                    bd.putInt("albumId", Integer.parseInt(courseDetails.getBasic().getAlbum_id()));
                    bd.putString("albumTitle", courseDetails.getBasic().getAlbum_name());
                    AlbumPurchaseActivity.start(this, bd);
                } else {
                    Bundle b = new Bundle();
                    IndexUserInfoBean indexUserInfoBean = YLApp.getIndexUserInfo();
                    b.putString("name", indexUserInfoBean.getXdy_name());
                    b.putString("wechat", indexUserInfoBean.getXdy_wechat());
                    LearnManagerActivity.start(this, b);
                }
                break;
            case R.id.imv_write_tips:
                if (redirectIfNotLogin(loggedIn)) break;
                if (showPaywallIfNeeded()) break;
                if (moreDialog != null && moreDialog.isDialogShowing()) {
                    moreDialog.hide();
                }
                AnalyticsUtils.setViewId(view,"common_write_notes");
                if (courseDetails != null) {
                    // Restores any saved draft for this course into the editor and the photo badge
                    // before the panel is shown.
                    noteStore.restoreDraft(courseDetails.getBasic().getId(), selectedPhotos,
                            binding.pushTipsCard.tvSelectImgSize, binding.etWriteTips);
                }
                // 显示控件
                if (binding.rlInclude.getVisibility() == View.GONE
                        && binding.rlWriteContent.getVisibility() == View.GONE
                        && binding.tvSaveTips.getVisibility() == View.GONE) {
                    binding.rlInclude.setVisibility(View.VISIBLE);
                    binding.rlWriteContent.setVisibility(View.VISIBLE);
                    binding.tvSaveTips.setVisibility(View.VISIBLE);
                    binding.etWriteTips.requestFocus();
                    binding.llControl.setVisibility(View.GONE);
                    binding.viewBg.getBackground().setAlpha(180);
                    binding.viewBg.setVisibility(View.VISIBLE);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                break;
            case R.id.play_list:
                if (redirectIfNotLogin(loggedIn)) break;
                if (showPaywallIfNeeded()) break;
                // The dialog receives the course list, the player's current index, play mode,
                // order flag and albumFinished as its enabled state.
                AudioListDialog audioListDialog = new AudioListDialog();
                audioListDialog.show(getSupportFragmentManager(), "");
                audioListDialog.setCourseList(courseList);
                audioListDialog.setPosition(player.getPlayIndex());
                audioListDialog.setPlayMode(player.getPlayMode());
                audioListDialog.setAscending(player.isListChanged());
                audioListDialog.setEnabled(albumFinished);
                audioListDialog.setListener(new AudioListDialog.PlayListListener() {
                    @Override
                    public void onItemSelected(int position) {
                        // Choosing an item reloads the playlist at that position. If nothing is
                        // playing, the user-pause flag is cleared, so the next pause-button tap
                        // goes through playAudio instead of resuming.
                        courseIndex = position;
                        boolean playing = player.isPlaying();
                        if (!playing) {
                            isPausedByUser = false;
                            YLApp.setPlaying(false);
                        }
                    int typeId = 2;
                    try {
                        typeId = Integer.parseInt(courseDetails.getBasic().getAlbum_type_id());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                        player.loadPlaylist(courseList, position, typeId);
                    }

                    @Override
                    public void onPlayModeChanged(int playMode) {
                        player.setPlayMode(playMode);
                    }

                    @Override
                    public void onListReordered(List<AlbumCourseListBean.CourseListBean> datas, int position) {
                        player.setPlaylist(datas, position);
                    }
                });

                AnalyticsUtils.setViewId(view,"common_playlist");
                break;
            case R.id.play_back:
                if (redirectIfNotLogin(loggedIn)) break;
                if (showPaywallIfNeeded()) break;
                if (player.getMedia() == null) break;
                // Rewinds 10 s only when at least 10 s in. Example: at 25000 ms it seeks to 15000;
                // earlier taps do nothing and log no event.
                if (player.getTime() >= 10000) {
                    binding.seekbar.setProgress((int) (player.getTime() - 10000));
                    seekTo(player.getTime() - 10000);
                    AnalyticsUtils.setViewId(view,"common_10s_back");
                }
                break;
            case R.id.pause: {
                // Playing media is paused and marked as a user pause. Stopped media without the
                // data reminder either resumes after a user pause or plays the audio matching
                // audioType. With the reminder on, the network state is packed into a ToggleState
                // for showDataRemindDialog, and on Wi-Fi play() is also called here. No media at
                // all gives the "请选择课程播放" toast.
                if (redirectIfNotLogin(loggedIn)) break;
                if (showPaywallIfNeeded()) break;
                if (player == null) break;
                AnalyticsUtils.setViewId(view,"common_play_lesson_audio");
                JSONObject properties = new JSONObject();
                try {
                    properties.put("courseID", courseId);
                    properties.put("courseTitle", courseTitle);
                    properties.put("albumTitle", albumTitle);
                    properties.put("albumID", albumId);
                    AnalyticsUtils.setViewProperties(view, properties);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                boolean purchased = hasCoursePermission();
                if (!purchased) break;
                YLApp.setPlaying(true);
                if (player.isPlaying() && player.getMedia() != null) {
                    player.pause();
                    isPausedByUser = true;
                } else if (!player.isPlaying() && player.getMedia() != null) {
                    boolean dataRemind = YLApp.isDataRemind();
                    if (!dataRemind) {
                        if (!isPausedByUser) {
                            List<CourseDetailsBean.AudioBean> audio = courseDetails.getAudio();
                            CourseDetailsBean.AudioBean selectedBean = null;
                            for (CourseDetailsBean.AudioBean bean1 : audio) {
                                if (!TextUtils.isEmpty(bean1.getType()) && bean1.getType().equals(audioType)) {
                                    selectedBean = bean1;
                                }
                            }
                            player.setMobileDataAllowed(true);
                            playAudio(selectedBean);
                        } else {
                            player.setMobileDataAllowed(true);
                            player.play();
                        }

                    } else {
                        // 根据网络状态决定是否提醒使用流量
                        ToggleState state = new ToggleState();
                        if (NetworkUtils.isConnected(app)) {
                            state.setNetworkAvailable(true);
                            boolean wifi = NetworkUtils.isWifi(app);
                            if (!wifi) {
                                state.setMobileNetwork(true);
                            } else {
                                player.play();
                                state.setMobileNetwork(false);
                            }
                        } else {
                            state.setNetworkAvailable(false);
                        }
                        showDataRemindDialog(state);
                    }
                } else {
                    ToastUtils.showToast(AudioActivity.this, "请选择课程播放");
                }
                break;
            }
            case R.id.course_close:
                // 付费专辑
                if (courseDetails.getBasic().getPaytype_id() == 4) {
                    ToastUtils.showToast(app, "付费课程，报名后即可畅听");
                }
                break;
            case R.id.play_go:
                if (redirectIfNotLogin(loggedIn)) break;
                if (showPaywallIfNeeded()) break;
                if (player.getMedia() == null) break;
                // Skips 10 s forward once past 100 ms. Example: at 50000 ms it seeks to 60000.
                if (player.getTime() > 100) {
                    binding.seekbar.setProgress((int) (player.getTime() + 10000));
                    seekTo(player.getTime() + 10000);
                }
                AnalyticsUtils.setViewId(view,"common_10s_forward");
                break;
            case R.id.play_times: {
                if (redirectIfNotLogin(loggedIn)) break;
                if (showPaywallIfNeeded()) break;
                // Steps to the next speed and wraps around: from 2.0 (index 4) the next tap gives
                // index 0, rate 0.8.
                float rate = player.getRate();
                int index = 0;
                for (int i = 0; i < playbackSpeeds.length; i++)
                    if (rate == playbackSpeeds[i])
                        index = i;
                index = ((++index) % 5);
                player.setRate(playbackSpeeds[index]);
                binding.playTimes.setImageResource(speedIcons[index]);
                AnalyticsUtils.setViewId(view,"common_speed_play");
                break;
            }
            case R.id.guide_play:
                // The guides form a chain: paragraph guide, then poster guide, then question
                // guide. Each tap hides the current one and writes its YLApp guide flag as false.
                binding.guidePlay.setVisibility(View.GONE);
                binding.guidePoster.setVisibility(View.VISIBLE);
                if (!isFinishing()) {
                    Glide.with(this)
                            .load(R.mipmap.guide_image_poster)
                            .into(binding.guidePoster);
                }
                binding.guideDiscuss.setVisibility(View.GONE);
                YLApp.setGuideShow("段落", false);
                break;
            case R.id.guide_poster: {
                binding.guidePlay.setVisibility(View.GONE);
                binding.guidePoster.setVisibility(View.GONE);

                // The question guide appears only while its flag is still set and the course has
                // at least one answer.
                boolean discuss = YLApp.isGuideShow("思考题");

                if (courseDetails != null && discuss) {
                    List<CourseDetailsBean.QuestionsanswersBean> questionsanswers =
                            courseDetails.getQuestionsanswers();
                    if (questionsanswers != null) {
                        if (questionsanswers.size() <= 0) {
                            binding.guideDiscuss.setVisibility(View.GONE);
                        } else {
                            binding.guideDiscuss.setVisibility(View.VISIBLE);
                            if (!isFinishing()) {
                                Glide.with(this)
                                        .load(R.mipmap.guide_discuss)
                                        .into(binding.guideDiscuss);
                            }
                        }
                    } else {
                        binding.guideDiscuss.setVisibility(View.GONE);
                    }
                } else {
                    binding.guideDiscuss.setVisibility(View.GONE);
                }
                YLApp.setGuideShow("海报", false);
            }
            break;
            case R.id.guide_discuss:
                binding.guidePlay.setVisibility(View.GONE);
                binding.guidePoster.setVisibility(View.GONE);
                binding.guideDiscuss.setVisibility(View.GONE);
                YLApp.setGuideShow("思考题", false);
                break;
            case R.id.tv_save_tips: {
                // Hides the keyboard first, then closes the editor, saving the draft when there is
                // content.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(binding.viewBg.getWindowToken(), InputMethodManager
                        .HIDE_NOT_ALWAYS);
                hideWriteTips();
                break;
            }
            case R.id.nav_back:
                finish();
                break;
            case R.id.nav_play:
                if (redirectIfNotLogin(loggedIn)) break;
                if (showPaywallIfNeeded()) break;
                // Plays the last listening record; login and the paywall are checked first.
                playLastRecord();
                break;
            case R.id.imv_choice_image:
                if (redirectIfNotLogin(loggedIn)) break;
                if (showPaywallIfNeeded()) break;
                // Opens the photo picker with the current selection list.
                PhotoActivity.start(AudioActivity.this, selectedPhotos);
                break;
            case R.id.imv_play_back: {
                // The three note-card playback buttons post a MediaPlayerControlEvent on the
                // default EventBus, with types 2449, 2450 and 2448.
                MediaPlayerControlEvent backEvent = new MediaPlayerControlEvent();
                backEvent.setType(2449);
                EventBus.getDefault().post(backEvent);
                break;
            }
            case R.id.imv_pause: {
                // The pause button on the note card also pauses the local player first, when it is
                // playing and the course grants permission.
                if (player != null && hasCoursePermission()) {
                    YLApp.setPlaying(true);
                    if (player.isPlaying() && player.getMedia() != null) {
                        player.pause();
                        isPausedByUser = true;
                    }
                }
                MediaPlayerControlEvent pauseEvent = new MediaPlayerControlEvent();
                pauseEvent.setType(2448);
                EventBus.getDefault().post(pauseEvent);
                break;
            }
            case R.id.imv_play_go: {
                MediaPlayerControlEvent forwardEvent = new MediaPlayerControlEvent();
                forwardEvent.setType(2450);
                EventBus.getDefault().post(forwardEvent);
                break;
            }
            case R.id.tv_push_button:
                // An empty note is refused only when no photo is selected. With photos, one upload
                // token per photo is requested, and onUploadTokenLoaded submits the note once all uploads
                // finish. Without photos the note is submitted with an empty image field. The
                // button stays disabled until onPublishSuccess, onError or an upload failure
                // enables it again.
                pushContent = binding.etWriteTips.getText().toString();
                if (TextUtils.isEmpty(pushContent)
                        || pushContent.length() == 0) {
                    // 如果为空就不能发布心得
                    if (selectedPhotos.size() <= 0) {
                        ToastUtils.showToastIfNotEmpty(AudioActivity.this, "写点什么再发布吧");
                        return;
                    }
                }

                progressDialog = new ProgressDialog(AudioActivity.this);
                progressDialog.setMessage("正在发布");

                progressDialog.show();
                if (selectedPhotos != null && selectedPhotos.size() > 0) {
                    imageUploader.requestUploadToken(selectedPhotos.size(), 1);
                } else {
                    pushTipsPresenter.submitTips(userId, courseDetails.getBasic().getAlbum_id(),
                            courseId, "",
                            pushContent, "102938");
                }
                binding.pushTipsCard.tvPushButton.setEnabled(false);
                break;
            default:
                break;
        }
    }

    /**
     * Sends the sign-in with the current time in whole seconds. getTimeInMillis counts from the
     * epoch, so the GMT+08:00 zone does not change the value sent. On success it marks today as
     * clicked, stores today's key and hides the check-in banner.
     */
    private void signInToday() {
        TeachingClient.getInstance()
                .createService(UserApi.class)
                .signIn(Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"))
                        .getTimeInMillis() / 1000)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer() {
                    @Override
                    public void onNext(Object o) {
                        onSignInLoaded((List) o);
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    public void onSignInLoaded(List<Object> signInTimeBean) {
                        YLApp.setTodayClicked(true);
                        SimpleDateFormat simpleDateFormat =
                                new SimpleDateFormat("yyyy-MM-dd");

                        Date date = new Date();
                        String today = simpleDateFormat.format(date);
                        PrefsUtils.put(AudioActivity.this,
                                "THIS_PLAY_TIME_LOCAL" + today, true);
                        binding.learnUpdateBottom.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast(YLApp.getAppContext(), "打卡上传失败，请重试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 课程打卡生成分享卡片
     *
     * @param courseId 课程Id
     */
    private void shareCourseCard(String courseId) {
        // The sign-in and the share info request run independently; the share does not wait for
        // the sign-in result.
        signInToday();
        // Share info is requested for the course and the current month in yyyy-MM form.
        TeachingClient.getInstance()
                .createService(CourseApi.class)
                .getCourseShareInfo(courseId, new SimpleDateFormat("yyyy-MM")
                        .format(new Date()))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer() {
                    @Override
                    public void onNext(Object o) {
                        onShareInfoLoaded((CourseShareBean) o);
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    public void onShareInfoLoaded(CourseShareBean courseShareBean) {
                        try {
                            String cover_url = courseShareBean.getCover_url();
                            final String link = courseShareBean.getLink();

                            // The cover is downloaded to a file for the thumbnail. If the download
                            // fails, the share still goes out with no file, and the launcher icon
                            // is used instead.
                            ImageLoadUtils.getImageRequest(YLApp.getAppContext(), cover_url)
                                    .downloadOnly(new com.bumptech.glide.request.target.SimpleTarget<File>() {
                                        @Override
                                        public void onResourceReady(File resource,
                                                      com.bumptech.glide.request.animation.GlideAnimation<?
                                                              super File> glideAnimation) {
                                            String title = courseShareBean.getTitle();
                                            String file = resource.getAbsolutePath();
                                            share(file, title, link);
                                        }

                                        @Override
                                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                            super.onLoadFailed(e, errorDrawable);
                                            String title = courseShareBean.getTitle();
                                            share(null, title, link);

                                        }
                                    });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Builds a WeChat webpage message with the share link, the title, a fixed
                    // description and a 150 x 150 thumbnail compressed by BitmapUtils, and sends
                    // it to the Moments timeline. isShared is set so wxShare can show the success
                    // toast.
                    private void share(String file, String title, String link) {
                        //用于构造分享的实体内容（图像和网页链接）
                        WXMediaMessage msg = new WXMediaMessage();
                        //网页链接分享
                        WXWebpageObject wxWebpageObject = new WXWebpageObject();
                        wxWebpageObject.webpageUrl = link;
                        msg.mediaObject = wxWebpageObject;

                        //分享的文本描述
                        msg.title = title;
                        msg.description = "学无用的英文，做自由的灵魂，一起睁眼看世界";

                        //分享的图片资源
                        //如果没有分享的图片资源使用采用默认的图标替代
                        if (file == null) {
                            Bitmap originalBitmap = BitmapFactory
                                    .decodeResource(getResources(), R.mipmap.ic_launcher);

                            // The full-size bitmap is recycled right after scaling, since only the
                            // 150 x 150 copy is used.
                            Bitmap thumbBitmap = Bitmap.createScaledBitmap(originalBitmap, 150, 150, true);
                            originalBitmap.recycle();
                            msg.thumbData = BitmapUtils.compressBitmap(thumbBitmap, true);
                        } else {
                            Bitmap originalBitmap = BitmapFactory
                                    .decodeFile(file);
                            Bitmap bitmap = Bitmap.createScaledBitmap(originalBitmap, 150, 150, true);
                            originalBitmap.recycle();
                            msg.thumbData = BitmapUtils.compressBitmap(bitmap, true);
                        }

                        //微信分享请求
                        SendMessageToWX.Req req = new SendMessageToWX.Req();

                        req.transaction = createTransactionId("music");
                        req.message = msg;
                        //分享到朋友圈
                        req.scene = SendMessageToWX.Req.WXSceneTimeline;
                        YLApp application = ((YLApp) getApplicationContext());
                        //在YLApp 中有用于标识APP的IWXAPI
                        application.getWxApi().sendReq(req);
                        isShared = true;
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast(YLApp.getAppContext(), "获取分享信息失败，请重试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Appends the millisecond clock to the type, so "music" gives "music" followed by digits; a
     * null type gives the digits alone.
     */
    private String createTransactionId(String type) {
        return type == null ? String.valueOf(System.currentTimeMillis())
                : type + System.currentTimeMillis();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxShare(String fromWX) {
        if ("打卡成功".equals(fromWX) && isShared) {
            Toast.makeText(app, "打卡成功", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 初次进入录音加引导页面
     */
    private void showFirstReadGuide() {
        //获取录音按钮的坐标
        int[] location = new int[2];
        binding.ivGoRead.getLocationOnScreen(location);
        final int firstReadX = location[0];
        final int firstReadY = location[1];

        final CustomDialog showFirstReedGuide =
                new CustomDialog(this);
        View layout = getLayoutInflater().inflate(R.layout.dialog_record_frist_view, null);
        //录音按钮指示
        ImageView ivGoReadItem = (ImageView) layout.findViewById(R.id.iv_go_read_item);
        //第一句指示
        LinearLayout llayFristLine = (LinearLayout) layout.findViewById(R.id.llay_first_line);
        // 阅读文字加中文的整体坐标
        RelativeLayout llayText = (RelativeLayout) layout.findViewById(R.id.rl_content);
        //设置录音按钮执行的X轴和Y轴
        ivGoReadItem.setX(firstReadX);
        ivGoReadItem.setY(firstReadY);
        //设置阅读第一句子指示x轴和y轴
        llayFristLine.setX(DensityUtils.dp2px(15) + firstReadX);
        llayFristLine.setY(DensityUtils.dp2px(38) + firstReadY);
        //让阅读文字加中文整体坐标显示在录音按钮下面
        llayText.setY(DensityUtils.dp2px(98) + firstReadY);
        TextView tvRadioOK = (TextView) layout.findViewById(R.id.tv_radio_first_ok);
        tvRadioOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showFirstReedGuide != null) {
                    showFirstReedGuide.cancel();
                    PrefsUtils.put(AudioActivity.this, "RECORD_FRIST", false);
                }
            }
        });
        showFirstReedGuide.show();
        showFirstReedGuide.setCancelable(false);
        showFirstReedGuide.setContentView(layout);
    }

    /**
     * Returns true when the action must stop. Vip users pass; without details the action stops
     * silently. Every other call stops the action, with a toast for paytype 4 or otherwise an
     * AudioFreeDialog whose type text depends on isFreeTrial.
     */
    private boolean showPaywallIfNeeded() {
        boolean needed = false;
        if (isVip) return needed;
        if (courseDetails == null) return true;

        needed = true;

        if (courseDetails.getBasic().getPaytype_id() == 4) {
            if (isPurchased == false) {
                ToastUtils.showToast(AudioActivity.this, "付费课程，报名后即可畅听");
            }
        } else {
            AudioFreeDialog freeDialog = new AudioFreeDialog();
            Bundle bundle = new Bundle();
            if (isFreeTrial) {
                bundle.putString("type", "24小时免费畅听");
            } else {
                bundle.putString("type", "添加学习管家");
            }
            freeDialog.setArguments(bundle);
            freeDialog.show(getSupportFragmentManager(), "");
        }

        return needed;
    }

    /**
     * Opens the login page and returns true when logged out, so callers can end their handling
     * with a single if.
     */
    public boolean redirectIfNotLogin(boolean loggedIn) {
        boolean goLogin = false;
        if (!loggedIn) {
            goLogin = true;
            LoginActivity.start(this, null);
        }
        return goLogin;
    }

    /**
     * Changes only the views and mode fields; the player's source is switched separately by
     * playAudioOfType. The record button is visible only in read-aloud mode, and the adapter
     * redraws for playMode 1.
     */
    public void switchToReadMode() {
        binding.ivGoRead.setVisibility(View.VISIBLE);
        binding.llAudioExplain.setSelected(false);
        binding.llAudioReadAloud.setSelected(true);
        playMode = 1;
        audioType = "朗读版";
        explainAdapter.setPlayMode(playMode);
        explainAdapter.notifyDataSetChanged();
        binding.titleAlphaType.setText("朗读版");
    }

    /**
     * Mirror of switchToReadMode for explain mode: playMode 0, the record button hidden and the
     * adapter redrawn.
     */
    public void switchToExplainMode() {
        binding.ivGoRead.setVisibility(View.INVISIBLE);
        binding.llAudioExplain.setSelected(true);
        binding.llAudioReadAloud.setSelected(false);
        playMode = 0;
        audioType = "讲解版";
        explainAdapter.setPlayMode(playMode);
        explainAdapter.notifyDataSetChanged();
        binding.titleAlphaType.setText("讲解版");
    }

    /**
     * For each audio entry of the given type: while playing, the source is swapped and started
     * through playAudio; otherwise the source is swapped and the player stopped, so the next play
     * tap starts the new audio. The labels reset to 00:00 and the audio's duration in seconds
     * times 1000.
     */
    private void playAudioOfType(String audioType) {
        this.audioType = audioType;
        List<CourseDetailsBean.AudioBean> audioList = courseDetails.getAudio();
        for (CourseDetailsBean.AudioBean bean : audioList) {
            if (bean.getType().equals(audioType)) {
                String durationString = bean.getDuration();
                binding.seekbar.setProgress(0);
                if (player.isPlaying()) {
                    player.setDataSourceAt(bean.getUrl(), bean.getUrl_bucket_sid());
                    playAudio(bean);
                } else {
                    player.setDataSourceAt(bean.getUrl(), bean.getUrl_bucket_sid());
                    player.stop();
                }
                try {
                    int durationInt = (int) Long.parseLong(durationString) * 1000;
                    String remainTime = DurationFormatter.format(durationInt);
                    binding.nowTime.setText("00:00");
                    binding.remainTime.setText(remainTime);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void playAudio(CourseDetailsBean.AudioBean bean) {
        // Mobile data is allowed unless both the mobile-listen flag and the data reminder are on.
        boolean showDataRemindDialog = YLApp.isDataRemind();
        boolean mobileListen = YLApp.isMobileListen();
        if (!mobileListen || !showDataRemindDialog) {
            player.setMobileDataAllowed(true);
        }
        if (bean == null) return;
        if (TextUtils.isEmpty(bean.getUrl())) return;

        // The saved position key is the THIS_PLAY_TIME_LOCAL prefix plus the encoded URL path, and
        // its value is LocalTimeBean JSON holding the time in ms.
        String path = Uri.parse(bean.getUrl()).getPath();
        String pathKey = AuthEncoder.encode(path);
        String timeString = (String) PrefsUtils.get(AudioActivity.this,
                "THIS_PLAY_TIME_LOCAL" + pathKey, "");
        boolean autoPlay = (boolean) PrefsUtils.get(AudioActivity.this, "LAST_PLAY_POSITION", true);

        // The resume offer needs a saved value, the remind-last-position flag and
        // LAST_PLAY_POSITION. Only a saved time over 1000 ms shows the dialog; a saved 500 ms
        // plays at once.
        if (!"".equals(timeString) && YLApp.isRemindLastPosition() && autoPlay) {
            LocalTimeBean localTimeBean = new Gson().fromJson(timeString, LocalTimeBean.class);
            if (localTimeBean != null) {
                long time = localTimeBean.getTime();
                String formatTime = DurationFormatter.format((int) time);
                AlertDialog dialog = dialogBuilder
                        .setMessage("上次播放到" + formatTime + ",是否继续")
                        .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                player.play();
                                // Confirm plays and then seeks to the saved time in ms; Cancel and
                                // "不再提醒" play from the start, and the latter also turns the offer
                                // off.
                                player.seekTo(time);
                            }
                        })
                        .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                player.play();
                            }
                        })
                        .setNeutralButton("不再提醒", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                YLApp.setRemindLastPosition(false);
                                dialogInterface.dismiss();
                                player.play();
                            }
                        }).create();
                if (time > 1000) {
                    if (!dialog.isShowing()) {
                        dialog.setCancelable(false);
                        dialog.show();
                    }
                    // While the dialog waits, the player is stopped, the labels show the full
                    // explain duration and the paragraph highlight is cleared.
                    player.stop();
                    String durationString = courseDetails.getExplain_info().getDuration();
                    if (!"".equals(durationString)) {
                        try {
                            binding.seekbar.setProgress(0);
                            int durationInt = (int) Long.parseLong(durationString) * 1000;
                            String remainTime = DurationFormatter.format(durationInt);
                            binding.remainTime.setText(remainTime);
                            binding.nowTime.setText("00:00");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (explainAdapter != null) {
                        explainAdapter.setSelectedPosition(-1);
                    }

                } else {
                    player.play();
                }
            } else {
                player.play();
            }
        } else {
            player.play();
        }
    }

    /**
     * fontSize must be 0, 1 or 2, giving 12, 14 or 18 sp. It is stored so onCourseLoaded uses
     * it for the intro text.
     */
    private void setTextSize(int fontSize) {
        explainAdapter.setTextSizeIndex(fontSize);
        int[] _iFont_size = {12, 14, 18};
        binding.tvGuide.setTextSize(_iFont_size[fontSize]);
        PrefsUtils.put(this, "ITEM_TEXT_SIZE", fontSize);
    }

    private void bindTimeOffService() {
        // One connection object is reused across calls.
        if (timeOffConnection == null) {
            timeOffConnection = new TimeOffConnection();
        }
        Intent intent = new Intent(AudioActivity.this, TimeOffService.class);
        startService(intent);
        bindService(intent, timeOffConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Receives ticks and the end of the timer from TimeOffListener. onTimeUpdate gets null when
     * the timer ends and "" when onActivityResult cancels it.
     */
    public interface TimeOffCallback {
        void onTimeOff();

        void onTimeUpdate(String formattedTime);
    }

    /**
     * Single slot: a later call replaces the earlier callback, and null stops the forwarding.
     */
    public void setTimeOffCallback(TimeOffCallback timeOffCallback) {
        this.timeOffCallback = timeOffCallback;
    }

    private void acquireWakeLock() {
        // ON_AFTER_RELEASE keeps the screen lit for a short while after release. The lock is not
        // reference-counted, so one release frees it however often acquire ran.
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        //保持屏幕常亮   wakeLock 变量申明为成员变量
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE,
                "ScreenLock");
        wakeLock.setReferenceCounted(false);
        wakeLock.acquire();
    }

    @Override
    public void onBackPressed() {
        // Back first closes the note editor, then the settings dialog, and only then leaves the
        // page.
        if (binding.rlInclude.getVisibility() == View.VISIBLE) {
            hideWriteTips();
        } else if (moreDialog != null && moreDialog.isDialogShowing()) {
            moreDialog.hide();
        } else {
            super.onBackPressed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhoneBindEvent(String message) {
        if (!message.equals("logOut--->")) {
            if ("登录成功-->".equals(message)) {
                coursePresenter.loadCourseDetails(courseId);
            } else if ("进入书桌".equals(message)) {
                startActivity(new Intent(this, MainActivity.class));
                try {
                    finish();
                } catch (Exception e) {
                }
            } else if ("刷新打卡按钮".equals(message)) {
                updateClockButton();
            } else if ("刷新打卡弹框".equals(message) && !YLApp.isTodayClicked()) {
                // 判断当前日期是否已经签到
                SimpleDateFormat simpleDateFormat
                        = new SimpleDateFormat("yyyy-MM-dd");
                Date date = new Date();
                String today = simpleDateFormat.format(date);
                boolean checkInHandledToday = (boolean) PrefsUtils.get(AudioActivity.this,
                        "THIS_PLAY_TIME_LOCAL" + today, false);
                if (YLApp.isCheckInReady() && !checkInHandledToday) {
                    // Captures the current course so the banner's button shares it later, even
                    // after a course switch.
                    pendingCourseId = courseId;
                    binding.learnUpdateBottom.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; the data intent is read without a null check.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10001:
                    // Replaces the selected photos and shows their count on the badge; an empty
                    // list hides the badge.
                    ArrayList<String> stringArrayListExtra = data
                            .getStringArrayListExtra("SELECTED_PHOTOS");
                    selectedPhotos.clear();
                    selectedPhotos.addAll(stringArrayListExtra);
                    if (stringArrayListExtra.size() > 0) {
                        binding.pushTipsCard.tvSelectImgSize.setVisibility(View.VISIBLE);
                        binding.pushTipsCard.tvSelectImgSize.setText("" + stringArrayListExtra.size());
                    } else {
                        binding.pushTipsCard.tvSelectImgSize.setVisibility(View.GONE);
                    }
                    break;
                case 10002:
                    // Timer result: length in ms, timer type and the stop-at-course-end flag. The
                    // prefs are written only when a value changed.
                    timeOffMillis = data.getLongExtra("Time", 0);
                    int timeOffType = data.getIntExtra("TimeType", 0);
                    stopAtCourseEnd = data.getBooleanExtra("Checked", false);
                    boolean savedStopAtCourseEnd = (boolean) PrefsUtils.get(this, "IS_COURSE_FINISH", false);
                    if (stopAtCourseEnd != savedStopAtCourseEnd) {
                        PrefsUtils.put(this, "IS_COURSE_FINISH", stopAtCourseEnd);
                    }

                    int tOffType = (int) PrefsUtils.get(this, "TIME_OFF_STATR", 0);
                    // The timer restarts or is cancelled only when the type differs from the
                    // stored one, and only while the service is bound; a length of 0 or less
                    // cancels it and clears the shown time.
                    if (timeOffType != tOffType) {
                        PrefsUtils.put(this, "TIME_OFF_STATR", timeOffType);
                        if (timeOffService != null) {
                            if (timeOffMillis > 0) {
                                timeOffService.startTimer(timeOffMillis, stopAtCourseEnd);
                            } else {
                                timeOffService.cancelTimer();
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
        }
    }

    /**
     * Acts only while the note card is visible. An empty editor with no photos just closes.
     * Otherwise the draft is saved through noteStore first, then a notice may show; both of its
     * buttons close the editor, and "不再提醒" also stops future notices.
     */
    private void hideWriteTips() {
        if (moreDialog != null && moreDialog.isDialogShowing()) {
            moreDialog.hide();
        }
        if (binding.pushTipsCard.pushTipsCardRe.getVisibility() == View.VISIBLE) {
            String content = binding.etWriteTips.getText().toString();
            if (TextUtils.isEmpty(content) && content.length() <= 0 && selectedPhotos.size() <= 0) {
                // 什么都不写的时候，不保存
                binding.rlInclude.setVisibility(View.GONE);
                binding.rlWriteContent.setVisibility(View.GONE);
                binding.tvSaveTips.setVisibility(View.GONE);
                binding.llControl.setVisibility(View.VISIBLE);
                binding.imvWriteTips.setVisibility(View.VISIBLE);
                binding.viewBg.setVisibility(View.GONE);
            } else {
                if (courseDetails != null) {
                    //保存心得片段
                    noteStore.saveNoteWithImages(content, courseId, albumId,
                            selectedPhotos, courseDetails.getBasic().getAlbum_name(),
                            courseDetails.getBasic().getAlbum_cover_url());
                }
                boolean hideSaveNotice = (boolean) PrefsUtils.get(AudioActivity.this,
                        "WRITE_TIPS_ALSO_SHOW", false);
                if (!hideSaveNotice) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(AudioActivity.this);
                    builder.setMessage("本次编辑已自动保存");
                    builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            binding.rlInclude.setVisibility(View.GONE);
                            binding.rlWriteContent.setVisibility(View.GONE);
                            binding.tvSaveTips.setVisibility(View.GONE);
                            binding.llControl.setVisibility(View.VISIBLE);
                            binding.imvWriteTips.setVisibility(View.VISIBLE);
                            binding.viewBg.setVisibility(View.GONE);
                        }
                    });
                    builder.setNeutralButton("不再提醒", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            PrefsUtils.put(AudioActivity.this,
                                    "WRITE_TIPS_ALSO_SHOW", true);
                            binding.rlInclude.setVisibility(View.GONE);
                            binding.rlWriteContent.setVisibility(View.GONE);
                            binding.tvSaveTips.setVisibility(View.GONE);
                            binding.llControl.setVisibility(View.VISIBLE);
                            binding.imvWriteTips.setVisibility(View.VISIBLE);
                            binding.viewBg.setVisibility(View.GONE);
                        }
                    });
                    AlertDialog dialog = builder.create();
                    if (!dialog.isShowing()) {
                        dialog.setCancelable(false);
                        dialog.show();
                    }
                } else {
                    binding.rlInclude.setVisibility(View.GONE);
                    binding.rlWriteContent.setVisibility(View.GONE);
                    binding.tvSaveTips.setVisibility(View.GONE);
                    binding.llControl.setVisibility(View.VISIBLE);
                    binding.imvWriteTips.setVisibility(View.VISIBLE);
                    binding.viewBg.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Adds copy, share and note tools to a TextView while keeping its ClickableSpans working. The
     * touch listener maps each touch to a character offset and, when that offset is inside a span,
     * consumes the down and fires the span on the up.
     */
    private void setupTextSelection(TextView textView) {
        final SelectableTextHelper textHelper = new SelectableTextHelper.Builder(textView)
                .setCursorHandleSize(20)
                .build();
        textView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                textHelper.setTouchPosition(x, y);

                int action = event.getAction();
                // 为了解决TextView中的ClickableSpan点击无效
                if (v instanceof TextView) {
                    TextView widget = (TextView) v;
                    if (widget != null) {
                        CharSequence text = widget.getText();
                        Spannable buffer = Spannable.Factory.getInstance().newSpannable(text);

                        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                            x = (int) event.getX();
                            y = (int) event.getY();
                            // Turns view coordinates into layout coordinates by removing padding
                            // and adding scroll. Example: x 120 with 16 px of left padding and no
                            // scroll gives 104.
                            x -= widget.getTotalPaddingLeft();
                            y -= widget.getTotalPaddingTop();
                            x += widget.getScrollX();
                            y += widget.getScrollY();
                            Layout layout = widget.getLayout();
                            int line = layout.getLineForVertical(y);
                            int off = layout.getOffsetForHorizontal(line, x);
                            ClickableSpan[] link = buffer.
                                    getSpans(off, off, ClickableSpan.class);
                            if (link.length != 0) {
                                if (action == MotionEvent.ACTION_UP) {
                                    link[0].onClick(widget);
                                }
                                return true;
                            }
                        }
                    }
                }
                return false;
            }
        });
        // Sharing selected text opens the poster page with that text.
        textHelper.setOnShareListener(new OnShareListener() {
            @Override
            public void onShare(String selectedText) {
                Bundle b = new Bundle();
                b.putString("shareString", selectedText);
                SaveImgActivity.start(AudioActivity.this, b);
            }
        });

        textHelper.setNoteCallback(new NoteCallback() {
            @Override
            public void onAddNote(String selectedText) {
                // Appends the selection to this course's saved note on a new line, or starts a new
                // note when there is none or it is empty.
                if (selectedText != null) {
                    PersonalTipsForTimeBean.InfoListBean.NoteAnswerListBean noteAnswerBean
                            = noteStore.getNote(courseId);
                    if (noteAnswerBean != null) {
                        if (!TextUtils.isEmpty(noteAnswerBean.getContent()) && noteAnswerBean.getContent().length() > 0) {
                            StringBuilder stringBuilder = new StringBuilder();
                            stringBuilder.append(noteAnswerBean.getContent()).append("\n")
                                    .append(selectedText);
                            String sb = stringBuilder.toString();
                            noteStore.saveNote(sb, courseId, albumId);
                        } else {
                            noteStore.saveNote(selectedText, courseId, albumId);
                        }
                    } else {
                        noteStore.saveNote(selectedText, courseId, albumId);
                    }
                    Toast.makeText(AudioActivity.this, "已添加到心得", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * True after the user pauses with a pause button; the next play then resumes instead of
     * restarting through playAudio. It is cleared when a playlist item is chosen while stopped.
     */
    private boolean isPausedByUser = false;

    /**
     * Latest details from onCourseLoaded; null before the first load and after a null result, and
     * many handlers check it first.
     */
    private CourseDetailsBean courseDetails;
}
