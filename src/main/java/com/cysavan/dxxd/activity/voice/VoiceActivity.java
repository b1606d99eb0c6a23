/*
 * Shows one free course on a single page: its cover, article text, audio player, comments, a like
 * button and a download entry. Two things load at the same time. The presenter fetches the course
 * through setPresenter, and FreeMediaPlayerService is bound through VoiceServiceConnection.
 * showContent runs only once both have arrived, and whichever arrives second calls it. showContent
 * then fills the views, turns paragraphs into spannable article rows with tappable words, and
 * registers the activity as a listener on the player binder. Those listeners are cleared in onStop
 * and added again in onRestart. Comment, like and download taps check the login first and report
 * back through setPresenter codes.
 */
package com.cysavan.dxxd.activity.voice;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.login.LoginActivity;
import com.cysavan.dxxd.adapter.ArticleRecycleAdapter;
import com.cysavan.dxxd.adapter.FreeCommentsAdapter;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.basemvp.mvp.MvpMessage;
import com.cysavan.dxxd.basemvp.mvp.MvpView;
import com.cysavan.dxxd.basemvp.mvp.Presenter;
import com.cysavan.dxxd.basemvp.base.BaseActivity;
import com.cysavan.dxxd.bean.DownloadExtraBean;
import com.cysavan.dxxd.bean.Event;
import com.cysavan.dxxd.bean.FreeCourseCommentBean;
import com.cysavan.dxxd.bean.FreeTextContentBean;
import com.cysavan.dxxd.bean.NewHomePageBean;
import com.cysavan.dxxd.dao.MoreDownloadBean;
import com.cysavan.dxxd.download.DownloadCallback;
import com.cysavan.dxxd.download.DownloadTaskManager;
import com.cysavan.dxxd.mediaplayer.FreeMediaPlayerBinder;
import com.cysavan.dxxd.mediaplayer.FreeMediaPlayerService;
import com.cysavan.dxxd.utils.DensityUtils;
import com.cysavan.dxxd.utils.ImageLoadUtils;
import com.cysavan.dxxd.utils.DurationUtils.DurationFormatter;
import com.cysavan.dxxd.view.StyledTypefaceSpan;
import com.cysavan.dxxd.view.eword.EWListViewChildET;
import com.cysavan.dxxd.view.eword.EWRecyclerView;
import com.cysavan.dxxd.view.eword.TouchableSpan;
import com.cysavan.dxxd.view.eword.VerticalImageSpan;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity registers itself as the seek bar listener and, through the player binder, as the
 * prepared, buffering and position listener. All playback UI updates therefore arrive through the
 * callback methods below rather than by polling.
 */
