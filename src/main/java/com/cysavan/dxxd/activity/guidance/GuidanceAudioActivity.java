/*
 * Plays a lesson's audio through a bound player service and shows the lesson's cover, paragraphs
 * and keyword list beside the playback controls. The screen also offers a per-lesson note editor,
 * playback speed, text size, keep-screen-on and a sleep timer. initData binds the player and timer
 * services, reads the lesson from the launch bundle and renders it with bindContent. The player
 * binder arrives later in AudioServiceConnection, and setupPlayer then loads the audio and
 * registers this activity for player events. Those events and the seekbar drive the time labels.
 * Seekbar progress can also mark the lesson learned through the presenter, and saved notes go to
 * preferences, a local DAO and the presenter.
 */
package com.cysavan.dxxd.activity.guidance;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gyf.barlibrary.ImmersionBar;
import com.cysavan.helper.EventBusHelper;
import com.cysavan.common.theme.ThemeManager;
import com.cysavan.common.PathUtils;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.OnTimeActivity;
import com.cysavan.dxxd.adapter.GuidanceContentAdapter;
import com.cysavan.dxxd.adapter.read.KeywordsAdapter;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.basemvp.base.BaseActivity;
import com.cysavan.dxxd.basemvp.mvp.MvpMessage;
import com.cysavan.dxxd.basemvp.mvp.MvpView;
import com.cysavan.dxxd.basemvp.mvp.Presenter;
import com.cysavan.dxxd.bean.DeepLearnContentBean;
import com.cysavan.dxxd.bean.DeepLearnLocalBean;
import com.cysavan.dxxd.bean.Event;
import com.cysavan.dxxd.bean.ExamQuestionBean;
import com.cysavan.dxxd.bean.IndexUserInfoBean;
import com.cysavan.dxxd.cache.CacheHelper;
import com.cysavan.dxxd.dao.DeepNoteBean;
import com.cysavan.dxxd.dao.DeepNoteDaoUtil;
import com.cysavan.dxxd.download.DownloadTaskManager;
import com.cysavan.dxxd.mediaplayer.DeepPlayerBinder;
import com.cysavan.dxxd.mediaplayer.DeepPlayerService;
import com.cysavan.dxxd.timeservice.TimeOffService;
import com.cysavan.dxxd.utils.DurationUtils;
import com.cysavan.dxxd.utils.ImageLoadUtils;
import com.cysavan.dxxd.utils.PrefsUtils;
import com.cysavan.dxxd.view.dialog.AudioFreeDialog;
import com.cysavan.dxxd.view.dialog.DeepBottomDialog;
import com.cysavan.dxxd.view.dialog.YPlanLearnTimeShowDialog;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.VLCEvent;

/**
 * Implements three callback roles: SeekBar listener for user scrubbing, MvpView so the presenter
 * can report back through setPresenter, and the player's event listener, which is registered on
 * the service binder in setupPlayer.
 */
public class GuidanceAudioActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener, MvpView, MediaPlayer.EventListener {


