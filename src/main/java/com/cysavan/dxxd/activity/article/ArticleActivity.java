/*
 * Displays one article with its comments and lets the reader look up words, like the article, and
 * post or reply to comments. initData wires the views, reads the list bean from the launch bundle,
 * and asks the presenter for the article and its comments. Results come back through setPresenter,
 * keyed by message code. Text paragraphs become spannable text: each marked word gets a trailing
 * "?" marker that a nail image covers, and a touch span that opens a word panel. Taps on other
 * words go through the recycler's word listener, which positions a lookup popup and loads audio.
 * replyToId decides whether the comment editor posts a new comment or a reply.
 */
package com.cysavan.dxxd.activity.article;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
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
import com.cysavan.dxxd.bean.Event;
import com.cysavan.dxxd.bean.FreeCourseCommentBean;
import com.cysavan.dxxd.bean.FreeTextContentBean;
import com.cysavan.dxxd.bean.NewHomePageBean;
import com.cysavan.dxxd.utils.DensityUtils;
import com.cysavan.dxxd.utils.ImageLoadUtils;
import com.cysavan.dxxd.view.StyledTypefaceSpan;
import com.cysavan.dxxd.view.eword.EWListViewChildET;
import com.cysavan.dxxd.view.eword.EWRecyclerView;
import com.cysavan.dxxd.view.eword.TouchableSpan;
import com.cysavan.dxxd.view.eword.VerticalImageSpan;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;

/**
 * Presenter results arrive in setPresenter with what = 0 for the article, 2 for the comment list,
 * 3 after a comment post, 4 after a like and 5 after an unlike; any other code is ignored.
 */
public class ArticleActivity extends BaseActivity implements MvpView {
    @BindView(R.id.imv_back)
    ImageView                      imvBack;
    @BindView(R.id.download_img)
    ImageView                      downloadImg;
    @BindView(R.id.share_img)
    ImageView                      shareImg;
    @BindView(R.id.tv_title)
    TextView                       tvTitle;
    @BindView(R.id.title_fra)
    AutoFrameLayout                titleFra;
    @BindView(R.id.imv_cover)
    ImageView                      imvCover;
    @BindView(R.id.text_title)
    TextView                       textTitle;
    @BindView(R.id.from)
    TextView                       from;
    @BindView(R.id.text_intro)
    TextView                       textIntro;
    @BindView(R.id.teacher_icon)
    ImageView                      teacherIcon;
    @BindView(R.id.news_teacher)
    TextView                       newsTeacher;
    @BindView(R.id.teacher_intro)
    TextView                       teacherIntro;
    @BindView(R.id.course_like)
    TextView                       courseLike;
    @BindView(R.id.course_talk)
    TextView                       courseTalk;
    @BindView(R.id.look_size)
    TextView                       lookSize;
    @BindView(R.id.info_size)
    TextView                       infoSize;
    @BindView(R.id.ew_recycle)
    EWRecyclerView                 ewRecycle;
    @BindView(R.id.content_presenter)
    LinearLayout                   contentPresenter;
    @BindView(R.id.name)
    TextView                       name;
    @BindView(R.id.voice_img)
    ImageView                      voiceImg;
    @BindView(R.id.ll_audio_information)
    LinearLayout                   llAudioInformation;
    @BindView(R.id.comments_recycler)
    RecyclerView                   commentsRecycler;
    @BindView(R.id.intro_title)
    TextView                       introTitle;
    @BindView(R.id.loading_img)
    ImageView                      loadingImg;
    @BindView(R.id.loading)
    FrameLayout                    loading;
    @BindView(R.id.all_view)
    AutoLinearLayout               allView;
    @BindView(R.id.gone_comment)
    TextView                       goneComment;
    @BindView(R.id.bottom_layout)
    AutoLinearLayout               bottomLayout;
    @BindView(R.id.comment_layout)
    LinearLayout                   commentLayout;
    @BindView(R.id.et_write_tips)
    EditText                       etWriteTips;
    @BindView(R.id.line)
    View                           line;
    @BindView(R.id.comment_size)
    TextView                       commentSize;
    @BindView(R.id.comment)
    TextView                       comment;
    @BindView(R.id.rl_write_content)
    AutoFrameLayout                rlWriteContent;
    @BindView(R.id.nestedScrollView)
    NestedScrollView               nestedScrollView;
    @BindView(R.id.comment_to)
    AutoLinearLayout               commentTo;
    @BindView(R.id.comment_to_info)
    TextView                       commentToInfo;
    @BindView(R.id.intefal)
    ImageView                      intefal;
    @BindView(R.id.touch)
    View                           touch;
    @BindView(R.id.addView)
    ViewGroup                      addView;
    /**
     * Panel filled from a marked word's bean by the touch span; tapping the same marked word again
     * toggles it, and tapping a different one always shows it.
     */
    @BindView(R.id.bottom_show)
    AutoRelativeLayout             bottomShow;
    // 中文的解释
    @BindView(R.id.bottom_show_content)
    TextView                       bottomShowContent;
    // 图片
    @BindView(R.id.image_icon)
    ImageView                      imageIcon;
    @BindView(R.id.bottom_show_right)
    ImageView                      bottomShowRight;
    // 单词
    @BindView(R.id.bottom_show_title)
    TextView                       bottomShowTitle;
    /**
     * Created and initialised in initData and released in onDestroy; the null check there covers
     * an activity destroyed before initData ran.
     */
    private ImmersionBar           immersionBar;
    @BindView(R.id.textContent)
    RelativeLayout                 textContent;
    /**
     * Taken from the launch bean in initData and left null when the bundle or bean is missing;
     * like and comment clicks return early while it is null.
     */
    private String                 articleId;
    private ArticleRecycleAdapter  articleAdapter;
    private FreeCommentsAdapter    commentsAdapter;
    /**
     * 选择的单词
     */
    private String                 selectedWord          = null;
    /**
     * Null means the editor posts a new top-level comment; otherwise it holds the id of the
     * comment being answered. It is set by the reply button and cleared when the editor closes
     * through back, the write button or a successful post.
     */
    private String                 replyToId;
    /**
     * Last marked word opened through a touch span, compared with equals so that a second tap on
     * the same word toggles the panel instead of refilling it.
     */
    private FreeTextContentBean.ParagraphBean.WordsBean
                                   selectedWordBean      = null;