public class VoiceActivity extends BaseActivity implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnPreparedListener
        , SeekBar.OnSeekBarChangeListener, MvpView, FreeMediaPlayerService.ProgressListener {
    @BindView(R.id.seekbar)
    SeekBar seekbar;
    @BindView(R.id.loading)
    FrameLayout loading;
    @BindView(R.id.loading_img)
    ImageView loadingImg;
    /**
     * 开启服务相关变量
     **/
    private boolean mediaReady = false;
    /**
     * Set in onServiceConnected. Together with contentReady it decides when showContent may run.
     */
    private boolean serviceReady = false;
    /**
     * Set when setPresenter receives code 0. onRestart also checks it, so listeners are only
     * re-added after showContent has registered them once.
     */
    private boolean contentReady = false;
    /**
     * Created once in initData. The same instance is used for bindService and for unbindService in
     * onDestroy.
     */
    private VoiceServiceConnection serviceConnection;
    /**
     * Stays null until the service connects. showContent dereferences it without a check and
     * relies on the serviceReady gate having been passed.
     */
    private FreeMediaPlayerBinder playerBinder;
    @BindView(R.id.intro_title)
    TextView introTitle;
    @BindView(R.id.like_img)
    ImageView likeImg;
    @BindView(R.id.pause)
    ImageView pause;
    @BindView(R.id.imv_cover)
    ImageView imvCover;
    @BindView(R.id.play_back)
    ImageView playBack;
    @BindView(R.id.play_go)
    ImageView playGo;
    @BindView(R.id.look_size)
    TextView lookSize;
    @BindView(R.id.info_size)
    TextView infoSize;
    @BindView(R.id.free_like_click)
    TextView freeLikeClick;
    @BindView(R.id.teacher_icon)
    CircleImageView teacherIcon;
    @BindView(R.id.news_teacher)
    TextView newsTeacher;
    @BindView(R.id.teacher_intro)
    TextView teacherIntro;
    @BindView(R.id.like_presenter)
    AutoLinearLayout likePresenter;
    @BindView(R.id.share_img)
    ImageView shareImg;
    @BindView(R.id.download_img)
    ImageView downloadImg;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.text_intro)
    TextView textIntro;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.ew_recycle)
    EWRecyclerView ewRecycle;
    @BindView(R.id.comments_recycler)
    RecyclerView commentsRecycler;
    @BindView(R.id.ll_control)
    AutoLinearLayout llControl;
    @BindView(R.id.textContent)
    RelativeLayout textContent;
    @BindView(R.id.ll_audio_information)
    LinearLayout llAudioInformation;
    @BindView(R.id.now_time)
    TextView nowTimeText;
    @BindView(R.id.remain_time)
    TextView remainTimeText;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.title_fra)
    AutoFrameLayout titleFra;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    private boolean prepared = false;
    /**
     * Set on the first tap of the play/pause button and never cleared. onPrepared then resumes
     * playback each time the media becomes ready.
     */
    private boolean playRequested = false;
    @BindView(R.id.rel_seek)
    AutoRelativeLayout relSeek;
    @BindView(R.id.imv_back)
    ImageView imvBack;
    @BindView(R.id.content_presenter)
    LinearLayout contentPresenter;
    @BindView(R.id.from)
    TextView from;
    @BindView(R.id.all_view)
    AutoLinearLayout allView;
    @BindView(R.id.voice_img)
    ImageView voiceImg;
    @BindView(R.id.addView)
    RelativeLayout addView;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.bottom_layout)
    AutoLinearLayout bottomLayout;
    @BindView(R.id.comment)
    TextView comment;
    @BindView(R.id.et_write_tips)
    EditText etWriteTips;//发表评论的内容
    @BindView(R.id.comment_layout)
    AutoLinearLayout commentLayout;
    @BindView(R.id.bottom_show)
    AutoRelativeLayout bottomShow;
    @BindView(R.id.touch)
    View touch;
    @BindView(R.id.intefal)
    ImageView intefal;
    @BindView(R.id.write_comments)
    AutoFrameLayout writeComments;//写评论入口
    @BindView(R.id.comment_size)
    TextView commentSize;//评论的字数
    @BindView(R.id.rl_write_content)
    AutoFrameLayout rlWriteContent;//写评论的区域
    @BindView(R.id.comment_to)
    AutoLinearLayout commentTo;
    @BindView(R.id.comment_to_info)
    TextView commentToInfo;
    @BindView(R.id.bottom_show_right)
    ImageView bottomShowRight;
    @BindView(R.id.bottom_show_title)
    TextView bottomShowTitle;
    @BindView(R.id.bottom_show_content)
    TextView bottomShowContent;//点击后出现的信息
    @BindView(R.id.image_icon)
    ImageView imageIcon;//点击后前面的小icon
    /**
     * Holds text rows (type 16) and image rows (type 32) built by showContent.
     */
    ArticleRecycleAdapter articleAdapter;//文章内容的adapter
    /**
     * Starts with no data. setPresenter code 2 replaces the list, and the delete dialog removes
     * rows from it.
     */
    FreeCommentsAdapter commentAdapter;//评论的adapter
    private ImmersionBar immersionBar;
    /**
     * Null until setPresenter code 0 arrives. The download button checks for null, while
     * showContent and showDownloadDialog read it directly.
     */
    private FreeTextContentBean textBean;//获取内容的所有信息保存
    /**
     * Taken from the itemBean extra. It stays null when the activity is started without that
     * bundle, and the comment and like requests are then skipped.
     */
    private String courseId;//主要的课程id
    /**
     * Holds the last non-empty word from onWordTapped. The voice button speaks it, and nothing
     * happens while it is null.
     */
    private String selectedWord = null;//选中的单词
    /**
     * Non-null only while replying to a comment. It is sent as comment_id, chooses the reply toast
     * on success, and is reset after posting or when a new top-level comment is opened.
     */
    private String replyToId;//当前回复的评论id
    /**
     * Remembers the last word whose span was touched, so touching the same word again toggles the
     * bottom panel instead of reopening it.
     */
    private FreeTextContentBean.ParagraphBean.WordsBean currentWord = null;//保存点击的单词

    /**
     * The bundle is stored under the "bundle" extra. initData expects a serializable
     * NewHomePageBean.ListBean under "itemBean" inside it.
     */
    public static void start(Context context, Bundle bundle) {
        Intent intent = new Intent(context, VoiceActivity.class);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_voice_free;
    }

    @Override
    protected Presenter createPresenter() {
        // Goes through newVoicePresenter, so the presenter type can be changed in one place.
        return newVoicePresenter();
    }

    @Override
    protected void initData() {
        // keyboardEnable lets the layout move up when the soft keyboard opens for the comment box.
        // The bar is released in onDestroy.
        immersionBar = ImmersionBar.with(this);
        immersionBar.keyboardEnable(true);
        immersionBar.init();
        // initData can only create the connection once, so the bind in this method and the unbind
        // in onDestroy use the same object.
        if (serviceConnection == null) {
            serviceConnection = new VoiceServiceConnection();
        }
        //初始化文章区域recycler
        ArrayList<ArticleRecycleAdapter.ArticleItem> items = new ArrayList<>();
        articleAdapter = new ArticleRecycleAdapter(items);
        // Nested scrolling is turned off so the outer NestedScrollView scrolls the article and
        // comments as one page. The scroll listener below depends on that.
        ewRecycle.setNestedScrollingEnabled(false);
        // Word taps from the article list open the lookup popup (addView with textContent) and
        // hide the explanation panel (bottomShow). A tap on empty space closes the popup.
        ewRecycle.setOnWordSelect(new EWRecyclerView.OnWordSelectListener() {
            /**
             * 此处点击文章的点击事件
             */
            @Override
            public void onWordTapped(MotionEvent event, String word, int positionTop, int offset) {
                // An empty word counts as a miss and only hides the popup.
                if (!"".equals(word)) {
                    addView.setVisibility(View.VISIBLE);
                    textContent.setVisibility(View.VISIBLE);
                    bottomShow.setVisibility(View.GONE);
                    //赋值词语
                    selectedWord = word;
                    // Placeholder text shown until the presenter's lookup replies.
                    name.setText("正在检索");
                    float touchY = event.getY();
                    float x = event.getX();
                    float rawY = event.getRawY();
                    float rawX = event.getRawX();
                    //position是word的top，然后加上view的top，加上经验值，加上offset
                    float toY = ewRecycle.getTop() + positionTop + offset + DensityUtils.dp2px(10.0F);
                    // Clamps x so the arrow's left margin below can't go negative. With a 40 px
                    // arrow, a touch at x = 12 becomes 20, and the margin becomes 0.
                    if (x < (intefal.getWidth() / 2)) {
                        x = intefal.getWidth() / 2;
                    }
                    // The touch view's top-left margin is moved to the tap point, so the popup
                    // anchored to it follows the word.
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) touch.getLayoutParams();
                    params.setMargins((int) (x), (int) (toY), 0, 0);
                    touch.setLayoutParams(params);
                    RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) intefal.getLayoutParams();
                    // Centres the arrow image horizontally on the clamped tap point.
                    params1.leftMargin = (int) (x) - intefal.getWidth() / 2;
                    intefal.setLayoutParams(params1);
                    // Forces addView to redraw after the margin changes, before the lookup request
                    // goes out.
                    addView.invalidate();
                    ((VoicePresenter) presenter).prepareRequest(MvpMessage.obtain(VoiceActivity.this), word);
                } else {
                    addView.setVisibility(View.GONE);
                }
            }

            /**
             * 点击完成了之后恢复初始状态
             */
            @Override
            public void onTapNothing() {
                // Called when the tap hits no word. It only hides the popup and leaves
                // selectedWord as it was.
                addView.setVisibility(View.GONE);
            }
        });
        ewRecycle.setLayoutManager(new LinearLayoutManager(this));
        articleAdapter.bindToRecyclerView(ewRecycle);

        //评论
        commentAdapter = new FreeCommentsAdapter(R.layout.item_free_comment, null);
        commentsRecycler.setLayoutManager(new LinearLayoutManager(this));
        commentsRecycler.setNestedScrollingEnabled(false);
        commentAdapter.bindToRecyclerView(commentsRecycler);
        // The adapter shows this layout while the comment list is empty.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.item_empty_comments, null, false);
        commentAdapter.setEmptyView(emptyView);//空的评论布局
        // The footer stays below the comments whether or not the list is empty.
        View footer = LayoutInflater.from(this).inflate(R.layout.item_free_comments_footer, null);
        commentAdapter.addFooterView(footer);//页脚的布局

        // Handles the delete and reply controls inside each comment row. The row position is
        // captured when the row is clicked.
        commentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    // Asks for confirmation before removing the row.
                    case R.id.clean_text://删除文本的对话框
                        AlertDialog.Builder builder = new AlertDialog.Builder(VoiceActivity.this);
                        builder.setMessage("是否确定删除本条评论？");
                        // The negative button deletes and the neutral button cancels. Only the
                        // adapter row is removed here, and no request is sent.
                        builder.setNegativeButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                commentAdapter.remove(position);
                                dialog.dismiss();
                            }
                        });
                        builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        AlertDialog dialog = builder.create();
                        if (!dialog.isShowing()) {
                            dialog.show();
                        }
                        break;
                    // Replying is blocked when a login is needed (needLogin opens the login page)
                    // or when the write area is already open.
                    case R.id.comment_this://评论其他人的评论数据
                        if (needLogin() || rlWriteContent.getVisibility() != View.GONE) {
                            break;
                        }
                        // The adapter's data is cast to FreeCourseCommentBean, the element type
                        // supplied by setPresenter code 2.
                        FreeCourseCommentBean commentBean = (FreeCourseCommentBean) commentAdapter.getData().get(position);
                        commentTo.setVisibility(View.VISIBLE);
                        String nickname = commentBean.getNickname();
                        String comment = commentBean.getComment();
                        // The quoted header shows the nickname on one line and the comment text
                        // below it.
                        commentToInfo.setText(nickname + ":" + "\n" + comment);
                        // Saved now so the comment button later attaches it as comment_id.
                        replyToId = commentBean.getId();//在点击的时候保存评论的id的值
                        //显示写评论的区域
                        rlWriteContent.setVisibility(View.VISIBLE);
                        // Focus goes to the input before the keyboard is toggled, so typing lands
                        // in the comment box.
                        etWriteTips.requestFocus();
                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        break;
                }
            }
        });

        //评论输入的字数监听
        etWriteTips.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the counter and the send button in step with the text length.
                int length = s.length();
                // Above 500 characters a toast appears on every edit and the counter keeps its
                // last value. For example, 480 characters shows "20", and 501 shows the toast.
                if (length > 500) {
                    Toast.makeText(VoiceActivity.this, "超过限制", Toast.LENGTH_SHORT).show();
                } else {
                    commentSize.setText(500 - length + "");//返回剩余的字数
                }
                // The send button is enabled for any non-empty text, including text over the
                // limit.
                if (length > 0) {
                    comment.setEnabled(true);
                    comment.setSelected(true);
                } else {
                    comment.setEnabled(false);
                    comment.setSelected(false);
                }
            }
        });
        /** 开启服务 **/
        Intent intent = new Intent(this, FreeMediaPlayerService.class);
        // startService keeps the player service running on its own, and bindService then delivers
        // the binder to VoiceServiceConnection. Unbinding in onDestroy therefore does not stop
        // playback that is running.
        startService(intent);
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);
        // Without the bundle or itemBean, no content or comments are requested, and the page stays
        // without course data.
        Intent intent1 = getIntent();
        if (intent1 != null && intent1.getBundleExtra("bundle") != null) {
            Bundle bundle = intent1.getBundleExtra("bundle");
            // The item from the listing supplies the course id used by every later request.
            NewHomePageBean.ListBean itemBean = (NewHomePageBean.ListBean) bundle.getSerializable("itemBean");
            if (itemBean != null) {
                // Both presenter calls declare JSONException, which is caught here. If the first
                // call throws, the comment request is skipped too.
                try {
                    courseId = itemBean.getId();
                    //请求
                    ((VoicePresenter) presenter).loadCourseContent(MvpMessage.obtain(this), courseId);

                    //加载评论请求数据
                    ((VoicePresenter) presenter).loadComments(MvpMessage.obtain(this), courseId);
                } catch (JSONException e) {
                }
            }
        }
        // Matches the start state of the scroll listener below, where the cover fills the top and
        // the back icon is in its selected style.
        imvBack.setSelected(true);
        //加入滑动时内容颜色变化
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The cover's measured height is the distance over which the title bar changes.
                int height = imvCover.getMeasuredHeight();
                // Beyond the cover height the bar keeps whatever state the last scroll event
                // inside the cover left.
                if (scrollY < height) {
                    // Compares the visible share of the cover with one half. For example, with a
                    // cover height of 600, scrollY 200 leaves 400/600 ≈ 0.67, so the bar stays
                    // transparent. At scrollY 350 only 250/600 ≈ 0.42 is left, so the bar turns
                    // white and shows the title.
                    if (((float) (height - scrollY)) * 1.0f / height > 0.5) {
                        imvBack.setSelected(true);
                        downloadImg.setSelected(false);
                        shareImg.setSelected(false);
                        tvTitle.setVisibility(View.GONE);
                        tvTitle.setTextColor(Color.parseColor("#00ffffff"));
                        titleFra.setBackgroundColor(Color.parseColor("#00ffffff"));
                    } else {
                        imvBack.setSelected(false);
                        downloadImg.setSelected(true);
                        shareImg.setSelected(true);
                        tvTitle.setVisibility(View.VISIBLE);
                        tvTitle.setTextColor(Color.parseColor("#000000"));
                        titleFra.setBackgroundColor(Color.parseColor("#ffffff"));
                    }
                }

                // Any scroll hides the word popup, because its position was worked out for the old
                // scroll offset.
                if (addView.getVisibility() == View.VISIBLE) {
                    addView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 未登录时打开登录页
     *
     * @return 是否需要登录
     */
    boolean needLogin() {
        // Opening the login page is a side effect. Callers just stop their action when this
        // returns true.
        boolean needLogin = false;
        YLApp app = (YLApp) getApplication();
        // The application's updateLoggedIn result decides it. A false result starts LoginActivity
        // with no bundle.
        if (!app.updateLoggedIn()) {
            LoginActivity.start(this, null);
            needLogin = true;
        }
        return needLogin;
    }

    /**
     * 服务绑定且内容加载完成后展示内容
     */
    protected void showContent() {

        // Needs both textBean and playerBinder to be set, which the contentReady and serviceReady
        // checks ensure. Each of its callers checks the other flag first.
        final FreeTextContentBean text = textBean;
        FreeTextContentBean.AuthorBean authorBean = text.getAuthor();
        //加载文章的内容和作者的简介
        String title_en = text.getTitle_en();
        String content = text.getTitle_ch();//内容的intro
        int like_count = text.getLike_count();//like的数量
        String from = text.getFrom();
        int pageview = text.getPageview();
        text.getVocabulary();
        text.getComment_totals();
        int duration = text.getDuration();
        // The like count is shown as plain digits, because setPresenter codes 4 and 5 parse this
        // text back into an int.
        freeLikeClick.setText(like_count + "");
        // Any isLike value other than 0 shows the liked state.
        boolean selected = true;
        if (text.getIsLike() == 0) {
            selected = false;
        }
        likeImg.setSelected(selected);
        // duration is in seconds (it is multiplied by 1000 for the formatter below) and is shown
        // in whole minutes with a minimum of 1. For example, 45 gives "1 mins" and 185 gives "3
        // mins".
        int time = 1;
        if (duration / 60 > 0) {
            time = duration / 60;
        }
        infoSize.setText(time + " mins");
        // The bold asset font is used for the English title.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "font/CormorantGaramond-Bold.ttf");
        textTitle.setTypeface(typeface);
        // Up to 999 the raw count is shown. Above that, one optional decimal in thousands is
        // shown. For example, 1260 becomes "1.3k views" and 12000 becomes "12k views".
        if (pageview <= 999) {
            lookSize.setText(pageview + " views");
        } else {
            //如果大于999的话
            double v = pageview * 1.0 / 1000.0;
            DecimalFormat df = new DecimalFormat("#0.#");
            String s = df.format(v);
            lookSize.setText(s + "k views");
        }
        String name = authorBean.getName();
        String desc = authorBean.getDesc();
        authorBean.getIntro();
        //加载作者头像
        ImageLoadUtils.getImageRequest(this, authorBean.getAvatar()).into(teacherIcon);
        newsTeacher.setText(name);
        teacherIntro.setText(desc);
        this.from.setText("From: " + from);
        textTitle.setText(title_en);//标题内容
        tvTitle.setText(title_en);
        //中文标题
        textIntro.setText(content);
        // The remaining time starts at the full length in milliseconds. onProgressChanged takes
        // over once playback reports progress.
        remainTimeText.setText(DurationFormatter.format(duration * 1000));
        // The thumbnail is cached with DiskCacheStrategy.ALL, keeping both the source and the
        // transformed image.
        ImageLoadUtils.getImageRequest(this, text.getThumb_url()).diskCacheStrategy(DiskCacheStrategy.ALL).
                into(imvCover);
        //把段落转换成文章列表的条目
        Observable.create(new ObservableOnSubscribe<List<ArticleRecycleAdapter.ArticleItem>>() {
            @Override
            public void subscribe(ObservableEmitter<List<ArticleRecycleAdapter.ArticleItem>> e) throws Exception {
                // No scheduler is set, so this runs on the calling thread, and the adapter is
                // filled before showContent returns.
                List<ArticleRecycleAdapter.ArticleItem> itemList = new ArrayList<>();
                List<FreeTextContentBean.ParagraphBean> paragraph = text.getParagraph();
                for (FreeTextContentBean.ParagraphBean bean : paragraph) {
                    String type = bean.getType();
                    // Text paragraphs become spannable rows of type 16 and image paragraphs become
                    // rows of type 32. Paragraphs of any other type are dropped.
                    if ("text".equals(type)) {
                        ArticleRecycleAdapter.ArticleItem item = new ArticleRecycleAdapter.ArticleItem();
                        SpannableString spannableString = buildSpannable(bean);
                        item.setContent(spannableString);
                        item.setType(16);
                        itemList.add(item);
                    } else if ("image".equals(type)) {
                        ArticleRecycleAdapter.ArticleItem item = new ArticleRecycleAdapter.ArticleItem();
                        item.setImageUrl(bean.getContent());
                        item.setType(32);
                        itemList.add(item);
                    }
                }
                // The whole list is emitted once and replaces the adapter's data in onNext.
                e.onNext(itemList);
                e.onComplete();
            }
        }).subscribe(new Observer<List<ArticleRecycleAdapter.ArticleItem>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<ArticleRecycleAdapter.ArticleItem> articleItems) {
                articleAdapter.setNewData(articleItems);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

        // The player may already be holding this course from an earlier visit, because the service
        // outlives the activity.
        MediaPlayer mediaPlayer = playerBinder.getMediaPlayer();
        if (mediaPlayer != null) {
            String currentPath = playerBinder.getCurrentPath();
            // When the service already holds this URL, mediaReady is set at once, so position
            // callbacks update the seek bar without waiting for a buffering update.
            if (text.getUrl().equals(currentPath)) {
                this.mediaReady = true;
            } else {
                // A different or empty path makes the service load this course's audio. onPrepared
                // follows when it is ready.
                playerBinder.loadPath(text.getUrl());
            }
            // Playback that is still running shows the pause icon straight away.
            if (mediaPlayer.isPlaying() && pause != null) {
                pause.setImageResource(R.mipmap.course_play_plause);
            }
        }
        // Listeners are registered here, cleared in onStop and registered again in onRestart.
        seekbar.setOnSeekBarChangeListener(this);
        playerBinder.addOnPreparedListener(this);
        playerBinder.addOnBufferingUpdateListener(this);
        playerBinder.setCallback(this);
    }

    /**
     * 在每个可点击单词后插入占位符，并记录点击区域的起止位置
     */
    private SpannableString buildSpannable(FreeTextContentBean.ParagraphBean bean) {
        // Each tappable word gets a one-character "?" placeholder after it, which later carries
        // the nail icon. This method returns the new text plus each word's span range in the new
        // text.
        int offset = 0;
        ArrayList<HashMap<String, Integer>> pairs = new ArrayList<>();
        // Keyed by start position, so words are visited in ascending order of start. A second word
        // with the same start replaces the first one's length.
        TreeMap<Integer, Integer> treeMap = new TreeMap<>();
        ArrayList<Integer> endPositions = new ArrayList<>();
        List<FreeTextContentBean.ParagraphBean.WordsBean> words = bean.getWords();//具体的点击的
        List<FreeTextContentBean.ParagraphBean.BoldWordsBean> boldwords = bean.getBoldwords();//粗体
        List<FreeTextContentBean.ParagraphBean.ItalicWordsBean> italicwords = bean.getItalicwords();//斜体
        // Lengths come straight from the bean. Nothing checks them against the content length.
        for (FreeTextContentBean.ParagraphBean.WordsBean wordsBean : words) {
            //起始位置对应长度
            treeMap.put(wordsBean.getStart_position(), wordsBean.getLength());
        }
        // The end positions come out in ascending order because the TreeMap is sorted.
        for (Map.Entry<Integer, Integer> entry : treeMap.entrySet()) {
            int start = entry.getKey();
            int length = entry.getValue();//当前取的
            endPositions.add(start + length);
        }

        String content1 = bean.getContent();
        StringBuilder stringBuilder = new StringBuilder(content1);
        for (int i = 0; i < endPositions.size(); i++) {
            stringBuilder.insert(endPositions.get(endPositions.size() - i - 1), "?");
        }
        // The k-th word (counting from 0) has k placeholders before it, so its start moves by k.
        // Its end also covers its own placeholder. For the example, the pairs are {2,7} for
        // "like?" and {8,12} for "tea?".
        for (Map.Entry<Integer, Integer> entry : treeMap.entrySet()) {
            int start = entry.getKey();
            int length = entry.getValue();//当前取的
            HashMap<String, Integer> map = new HashMap<>();
            map.put("start", start + offset);
            map.put("end", start + length + offset + 1);//包含插入的占位符
            pairs.add(map);
            offset += 1;
        }
        String content = stringBuilder.toString();
        // The pairs are in ascending start order. applySpans matches pair i with the element at
        // index i of the words list.
        return applySpans(content, pairs, boldwords, italicwords, words);
    }

    /**
     * 设置粗体、斜体以及单词的点击span
     */
    private SpannableString applySpans(String contents
            , ArrayList<HashMap<String, Integer>> starts, List<FreeTextContentBean.ParagraphBean.BoldWordsBean> wordsBeans,
                                       List<FreeTextContentBean.ParagraphBean.ItalicWordsBean> itemWordsBeans,
                                       final List<FreeTextContentBean.ParagraphBean.WordsBean> wordsBeansClick) {
        // Spans are applied to the text with placeholders, so bold and italic positions given
        // against the original text are shifted with shiftPosition first.
        SpannableString spannableString = new SpannableString(contents);

        //给其中的boldword使用Typeface粗体字
        for (FreeTextContentBean.ParagraphBean.BoldWordsBean wordsBean : wordsBeans) {
            // The span covers the shifted first character up to the shifted last character plus
            // one. The last character is mapped, not the end index, so a placeholder straight
            // after the word stays outside the styling. In the example, bold (7,3) maps to [8,11),
            // which is "tea" without its "?".
            int start_position = wordsBean.getStart_position();
            int length = wordsBean.getLength();
            Typeface typeface = Typeface.createFromAsset(getAssets(), "font/CormorantGaramond-Bold.ttf");
            spannableString.setSpan(new StyledTypefaceSpan("", typeface), shiftPosition(starts, start_position), shiftPosition(starts, start_position + length - 1) + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        for (FreeTextContentBean.ParagraphBean.ItalicWordsBean wordsBean : itemWordsBeans) {
            int start_position = wordsBean.getStart_position();
            int length = wordsBean.getLength();
            // When the length is longer than the whole text, it is cut to the text length minus
            // one before the range is mapped.
            if (length > spannableString.length()) {
                length = spannableString.length() - 1;
            }
            Typeface typeface = Typeface.createFromAsset(getAssets(), "font/CormorantGaramond-Italic.ttf");
            spannableString.setSpan(new StyledTypefaceSpan("", typeface), shiftPosition(starts, start_position), shiftPosition(starts, start_position + length - 1) + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        //为每个可点击的单词设置点击事件和钉子图标
        if (starts.size() > 0) {
            // One clickable span and one icon span are added per pair.
            for (int i = 0; i < starts.size(); i++) {
                Map<String, Integer> map = starts.get(i);
                final Integer start = map.get("start");
                final Integer end = map.get("end");
                // The index is captured so the touch handler can look up the matching entry in the
                // words list.
                final int position = i;
                // TouchableSpan gets the touched child view and the MotionEvent, so the panel can
                // be placed under the touched line.
                TouchableSpan clickableSpan = new TouchableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // Underlines every tappable word, on top of whatever style the superclass
                        // draws.
                        ds.setUnderlineText(true); //设置下划线
                    }

                    @Override
                    public void onSpanTouch(View child, MotionEvent event) {
                        //设置点击之后的监听
                        if (child instanceof EWListViewChildET) {
                            // Only touches inside EWListViewChildET rows place the panel. Other
                            // children are ignored.
                            EWListViewChildET childET = (EWListViewChildET) child;
                            Layout layout = childET.getLayout();
                            int top = child.getTop();
                            float touchX = event.getX();
                            float touchY = event.getY();
                            // Uses the average line height, so the result assumes lines of equal
                            // height.
                            int lineHeight = layout.getHeight() / layout.getLineCount();
                            int y = (int) touchY;
                            int realLine = layout.getLineForVertical(y + child.getScrollY() - 10) + 1;
                            // Bottom edge of the touched line, measured from the top of the row.
                            int realHeight = realLine * lineHeight;
                            name.setText("正在检索");
                            FreeTextContentBean.ParagraphBean.WordsBean wordsBean = wordsBeansClick.get(position);
                            addView.setVisibility(View.VISIBLE);
                            textContent.setVisibility(View.GONE);
                            // Compared with equals. Touching the same word again toggles the
                            // panel, and a different word always shows it.
                            if (wordsBean.equals(currentWord)) {
                                if (bottomShow.getVisibility() == View.VISIBLE) {
                                    bottomShow.setVisibility(View.GONE);
                                } else {
                                    bottomShow.setVisibility(View.VISIBLE);
                                }
                            } else {
                                currentWord = wordsBean;
                                bottomShow.setVisibility(View.VISIBLE);
                            }
                            // The panel shows the word's keywords as the title and its content as
                            // the body. It is filled even when the toggle just hid it.
                            String keywords = wordsBean.getKeywords();
                            bottomShowTitle.setText(keywords);
                            String content = wordsBean.getContent();
                            bottomShowContent.setText(content);
                            String imageurl = wordsBean.getImageurl();
                            // The small icon is shown only for a non-null, non-empty image URL.
                            // Otherwise it is hidden, so an icon from an earlier word doesn't
                            // stay.
                            if (imageurl != null && !"".equals(imageurl)) {
                                imageIcon.setVisibility(View.VISIBLE);
                                ImageLoadUtils.getImageRequest(getApplicationContext(), imageurl).into(imageIcon);
                            } else {
                                imageIcon.setVisibility(View.GONE);
                            }
                            // The panel's top is the row top, plus the list's top, plus the
                            // touched line's bottom, plus a 10dp gap. Only the top margin is set,
                            // so the panel keeps its horizontal position.
                            float v = top + ewRecycle.getTop() + realHeight + DensityUtils.dp2px(10.0F);
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) touch.getLayoutParams();
                            params.setMargins(0, (int) (v), 0, 0);
                            touch.setLayoutParams(params);
                            addView.invalidate();
                        }
                    }
                };
                // The clickable range includes the placeholder, so tapping the icon also selects
                // the word.
                spannableString.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                Drawable drawable = getResources().getDrawable(R.mipmap.eword_nail);
                // Bounds are set to the drawable's intrinsic size, because an image span draws the
                // drawable within its bounds.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                VerticalImageSpan imageSpan = new VerticalImageSpan(drawable);
                // Only the placeholder character, the last one in the range, gets the nail icon.
                spannableString.setSpan(imageSpan, end - 1, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

    /**
     * 将原文中的位置换算到插入占位符之后的位置
     */
    private int shiftPosition(ArrayList<HashMap<String, Integer>> starts, int position) {
        // Counts how many placeholders sit at or before the original position. end - 1 - i is the
        // original end of word i. In the example, position 7 passes only the first word (end 6),
        // so it becomes 8, while position 9 becomes 10.
        int shifted = position;
        for (int i = 0; i < starts.size(); i++) {
            // A placeholder was inserted before the original character at end - 1 - i, so any
            // character at or after that index moved right by one.
            if (starts.get(i).get("end") - 1 - i <= position) {
                shifted++;
            }
        }
        return shifted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    protected void onStop() {
        // While the activity is not visible, the binder stops calling back into its views.
        super.onStop();
        if (playerBinder != null) {
            // clearListeners removes the listeners that showContent or onRestart added.
            playerBinder.clearListeners();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The listeners go back only if showContent has already run. Otherwise showContent adds
        // them once both readiness flags are set.
        if (playerBinder != null && contentReady) {
            playerBinder.addOnPreparedListener(this);
            playerBinder.addOnBufferingUpdateListener(this);
            playerBinder.setCallback(this);
        }
    }

    @Override
    protected void onDestroy() {
        // The service itself is not stopped here, because it was also started with startService.
        super.onDestroy();
        if (immersionBar != null) {
            immersionBar.destroy();
        }
        if (serviceConnection != null) {
            // Unbinding is guarded only by the connection object, which initData always creates.
            unbindService(serviceConnection);
        }
    }

    /**
     * The presenter takes this activity as its view and replies through setPresenter.
     */
    protected VoicePresenter newVoicePresenter() {
        return new VoicePresenter(this);
    }

    @Override
    public void showLoading() {
        // Only loads the animated image into loadingImg. The visibility of the loading frame is
        // not changed here.
        Glide.with(this).load(R.mipmap.loading).asGif().diskCacheStrategy(DiskCacheStrategy.NONE).into(loadingImg);

    }

    @Override
    public void hideLoading() {
        // Hides the whole loading frame, which also removes the animation from view.
        loading.setVisibility(View.GONE);

    }

    @Override
    public void setPresenter(MvpMessage message) {
        List<FreeCourseCommentBean> data;
        // Codes: 0 is course content, 2 is the comment list, 3 is a posted comment, 4 is a like
        // and 5 is an unlike. Other codes are ignored.
        switch (message.what) {
            case 0:
                // contentReady is set before the serviceReady check, so a later onServiceConnected
                // can still call showContent.
                contentReady = true;
                textBean = (FreeTextContentBean) message.obj;
                if (serviceReady) {
                    showContent();
                }
                break;
            case 2:
                data = (List<FreeCourseCommentBean>) message.obj;
                // Replaces the whole comment list. The adapter shows its empty view when the list
                // is empty.
                commentAdapter.setNewData(data);
                break;
            case 3:
                //评论后请求同步
                if (rlWriteContent.getVisibility() == View.VISIBLE) {
                    // Only when the write area is still open, the success path resets it. The
                    // comment list is reloaded in either case.
                    rlWriteContent.setVisibility(View.GONE);
                    //移除内容
                    etWriteTips.setText("");
                    //评论成功后的Toast,此处是保存了之前的replyToId
                    if (replyToId != null) {
                        // replyToId is still set from the reply that was just sent, so it chooses
                        // which toast appears before it is cleared.
                        Toast.makeText(this, "回复成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, "发布成功", Toast.LENGTH_SHORT).show();
                    }
                    // Cleared so the next comment is top-level unless a reply is chosen again.
                    replyToId = null;
                    commentTo.setVisibility(View.GONE);
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(rlWriteContent.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                //重新加载评论
                try {
                    ((VoicePresenter) presenter).loadComments(MvpMessage.obtain(this), courseId);
                } catch (JSONException e) {
                }
                break;
            case 4:
                // The count text is parsed, raised by one and written back. For example, "12"
                // becomes "13", and an empty text becomes "1".
                likeImg.setSelected(true);
                String s = freeLikeClick.getText().toString();
                if (s.length() > 0) {
                    int count = Integer.parseInt(s);
                    count += 1;
                    freeLikeClick.setText(count + "");
                } else {
                    freeLikeClick.setText("1");
                }
                Toast.makeText(this, "点赞成功", Toast.LENGTH_SHORT).show();
                break;
            case 5:
                // The count goes down by one with a floor of 0. For example, "5" becomes "4", "0"
                // stays "0", and an empty text becomes "0".
                likeImg.setSelected(false);
                if (freeLikeClick.getText().toString().length() > 0) {
                    int count = Integer.parseInt(freeLikeClick.getText().toString());
                    if (count > 0) {
                        count -= 1;
                        freeLikeClick.setText(count + "");
                    } else {
                        freeLikeClick.setText("0");
                    }

                } else {
                    freeLikeClick.setText("0");
                }
                Toast.makeText(this, "取消点赞", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    protected void handleEvent(Event event) {

    }


    /**
     * 页面按钮的点击事件
     *
     * @param view
     */
    @OnClick({R.id.imv_back, R.id.all_view, R.id.voice_img, R.id.download_img, R.id.rl_write_content, R.id.comment, R.id.play_back, R.id.pause
            , R.id.play_go, R.id.write_comments, R.id.like_presenter})
    public void onViewClicked(View view) {
        // Buttons bound through the OnClick annotation all come here and are told apart by view
        // id.
        switch (view.getId()) {
            case R.id.imv_back:
                finish();
                break;
            case R.id.all_view:
                if (addView.getVisibility() == View.VISIBLE) {
                    addView.setVisibility(View.GONE);
                }
                break;
            case R.id.voice_img:
                // Speaks the last word tapped in the article through the presenter.
                if (selectedWord != null) {
                    ((VoicePresenter) presenter).speak(selectedWord);
                }
                break;
            case R.id.download_img:
                // Read into a local variable once, so the null check and later use see the same
                // object.
                FreeTextContentBean textBeansNow = this.textBean;
                //是否已经下载过
                MoreDownloadBean moreDownloadBean = null;
                // Nothing happens until textBean is loaded, because it is dereferenced here.
                if (textBeansNow == null) {
                    break;
                }
                // Looked up by course id in the download manager. Any bean found stops a second
                // download from being added.
                moreDownloadBean = DownloadTaskManager.getInstance().findBean(textBeansNow.getId());
                if (moreDownloadBean != null) {
                    // A state of 4 shows the 已下载 toast. Any other state shows the 下载中 toast.
                    if (4 == moreDownloadBean.getState()) {
                        Toast.makeText(this, "已下载", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, "下载中", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                // Storage permission is requested with request code 100, and a rationale dialog is
                // shown when AndPermission asks for one.
                AndPermission.with(this)
                        .requestCode(100)
                        .permission(Permission.STORAGE)
                        .rationale(new RationaleListener() {
                            @Override
                            public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                                AndPermission.rationaleDialog(VoiceActivity.this, rationale).show();
                            }
                        })
                        .callback(new PermissionListener() {
                            @Override
                            public void onSucceed(int requestCode, @NonNull List<String> permissions) {
                                // When granted, the download dialog opens. When always denied,
                                // AndPermission's settings dialog opens.
                                VoiceActivity.this.showDownloadDialog();
                            }

                            @Override
                            public void onFailed(int requestCode, @NonNull List<String> permissions) {
                                // When AndPermission reports that the permission is always denied,
                                // its settings dialog opens with request code 400. An ordinary
                                // denial does nothing.
                                if (AndPermission.hasAlwaysDeniedPermission(VoiceActivity.this, permissions)) {
                                    AndPermission.defaultSettingDialog(VoiceActivity.this, 400).show();
                                }
                            }
                        })
                        .start();
                break;
            // Tapping the write area closes it and hides the keyboard. The typed text and
            // replyToId are kept.
            case R.id.rl_write_content:
                //评论区域
                if (rlWriteContent.getVisibility() == View.VISIBLE) {
                    rlWriteContent.setVisibility(View.GONE);
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).
                            hideSoftInputFromWindow(rlWriteContent.getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                }
                break;
            case R.id.comment:
                //发表评论
                if (needLogin()) {
                    break;
                }
                // Without a course id no request is sent and no message appears.
                if (courseId != null) {

                    //构建相应的参数传入
                    String commentText = etWriteTips.getText().toString();
                    RequestBody body = null;
                    try {
                        JSONObject json = new JSONObject();
                        json.put("course_id", courseId);
                        json.put("comment", commentText);
                        // comment_id is added only when replying. Otherwise the JSON holds only
                        // course_id and comment.
                        if (replyToId != null) {
                            json.put("comment_id", replyToId);
                        }
                        // Sent as a UTF-8 JSON body. The result comes back through setPresenter
                        // code 3.
                        body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
                        ((VoicePresenter) presenter).postComment(MvpMessage.obtain(this), body);
                    } catch (JSONException e) {
                    }
                }
                break;
            case R.id.play_back:
                //播放退10s
                if (playerBinder != null) {
                    MediaPlayer mediaPlayer = playerBinder.getMediaPlayer();
                    int currentPosition = mediaPlayer.getCurrentPosition();
                    // The position minus 10000 ms is passed to seekTo with no clamping, so near
                    // the start the value can be negative.
                    playerBinder.seekTo(currentPosition - 10000);
                }
                break;
            // playRequested is set before any check, so even a tap before the media is ready makes
            // onPrepared resume playback later.
            case R.id.pause:
                //播放暂停
                this.playRequested = true;
                if (playerBinder != null) {
                    // While the MediaPlayer is playing, pause() is called and the icon switches to
                    // course_play_play. Otherwise nothing happens until isReady() is true.
                    if (playerBinder.getMediaPlayer().isPlaying()) {
                        playerBinder.pause();
                        if (pause != null) {
                            pause.setImageResource(R.mipmap.course_play_play);
                        }
                    } else if (playerBinder.isReady()) {
                        // The resume dialog appears when hasSavedTime() is true while the
                        // MediaPlayer itself is not playing. Every choice ends with resume() and
                        // the course_play_plause icon. 不再提醒 also calls setHasSavedTime(false),
                        // which clears the saved position.
                        if (playerBinder.hasSavedTime()) {
                            String savedTimeText = playerBinder.getSavedTimeText();
                            AlertDialog.Builder dialog = new AlertDialog.Builder(this)
                                    .setMessage("上次播放到" + savedTimeText + ",是否继续")
                                    .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            // The saved position is a long and is cast to int for
                                            // seekTo.
                                            long savedTime = playerBinder.getSavedTime();
                                            playerBinder.seekTo((int) savedTime);
                                            playerBinder.resume();
                                            if (pause != null) {
                                                pause.setImageResource(R.mipmap.course_play_plause);
                                            }
                                        }
                                    }).setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            playerBinder.resume();
                                            if (pause != null) {
                                                pause.setImageResource(R.mipmap.course_play_plause);
                                            }
                                        }
                                    }).setNeutralButton("不再提醒", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            playerBinder.setHasSavedTime(false);
                                            playerBinder.resume();
                                            if (pause != null) {
                                                pause.setImageResource(R.mipmap.course_play_plause);
                                            }
                                        }
                                    });
                            dialog.create().show();
                        } else {
                            playerBinder.resume();
                            if (pause != null) {
                                pause.setImageResource(R.mipmap.course_play_plause);
                            }
                        }
                    }
                }

                break;
            // Skips forward by 10000 ms. Like the backward skip, the sum is not compared with the
            // duration.
            case R.id.play_go:
                //播放进10s
                if (playerBinder != null) {
                    MediaPlayer mediaPlayer = playerBinder.getMediaPlayer();
                    int currentPosition1 = mediaPlayer.getCurrentPosition();
                    playerBinder.seekTo(currentPosition1 + 10000);
                }
                break;
            // Opens the write area for a new top-level comment, which hides the quoted header and
            // clears any pending reply id.
            case R.id.write_comments:
                //打开写评论的区域
                if (needLogin() || rlWriteContent.getVisibility() != View.GONE) {
                    break;
                }
                // Shown only when it was GONE, since the check above stops the action for any
                // other visibility.
                rlWriteContent.setVisibility(View.VISIBLE);
                etWriteTips.requestFocus();
                commentTo.setVisibility(View.GONE);
                replyToId = null;
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            case R.id.like_presenter:
                //点赞或取消点赞，传递课程id
                if (needLogin() || courseId == null) {
                    break;
                }
                // When already liked, the request goes through unlikeCourse. Otherwise it goes
                // through likeCourse. The icon and count change only when setPresenter gets 4 or
                // 5.
                if (likeImg.isSelected()) {
                    JSONObject json;
                    try {
                        json = new JSONObject();
                        json.put("course_id", courseId);
                        RequestBody body2 = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
                        ((VoicePresenter) presenter).unlikeCourse(MvpMessage.obtain(this), body2);
                    } catch (JSONException e) {
                    }
                    break;
                }
                JSONObject json;
                try {
                    json = new JSONObject();
                    json.put("course_id", courseId);
                    RequestBody body3 = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
                    ((VoicePresenter) presenter).likeCourse(MvpMessage.obtain(this), body3);
                } catch (JSONException e) {
                }
                break;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Records that the player has reached the prepared state.
        prepared = true;
        // Once the play/pause button has been tapped, playback resumes as soon as the media is
        // ready.
        if (playRequested && playerBinder != null) {
            playerBinder.resume();
        }
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // Runs for user drags and for setProgress calls from the buffering and position callbacks,
        // so the time labels follow playback.
        if (playerBinder != null) {
            String nowText = DurationFormatter.format(progress);
            // Remaining time is the player duration minus the progress, in milliseconds. For
            // example, a duration of 180000 and progress of 60000 show 120000 ms left.
            String remainText = DurationFormatter.format(
                    playerBinder.getMediaPlayer().getDuration() - progress);
            nowTimeText.setText(nowText);
            remainTimeText.setText(remainText);
        }
    }

    private void showDownloadDialog() {
        // Login is checked again here, after the permission grant, so the dialog opens only for a
        // logged-in user.
        if (!needLogin()) {
            // Reads textBean directly. The download button only starts this path after checking
            // textBean for null.
            float attachment_size = textBean.getAttachment_size();
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // The size is shown as the float from the bean with an "M" suffix.
            builder.setMessage("下载的音频能在【我的下载】当中找到\n本次下载音频大小为" + attachment_size + "M");
            builder.setNeutralButton("知道了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    //此处需要添加数据到下载列表。
                    DownloadTaskManager downloadTaskManager = DownloadTaskManager.getInstance();
                    // The same id used in findBean is used as the download id, so a second tap
                    // finds this entry and shows a toast instead.
                    int id = textBean.getId();
                    int duration = textBean.getDuration();
                    String title_en = textBean.getTitle_en();
                    String title_ch = textBean.getTitle_ch();
                    String url = textBean.getUrl();
                    // The extra details for the download list are stored as Gson JSON: id,
                    // duration, English title as name, Chinese title as album name, and cover URL.
                    DownloadExtraBean downloadExtraBean = new DownloadExtraBean();
                    downloadExtraBean.setId(id);
                    downloadExtraBean.setDuration(duration);
                    downloadExtraBean.setName(title_en);
                    DownloadExtraBean.AlbumBean albumBean = new DownloadExtraBean.AlbumBean();
                    albumBean.setName(title_ch);
                    downloadExtraBean.setAlbum(albumBean);
                    if (downloadExtraBean.getImgUrl() == null) {
                        downloadExtraBean.setImgUrl(textBean.getCover_url());
                    }
                    downloadExtraBean.setFinish(false);
                    // The user id is parsed from the static YLApp.userId field. The last argument
                    // is passed as 1 to the download manager.
                    downloadTaskManager.addMediaDownload(id, url
                            , new Gson().toJson(downloadExtraBean)
                            , new DownloadCallback() {
                                @Override
                                public void onUpdate(MoreDownloadBean bean) {
                                }

                                @Override
                                public void onFinish(MoreDownloadBean bean) {

                                }

                                @Override
                                public void onError(MoreDownloadBean bean, String state, Exception e) {
                                }
                            }, Integer.parseInt(YLApp.userId), 1);

                }
            });
            builder.create().show();
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seeking happens only when the drag ends, so the player doesn't seek on every step of the
        // drag.
        if (playerBinder != null) {
            int now = seekBar.getProgress();
            // The seek bar max is the player duration in milliseconds, so the progress value goes
            // straight to seekTo.
            playerBinder.seekTo(now);
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // Updates run only while playing. A buffering event while paused leaves the bar and
        // mediaReady unchanged.
        if (mp != null && mp.isPlaying()) {

            //进行数据刷新
            int duration = mp.getDuration();
            // Position is read from the player rather than worked out from the buffering percent.
            int currentPosition = mp.getCurrentPosition();
            // Max is set on each update so the bar follows the current track's duration.
            seekbar.setMax(duration);
            seekbar.setProgress(currentPosition);
            // From here on, onPositionChanged is allowed to update the seek bar.
            mediaReady = true;
        }
    }

    @Override
    public void onPositionChanged(int position) {
        // Ignored until mediaReady is set by a matching path in showContent or by a buffering
        // update while playing.
        if (mediaReady && seekbar != null) {
            if (playerBinder != null) {
                // The passed position is not used. Duration and position are both read from the
                // player directly.
                MediaPlayer mediaPlayer = playerBinder.getMediaPlayer();
                int duration = mediaPlayer.getDuration();
                int currentPosition = mediaPlayer.getCurrentPosition();


                //进行数据刷新
                seekbar.setMax(duration);
                // This setProgress also triggers onProgressChanged, which refreshes both time
                // labels.
                seekbar.setProgress(currentPosition);
            }
        }
    }

    /**
     * Receives the binder from FreeMediaPlayerService and joins the content-loaded path at
     * showContent.
     */
    private class VoiceServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast assumes the service returns a FreeMediaPlayerBinder from onBind.
            playerBinder = (FreeMediaPlayerBinder) service;
            // serviceReady is set before the contentReady check, so a later setPresenter code 0
            // can call showContent.
            serviceReady = true;
            // If the course content arrived first, this is the second event, so it shows the page.
            // Otherwise setPresenter does it later.
            if (contentReady) {
                showContent();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    }
}
