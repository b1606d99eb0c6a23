/*
 * Shows one question and its paged answer list. It reads the ids from the launching bundle, asks
 * CourseRepository for a page, then fills the header and the TipsAnswerAdapter in
 * onQuestionLoaded, or shows the no-network view in onQuestionError. Pull-to-refresh, load-more,
 * sort changes, "REFRESH_NOW" events and results from request 10000 all request a page again.
 * Before each request they set isRefreshing and pageNum, which decide whether the reply replaces
 * or extends the shared answerList. initData needs the presenter and ids that bindView creates,
 * and release undoes bindView's EventBus registration.
 */
package com.cysavan.dxxd.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.gyf.barlibrary.ImmersionBar;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.adapter.TipsAnswerAdapter;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.base.YLBaseActivity;
import com.cysavan.dxxd.bean.IsPlayBean;
import com.cysavan.dxxd.bean.QuestionsDetailBean;
import com.cysavan.dxxd.callback.TipsCallbacks;
import com.cysavan.dxxd.data.CourseRepository;
import com.cysavan.dxxd.databinding.ActivityThinkTopicBinding;
import com.cysavan.dxxd.popup.AlbumSortPopupWindow;
import com.cysavan.dxxd.utils.DensityUtils;
import com.cysavan.dxxd.utils.PrefsUtils;
import com.cysavan.dxxd.view.CustomNestedScrollView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the repository's result callback and as the sort popup's listener, so replies and sort
 * choices come back into this class.
 */