    /**
     * Wraps the caller's bundle under the "bundle" extra, which initData reads back, so the bundle
     * must carry a serializable "itemBean".
     */
    public static void start(Context context, Bundle bundle) {
        Intent starter = new Intent(context, ArticleActivity.class);
        starter.putExtra("bundle", bundle);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_article;
    }

    /**
     * Stops any word pronunciation the presenter started from the voice button once the activity
     * is no longer visible.
     */
    @Override
    protected void onStop() {
        super.onStop();
        ((ArticlePresenter)presenter).stopSpeaking();
    }

    @Override
    protected void handleEvent(Event event) {
        switch (event.getCode()) {

            default:
        }
    }

    /**
     * The immersion bar is destroyed after super.onDestroy and only when initData created it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }

    @Override
    protected void initData() {
        // Set up with keyboard handling enabled before init, so the bottom comment editor can be
        // used with the soft keyboard open.
        immersionBar = ImmersionBar.with(this);
        immersionBar.keyboardEnable(true);
        immersionBar.init();

        ArrayList<ArticleRecycleAdapter.ArticleItem> tempList = new ArrayList<>();
        articleAdapter = new ArticleRecycleAdapter(tempList);
        commentsAdapter = new FreeCommentsAdapter(R.layout.item_free_comment, null);
        ewRecycle.setLayoutManager(new LinearLayoutManager(this));
        commentsRecycler.setLayoutManager(new LinearLayoutManager(this));

        // Both lists sit inside the NestedScrollView, so their own nested scrolling is turned off
        // and the outer view scrolls the whole page as one.
        ewRecycle.setNestedScrollingEnabled(false);
        commentsRecycler.setNestedScrollingEnabled(false);

        articleAdapter.bindToRecyclerView(ewRecycle);
        // Tapping an image item only closes an open word popup; every other child click is
        // ignored.
        articleAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_imv_content:
                        if (addView.getVisibility() == View.VISIBLE) {
                            addView.setVisibility(View.GONE);
                        }
                        break;

                    default:
                        break;
                }
            }
        });

        commentsAdapter.bindToRecyclerView(commentsRecycler);
        // The comments list shows the empty layout when it has no data, and the footer is added
        // once here, so later setNewData calls keep it.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.item_empty_comments, null, false);
        commentsAdapter.setEmptyView(emptyView);
        View footerView = LayoutInflater.from(this).inflate(R.layout.item_free_comments_footer, null);
        commentsAdapter.addFooterView(footerView);
        commentsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // Opens the editor as a reply: the quoted author and text go into
                    // commentToInfo, the comment id is kept in replyToId, and the keyboard is
                    // toggled on.
                    case R.id.comment_this:
                        // checkLogin runs first and may start the login screen; the reply opens
                        // only for a logged-in user while the editor is hidden, so an open draft
                        // is not retargeted.
                        if (!checkLogin() && rlWriteContent.getVisibility() == View.GONE) {
                            FreeCourseCommentBean item = (FreeCourseCommentBean) commentsAdapter.getData().get(position);
                            commentTo.setVisibility(View.VISIBLE);
                            String name = item.getNickname();
                            String comment = item.getComment();
                            commentToInfo.setText(name + ":\n" + comment);
                            replyToId = item.getId();
                            rlWriteContent.setVisibility(View.VISIBLE);
                            etWriteTips.requestFocus();
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                            break;
                        }
                        break;

                    // A delete request needs a logged-in user and goes through a confirmation
                    // dialog; the delete action sits on the dialog's negative button and cancel on
                    // the neutral one.
                    case R.id.clean_text:
                        if (checkLogin()) {
                            return;
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(ArticleActivity.this);
                        builder.setMessage("是否确定删除本条评论？");
                        builder.setNegativeButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Removes the row at the position captured when the delete icon
                                // was clicked.
                                commentsAdapter.remove(position);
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

                    default:
                        break;
                }
            }
        });
        // Handles taps on unmarked words in the article list. A non-empty keyword opens the popup
        // in its lookup state with the word panel hidden, and remembers the word for the voice
        // button. An empty keyword or a tap on nothing closes the popup.
        ewRecycle.setOnWordSelect(new EWRecyclerView.OnWordSelectListener() {
            @Override
            public void onWordTapped(MotionEvent e, String keywords, int top, int offset) {
                if (!"".equals(keywords)) {
                    addView.setVisibility(View.VISIBLE);
                    textContent.setVisibility(View.VISIBLE);
                    bottomShow.setVisibility(View.GONE);
                    selectedWord = keywords;
                    name.setText("正在检索");
                    float y = e.getY();
                    float x = e.getX();
                    float rawY = e.getRawY();
                    float rawX = e.getRawX();
                    // Vertical position of the pointer view: the tapped row's top plus the list's
                    // own top inside its parent plus the line offset from the listener, plus 10dp.
                    // For example, 300 + 800 + 60 + 30 gives a top margin of 1190 px.
                    float tenDp = DensityUtils.dp2px(10.0F);
                    float locations = top + ewRecycle.getTop() + offset + tenDp;
                    // Keeps the arrow fully on screen: with a 40 px arrow, a tap at x = 12 is
                    // moved to 20, so its left margin becomes 0. Integer division applies, so an
                    // odd width is rounded down.
                    if (x < intefal.getWidth() / 2)
                        x = intefal.getWidth() / 2;
                    RelativeLayout.LayoutParams touchParams = (RelativeLayout.LayoutParams)touch.getLayoutParams();
                    touchParams.setMargins((int)x, (int)locations, 0, 0);
                    touch.setLayoutParams(touchParams);

                    RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams)intefal.getLayoutParams();
                    // Centres the arrow on the tap point by shifting it left by half its width.
                    linearParams.leftMargin = ((int)x - intefal.getWidth() / 2);
                    intefal.setLayoutParams(linearParams);

                    // The popup is redrawn with the new margins before the presenter is asked to
                    // load audio for the tapped keyword.
                    addView.invalidate();
                    ((ArticlePresenter)presenter).loadAudio(MvpMessage.obtain(ArticleActivity.this), keywords);
                } else {
                    addView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTapNothing() {
                addView.setVisibility(View.GONE);
            }
        });

        // Article and comments load only when the intent carries the "bundle" extra with an
        // "itemBean"; otherwise articleId stays null and the page stays empty.
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getBundleExtra("bundle");
            if (bundle != null) {
                NewHomePageBean.ListBean itemBean = (NewHomePageBean.ListBean)bundle.getSerializable("itemBean");
                if (itemBean != null) {
                    // The article is requested before its comments. A JSONException from either
                    // request is swallowed, and the comments are not requested when the article
                    // request throws.
                    try {
                        articleId = itemBean.getId();
                        ((ArticlePresenter)presenter).loadArticle(MvpMessage.obtain(this), articleId);
                        ((ArticlePresenter)presenter).loadComments(MvpMessage.obtain(this), articleId);
                    } catch (JSONException e) {
                    }
                }
            }
        }

        etWriteTips.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The counter shows the characters left out of 500, e.g. 120 typed shows "380".
                // Past 500 a toast is shown and the counter keeps its previous value, since only
                // the else branch updates it.
                int length = s.length();
                if (length > 500) {
                    Toast.makeText(ArticleActivity.this,
                            "超过限制", Toast.LENGTH_SHORT).show();
                } else {
                    commentSize.setText((500 - length) + "");
                }

                // The send button is enabled and highlighted only while the draft is non-empty.
                if (length > 0) {
                    comment.setEnabled(true);
                    comment.setSelected(true);
                } else {
                    comment.setEnabled(false);
                    comment.setSelected(false);
                }
            }
        });
        imvBack.setSelected(true);
        downloadImg.setVisibility(View.GONE);
        // Switches the title bar between transparent and solid while the cover image is in view,
        // and closes the word popup on any scroll.
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldscrollX, int oldscrollY) {
                int imageHeight = imvCover.getMeasuredHeight();
                if (scrollY < imageHeight) {
                    // With a 400 px cover, scrollY 150 leaves 250/400 = 0.625 visible, so the bar
                    // stays transparent; scrollY 250 leaves 0.375, so the white bar and title
                    // appear. Once scrollY reaches the cover height, the bar keeps whichever state
                    // it last had.
                    if ((imageHeight - scrollY) * 1.0f / imageHeight > 0.5) {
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

                // Any scroll moves the text under the popup, so an open popup is closed rather
                // than repositioned.
                if (addView.getVisibility() == View.VISIBLE) {
                    addView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Returns true when the user is not logged in, after launching the login screen; callers
     * return at once on true.
     */
    boolean checkLogin() {
        boolean needLogin = false;
        if (!((YLApp)getApplication()).updateLoggedIn()) {
            LoginActivity.start(this, null);
            needLogin = true;
        }
        return needLogin;
    }

