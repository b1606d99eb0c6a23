/*
 * Shows the comment thread for one answer and lets the user post a comment or a reply. The answer
 * id from the launch bundle goes to AnswerCommentsPresenter, which calls back through the
 * AnswerCommentsView methods: onCommentsLoaded replaces the list with the first page,
 * onCommentsPageLoaded appends later pages, and the error callbacks reset the spinner and paging
 * state. Tapping a row's reply button stores the target user in replyUserId and replyUserName.
 * That reply target lasts until the overlay is tapped, the reply bar is dismissed, or a submission
 * succeeds; a successful submission also reloads from page one. Pull-to-refresh, the sort popup
 * and load-more all read and change the shared page and order fields.
 */
package com.cysavan.dxxd.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.gyf.barlibrary.ImmersionBar;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.adapter.AnswerCommentsAdapter;
import com.cysavan.dxxd.answercomments.AnswerCommentsActions;
import com.cysavan.dxxd.answercomments.AnswerCommentsPresenter;
import com.cysavan.dxxd.answercomments.AnswerCommentsView;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.base.YLBaseActivity;
import com.cysavan.dxxd.bean.AnswerCommentListBean;
import com.cysavan.dxxd.bean.CommentsBean;
import com.cysavan.dxxd.bean.IsPlayBean;
import com.cysavan.dxxd.popup.AlbumSortPopupWindow;
import com.cysavan.dxxd.utils.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Acts as its own refresh, load-more, sort and presenter-view listener, so every callback lands on
 * this one instance and changes the same fields.
 */
public class AnswerCommentsActivity extends YLBaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, AlbumSortPopupWindow.OnSortListener, AnswerCommentsView {