    @BindView(R.id.seekbar)
    SeekBar seekbar;
    @BindView(R.id.now_time)
    TextView nowTime;
    @BindView(R.id.play_times)
    ImageView playTimes;
    @BindView(R.id.play_back)
    ImageView playBack;
    @BindView(R.id.pause)
    ImageView pause;
    @BindView(R.id.play_go)
    ImageView playGo;
    @BindView(R.id.title_bg_old)
    ImageView titleBgOld;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.title_alpha)
    TextView titleAlpha;
    @BindView(R.id.dialog_tv_course_name)
    TextView dialogTvCourseName;
    @BindView(R.id.dialog_tv_album_name)
    TextView dialogTvAlbumName;
    @BindView(R.id.no_wifi)
    ImageView noWifi;
    @BindView(R.id.no_text_net)
    TextView noTextNet;
    @BindView(R.id.no_net_refresh)
    TextView noNetRefresh;
    @BindView(R.id.empty_net)
    AutoRelativeLayout emptyNet;
    @BindView(R.id.tv_album_name)
    TextView tvAlbumName;
    @BindView(R.id.look_size)
    TextView lookSize;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.start)
    TextView start;
    @BindView(R.id.ll_audio_information)
    LinearLayout llAudioInformation;
    @BindView(R.id.nav_back)
    ImageView navBack;
    @BindView(R.id.nav_play)
    ImageView navPlay;
    @BindView(R.id.toolbar_collapsing)
    Toolbar toolbarCollapsing;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.coordinatorlayout)
    CoordinatorLayout coordinatorlayout;
    @BindView(R.id.ll_control)
    AutoLinearLayout llControl;
    @BindView(R.id.rl_content)
    AutoLinearLayout rlContent;
    @BindView(R.id.view_bg)
    View viewBg;
    @BindView(R.id.imv_choice_image)
    ImageView imvChoiceImage;
    @BindView(R.id.rl_write_content)
    AutoFrameLayout rlWriteContent;
    @BindView(R.id.rl_include)
    AutoRelativeLayout rlInclude;
    @BindView(R.id.tv_save_tips)
    TextView tvSaveTips;
    @BindView(R.id.et_write_tips)
    EditText etWriteTips;
    @BindView(R.id.imv_write_tips)
    ImageView imvWriteTips;
    @BindView(R.id.rel_seek)
    AutoRelativeLayout relSeek;
    @BindView(R.id.imv_play_back)
    ImageView imvPlayBack;
    @BindView(R.id.imv_pause)
    ImageView imvPause;
    @BindView(R.id.imv_play_go)
    ImageView imvPlayGo;
    @BindView(R.id.word_list)
    ImageView wordList;
    @BindView(R.id.rl_nest)
    AutoRelativeLayout rlNest;
    @BindView(R.id.tv_select_img_size)
    TextView tvSelectImgSize;
    @BindView(R.id.tv_push_button)
    TextView tvPushButton;
    @BindView(R.id.push_tips_card_re)
    LinearLayout pushTipsCardRe;
    @BindView(R.id.word_list_close)
    ImageView wordListClose;
    @BindView(R.id.word_list_recycler)
    RecyclerView wordListRecycler;
    @BindView(R.id.word_list_page)
    AutoLinearLayout wordListPage;
    @BindView(R.id.remain_time)
    TextView remainTime;
    /**
     * Read by onPrepareOptionsMenu to choose the settings icon. It is set by the app bar offset
     * listener and forced to false in the night theme.
     */
    private boolean titleCollapsed = false; //toolbar是否已经被折叠

    private ImmersionBar statusBar;
    /**
     * Replaced by a new lock on every acquireWakeLock call. Because it is not reference counted, a
     * single release turns it off however many times it was acquired.
     */
    private PowerManager.WakeLock wakeLock;
    private AudioServiceConnection serviceConnection;
    /**
     * Stays null until AudioServiceConnection receives the binder. The seek and pause handlers
     * check it before use.
     */
    private DeepPlayerBinder mediaPlayer;
    /**
     * True while the user drags the thumb. TimeChanged events then skip moving the bar, so
     * playback updates do not fight the finger.
     */
    private boolean tracking;
    /**
     * Last media length in milliseconds seen on a TimeChanged event. It is used to refill the
     * remaining-time label on end or error, and it is 0 before the first such event.
     */
    long totalDuration = 0;
    /**
     * Taken from the launch bundle, where getInt yields 0 if the key is absent. It keys the note
     * draft, the learned flag and the stored note.
     */
    private int deepChapterId;
    /**
     * Gates the start button and stops onProgressChanged from reporting the learned step more than
     * once per screen.
     */
    private boolean learnRecorded;
    private DeepBottomDialog settingsDialog;

    /**
     * Together with timeOffChecked, this holds the latest values from the timer settings result
     * and is passed to the timer binder.
     */
    private long timeOffMillis;      //定时关闭功能
    private boolean timeOffChecked; //定时关闭功能
    private TimeOffService.TimeOffBinder timeOffBinder;
    private TimeOffConnection timeOffConnection;

    private DeepLearnContentBean contentBean;
    List<ExamQuestionBean> examQuestions;

    /**
     * Parallel to playTimesIcons: the icon at index i shows the speed at index i. Both hold five
     * entries, which matches the hard-coded modulus of 5 used when cycling.
     */
    private float[] playbackSpeeds = {0.8f, 1f, 1.25f, 1.5f, 2f};
    private int[] playTimesIcons = {R.mipmap.play_button_0_8times,
            R.mipmap.play_button_1times, R.mipmap.play_button_1_25times,
            R.mipmap.play_button_1_5times, R.mipmap.play_button_2_0times};
    /**
     * Set only in setupPlayer, so it is false until the player service connects and content
     * exists. It is set to true only in the logged-in branch and cleared only in the logged-out
     * branch.
     */
    private boolean isVip;
    private boolean isLogin;

    /**
     * Both adapters are created in bindContent and stay null when the launch bundle carried no
     * lesson.
     */
    KeywordsAdapter keywordsAdapter;
    GuidanceContentAdapter contentAdapter;

    @Override
    protected Presenter createPresenter() {
        // Delegates to newPresenter, so the concrete presenter type is chosen in one place.
        // saveWriteTips and onProgressChanged cast presenter back to CachedDeepLearnPresenter.
        return newPresenter();
    }

    @Override
    public void onEvent(VLCEvent event) {
        // Events come from the player binder after setupPlayer adds this listener, and are handled
        // on their MediaPlayer.Event type.
        handlePlayerEvent((MediaPlayer.Event)event);
    }

    /**
     * Wraps the caller's bundle under "bundle". initData expects it to hold a parcelable "data",
     * an int "deepChapterId" and a serializable exam list under "list".
     */
    public static void start(Context context, Bundle bundle) {
        Intent intent = new Intent(context, GuidanceAudioActivity.class);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    /**
     * Registration happens here and is balanced by the unregister in onDestroy.
     */
    @Override
    protected int getLayoutId() {
        //注册Eventbus
        EventBusHelper.getInstance().register(this);
        return R.layout.activity_guidance_audio;
    }

    @Override
    protected void handleEvent(Event event) {
    }

    @Override
    protected void initData() {
        // Services are bound before content is read. The binder callbacks arrive later, so
        // setupPlayer can run from either bindContent or reloadContent, whichever finds both the
        // binder and content present.
        bindPlayerService();
        statusBar = ImmersionBar.with(this);
        statusBar.statusBarDarkFont(true, 0.3f);
        statusBar.keyboardEnable(true);
        statusBar.init();

        toolbarCollapsing.setTitle("");
        imvChoiceImage.setVisibility(View.GONE);
        tvPushButton.setVisibility(View.GONE);

        setSupportActionBar(toolbarCollapsing);
        toolbarCollapsing.setNavigationIcon(R.drawable.nav_back);
        toolbarCollapsing.setSelected(true);
        toolbarCollapsing.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GuidanceAudioActivity.this.finish();
            }
        });
        // Only the settings item is handled. Returning false leaves the click unconsumed by this
        // listener.
        toolbarCollapsing.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.nav_setting:
                        // A fresh dialog is built on each tap and replaces the previous reference.
                        // Its listeners are attached after show.
                        settingsDialog = new DeepBottomDialog(GuidanceAudioActivity.this);
                        settingsDialog.create();
                        settingsDialog.show();
                        settingsDialog.setClickListener(new DeepBottomDialog.OnViewClickListener() {
                            @Override
                            public void onViewClick(View v) {
                                switch (v.getId()) {
                                    // Indices 0, 1 and 2 map to small, center and big text;
                                    // setTextSize applies and persists them.
                                    case R.id.tv_small_textsize:
                                        setTextSize(0);
                                        break;
                                    case R.id.tv_center_textsize:
                                        setTextSize(1);
                                        break;
                                    case R.id.tv_big_textsize:
                                        setTextSize(2);
                                        break;
                                    case R.id.off_setting://定时关闭
                                        OnTimeActivity.start(GuidanceAudioActivity.this);
                                        break;
                                    case R.id.copy_setting://复制全文
                                        // Joins only paragraphs typed "text", each followed by a
                                        // newline. For example, text "A", an image, then text "B"
                                        // copies "A\nB\n". Without content the clipboard receives
                                        // an empty string, but the success toast still shows.
                                        StringBuilder sb = new StringBuilder();
                                        if (contentBean != null && contentBean.getExplain_info() != null) {
                                            for (DeepLearnContentBean.ExplainInfoBean.ParagraphBean it : contentBean.getExplain_info().getParagraph()) {
                                                if (it.getType().equals("text")) {
                                                    sb.append(it.getContent()).append("\n");
                                                }
                                            }
                                        }
                                        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                        cmb.setText(sb.toString());
                                        Toast.makeText(GuidanceAudioActivity.this, "全文复制成功", Toast.LENGTH_SHORT).show();
                                        break;
                                    case R.id.back_rel:
                                        if (settingsDialog != null) {
                                            settingsDialog.hide();
                                        }
                                        break;
                                }
                            }
                        });
                        //keep screen on
                        settingsDialog.setCheckListener(new DeepBottomDialog.OnScreenAlwaysChangeListener() {
                            @Override
                            public void onScreenAlwaysChanged(boolean isMarked) {
                                // The choice is persisted so onResume can reapply it after the
                                // screen returns.
                                if (isMarked) {
                                    PrefsUtils.put(GuidanceAudioActivity.this, "KEEP_SCREEN_ON", true);
                                    acquireWakeLock();
                                } else {
                                    PrefsUtils.put(GuidanceAudioActivity.this, "KEEP_SCREEN_ON", false);
                                    if (wakeLock != null) {
                                        wakeLock.release();
                                    }
                                }
                            }
                        });
                        break;
                }
                return false;
            }
        });

        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset runs from 0 when expanded to minus the scroll range when
                // collapsed, so f runs from 1 down to 0. With a range of 300 and an offset of
                // -200, f is 100/300, about 0.33. The large title then fades to 0.33 and the
                // collapsed title rises to 0.67.
                int totalScrollRange = appBarLayout.getTotalScrollRange();//appBarLayout的总高度是一个常量
                float f = (verticalOffset + totalScrollRange) * 1.0f / totalScrollRange;//verticalOffset由显示到消失,值由0到负的appBarLayout的总高度

                ThemeManager themeManager = new ThemeManager(GuidanceAudioActivity.this);
                String themeMode = themeManager.getThemeMode();

                titleText.setAlpha(f);
                titleAlpha.setAlpha(1 - f);

                // Past halfway the bar counts as collapsed. invalidateOptionsMenu makes
                // onPrepareOptionsMenu swap the settings icon.
                if ((1 - f) > 0.5) {
                    titleCollapsed = true;
                    toolbarCollapsing.setSelected(false);
                    invalidateOptionsMenu();
                } else {
                    titleCollapsed = false;
                    toolbarCollapsing.setSelected(true);
                    invalidateOptionsMenu();
                }

                // The night theme overrides the collapse result, so the white icon and white
                // collapsed title are always used.
                if ("night".equals(themeMode)) {
                    titleCollapsed = false;
                    toolbarCollapsing.setSelected(true);
                    titleAlpha.setTextColor(Color.parseColor("#FFFFFF"));
                    invalidateOptionsMenu();
                } else {
                    titleAlpha.setTextColor(Color.parseColor("#030303"));
                }

            }
        });

        //获取数据
        Intent intent = getIntent();
        // Everything below needs a non-null "data" parcelable. Otherwise nothing is bound,
        // contentBean stays null and the adapters are never created.
        if (intent != null && intent.getBundleExtra("bundle") != null && intent.getBundleExtra("bundle").getParcelable("data") != null) {
            Bundle bundle = getIntent().getBundleExtra("bundle");
            contentBean = bundle.getParcelable("data");
            deepChapterId = bundle.getInt("deepChapterId");
            examQuestions = (List<ExamQuestionBean>) bundle.getSerializable("list");
            if (null != contentBean) {
                bindContent(contentBean);
            }
            // Records this lesson as the current audio type and saves its id, content and exam
            // list to the local cache.
            CacheHelper.setAudioLearnType("DeepCourse");
            //保存到本地
            DeepLearnLocalBean deepLearnLocalBean = new DeepLearnLocalBean();
            deepLearnLocalBean.setDeepChapterId(deepChapterId);
            deepLearnLocalBean.setDeepLearnContentBean(contentBean);
            deepLearnLocalBean.setListExamExerciseBean(examQuestions);
            CacheHelper.saveDeepAlbumList(deepLearnLocalBean);
        }

        // Read even when no bundle arrived, in which case the key uses chapter id 0.
        learnRecorded = (boolean) PrefsUtils.get(this, "DEEP_LEARN_LOCAL" + deepChapterId, false);

    }

    /**
     * Requires contentAdapter, which exists only after bindContent has run.
     */
    private void setTextSize(int size) {
        contentAdapter.setTextSizeIndex(size);
        PrefsUtils.put(this, "ITEM_TEXT_SIZE", size);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Screen-on is dropped whenever the screen leaves the foreground. onResume reacquires it
        // from the stored preference.
        if (wakeLock != null) {
            wakeLock.release();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        boolean keepOn = (boolean) PrefsUtils.get(this, "KEEP_SCREEN_ON", false);
        if (keepOn) {
            acquireWakeLock();
        } else {
            if (wakeLock != null) {
                wakeLock.release();
            }
        }
    }

    /**
     * SCREEN_BRIGHT_WAKE_LOCK keeps the screen at full brightness. ON_AFTER_RELEASE restarts the
     * user-activity timeout on release, so the screen lingers briefly after unlocking.
     */
    private void acquireWakeLock() {
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                | PowerManager.ON_AFTER_RELEASE, "ScreenLock");
        wakeLock.setReferenceCounted(false);
        wakeLock.acquire();
    }

    /**
     * The connection object is reused if one exists, while the timer connection is always new.
     * startService comes before bindService so each service keeps running after onDestroy unbinds.
     */
    private void bindPlayerService() {
        if (serviceConnection == null) {
            serviceConnection = new AudioServiceConnection();
        }
        Intent intent = new Intent(this, DeepPlayerService.class);
        startService(intent);
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);
        // The sleep timer runs in its own service, which the timer settings result starts.
        timeOffConnection = new TimeOffConnection();
        Intent timeOffIntent = new Intent(this, TimeOffService.class);
        startService(timeOffIntent);
        bindService(timeOffIntent, timeOffConnection, BIND_AUTO_CREATE);
    }

    /**
     * Runs setupPlayer only when the binder already exists; otherwise reloadContent does it once
     * the service connects. Needs non-null basic and explain_info on the data.
     */
    private void bindContent(DeepLearnContentBean data) {

        if (mediaPlayer != null) {
            setupPlayer(data);
        }

        DeepLearnContentBean.BasicBean basic = data.getBasic();
        String title_en = basic.getTitle_en();
        String title_cn = basic.getTitle_cn();
        String cover_url = basic.getCover_url();

        // Duration is formatted as seconds. Until playback reports a position, the remaining label
        // shows the full length.
        String s = DurationUtils.DurationFormatter.formatSeconds(data.getExplain_info().getDuration());

        remainTime.setText(s);
        dialogTvCourseName.setText(title_en);
        dialogTvAlbumName.setText(title_cn);
        int views = basic.getViews();

        // Despite the name, collects WordsBean keywords from every paragraph in order, skipping
        // paragraphs with a null or empty word list.
        List<DeepLearnContentBean.ExplainInfoBean.ParagraphBean.WordsBean> strings = new ArrayList<>();
        for (DeepLearnContentBean.ExplainInfoBean.ParagraphBean it : data.getExplain_info().getParagraph()) {
            if (it.getWordsX() != null) {
                if (it.getWordsX().size() > 0) {
                    strings.addAll(it.getWordsX());
                }
            }
        }

        keywordsAdapter = new KeywordsAdapter(R.layout.item_keywords_recycler, strings);
        wordListRecycler.setLayoutManager(new LinearLayoutManager(this));
        keywordsAdapter.bindToRecyclerView(wordListRecycler);

        // Loads the cover with an error placeholder and caches both source and transformed images
        // on disk.
        ImageLoadUtils.getImageRequest(YLApp.getAppContext(), cover_url)
                .error(YLApp.holdImageIds[1])
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(titleBgOld);
        titleText.setText(title_en);
        titleAlpha.setText(title_en);
        tvAlbumName.setText(title_cn);
        List<DeepLearnContentBean.ExplainInfoBean.ParagraphBean> paragraph = data.getExplain_info().getParagraph();
        contentAdapter = new GuidanceContentAdapter(R.layout.item_word_recycler_deep, paragraph);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        contentAdapter.bindToRecyclerView(recyclerview);
        lookSize.setText(views + " views");

        // The seekbar listener is attached only after content is bound, so onProgressChanged never
        // runs with an unbound lesson.
        seekbar.setOnSeekBarChangeListener(this);
    }

    private void setupPlayer(DeepLearnContentBean data) {
        String mediaUrl = data.getExplain_info().getMedia_url();

        // Local copy path: external storage, AUDIO_PATH, "deep/", then the URL's file name plus
        // ".cache".
        String cachedUrl = Environment.getExternalStorageDirectory() + DownloadTaskManager.AUDIO_PATH + "deep/"+ PathUtils.getFileName(mediaUrl) +".cache";
        // The player is reloaded only if it holds neither the remote URL nor the cached file.
        // Otherwise the audio already playing in the service continues, and the bar and labels are
        // synced to its current position. A new load prefers the cached file when it exists and
        // otherwise streams the URL.
        if (!mediaUrl.equals(mediaPlayer.getCurrentPath()) && !cachedUrl.equals(mediaPlayer.getCurrentPath())) {
            if (new File(cachedUrl).exists()) {
                mediaPlayer.loadPath(cachedUrl);
            } else {
                mediaPlayer.loadPath(mediaUrl);
            }
        } else {
            long position = mediaPlayer.getTime();
            seekTo(position);
            long length = mediaPlayer.getLength();
            seekbar.setMax((int) length);
            seekbar.setProgress((int) position);
        }
        mediaPlayer.loadContent(data);
        mediaPlayer.addEventListener(this);
        // Finds the current speed's index among the five. For example, 1.5 gives index 3 and the
        // 1.5x icon. A speed not in the list leaves index 0, so the player is set to 0.8.
        float f = mediaPlayer.getSpeed();
        int index = 0;
        for (int i = 0; i < this.playbackSpeeds.length; i++) {
            if (f == playbackSpeeds[i]) {
                index = i;
            }
        }
        index = index % 5;
        float speed = playbackSpeeds[index];
        mediaPlayer.setSpeed(speed);
        if (seekbar != null) {

            playTimes.setImageResource(playTimesIcons[index]);

            // Login and VIP state are refreshed here. isVip becomes true only when user info with
            // VIP data exists.
            if (((YLApp) YLApp.getAppContext()).updateLoggedIn()) {
                isLogin = true;
                //VIP状态
                IndexUserInfoBean indexUserInfo = YLApp.getIndexUserInfo();
                if (indexUserInfo != null && indexUserInfo.getVipdata() != null) {
                    isVip = true;
                }
            } else {
                isLogin = false;
                isVip = false;
            }
        }

    }

    /**
     * For non-VIP users, shows the upsell dialog and returns true so onViewClicked stops. This
     * means every button it handles is blocked for them, including before setupPlayer has set
     * isVip.
     */
    private boolean showAddTutorDialog() {
        boolean dialogShown = false;
        if (!isVip) {
            AudioFreeDialog audioFreeDialog = new AudioFreeDialog();
            Bundle bundle = new Bundle();
            bundle.putString("type", "添加学习管家");
            audioFreeDialog.setArguments(bundle);
            audioFreeDialog.show(getSupportFragmentManager(), "");
            dialogShown = true;
        }
        return dialogShown;
    }

    /**
     * Factory for the presenter returned by createPresenter; the casts elsewhere rely on its
     * return type.
     */
    protected CachedDeepLearnPresenter newPresenter() {
        return new CachedDeepLearnPresenter();
    }

    @OnClick({R.id.imv_write_tips, R.id.pause, R.id.play_go, R.id.play_back, R.id.tv_save_tips, R.id.view_bg, R.id.start, R.id.imv_pause, R.id.imv_play_go, R.id.imv_play_back, R.id.word_list, R.id.word_list_page, R.id.word_list_close, R.id.play_times})
    public void onViewClicked(View view) {
        if (showAddTutorDialog()) {
            return;
        }

        switch (view.getId()) {
            case R.id.start:
                // Once learned, the start button posts event 12291 only when there are exam
                // questions; otherwise it shows the learn-time dialog. Any exception here becomes
                // a short error toast.
                if (learnRecorded) {
                    try {
                        if (examQuestions != null) {
                            if (examQuestions.size() > 0) {
                                EventBus.getDefault().post(new Event<>(12291));
                            }
                        }
                    } catch (Exception e) {
                        Toast.makeText(this, "数据错误", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    YPlanLearnTimeShowDialog showDialog = new YPlanLearnTimeShowDialog();
                    showDialog.show(this.getSupportFragmentManager(), "yPlanLearnTimeShowDialog");
                }
                break;
            case R.id.imv_write_tips:
                //点击写提示,各项变更为可视状态
                if (rlInclude.getVisibility() == View.GONE && rlWriteContent.getVisibility() == View.GONE && tvSaveTips.getVisibility() == View.GONE) {
                    rlInclude.setVisibility(View.VISIBLE);
                    rlWriteContent.setVisibility(View.VISIBLE);
                    tvSaveTips.setVisibility(View.VISIBLE);
                    etWriteTips.requestFocus();//获取焦点
                    llControl.setVisibility(View.GONE);
                    viewBg.getBackground().setAlpha(180);
                    viewBg.setVisibility(View.VISIBLE);
                    //从容器获取数据
                    String saveWriteTips = (String) PrefsUtils.get(GuidanceAudioActivity.this, "DEEP_LEARN_CONTENT" + deepChapterId, "");
                    etWriteTips.setText(saveWriteTips);
                    etWriteTips.setSelection(etWriteTips.getText().length());
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                break;
            // Tapping the dimmed overlay saves exactly as the save button does, after hiding the
            // keyboard.
            case R.id.view_bg:
            case R.id.tv_save_tips:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(viewBg.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                saveWriteTips();
                break;

            case R.id.play_back:
            case R.id.imv_play_back:
                if (mediaPlayer != null) {
                    // Rewinds 10,000 ms and clamps at 0. For example, a position of 7,000 gives
                    // -3,000, which becomes 0.
                    long back = mediaPlayer.getTime() - 10000;//快退10秒
                    back = back <= 0 ? 0 : back;
                    seekTo(back);
                    seekbar.setProgress((int) back);
                }
                break;

            case R.id.pause:
            case R.id.imv_pause:
                if (mediaPlayer != null) {
                    if (!mediaPlayer.isPlaying()) {
                        mediaPlayer.play();
                    } else {
                        mediaPlayer.pause();
                    }
                }
                break;

            case R.id.play_go:
            case R.id.imv_play_go:
                if (mediaPlayer != null) {
                    // Not clamped to the media length, so 55,000 becomes 65,000 even near the end.
                    // The seekbar itself clamps its displayed progress to its max.
                    long forward = mediaPlayer.getTime() + 10000;//快进10秒
                    seekTo(forward);
                    seekbar.setProgress((int) forward);
                }
                break;

            case R.id.play_times:
                //音频播放倍速
                int index = 0;
                // Steps to the next speed and wraps around. 2.0 is at index 4, and (4+1) % 5 = 0
                // gives 0.8. An unlisted speed counts as index 0, so it moves to 1.0.
                float playbackSpeed = mediaPlayer.getSpeed();
                for (int i = 0; i < this.playbackSpeeds.length; i++) {
                    if (playbackSpeed == playbackSpeeds[i]) {
                        index = i;
                    }
                }
                index = (index + 1) % 5;
                float speed = playbackSpeeds[index];
                mediaPlayer.setSpeed(speed);
                playTimes.setImageResource(playTimesIcons[index]);
                break;
            case R.id.word_list:
                // Toggles the keyword panel, or shows a toast when the lesson has no keywords.
                if (keywordsAdapter.getData().size() > 0) {
                    if (wordListPage.getVisibility() == View.VISIBLE) {
                        wordListPage.setVisibility(View.GONE);
                    } else {
                        wordListPage.setVisibility(View.VISIBLE);
                    }
                } else {
                    Toast.makeText(this, "讲解内暂无知识点", Toast.LENGTH_SHORT).show();
                }
                break;
            // Tapping the panel's background or its close button hides it.
            case R.id.word_list_page:
            case R.id.word_list_close:
                wordListPage.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Acts only while the editor is visible. Text that is empty after trimming closes the editor
     * without touching any saved note. Otherwise the untrimmed text is stored in three places:
     * preferences, the local note table and the presenter.
     */
    private void saveWriteTips() {
        if (rlWriteContent.getVisibility() == View.VISIBLE) {
            String writeTips = etWriteTips.getText().toString().trim();
            //如果输入的提示为空或者为空字符串,则点击保存之后,隐藏输入框
            if (TextUtils.isEmpty(writeTips) && writeTips.length() <= 0) {
                rlInclude.setVisibility(View.GONE);
                rlWriteContent.setVisibility(View.GONE);
                tvSaveTips.setVisibility(View.GONE);
                imvWriteTips.setVisibility(View.VISIBLE);
                viewBg.setVisibility(View.GONE);
                llControl.setVisibility(View.VISIBLE);

            } else {//点击保存之后,保存输入框中的内容,并且进行相关处理
                // The untrimmed text is saved, so surrounding whitespace is kept in the note.
                String writeTipsContent = etWriteTips.getText().toString();
                //保存数据到容器中
                PrefsUtils.put(GuidanceAudioActivity.this, "DEEP_LEARN_CONTENT" + deepChapterId, writeTipsContent);
                //本地存储笔记
                DeepNoteDaoUtil deepNoteDaoUtil = DeepNoteDaoUtil.INSTANCE;
                // One local note per chapter id: an existing row is updated, otherwise a row is
                // inserted. Each save stamps the current time and the displayed title.
                DeepNoteBean deepNoteBean = deepNoteDaoUtil.queryByDeepCourseId(deepChapterId);
                if (deepNoteBean != null) {
                    deepNoteBean.setContent(writeTipsContent);
                    deepNoteBean.setTitle_en(titleText.getText().toString());
                    deepNoteBean.setCreate_time(System.currentTimeMillis());
                    deepNoteDaoUtil.update(deepNoteBean);
                } else {
                    deepNoteBean = new DeepNoteBean();
                    deepNoteBean.setContent(writeTipsContent);
                    deepNoteBean.setTitle_en(titleText.getText().toString());
                    deepNoteBean.setCreate_time(System.currentTimeMillis());
                    deepNoteBean.setDeep_course_id(deepChapterId);
                    deepNoteDaoUtil.add(deepNoteBean);
                }
                ((CachedDeepLearnPresenter) presenter).saveNote(MvpMessage.obtain(this), "" + deepChapterId, writeTipsContent);

                // The confirmation is shown until the user picks "don't remind", which sets the
                // pref. Either button then closes the editor. The dialog is non-cancelable, so the
                // editor stays open until a button is pressed.
                boolean writeTipBack = (boolean) PrefsUtils.get(GuidanceAudioActivity.this, "WRITE_TIPS_ALSO_SHOW", false);
                if (!writeTipBack) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(GuidanceAudioActivity.this);
                    builder.setMessage("笔记已自动保存，可在计划页右上角查看");

                    builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            rlInclude.setVisibility(View.GONE);
                            rlWriteContent.setVisibility(View.GONE);
                            tvSaveTips.setVisibility(View.GONE);
                            imvWriteTips.setVisibility(View.VISIBLE);
                            viewBg.setVisibility(View.GONE);
                            llControl.setVisibility(View.VISIBLE);
                        }
                    });
                    builder.setNeutralButton("不再提醒", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            PrefsUtils.put(GuidanceAudioActivity.this, "WRITE_TIPS_ALSO_SHOW", true);
                            rlInclude.setVisibility(View.GONE);
                            rlWriteContent.setVisibility(View.GONE);
                            tvSaveTips.setVisibility(View.GONE);
                            imvWriteTips.setVisibility(View.VISIBLE);
                            viewBg.setVisibility(View.GONE);
                            llControl.setVisibility(View.VISIBLE);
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
                    imvWriteTips.setVisibility(View.VISIBLE);
                    viewBg.setVisibility(View.GONE);
                    llControl.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * While the note overlay is up, back saves and closes it instead of leaving. With the
     * confirmation dialog, the editor closes only when a button is pressed.
     */
    @Override
    public void onBackPressed() {
        if (rlInclude.getVisibility() == View.VISIBLE) {
            saveWriteTips();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Seeks the player and refreshes the labels. A length under 100 ms is treated as unknown, so
     * only the current time is shown. With a length of 300,000 and a position of 120,000, the
     * labels show 120,000 elapsed and 180,000 remaining.
     */
    private void seekTo(long position) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(position);
            String s = DurationUtils.DurationFormatter.formatMillis((int) position);
            if (mediaPlayer.getLength() < 100) {
                nowTime.setText(s);
            } else {
                String s1 = DurationUtils.DurationFormatter.formatMillis((int) (mediaPlayer.getLength() - position));
                nowTime.setText(s);
                remainTime.setText(s1);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.guidance_menu, menu);
        return true;
    }

    /**
     * An expanded header uses the white icon over the cover; a collapsed one uses the black icon.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem settingItem = menu.findItem(R.id.nav_setting);
        if (!titleCollapsed) {
            settingItem.setIcon(R.mipmap.nav_setting_white);
        } else {
            settingItem.setIcon(R.mipmap.nav_setting_black);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Removing the listener stops the still-running player service from calling into this finished
     * screen. Unbinding leaves both started services alive.
     */
    @Override
    protected void onDestroy() {
        EventBusHelper.getInstance().unregister(this);
        if (mediaPlayer != null) {
            mediaPlayer.removeEventListener(this);
        }
        if (serviceConnection != null) {
            unbindService(serviceConnection);
        }
        if (timeOffConnection != null) {
            unbindService(timeOffConnection);
        }
        super.onDestroy();
        if (statusBar != null) {
            statusBar.destroy();
        }
    }

    /**
     * Returns early when the views are not bound.
     */
    public void handlePlayerEvent(MediaPlayer.Event event) {
        if (pause == null) return;
        switch (event.type) {
            case MediaPlayer.Event.Playing:
                pause.setImageResource(R.mipmap.course_play_plause);
                imvPause.setImageResource(R.mipmap.course_play_plause);
                break;
            case MediaPlayer.Event.Paused:
            case MediaPlayer.Event.Stopped:
                pause.setImageResource(R.mipmap.course_play_play);
                imvPause.setImageResource(R.mipmap.course_play_play);
                break;
            // Shows a network toast and then, with no break, runs the same reset as EndReached.
            case MediaPlayer.Event.EncounteredError:
                Toast.makeText(this, "无网络连接，请检查后重试", Toast.LENGTH_SHORT).show();
                //出错后同样重置进度显示
            case MediaPlayer.Event.EndReached:
                // Resets the bar to 0, shows the play icon, and sets the labels to 0 elapsed and
                // totalDuration remaining.
                seekbar.setProgress(0);
                pause.setImageResource(R.mipmap.course_play_play);
                imvPause.setImageResource(R.mipmap.course_play_play);
                String s = DurationUtils.DurationFormatter.formatMillis(0);
                String s2 = DurationUtils.DurationFormatter.formatMillis((int) totalDuration);
                nowTime.setText(s);
                remainTime.setText(s2);
                break;
            // Skips the bar update while dragging. It also requires both length and time to be
            // positive, so an unparsed length of 0 cannot collapse the bar. setProgress here
            // triggers onProgressChanged, which refreshes the labels and the learned check.
            case MediaPlayer.Event.TimeChanged:
                if (!tracking) {
                    long total = mediaPlayer.getLength();
                    totalDuration = total;
                    long progress = mediaPlayer.getTime();

                    if (total > 0 && progress > 0) {
                        seekbar.setMax((int) total);
                        seekbar.setProgress((int) progress);
                    }
                }
                // The playing icon is restored on every tick, even while dragging.
                pause.setImageResource(R.mipmap.course_play_plause);
                imvPause.setImageResource(R.mipmap.course_play_plause);
                break;
        }

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Presenter results arrive here; only code 1 is handled, by posting event 16385 with value 2.
     */
    @Override
    public void setPresenter(MvpMessage message) {
        switch (message.what) {
            case 1:
                EventBus.getDefault().post(new Event<>(16385, 2));
                break;
        }
    }

    /**
     * Runs for both user drags and playback-driven setProgress calls, since fromUser is not
     * checked.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        String now = DurationUtils.DurationFormatter.formatMillis(progress);
        nowTime.setText(now);

        if (mediaPlayer != null) {
            String s1 = DurationUtils.DurationFormatter.formatMillis((int) (mediaPlayer.getLength() - progress));
            remainTime.setText(s1);
        }

        try {
            if (!learnRecorded) {
                // Progress is cut to whole seconds before dividing by the duration in seconds. For
                // a 300 s lesson at 200,500 ms, that is 200/300, about 0.667, which falls inside
                // (0.6, 1).
                double percent = (progress / 1000) * 1.0 / contentBean.getExplain_info().getDuration();
                if (percent > 0.6 && percent < 1) {
                    String deep_course_id = contentBean.getBasic().getDeep_course_id();
                    // A second condition uses stored listening seconds. For example, 190 of 300
                    // gives 0.633, which passes. The presenter then records step "3" and
                    // learnRecorded stops further checks. Exceptions are swallowed so the time
                    // display keeps working.
                    int learnTime = (int) PrefsUtils.get(YLApp.getAppContext(), "LOCAL_LISTEN_DEEP" + deep_course_id, 0);
                    double percent2 = learnTime * 1.0 / contentBean.getExplain_info().getDuration();
                    Log.e("GuidanceAudioActivity", "learnTime:" + learnTime + "..." + percent2);
                    if (percent2 > 0.6 && percent2 < 1) {
                        ((CachedDeepLearnPresenter) presenter).savePerformStepAndMarkLearned(MvpMessage.obtain(this), "" + deepChapterId, "3");
                        learnRecorded = true;
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // While tracking is set, handlePlayerEvent leaves the bar alone.
        tracking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The player seeks only when the drag ends, to the thumb's final position.
        tracking = false;
        seekTo(seekBar.getProgress());
    }

    /**
     * Holds the timer binder; onActivityResult skips timer calls while it is null.
     */
    private class TimeOffConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            timeOffBinder = (TimeOffService.TimeOffBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            timeOffBinder = null;
        }
    }

    /**
     * On connect, stores the player binder and sets up playback if the lesson was already read.
     * Disconnect leaves mediaPlayer as it was.
     */
    private class AudioServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mediaPlayer = (DeepPlayerBinder) service;
            reloadContent();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    }

    /**
     * The service-connect path for setupPlayer, used when bindContent ran before the binder
     * existed.
     */
    private void reloadContent() {
        if (contentBean != null) {
            setupPlayer(contentBean);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled, and only request code 10002, which carries the
        // timer values Time, Checked and TimeType.
        if (resultCode == RESULT_OK)
            switch (requestCode) {
                case 10002:
                    timeOffMillis = data.getLongExtra("Time", 0);
                    timeOffChecked = data.getBooleanExtra("Checked", false);
                    int timeType = data.getIntExtra("TimeType", 0);
                    // Acts only when TimeType differs from the stored one, so the same type with a
                    // new Time changes nothing. For example, stored 0 and a result of 2 with Time
                    // above 0 stores 2 and starts the timer. A Time of 0 or less cancels it. If
                    // the binder is null, the type is still stored but the timer is untouched.
                    if (timeType != (int) PrefsUtils.get(GuidanceAudioActivity.this, "TIME_OFF_STATR", 0)) {
                        PrefsUtils.put(GuidanceAudioActivity.this, "TIME_OFF_STATR", timeType);
                        if (timeOffBinder != null) {
                            if (timeOffMillis > 0) {
                                timeOffBinder.startTimer(timeOffMillis, timeOffChecked);
                            } else {
                                timeOffBinder.cancelTimer();
                                timeOffMillis = 0;
                            }
                        }
                    }
                    break;
            }
    }

}
