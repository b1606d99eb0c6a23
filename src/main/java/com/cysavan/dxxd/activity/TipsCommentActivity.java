/*
 * Shows the paged comment list of one tip and lets the user post a comment or a reply to another
 * commenter. bindView reads the tip id, creates the presenter and requests page 1 in pages of 10.
 * Refresh, a sort change and a successful comment reset to page 1 with isRefresh true, while load
 * more advances pageNo with isRefresh false. onLoaded uses that flag to replace or append, and
 * replyToUserId, set from the adapter, decides whether a publish is a reply.
 */
package com.cysavan.dxxd.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.gyf.barlibrary.ImmersionBar;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.adapter.TipsCommentAdapter;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.base.YLBaseActivity;
import com.cysavan.dxxd.bean.IsPlayBean;
import com.cysavan.dxxd.bean.TipsCommentListBean;
import com.cysavan.dxxd.callback.TipsCallbacks;
import com.cysavan.dxxd.databinding.ActivityTipsCommentBinding;
import com.cysavan.dxxd.popup.AlbumSortPopupWindow;
import com.cysavan.dxxd.tips.TipsPresenter;
import com.cysavan.dxxd.utils.AnalyticsUtils;
import com.cysavan.dxxd.utils.PrefsUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class TipsCommentActivity extends YLBaseActivity<ViewDataBinding>
        implements TipsCallbacks.ResultCallback,
        TipsCallbacks.CommentListCallback, AlbumSortPopupWindow.OnSortListener {

    private ActivityTipsCommentBinding binding;
    private ImmersionBar statusBar;
    private TipsPresenter commentPresenter;
    /**
     * Latest response, read for the comment total and the course id.
     */
    private TipsCommentListBean commentData;
    private TipsCommentAdapter commentAdapter;
    /**
     * The list given to the adapter; it is cleared and refilled in place rather than replaced.
     */
    private List<TipsCommentListBean.NoteCommentListBean> commentList = new ArrayList<>();
    private String tipsId;
    /**
     * 0 is the default order and 1 is by time, sent as a string with every load.
     */
    private int orderType;
    /**
     * An empty string means a new comment. A non-empty value is the user id of the author of the
     * comment being replied to.
     */
    private String replyToUserId = "";
    private String userId;
    /**
     * Set in initData and used only to gate the audio button.
     */
    private boolean isLoggedIn;

    private YLApp app;

    /**
     * Paging state shared by every load path; pageNo starts at 1 and each page asks for 10 items.
     */
    private boolean isRefresh = true;
    private int pageNo = 1;

    public static void start(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, TipsCommentActivity.class);
        intent.putExtra("bundle", bundle);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tips_comment;
    }

    @Override
    public void bindView(ViewDataBinding binding) {
        EventBus.getDefault().register(this);
        statusBar = ImmersionBar.with(this);
        statusBar.keyboardEnable(true);
        statusBar.statusBarDarkFont(true, 0.3f);
        statusBar.init();

        this.binding = (ActivityTipsCommentBinding) binding;
        this.binding.setActivity(this);
        // Runs before the first load because the request needs tipsId.
        parseIntent();
        commentPresenter = new TipsPresenter(this, this);
        userId = (String) PrefsUtils.get(this, "USER_ID", "0");
        commentPresenter.loadComments(tipsId, pageNo + "", "10", orderType + "");
        initRecycler();
        initRefresh();
    }

    private void initRefresh() {
        SinaRefreshView headerView = new SinaRefreshView(this);
        // ARGB colour for the refresh header text.
        headerView.setTextColor(0xff745d5c);
        binding.swipe.setHeaderView(headerView);

        LoadingView loadingView = new LoadingView(this);
        binding.swipe.setBottomView(loadingView);

        binding.swipe.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // The reload is posted 1600 ms later; the indicator is finished right after the
                // request and again in onLoaded.
                binding.swipe.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isRefresh = true;
                        pageNo = 1;
                        commentPresenter.loadComments(tipsId, pageNo + "", "10", orderType + "");
                        binding.swipe.finishRefreshing();
                    }
                }, 1600);

            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Same 1600 ms delay as refresh; finishLoadmore is also called again when onLoaded
                // runs.
                binding.swipe.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isRefresh = false;
                        // Load more moves to the next page. isRefresh false makes onLoaded
                        // append rather than replace.
                        pageNo++;
                        commentPresenter.loadComments(tipsId, pageNo + "", "10", orderType + "");
                        binding.swipe.finishLoadmore();
                    }
                }, 1600);

            }
        });


    }

    /**
     * 初始化RecyclerView
     */
    private void initRecycler() {
        binding.rvTipsComment.setLayoutManager(new LinearLayoutManager(this));
        binding.rvTipsComment.setItemAnimator(new DefaultItemAnimator());
        commentAdapter = new TipsCommentAdapter(this);
        binding.rvTipsComment.setAdapter(commentAdapter);
        commentAdapter.setOnCommentActionListener(new TipsCommentAdapter.OnCommentActionListener() {
            @Override
            public void onItemClick(int position) {
            }

            @Override
            public void onReplyClick(String userId, String name) {
                // Kept until a comment succeeds, so the next publish is sent as a reply to this
                // user.
                replyToUserId = userId;
                binding.editComment.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                // The hint names the target when a name is given, otherwise it shows the bare
                // prefix.
                if (!TextUtils.isEmpty(name) && name.length() > 0) {
                    binding.editComment.setHint("正在回复 " + name);
                } else {
                    binding.editComment.setHint("正在回复 ");
                }
            }
        });
    }

    /**
     * 解析Intent
     */
    private void parseIntent() {
        Bundle mBundle = getIntent().getBundleExtra("bundle");
        // Expects the caller's bundle under "bundle" with the tip id under "tipsId".
        tipsId = mBundle.getString("tipsId");
        /**
         * 用户评论 - 进入评论列表页
         */
        try {
            JSONObject params = new JSONObject();
            // The analytics event carries the tip id under the "TouserID" property.
            params.put("TouserID", tipsId);
            AnalyticsUtils.trackWithProperties("commentClick", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initContext(Context context) {
        refreshPlayButton();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isPlay(IsPlayBean bean) {
        refreshPlayButton();
    }

    public void refreshPlayButton() {
        if (YLApp.isPlaying()) {
            YLApp.loadPlayGif(binding.imvAudio);
        } else {
            binding.imvAudio.setImageResource(R.drawable.nav_play);
        }
    }

    @Override
    public void initData() {
        app = (YLApp) getApplication();
        // Login state is read once here, so later logins on other screens are not reflected.
        isLoggedIn = app.updateLoggedIn();
    }

    @Override
    public void release() {
        if (statusBar != null) {
            statusBar.destroy();
        }
        EventBus.getDefault().unregister(this);
    }

    public void click(View view) {
        switch (view.getId()) {
            case R.id.imv_back:
                // Hides the keyboard before the screen closes.
                binding.editComment.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(binding.editComment.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                finish();
                break;
            case R.id.imv_audio:
                // Playback is allowed only for logged-in users; others get a toast.
                if (isLoggedIn) {
                    playLastRecord();
                } else {
                    Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_tips_order:
                AlbumSortPopupWindow sortPopup = new AlbumSortPopupWindow(this);
                // The popup reports the chosen order back through onSort, once the listener is
                // set.
                sortPopup.show(binding.tvTipsOrder);
                sortPopup.setListener(this);
                break;
            case R.id.view_bg:
                // Tapping the dim background only hides the keyboard.
                binding.editComment.requestFocus();
                InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                in.hideSoftInputFromWindow(binding.editComment.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            case R.id.tv_publish:
                String message = binding.editComment.getText().toString();
                // The text is not trimmed, so only an empty field is rejected.
                if (!TextUtils.isEmpty(message) && message.length() > 0) {
                    // The reply user id is forwarded only when one is set, otherwise an empty string.
                    if (!TextUtils.isEmpty(replyToUserId) && replyToUserId.length() > 0) {
                        commentPresenter.createComment(userId, tipsId, message, replyToUserId);
                    } else {
                        commentPresenter.createComment(userId, tipsId, message, "");
                    }
                    binding.editComment.requestFocus();
                    InputMethodManager imn = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imn.hideSoftInputFromWindow(binding.editComment.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    Toast.makeText(this, "写点什么再发布吧", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onSort(int type) {
        // Only 0 and 1 change the order; any other value keeps the current order but still reloads
        // page 1.
        switch (type) {
            case 0:
                orderType = 0;
                binding.tvTipsOrder.setText("默认排序");
                break;
            case 1:
                orderType = 1;
                binding.tvTipsOrder.setText("时间排序");
                break;
        }
        isRefresh = true;
        pageNo = 1;
        commentPresenter.loadComments(tipsId, pageNo + "", "10", orderType + "");
    }

    @Override
    public void onLoaded(TipsCommentListBean commentData, boolean success) {
        // Stops whichever indicator matches the request that produced this result.
        if (isRefresh) {
            binding.swipe.finishRefreshing();
        } else {
            binding.swipe.finishLoadmore();
        }

        if (commentData != null) {
            this.commentData = commentData;
            binding.tvTipsTotal.setText(this.commentData.getNote_basic().getDis_cnt() + "条评论");

            if (this.commentData.getNote_comment_list() != null) {
                List<TipsCommentListBean.NoteCommentListBean> note_comment_list =
                        this.commentData.getNote_comment_list();
                // A refresh replaces the list, while load more appends to it.
                if (isRefresh) {
                    commentList.clear();
                    commentList.addAll(note_comment_list);
                } else {
                    commentList.addAll(note_comment_list);
                }

                commentAdapter.setCourseId(this.commentData.getNote_basic().getCourse_id());
                commentAdapter.setComments(commentList);

                if (isRefresh) {
                    commentAdapter.notifyDataSetChanged();
                } else {
                    // Example: with 10 shown and a new page of 10, the list reaches 20 and the
                    // range inserted is start 10, count 10; an empty page inserts nothing.
                    commentAdapter.notifyItemRangeInserted(commentList.size() - note_comment_list.size(), note_comment_list.size());
                }

                if (note_comment_list.size() > 0) {

                } else {

                }
            }
        }
    }

    /**
     * After a successful post the list reloads from page 1 and the input, hint and reply target
     * reset to a plain comment.
     */
    @Override
    public void onSuccess(boolean result) {
        /**
         * 用户评论 - 成功
         */
        JSONObject propertyList = new JSONObject();
        try {
            propertyList.put("TouserID", tipsId);
            AnalyticsUtils.trackWithProperties("commentSucceed", propertyList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        pageNo = 1;
        isRefresh = true;
        commentPresenter.loadComments(tipsId, pageNo + "", "10", orderType + "");
        binding.editComment.setText("");
        binding.editComment.setHint("输入我的回答");
        replyToUserId = "";
        binding.viewBg.setVisibility(View.GONE);
    }

    @Override
    public void onError(String message) {
        // Only hides the dim background; the message is not shown and the input is kept.
        binding.viewBg.setVisibility(View.GONE);
    }
}