    @Override
    protected Presenter createPresenter() {
        return newPresenter();
    }

    /**
     * Separate from createPresenter so that a subclass can supply its own ArticlePresenter.
     */
    protected ArticlePresenter newPresenter() {
        return new ArticlePresenter(this);
    }

    /**
     * Plays the loading GIF without disk caching; hideLoading hides the loading frame.
     */
    @Override
    public void showLoading() {
        Glide.with(this)
                .load(R.mipmap.loading)
                .asGif()
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                .into(loadingImg);
    }

    @Override
    public void hideLoading() {
        loading.setVisibility(View.GONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * Dispatches presenter results by message code and updates the views on the calling thread.
     */
    @Override
    public void setPresenter(MvpMessage mvpMessage) {
        switch (mvpMessage.what) {
            // Code 0 fills the header, author and counts from the article bean, then rebuilds the
            // paragraph list; any other object type is ignored.
            case 0:
                if (mvpMessage.obj instanceof FreeTextContentBean) {
                    final FreeTextContentBean freeText = (FreeTextContentBean)mvpMessage.obj;
                    final FreeTextContentBean.AuthorBean author = freeText.getAuthor();
                    String articleTitle = freeText.getTitle_en();
                    String titleCN = freeText.getTitle_ch();
                    int likeNum = freeText.getLike_count();
                    String source = freeText.getFrom();
                    int viewNum = freeText.getPageview();
                    int words = freeText.getVocabulary();
                    String timeToRead = freeText.getRead_time();
                    final int commentsNum = freeText.getComment_totals();
                    int isLike = freeText.getIsLike();
                    // A non-zero isLike marks the like label as selected, and the like click uses
                    // that selected state to choose between like and unlike.
                    courseLike.setSelected(isLike != 0);
                    if (likeNum <= 0) {
                        courseLike.setText("");
                    } else {
                        courseLike.setText(likeNum + "");
                    }
                    // Zero or negative counts show blank. Up to 999 the exact number is shown;
                    // above that, thousands with at most one decimal plus "K", e.g. 1530 gives
                    // "1.5K".
                    if (commentsNum <= 0) {
                        courseTalk.setText("");
                    } else if (commentsNum <= 999) {
                        courseTalk.setText(commentsNum + "");
                    } else {
                        // 大于999转化为?.?k 格式
                        DecimalFormat df = new DecimalFormat("#0.#");
                        String format = df.format(commentsNum * 1.0 / 1000);
                        courseTalk.setText(format + "K");
                    }
                    // Views always show a number and use a lower-case "k", e.g. 1530 views shows
                    // "1.5k views".
                    if (viewNum <= 999) {
                        lookSize.setText(viewNum + " views");
                    } else {
                        DecimalFormat df = new DecimalFormat("#0.#");
                        String format = df.format(viewNum * 1.0 / 1000);
                        lookSize.setText(format + "k views");
                    }

                    String authorName = author.getName();
                    String authorIcon = author.getAvatar();
                    final String authorDesc = author.getDesc();
                    final String authorIntro = author.getIntro();
                    ImageLoadUtils.getImageRequest(this, authorIcon).into(teacherIcon);
                    newsTeacher.setText(authorName);
                    teacherIntro.setText(authorDesc);
                    infoSize.setText(words + " words / " + timeToRead + " mins");
                    this.from.setText("From: " + source);

                    // The bold asset font is used for the title here and for bold words inside the
                    // paragraphs.
                    Typeface typeface = Typeface.createFromAsset(getAssets(), "font/CormorantGaramond-Bold.ttf");
                    textTitle.setTypeface(typeface);
                    textTitle.setText(articleTitle);
                    tvTitle.setText(articleTitle);
                    textIntro.setText(titleCN);

                    ImageLoadUtils.getImageRequest(this, freeText.getThumb_url())
                            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).into(imvCover);
                    // With no scheduler set, subscribe runs the emitter on the calling thread, so
                    // the list is built and passed to setNewData before this call returns. An
                    // exception while building is only logged, and the list is left unchanged.
                    Observable.create(new ObservableOnSubscribe<List<ArticleRecycleAdapter.ArticleItem>>() {
                        @Override
                        public void subscribe(ObservableEmitter<List<ArticleRecycleAdapter.ArticleItem>> e) throws Exception {
                            List<ArticleRecycleAdapter.ArticleItem> articleItemList = new ArrayList<ArticleRecycleAdapter.ArticleItem>();
                            for (FreeTextContentBean.ParagraphBean paragraphBean : freeText.getParagraph()) {
                                // Text paragraphs become items of type 16 with spannable content
                                // and image paragraphs become items of type 32 with the image URL;
                                // any other paragraph type is dropped.
                                if ("text".equals(paragraphBean.getType())) { // 文字
                                    ArticleRecycleAdapter.ArticleItem articleItem = new ArticleRecycleAdapter.ArticleItem();
                                    SpannableString spannableString = buildSpannable(paragraphBean);
                                    articleItem.setContent(spannableString);
                                    articleItem.setType(16);
                                    articleItemList.add(articleItem);

                                } else if ("image".equals(paragraphBean.getType())) { // 图片
                                    ArticleRecycleAdapter.ArticleItem imageItem = new ArticleRecycleAdapter.ArticleItem();
                                    imageItem.setImageUrl(paragraphBean.getContent());
                                    imageItem.setType(32);
                                    articleItemList.add(imageItem);
                                }
                            }
                            e.onNext(articleItemList);
                            e.onComplete();
                        }
                    }).subscribe(new Observer<List<ArticleRecycleAdapter.ArticleItem>>() {
                        @Override
                        public void onSubscribe(io.reactivex.disposables.Disposable d) {

                        }

                        @Override
                        public void onNext(List<ArticleRecycleAdapter.ArticleItem> list) {
                            articleAdapter.setNewData(list);
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e("ArticleActivity", "Failed to build article paragraphs", e);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

                }

                break;

            // Code 3 follows a successful post. If the editor is open, it is closed and cleared,
            // the toast wording depends on whether replyToId was set, the reply target is reset
            // and the keyboard is hidden.
            case 3:
                if (rlWriteContent.getVisibility() == View.VISIBLE) {
                    rlWriteContent.setVisibility(View.GONE);
                    etWriteTips.setText("");
                    if (replyToId != null) {
                        Toast.makeText(ArticleActivity.this, "回复成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ArticleActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
                    }
                    replyToId = null;
                    commentTo.setVisibility(View.GONE);
                    InputMethodManager imm =
                            (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(rlWriteContent.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // The comment list is reloaded after every post, whether or not the editor was
                // open.
                try {
                    ((ArticlePresenter)presenter).loadComments(MvpMessage.obtain(this), articleId);
                } catch (JSONException e) {
                }
                break;

            // Code 2 replaces the whole comment list; the empty view shows when the list is empty.
            case 2:
                List<FreeCourseCommentBean> commentBeans = (List<FreeCourseCommentBean>)mvpMessage.obj;
                commentsAdapter.setNewData(commentBeans);
                break;

            // Code 4 updates the label locally instead of reloading: "12" becomes "13", and a
            // blank label, used for zero likes, becomes "1".
            case 4:
                courseLike.setSelected(true);

                String s = courseLike.getText().toString();
                if (s.length() > 0) {
                    int like = Integer.parseInt(s);
                    like++;
                    courseLike.setText(like + "");
                } else {
                    courseLike.setText("1");
                }
                Toast.makeText(ArticleActivity.this, "点赞成功", Toast.LENGTH_SHORT).show();
                break;

            // Code 5 decrements the shown count but never below zero, so "1" becomes "0" and a
            // blank label becomes "0".
            case 5:
                courseLike.setSelected(false);
                String string = courseLike.getText().toString();
                if (string.length() > 0) {
                    int intLike = Integer.parseInt(courseLike.getText().toString());
                    if (intLike > 0) {
                        intLike = intLike - 1;
                        courseLike.setText(intLike + "");
                    } else {
                        courseLike.setText("0");
                    }
                } else {
                    courseLike.setText("0");
                }
                Toast.makeText(ArticleActivity.this,
                        "取消点赞", Toast.LENGTH_SHORT).show();
                break;
            default:
        }
    }

    /**
     * Inserts a "?" marker after each marked word and records each word's span in the marked text.
     * For "a cat sat" with words at 2 (length 3) and 6 (length 3), the text becomes "a cat? sat?"
     * with spans [2,6) and [7,11), each ending on its marker.
     */
    private SpannableString buildSpannable(FreeTextContentBean.ParagraphBean paragraphBean) {
        ArrayList<HashMap<String, Integer>> spanList = new ArrayList<>();
        // 记录所有的有关键字的段落位置
        TreeMap<Integer, Integer> treeMap = new TreeMap();
        List<Integer> footList = new ArrayList<Integer>();
        // 每个单词
        List<FreeTextContentBean.ParagraphBean.WordsBean> words = paragraphBean.getWords();
        // 粗体显示
        List<FreeTextContentBean.ParagraphBean.BoldWordsBean> boldwords = paragraphBean.getBoldwords();

        // 倾斜显示
        List<FreeTextContentBean.ParagraphBean.ItalicWordsBean> italicwords = paragraphBean.getItalicwords();

        // Sorting by start position puts the ends in ascending order; two words with the same
        // start keep only the last length.
        for (FreeTextContentBean.ParagraphBean.WordsBean wordsBean : words) {
            treeMap.put(wordsBean.getStart_position(), wordsBean.getLength());
        }
        // footList holds each word's end in the original text, e.g. 5 and 9 for the example above.
        for (Map.Entry<Integer, Integer> entry : treeMap.entrySet()) {
            Integer key = entry.getKey();
            Integer value = entry.getValue() + key;

            footList.add(value);
        }

        String sourceContent = paragraphBean.getContent();
        StringBuilder sb = new StringBuilder(sourceContent);
        // Markers are inserted from the last end to the first, so each insertion happens before
        // any earlier offset has moved.
        for (int i = 0; i < footList.size(); i++) {
            sb.insert(footList.get(footList.size() - i - 1), "?");
        }
        // k counts the markers already placed before this word, so its start moves by k and its
        // end by k + 1 to include its own marker. The second word, 6 to 9, becomes 7 to 11.
        int k = 0;
        for (Map.Entry<Integer, Integer> entry : treeMap.entrySet()) {
            Integer key = entry.getKey();
            Integer value = entry.getValue();
            HashMap<String, Integer> map = new HashMap<>();
            map.put("start", key + k);
            map.put("end", key + value + ++k);
            spanList.add(map);
        }
        return buildHighlightedSpannable(sb.toString(), spanList, boldwords, italicwords, words);
    }

    /**
     * 构造粗体 斜体 加粗的字符串
     */
    private SpannableString buildHighlightedSpannable(String content,
                                                      ArrayList<HashMap<String, Integer>> spanList,
                                                      List<FreeTextContentBean.ParagraphBean.BoldWordsBean> boldwords,
                                                      List<FreeTextContentBean.ParagraphBean.ItalicWordsBean> italicwords,
                                                      List<FreeTextContentBean.ParagraphBean.WordsBean> words) {
        // Bold and italic ranges arrive as original-text offsets and are shifted past the markers
        // with markerShifted. Marked words then get a touch span over the word and its marker, and
        // a nail image over the marker.
        int start, end;
        SpannableString spannable = new SpannableString(content);
        // A new typeface is loaded from the asset for every bold range.
        for (FreeTextContentBean.ParagraphBean.BoldWordsBean boldWord : boldwords) {
            start = boldWord.getStart_position();
            end = boldWord.getLength();

            StyledTypefaceSpan styledTypefaceSpan;
            Typeface typeface = Typeface.createFromAsset(getAssets(), "font/CormorantGaramond-Bold.ttf");

            styledTypefaceSpan = new StyledTypefaceSpan("", typeface);
            // For a bold "sat" at original 6 to 9, the start moves past the marker at 5 to 7, and
            // the exclusive end moves to 10, so the marker at 10 stays outside the style.
            spannable.setSpan(styledTypefaceSpan, markerShifted(start, spanList, true),
                    markerShifted(start + end, spanList, false), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        for (FreeTextContentBean.ParagraphBean.ItalicWordsBean italicWord : italicwords) {

            start = italicWord.getStart_position();
            end = italicWord.getLength();
            // A length greater than the marked text's length is replaced by that length minus one
            // before the end is computed.
            if (end > spannable.length()) {
                end = spannable.length() - 1;
            }

            StyledTypefaceSpan styledTypefaceSpan;
            Typeface typeface = Typeface.createFromAsset(getAssets(), "font/CormorantGaramond-Italic.ttf");

            styledTypefaceSpan = new StyledTypefaceSpan("", typeface);
            spannable.setSpan(styledTypefaceSpan, markerShifted(start, spanList, true),
                    markerShifted(start + end, spanList, false), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Each span is paired by its index with the word bean at the same index in words.
        if (spanList.size() > 0) {
            Map<String, Integer> map;
            for (int i = 0; i < spanList.size(); i++) {
                final int index = i;
                map = spanList.get(i);
                start = map.get("start");
                end = map.get("end");
                // Marked words are underlined, and a touch opens the popup with the word panel
                // instead of the lookup text.
                spannable.setSpan(new TouchableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(true);
                    }

                    @Override
                    public void onSpanTouch(View widget, MotionEvent e) {
                        // Touches are handled only when the widget is the list's child text view,
                        // because its layout is needed to find the touched line.
                        if (widget instanceof EWListViewChildET) {
                            EWListViewChildET editText = (EWListViewChildET)widget;
                            Layout layout = editText.getLayout();
                            int top = widget.getTop();
                            float x = e.getX();
                            float y = e.getY();
                            int i = (int)y;
                            int height = layout.getHeight();
                            int lineCount = layout.getLineCount();
                            // lineHeight is the average line height of the paragraph, e.g. 600 px
                            // over 10 lines gives 60.
                            int lineHeight = height / lineCount;
                            int line = i + widget.getScrollY() - 10;
                            line = layout.getLineForVertical(line);

                            // The offset reaches the bottom of the touched line, so the pointer
                            // sits just under it: on line index 2 with 60 px lines it is 180.
                            int offset = (line + 1) * lineHeight;
                            name.setText("正在检索");
                            addView.setVisibility(View.VISIBLE);
                            textContent.setVisibility(View.GONE);
                            FreeTextContentBean.ParagraphBean.WordsBean wordsBean = words.get(index);

                            // A repeated tap on the current word toggles the panel; a new word
                            // replaces selectedWordBean and always shows it.
                            if (wordsBean.equals(selectedWordBean)) {
                                if (bottomShow.getVisibility() == View.VISIBLE) {
                                    bottomShow.setVisibility(View.GONE);
                                } else {
                                    bottomShow.setVisibility(View.VISIBLE);
                                }
                            } else {
                                selectedWordBean = wordsBean;
                                bottomShow.setVisibility(View.VISIBLE);
                            }
                            bottomShowTitle.setText(wordsBean.getKeywords());// 单词名称
                            bottomShowContent.setText(wordsBean.getContent());
                            String imageurl = wordsBean.getImageurl();
                            // A null or empty image URL hides the icon; otherwise it is loaded
                            // with the application context.
                            if (imageurl == null || imageurl.equals("")) {
                                imageIcon.setVisibility(View.GONE);
                            } else {
                                imageIcon.setVisibility(View.VISIBLE);
                                Context appContext = YLApp.getAppContext();
                                ImageLoadUtils.getImageRequest(appContext, imageurl).into(imageIcon);
                            }
                            float tenDp = DensityUtils.dp2px(10.0F);
                            // Uses the same sum as the word listener (paragraph top, list top,
                            // line offset and 10dp), but only the top margin is set, so the
                            // pointer's left edge moves to 0.
                            float touchTop = top + ewRecycle.getTop() + offset + tenDp;

                            RelativeLayout.LayoutParams touchParams = (RelativeLayout.LayoutParams)touch.getLayoutParams();
                            touchParams.setMargins(0, (int)touchTop, 0, 0);
                            touch.setLayoutParams(touchParams);

                            addView.invalidate();
                        }
                    }
                }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The nail image covers the span's last character, which is the inserted "?"
                // marker, so the marker itself never shows as text.
                Drawable mDrawable = getResources().getDrawable(R.mipmap.eword_nail);
                mDrawable.setBounds(0, 0, mDrawable.getIntrinsicWidth(), mDrawable.getIntrinsicHeight());
                spannable.setSpan(new VerticalImageSpan(mDrawable), end - 1, end, Spannable
                        .SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    /**
     * Maps an offset in the original content to the content with "?" markers inserted. The i-th
     * span's marker sits at original offset end - i - 1.
     */
    private int markerShifted(int pos, ArrayList<HashMap<String, Integer>> spanList, boolean inclusive) {
        // Counts markers before pos, or also at pos when inclusive. Span i's end minus i minus 1
        // is its original end: for the spans [2,6) and [7,11) these are 5 and 9. A start of 5 gets
        // shift 1, because the original character there now follows the marker; an end of 5 gets
        // shift 0.
        int shift = 0;
        for (int i = 0; i < spanList.size(); i++) {
            int foot = spanList.get(i).get("end") - i - 1;
            if (foot < pos || (inclusive && foot == pos)) {
                shift++;
            }
        }
        return pos + shift;
    }

    /**
     * Back first closes an open editor and drops the reply target, keeping the draft text; only
     * with the editor hidden does it leave the activity.
     */
    @Override
    public void onBackPressed() {
        if (rlWriteContent.getVisibility() == View.VISIBLE) {
            rlWriteContent.setVisibility(View.GONE);
            replyToId = null;
            commentTo.setVisibility(View.GONE);

        }else {
            super.onBackPressed();
        }
    }

    /**
     * Cover, title and write-area clicks are bound here; the cover and title fall through to
     * default and do nothing.
     */
    @OnClick({ R.id.imv_cover,
               R.id.course_like,
               R.id.rl_write_content,
               R.id.course_talk,
               R.id.comment,
               R.id.all_view,
               R.id.gone_comment,
               R.id.imv_back,
               R.id.tv_title,
               R.id.voice_img
             })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imv_back:
                finish();
                break;

            // A tap on the page background closes an open word popup.
            case R.id.all_view:
                if (addView.getVisibility() == View.VISIBLE) {
                    addView.setVisibility(View.GONE);
                }
                break;

            // Speaks the last keyword from the word listener; marked-word touches do not change
            // selectedWord.
            case R.id.voice_img:
                if (selectedWord != null) {
                    ((ArticlePresenter)presenter).speak(selectedWord);
                }
                break;

            // Opens the editor for a new top-level comment, clearing any reply target, only when
            // it is hidden and the user is logged in.
            case R.id.gone_comment:
                if (checkLogin()) {
                    return;
                }
                if (View.GONE == rlWriteContent.getVisibility()) {
                    rlWriteContent.setVisibility(View.VISIBLE);
                    etWriteTips.requestFocus();
                    commentTo.setVisibility(View.GONE);
                    replyToId = null;
                    InputMethodManager imm = (InputMethodManager)getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                break;

            case R.id.course_like:
                if (checkLogin()) {
                    return;
                }
                // The like request needs a logged-in user and a loaded article id; without either,
                // nothing is sent.
                if (articleId == null) {
                    return;
                }
                // The selected state mirrors whether the article is currently liked. A selected
                // label calls unlikeCourse, an unselected one calls likeCourse.
                if (view.isSelected()) {
                    try {
                        ((ArticlePresenter)presenter).unlikeCourse(MvpMessage.obtain(this), articleId);

                    } catch (JSONException e) {
                    }
                } else {
                    try {
                        ((ArticlePresenter)presenter).likeCourse(MvpMessage.obtain(this), articleId);

                    } catch (JSONException e) {
                    }
                }
                break;

            // Scrolls so the top of the comments list lands below the title bar and the comment
            // header. For example, a list top of 1800 with heights of 120 and 100 scrolls to 1580.
            case R.id.course_talk:
                int measuredHeight = titleFra.getMeasuredHeight();
                int measuredHeight1 = commentLayout.getMeasuredHeight();
                int top = commentsRecycler.getTop();
                nestedScrollView.smoothScrollTo(0, top - measuredHeight - measuredHeight1);
                break;

            // Tapping the editor's backdrop hides the editor and keyboard but keeps replyToId and
            // the draft text.
            case R.id.rl_write_content:
                if (rlWriteContent.getVisibility() == View.VISIBLE) {
                    rlWriteContent.setVisibility(View.GONE);
                    InputMethodManager imm =
                            (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(rlWriteContent.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
                break;

            // Sends the draft with replyToId, which is null for a new comment. The editor is
            // closed only when code 3 comes back, and a JSONException is swallowed.
            case R.id.comment:
                if (checkLogin()) {
                    return;
                }
                if (articleId == null) {
                    return;
                }
                String info = etWriteTips.getText().toString();
                try {
                    ((ArticlePresenter)presenter).postComment(MvpMessage.obtain(this), info,
                            articleId, replyToId);
                } catch (JSONException e) {
                }
                break;

            default:

                break;
        }
    }

}