    @BindView(R.id.imv_back)
    ImageView imvBack;
    @BindView(R.id.imv_play)
    ImageView imvPlay;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.edit_comments)
    EditText editComments;
    @BindView(R.id.commit)
    TextView commit;
    @BindView(R.id.now_commit_name)
    TextView nowCommitName;
    @BindView(R.id.dismiss_commit)
    TextView dismissCommit;
    @BindView(R.id.commit_show_layz)
    LinearLayout commitShowLayz;

    /**
     * Created in initContext, so it is null before that; row reply clicks and load-more requests
     * arrive through it.
     */
    AnswerCommentsAdapter adapter;

    @BindView(R.id.tv_tips_total)
    TextView tvTipsTotal;
    @BindView(R.id.tv_tips_order)
    TextView tvTipsOrder;
    @BindView(R.id.imv_order)
    ImageView imvOrder;
    @BindView(R.id.title_lay)
    LinearLayout titleLay;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.comments_lay)
    LinearLayout commentsLay;
    /**
     * Full-screen overlay shown while replying; a tap on it cancels the reply and hides the
     * keyboard.
     */
    @BindView(R.id.all)
    FrameLayout all;

    /**
     * Rows of the first page; each onCommentsLoaded clears and refills it, while later pages are
     * added through the adapter instead.
     */
    private List<CommentsBean> comments=new ArrayList<>();

    private ImmersionBar immersionBar;
    /**
     * Read once in initData; the play button checks this cached value rather than asking the app
     * again.
     */
    private boolean loggedIn;
    private YLApp app;
    /**
     * Last requested page: onLoadMoreRequested raises it before fetching, onCommentsPageError
     * lowers it back, and every full reload resets it to 1.
     */
    private int page =1;
    private AnswerCommentsActions presenter;
    /**
     * Id of the user being replied to, or null for a plain comment; when set, submission adds it
     * as byreply_user_id.
     */
    private String replyUserId;
    /**
     * Answer id read from the launch bundle (key "position") and passed to every presenter load;
     * it is 0 when absent.
     */
    private int answerId;
    private String replyUserName;
    /**
     * Sort mode, 0 or 1 as chosen in onSort, passed to reloads and page loads.
     */
    private int order;
    /**
     * Last first-page response; submission reads the answer id from it, so posting before the
     * first load finishes falls into the retry toast.
     */
    private AnswerCommentListBean answerBean;

    /**
     * The caller puts the answer id as the int "position" in the bundle, which travels under the
     * extra key "bundle"; readAnswerId reads it back.
     */
    public static void launch(Activity activity, Bundle bundle) {
        Intent i = new Intent(activity, AnswerCommentsActivity.class);
        i.putExtra("bundle",bundle);
        activity.startActivity(i);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_answercomments;
    }

    @Override
    public void bindView(Object view) {

        initView((View) view);
    }

    /**
     * Binds the views, subscribes to EventBus and sets up the status bar with keyboard adjustment;
     * release undoes the subscription and the bar.
     */
    public void initView(View view) {
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        immersionBar = ImmersionBar.with(this);
        immersionBar.keyboardEnable(true);
        immersionBar.statusBarDarkFont(true, 0.3f);
        immersionBar.init();


    }

    /**
     * Configures swipeLayout and recyclerView, so it relies on initView having bound the views
     * first. The first load passes order 0, which matches the field's default.
     */
    @Override
    public void initContext(Context context) {

        readAnswerId();
        presenter = new AnswerCommentsPresenter(this);
        presenter.loadComments(answerId,0);

        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        adapter = new AnswerCommentsAdapter(R.layout.item_answercomments, comments);
        LinearLayoutManager  layoutManager=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter.bindToRecyclerView(recyclerView);
        // A reply click only records the row's author, shows the overlay and opens the keyboard;
        // the text is sent later by the commit button.
        adapter.setOnCommitClickListener(new AnswerCommentsAdapter.OnCommitClickListener() {
            @Override
            public void onCommitClick(View view, int position) {

                CommentsBean commentsBean= (CommentsBean) adapter.getData().get(position);
                replyUserName = commentsBean.getUserName();
                replyUserId = commentsBean.getUserId();
                editComments.setHint("正在回复 "+replyUserName);
                editComments.requestFocus();
                all.setVisibility(View.VISIBLE);
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
        // Load-more is wired here but disabled while the first screen is not full;
        // onCommentsLoaded turns it on or off again from the row count.
        adapter.setOnLoadMoreListener(this,recyclerView);
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setLoadMoreView(new SimpleLoadMoreView());

    }

    private void readAnswerId() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        try {
            // A missing bundle throws on this call, and answerId falls back to 0.
            answerId = bundle.getInt("position",0);
        } catch (Exception e) {
            answerId = 0;
        }
    }

//接收播放状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isPlay(IsPlayBean playBean) {
        // Runs on the main thread, so it may touch imvPlay directly; the event's contents are
        // ignored and the icon follows YLApp's playing flag.
        updatePlayIcon();
    }
    /**
     * Shows the animated playing image while YLApp reports playback, otherwise the static play
     * icon.
     */
    public void updatePlayIcon() {
        if (YLApp.isPlaying()) {
            YLApp.loadPlayGif(imvPlay);
        } else {
            imvPlay.setImageResource(R.drawable.nav_play);
        }
    }
    @Override
    public void initData() {
        app = (YLApp) getApplication();
        loggedIn = app.updateLoggedIn();
        updatePlayIcon();
    }


    /**
     * Pairs with initView and initContext: destroys the status bar helper, detaches the presenter
     * and unregisters from EventBus.
     */
    @Override
    public void release() {
        if (immersionBar != null) {
            immersionBar.destroy();
        }
        if (presenter != null) {
            presenter.detachView();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * One click handler for seven views; the switch below matches each view's id.
     */
    @OnClick({R.id.all,R.id.imv_back, R.id.commit,R.id.dismiss_commit,R.id.imv_play,R.id.tv_tips_order,R.id.imv_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Tapping the overlay cancels reply mode: it clears the target user, restores the
            // plain hint and empties the draft.
            case R.id.all:
                all.setVisibility(View.GONE);
                replyUserName = null;
                replyUserId = null;
                editComments.setHint("请输入评论");
                editComments.setText("");
                hideKeyboard(all.getWindowToken());
                break;
            case R.id.imv_back:
                finish();
                break;
            case R.id.imv_play:
                if (loggedIn) {
                    playLastRecord();
                } else {
                    Toast.makeText(this,"请先登录",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_tips_order:
            case R.id.imv_order:
                AlbumSortPopupWindow popupWindow = new AlbumSortPopupWindow(this);
                popupWindow.show(tvTipsOrder);
                popupWindow.setListener(this);
                break;

            case R.id.dismiss_commit:    //取消评论区
                commitShowLayz.setVisibility(View.GONE);
                replyUserName=null;
                replyUserId = null;
                break;

            case R.id.commit:
                // The keyboard is hidden before validation, so it closes even when the empty-text
                // toast follows.
                hideKeyboard(commit.getWindowToken());
                String content = editComments.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(this,"写点啥呗?",Toast.LENGTH_SHORT).show();
                    return;
                }

                if (content.contains("\b")) {
                    content=content.substring(content.lastIndexOf("\b"));
                }
                // Any failure while building the body, including a null answerBean before the
                // first load, is caught and shown as the retry toast instead of submitting.
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("answer_id", answerBean.getAnswer().getId());
                    jsonObject.put("answer", content);
                    jsonObject.put("user_id", YLApp.userId);
                    // Only replies carry byreply_user_id; a top-level comment omits the key.
                    if (replyUserId!=null) {
                        jsonObject.put("byreply_user_id", replyUserId);
                    }
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());

                    presenter.submitComment(body);
                }catch (Exception e){
                    Toast.makeText(this,"获取失败请重试",Toast.LENGTH_SHORT).show();
                }
                break;
            default:break;
        }
    }
    private void hideKeyboard(IBinder token) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Replaces the whole list with the first page and keeps the response in answerBean. Each
     * server row becomes a CommentsBean; intime is Unix seconds, multiplied by 1000 for Date, e.g.
     * "1500000000" becomes 1500000000000 ms, then shown as relative time. A non-numeric intime,
     * like_cnt or course_id makes the parse calls throw.
     */
    @Override
    public void onCommentsLoaded(AnswerCommentListBean commentListBean) {
        comments.clear();
        answerBean = commentListBean;
        tvTipsTotal.setText(commentListBean.getPagesize().getTotal()+"条评论");

        List<AnswerCommentListBean.CommentListBean> comment_list = commentListBean.getComment_list();
        for (int i = 0; i < comment_list.size(); i++) {
            AnswerCommentListBean.CommentListBean commentListBean1 = comment_list.get(i);

            CommentsBean commentsBean = new CommentsBean();

            commentsBean.setCommentsId(commentListBean1.getId());
            commentsBean.setLike(commentListBean1.isIs_like());
            commentsBean.setContent(commentListBean1.getContent());
            commentsBean.setUserId(commentListBean1.getUser_id());

            String intime = commentListBean1.getIntime();
            Date date = new Date(Long.parseLong(intime) * 1000);
            String relativeTime = TimeUtils.getRelativeTime(date);  //相对时间
            commentsBean.setIn_time(relativeTime);

            commentsBean.setLikeCnt(Integer.parseInt(commentListBean1.getLike_cnt()));
            String nickname = commentListBean1.getUser_info().getNickname();
            String avatar_url = commentListBean1.getUser_info().getAvatar_url();

            commentsBean.setUserName(nickname);
            commentsBean.setCourseId(Integer.parseInt(commentListBean.getAnswer().getCourse_id()));
            commentsBean.setUserNameImgUrl(avatar_url);

            // byreplyuser_info is null for top-level comments, so the reply target's name and
            // avatar are set only on replies.
            if (commentListBean1.getByreplyuser_info()!=null) {
                String nameFor = commentListBean1.getByreplyuser_info().getNickname();
                String imgForUrl = commentListBean1.getByreplyuser_info().getAvatar_url();
                commentsBean.setCommentFor(nameFor);
                commentsBean.setCommentForImgUrl(imgForUrl);
            }

            comments.add(commentsBean);
        }
        adapter.setNewData(comments);
        // Ends the spinner when this load came from pull-to-refresh.
        if(swipeLayout.isRefreshing())
            swipeLayout.setRefreshing(false);
        // Fewer than 10 rows counts as the last page: 7 rows turn load-more off, 10 turn it on.
        if (comments.size() < 10) {
            adapter.setEnableLoadMore(false);   // 没有更多
        } else {
            adapter.setEnableLoadMore(true);   // 有更多
        }
    }

    /**
     * Appends one later page; unlike the first page, times here are formatted as month-day rather
     * than relative.
     */
    @Override
    public void onCommentsPageLoaded(AnswerCommentListBean commentListBean) {

        List<AnswerCommentListBean.CommentListBean> comment_list = commentListBean.getComment_list();

        // Re-enables pull-to-refresh, which onLoadMoreRequested turned off while this page was
        // fetched.
        swipeLayout.setEnabled(true);

        List<CommentsBean> newComments = new ArrayList<>();

        for (int i = 0; i < comment_list.size(); i++) {
            AnswerCommentListBean.CommentListBean commentListBean1 = comment_list.get(i);

            CommentsBean commentsBean = new CommentsBean();

            commentsBean.setCommentsId(commentListBean1.getId());
            commentsBean.setLike(commentListBean1.isIs_like());
            commentsBean.setContent(commentListBean1.getContent());
            commentsBean.setUserId(commentListBean1.getUser_id());

            String intime = commentListBean1.getIntime();
            SimpleDateFormat simpleFormat = new SimpleDateFormat("MM-dd");
            String str = simpleFormat.format(new Date(Long.parseLong(intime) * 1000));
            commentsBean.setIn_time(str);

            commentsBean.setLikeCnt(Integer.parseInt(commentListBean1.getLike_cnt()));
            String nickname = commentListBean1.getUser_info().getNickname();
            String avatar_url = commentListBean1.getUser_info().getAvatar_url();

            commentsBean.setUserName(nickname);
            commentsBean.setUserNameImgUrl(avatar_url);

            if (commentListBean1.getByreplyuser_info()!=null) {
                String nameFor = commentListBean1.getByreplyuser_info().getNickname();
                String imgForUrl = commentListBean1.getByreplyuser_info().getAvatar_url();
                commentsBean.setCommentFor(nameFor);
                commentsBean.setCommentForImgUrl(imgForUrl);
            }
            commentsBean.setCourseId(Integer.parseInt(commentListBean.getAnswer().getCourse_id()));

            newComments.add(commentsBean);
        }
        adapter.addData(newComments);
        // A page of fewer than 10 rows ends paging; a full page lets the adapter ask for the next
        // one.
        if (comment_list.size() < 10) {
            adapter.loadMoreEnd(false);
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void onLoadError(Throwable throwable) {
        Toast.makeText(this,"获取失败请重试",Toast.LENGTH_SHORT).show();
        if(swipeLayout.isRefreshing())
            swipeLayout.setRefreshing(false);
    }

    @Override
    public void onCommentsPageError(Throwable throwable) {
        // Rolls back the increment from onLoadMoreRequested: after a failed fetch of page 3, page
        // returns to 2, so the retry asks for page 3 again.
        page--;
        swipeLayout.setEnabled(true);
        adapter.loadMoreFail();
    }

    @Override
    public void onCommentSubmitted() {
        all.setVisibility(View.GONE);
        replyUserName = null;
        replyUserId = null;
        editComments.setHint("请输入评论");
        editComments.setText("");
        hideKeyboard(all.getWindowToken());

        if (presenter!=null) {
            page = 1;
            presenter.loadComments(answerId,order);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh is blocked while a page is in flight so a reload cannot run alongside
        // the append; the page or error callback re-enables it.
        swipeLayout.setEnabled(false);
        page++;
        presenter.loadCommentsPage(answerId,order,page);

    }

    @Override
    public void onRefresh() {
        page = 1;
        // Load-more is switched off during the reload and restored by onCommentsLoaded according
        // to the row count.
        adapter.setEnableLoadMore(false);
        presenter.loadComments(answerId,order);
    }

    /**
     * Popup index 0 or 1 sets order and refreshes; any other index is ignored.
     */
    @Override
    public void onSort(int position) {
        switch (position) {
            case 0:
                order = 0;
                tvTipsOrder.setText("默认排序");
                onRefresh();
                break;
            case 1:
                order = 1;
                tvTipsOrder.setText("时间排序");
                onRefresh();
                break;
        }
    }
}