public class ThinkTopicActivity
        extends YLBaseActivity<ViewDataBinding>
        implements TipsCallbacks.QuestionDetailCallback, AlbumSortPopupWindow.OnSortListener {

    /**
     * The generic binding from the base class, cast once in bindView to the concrete generated
     * type.
     */
    private ActivityThinkTopicBinding binding;

    /**
     * The ids are kept as strings and parsed with Long.parseLong at each request, so a missing or
     * non-numeric value throws NumberFormatException there.
     */
    private String questionId;
    private String albumId;
    private String courseId;

    //0表示默认排序，1表示按时间排序
    private int orderType = 0;

    //用于标记当前是要刷新数据还是加载更多数据，true表示刷新，false表示加载更多
    private boolean isRefreshing = true;

    //当前回答列表页码
    private int pageNum = 1;

    private TipsAnswerAdapter adapter;
    private CourseRepository presenter;
    private QuestionsDetailBean questionDetail;
    /**
     * The same list instance is cleared or appended to in place and passed to adapter.setAnswers
     * after every reply.
     */
    private List<QuestionsDetailBean.AnswerListBean> answerList = new ArrayList<>();

    private String albumName;

    private ImmersionBar immersionBar;

    private YLApp app;
    /**
     * Read once in initData and checked when the audio button is tapped.
     */
    private boolean isLogin;

    /**
     * Wraps the bundle under the key "bundle", which initIntentData reads back expecting
     * question_id, album_id, course_id and albumName.
     */
    public static void start(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, ThinkTopicActivity.class);
        intent.putExtra("bundle", bundle);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_think_topic;
    }

    @Override
    public void bindView(ViewDataBinding viewDataBinding) {
        //注册EventBus
        EventBus.getDefault().register(this);

        binding = (ActivityThinkTopicBinding) viewDataBinding;
        //将当前Activity布局和Activity绑定，然后在布局文件中就可以通过变量引用的方式调用以下的方法
        binding.setActivity(this);

        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true, 0.3f);
        immersionBar.init();

        // Passed this activity, which implements the QuestionDetailCallback that onQuestionLoaded
        // and onQuestionError come from.
        presenter = new CourseRepository(this);

        initIntentData();

        initAnswerHint();

        initRecyclerView();

        initRefreshLayout();

        // On each scroll this shows the question title in the top bar only when the info block has
        // left the screen.
        binding.nestedScrollView.setOnScrollChangedListener(new CustomNestedScrollView.ScrollListener() {
            @Override
            public void onContentScrolled(int l, int t, int oldl, int oldt) {
                Point outSize = new Point();
                getWindowManager().getDefaultDisplay().getSize(outSize);
                int width = outSize.x;
                int height = outSize.y;
                Rect visibleRect = new Rect(0, 0, width, height);

                int[] location = new int[2];
                binding.llInfo.getLocationInWindow(location);
                // getGlobalVisibleRect returns true while any part of llInfo is on screen, and
                // overwrites visibleRect with that visible area.
                boolean isVisible = (binding.llInfo.getGlobalVisibleRect(visibleRect));
                if (isVisible) {
                    binding.tvQuestionName.setVisibility(View.GONE);
                } else {
                    //当前滑动区域不可见
                    if (!TextUtils.isEmpty(albumName) && albumName.length() > 0) {
                        binding.tvQuestionName.setVisibility(View.VISIBLE);
                        if (questionDetail != null && questionDetail.getQuestion() != null) {
                            binding.tvQuestionName.setText(questionDetail.getQuestion().getTitle());
                        } else {
                            binding.tvQuestionName.setVisibility(View.GONE);
                        }
                    } else {
                        binding.tvQuestionName.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * 获取Activity传递过来的数据
     */
    private void initIntentData() {
        // If the activity was started without a "bundle" extra, this returns null and the next
        // line throws NullPointerException.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        questionId = bundle.getString("question_id");
        albumId = bundle.getString("album_id");
        courseId = bundle.getString("course_id");

        albumName = bundle.getString("albumName");
    }

    /**
     * 根据是否存在草稿设置“我来回答”按钮文字
     */
    private void initAnswerHint() {
        //从SP中获取“我来回答（草稿）”内容
        String editString = (String) PrefsUtils.get(this, "EDIT_ANSWER_CONTENT", "");
        // TextUtils.isEmpty is true for both null and "", so a missing draft falls into the first
        // branch.
        if (TextUtils.isEmpty(editString) || editString.length() == 0) {
            //SP中没有对应的数据
            binding.tvWriteAnswer.setText("我来回答");
        } else {
            //SP中存在对应的数据
            binding.tvWriteAnswer.setText("我来回答(草稿)");
        }
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        binding.topicRv.setLayoutManager(new LinearLayoutManager(this));
        binding.topicRv.setItemAnimator(new DefaultItemAnimator());
        adapter = new TipsAnswerAdapter(this);
        binding.topicRv.setAdapter(adapter);
    }

    /**
     * 初始化下拉刷新控件
     */
    private void initRefreshLayout() {
        SinaRefreshView sinaRefreshView = new SinaRefreshView(this);
        // A fully opaque ARGB colour for the pull-down header text.
        sinaRefreshView.setTextColor(0xff745d5c);
        binding.swipeTips.setHeaderView(sinaRefreshView);

        LoadingView loadingView = new LoadingView(this);
        binding.swipeTips.setBottomView(loadingView);

        binding.swipeTips.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // The request starts 1600 ms after the pull is released.
                binding.swipeTips.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // isRefreshing must be set before the fetch, because onQuestionLoaded
                        // reads it to choose between replacing and appending.
                        isRefreshing = true;
                        pageNum = 1;
                        // The arguments go as strings, with page size always 10. For example,
                        // orderType 0 and pageNum 1 send "0", "1", "10".
                        presenter.fetchQuestions(
                                Long.parseLong(courseId), Long.parseLong(questionId), "" + orderType, "" + pageNum, "" + 10);
                        binding.swipeTips.finishRefreshing();
                    }
                }, 1600);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                binding.swipeTips.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isRefreshing = false;
                        // The page is advanced before the request. After the first page,
                        // successive load-mores ask for pages 2, 3 and so on.
                        pageNum += 1;
                        presenter.fetchQuestions(
                                Long.parseLong(courseId), Long.parseLong(questionId), "" + orderType, "" + pageNum, "" + 10);
                        binding.swipeTips.finishLoadmore();
                    }
                }, 1600);
            }
        });
    }


    @Override
    public void initContext(Context context) {
        // Sets the audio icon to match playback state as soon as the context is ready.
        refreshPlayIcon();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isPlay(IsPlayBean messageEvent) {
        refreshPlayIcon();
    }

    public void refreshPlayIcon() {
        // Shows the animated gif while audio plays, and the static nav_play drawable otherwise.
        if (YLApp.isPlaying()) {
            YLApp.loadPlayGif(binding.imvAudio);
        } else {
            binding.imvAudio.setImageResource(R.drawable.nav_play);
        }
    }

    @Override
    public void initData() {
        app = (YLApp) getApplication();
        // The login state is cached here and not re-read later, so a login made elsewhere is not
        // seen by the audio button.
        isLogin = app.updateLoggedIn();

        //进入页面，初始化请求网络获取当前页数据（默认从第一页开始）
        presenter.fetchQuestions(
                Long.parseLong(courseId), Long.parseLong(questionId), "" + orderType, "" + pageNum, "" + 10);

        //切换软键盘
        hideSoftInputIfShowing();
    }

    /**
     * 软键盘处于显示状态时切换软键盘
     */
    private void hideSoftInputIfShowing() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        boolean keyboardShowing = DensityUtils.isSoftInputShowing(ThinkTopicActivity.this);
        if (keyboardShowing) {
            // This only toggles while the keyboard is showing, so the toggle hides it.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void release() {
        // Pairs with the registration in bindView, so no EventBus events reach this activity after
        // release.
        EventBus.getDefault().unregister(this);
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }

    /**
     * 收到刷新事件时重新获取服务器数据刷新当前列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isRefresh(String s) {
        // Fetches the first page twice, once on the next message-loop turn and again 500 ms
        // later. Both replies replace the list.
        if (s.equals("REFRESH_NOW")) {
            // Both fields are set at once, but the posted runnables read pageNum when they run.
            isRefreshing = true;
            pageNum = 1;
            binding.swipeTips.post(new Runnable() {
                @Override
                public void run() {
                    presenter.fetchQuestions(
                            Long.parseLong(courseId), Long.parseLong(questionId), "" + orderType, "" + pageNum, "" + 10);
                }
            });
            binding.swipeTips.postDelayed(new Runnable() {
                @Override
                public void run() {
                    presenter.fetchQuestions(
                            Long.parseLong(courseId), Long.parseLong(questionId), "" + orderType, "" + pageNum, "" + 10);
                }
            }, 500);
        }
    }

    /**
     * Called from the layout through binding.setActivity, and it branches on the tapped view's id.
     */
    public void click(View view) {
        switch (view.getId()) {
            case R.id.no_net_refresh:
                // Unlike the other reload paths, this leaves pageNum and isRefreshing as they
                // were, so it re-requests the page last asked for.
                presenter.fetchQuestions(
                        Long.parseLong(courseId), Long.parseLong(questionId), "" + orderType, "" + pageNum, "" + 10);
                break;

            case R.id.imv_back:
                finish();
                break;

            case R.id.imv_audio:
                // Playback needs the login state cached in initData; otherwise a short toast asks
                // the user to log in.
                if (isLogin) {
                    playLastRecord();
                } else {
                    Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.tv_my_answer:
                Bundle bundle = new Bundle();
                bundle.putString("courseId", courseId);
                bundle.putString("albumId", albumId);
                MyAudioTipsActivity.start(this, bundle);
                break;

            case R.id.tv_write_answer:
                // Does nothing until a question has loaded, because the id sent on comes from
                // questionDetail.
                if (questionDetail != null && questionDetail.getQuestion() != null) {
                    bundle = new Bundle();
                    bundle.putString("question_id", questionDetail.getQuestion().getId());
                    bundle.putString("album_id", albumId);
                    bundle.putString("course_id", courseId);
                    //开启发表回答的Activity
                    EditAnswerActivity.start(this, bundle);
                }
                break;

            case R.id.topic_tv_order:
                // Each tap builds a new popup anchored to the order text. The choice made in it
                // comes back through onSort.
                AlbumSortPopupWindow w = new AlbumSortPopupWindow(this);
                w.show(binding.topicTvOrder);
                w.setListener(this);
                break;

            case R.id.topic_imv_order:
                AlbumSortPopupWindow w2 = new AlbumSortPopupWindow(this);
                // The icon tap anchors its popup to topicTvOrder as well, so both taps place it in
                // the same spot.
                w2.show(binding.topicTvOrder);
                w2.setListener(this);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from request 10000 refreshes the draft label and refetches the
        // first page.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10000:
                    initAnswerHint();
                    isRefreshing = true;
                    pageNum = 1;
                    presenter.fetchQuestions(
                            Long.parseLong(courseId), Long.parseLong(questionId), "" + orderType, "" + pageNum, "" + 10);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onQuestionLoaded(QuestionsDetailBean data, boolean fromNetWork) {
        // Any reply, even one with null data, hides the no-network view and shows the refresh
        // layout.
        binding.noWifi.setVisibility(View.GONE);
        binding.swipeTips.setVisibility(View.VISIBLE);
        // Stops whichever indicator matches the request that isRefreshing says is pending.
        if (isRefreshing) {
            binding.swipeTips.finishRefreshing();
        } else {
            binding.swipeTips.finishLoadmore();
        }

        if (data != null) {
            questionDetail = data;

            // Hands the bean to the data-bound layout so its expressions can read question fields.
            binding.setBean(questionDetail);
            if (questionDetail.getQuestion() != null) {
                //tvMyAnswer的显示与隐藏控制
                if (questionDetail.getQuestion().getIs_mynoteanswer()) {
                    //存在我的回答
                    binding.tvMyAnswer.setVisibility(View.VISIBLE);
                } else {
                    //不存在我的回答
                    binding.tvMyAnswer.setVisibility(View.GONE);
                }

                String answerCnt = questionDetail.getQuestion().getAnswer_cnt();
                if (TextUtils.isEmpty(answerCnt) || answerCnt.length() <= 0) {
                    //当前没有人回答
                    binding.tvQuesCount.setText("暂无人回答");
                } else {
                    binding.tvQuesCount.setText(answerCnt + "人参与讨论");
                }
                // Set whatever the count is, unlike tvQuesCount above, which falls back to a "no
                // answers" text when the count is empty.
                binding.tvTipsTotal.setText(answerCnt + "条讨论");

                binding.tvQuestionName.setText(questionDetail.getQuestion().getTitle());
            }

            if (questionDetail.getAnswer_list() != null) {
                List<QuestionsDetailBean.AnswerListBean> tempTips = questionDetail.getAnswer_list();
                // For example, page 1 with 10 answers gives 10 items, a load-more page 2 with 10
                // gives 20, and a refresh returns the list to page 1's 10.
                if (isRefreshing) {
                    answerList.clear();
                    answerList.addAll(tempTips);
                } else {
                    answerList.addAll(tempTips);
                }
                adapter.setAnswers(answerList);
                // Both branches redraw the whole list.
                if (isRefreshing) {
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.notifyDataSetChanged();
                }
            }


            // An empty list shows the no-data panel, as does a null reply.
            if (answerList == null || answerList.size() <= 0) {
                setVisible(false);
            } else {
                setVisible(true);
            }
        } else {
            setVisible(false);
        }
    }

    @Override
    public void onQuestionError(String s) {
        binding.noWifi.setVisibility(View.VISIBLE);
        binding.swipeTips.setVisibility(View.GONE);
    }

    /**
     * 更改排序后，刷新列表数据
     */
    @Override
    public void onSort(int sortType) {
        // An unknown sortType keeps the previous order and label, but page 1 is still requested
        // again.
        switch (sortType) {
            case 0:
                binding.topicTvOrder.setText("默认排序");
                orderType = 0;
                break;
            case 1:
                binding.topicTvOrder.setText("时间排序");
                orderType = 1;
                break;
            default:
                break;
        }
        isRefreshing = true;
        pageNum = 1;
        presenter.fetchQuestions(
                Long.parseLong(courseId), Long.parseLong(questionId), "" + orderType, "" + pageNum, "" + 10);
    }

    @Override
    public void setVisible(boolean visible) {
        // rlContent and rlNoData are always switched together, so exactly one of them is visible.
        if (visible) {
            binding.rlContent.setVisibility(View.VISIBLE);
            binding.rlNoData.setVisibility(View.GONE);
        } else {
            binding.rlContent.setVisibility(View.GONE);
            binding.rlNoData.setVisibility(View.VISIBLE);
        }
    }
}
