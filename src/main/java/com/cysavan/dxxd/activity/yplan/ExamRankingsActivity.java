/*
 * Shows the exam leaderboard on two tabs, by time taken and by score, loading pages of 20 through
 * ExamRankPresenter. sortType, pageIndex and isRefresh are shared by the tab clicks, the
 * pull-to-refresh and load-more handlers, and setPresenter. A refresh replaces the tab's list with
 * the user's own ranking entry followed by the first page; a load-more appends the next page.
 * Responses arrive in setPresenter keyed on message.what, which fills the list and the adapter or
 * shows the no-network layout.
 */
package com.cysavan.dxxd.activity.yplan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.barlibrary.ImmersionBar;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.adapter.exam.RankingAdapter;
import com.cysavan.dxxd.basemvp.base.BaseActivity;
import com.cysavan.dxxd.basemvp.mvp.MvpMessage;
import com.cysavan.dxxd.basemvp.mvp.MvpView;
import com.cysavan.dxxd.basemvp.mvp.Presenter;
import com.cysavan.dxxd.bean.Event;
import com.cysavan.dxxd.bean.ExamRankScoreBean;
import com.cysavan.dxxd.bean.ExamRankTimeBean;
import com.cysavan.dxxd.utils.NetworkUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 考试排行榜
 */
public class ExamRankingsActivity extends BaseActivity implements View.OnClickListener, MvpView{

    @BindView(R.id.iv_exam_rank_back)
    ImageView ivExamRankBack;
    @BindView(R.id.tv_exam_rank_title)
    TextView tvExamRankTitle;
    @BindView(R.id.tv_time_rank)
    TextView tvTimeRank;
    @BindView(R.id.tv_time_rank_line)
    View tvTimeRankLine;
    @BindView(R.id.tv_score_rank)
    TextView tvScoreRank;
    @BindView(R.id.tv_score_rank_line)
    View tvScoreRankLine;
    @BindView(R.id.llay_empty)
    LinearLayout llayEmpty;
    @BindView(R.id.rv_exam_rank)
    RecyclerView rvExamRank;
    @BindView(R.id.swipe_exam_rank)
    TwinklingRefreshLayout swipeExamRank;
    @BindView(R.id.layout_no_network)
    View layoutNoNetwork;
    @BindView(R.id.btn_refresh_network)
    Button btnRefreshNetwork;
    private ImmersionBar immersionBar;
    /**
     * Tells setPresenter whether to replace or append and which refresh-layout finish call to
     * make; tab switches and pull-down set it to true, load-more sets it to false.
     */
    private boolean isRefresh = true;
    /**
     * A 1-based page number sent as a string; it is reset to 1 on a tab switch or refresh and
     * raised on each load-more, so two load-mores on a fresh tab request "3".
     */
    private int pageIndex = 1;
    /**
     * Either "time" or "score"; the refresh, load-more and retry paths use it to choose which
     * fetch to call.
     */
    private String sortType = "time";
    /**
     * Created on a refresh response, or on any response that finds none yet.
     */
    RankingAdapter adapter;

    /**
     * Each tab keeps its own list, and a refresh clears only the list of its own kind.
     */
    List<ExamRankScoreBean.ExamRankScoreUserBean> scoreUsers = new ArrayList<>();
    List<ExamRankTimeBean.ExamRankTimeUserBean> timeUsers = new ArrayList<>();

    /**
     * Wraps the caller's bundle under "bundle"; initData does not read it.
     */
    public static void start (Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, ExamRankingsActivity.class);
        intent.putExtra("bundle", bundle);
        activity.startActivity(intent);
    }

    @Override
    protected Presenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exam_rankings;
    }

    @Override
    protected void handleEvent(Event event) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (immersionBar != null)
            immersionBar.destroy();
    }

    @Override
    protected void initData() {
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true,0.3f);
        immersionBar.init();

        // Shown only from this startup check; the first request is still sent, and any success
        // hides the banner again.
        if (!NetworkUtils.isConnected(this)) {
            layoutNoNetwork.setVisibility(View.VISIBLE); // 网络不可用
        }

        btnRefreshNetwork.setOnClickListener(this);
        // The refresh listeners are set up before the first request is sent.
        setupRefresh();
        ivExamRankBack.setOnClickListener(this);
        tvTimeRank.setOnClickListener(this);
        tvScoreRank.setOnClickListener(this);

        // The layout manager is set before any response brings an adapter.
        rvExamRank.setLayoutManager(new LinearLayoutManager(this));
        rvExamRank.setItemAnimator(new DefaultItemAnimator());
        ((ExamRankPresenter) presenter).fetchTimeRank(MvpMessage.obtain(this), pageIndex+"", "20");
    }

    /**
     * Other methods cast presenter to ExamRankPresenter, so an override has to return one.
     */
    protected ExamRankPresenter newPresenter() {
        return new ExamRankPresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_exam_rank_back:
                finish();
                break;
            case R.id.tv_time_rank:
                // A tab switch moves the highlight and underline, then starts again from page 1
                // with isRefresh set, so the response replaces the list.
                sortType = "time";
                tvTimeRank.setTextColor(getResources().getColor(R.color.yplan_theme_color));
                tvScoreRank.setTextColor(getResources().getColor(R.color.black));
                tvTimeRankLine.setVisibility(View.VISIBLE);
                tvScoreRankLine.setVisibility(View.INVISIBLE);
                isRefresh = true;
                pageIndex = 1;
                ((ExamRankPresenter) presenter).fetchTimeRank(MvpMessage.obtain(this), pageIndex+"", "20");
                break;
            case R.id.tv_score_rank:
                sortType = "score";
                tvTimeRank.setTextColor(getResources().getColor(R.color.black));
                tvScoreRank.setTextColor(getResources().getColor(R.color.yplan_theme_color));
                tvTimeRankLine.setVisibility(View.INVISIBLE);
                tvScoreRankLine.setVisibility(View.VISIBLE);
                isRefresh = true;
                pageIndex = 1;
                ((ExamRankPresenter) presenter).fetchScoreRank(MvpMessage.obtain(this), pageIndex+"", "20");
                break;
            // Retry requests the selected tab's ranking at the current pageIndex.
            case R.id.btn_refresh_network:
                if ("score".equals(sortType)) {
                    ((ExamRankPresenter) presenter).fetchScoreRank(MvpMessage.obtain(this), pageIndex+"", "20");
                } else {
                    ((ExamRankPresenter) presenter).fetchTimeRank(MvpMessage.obtain(this), pageIndex+"", "20");
                }
            default:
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
     * Result callback: 0 is a score page, 1 is a time page, 2 is a failure; other codes are
     * ignored.
     */
    @Override
    public void setPresenter(MvpMessage message) {
        switch (message.what) {
            case 0: // 按得分排名 数据获取成功
                ExamRankScoreBean bean = (ExamRankScoreBean) message.obj;
                // unbind nulls this field, so a response arriving after that skips the view
                // update.
                if (swipeExamRank != null){
                    layoutNoNetwork.setVisibility(View.GONE);
                    // Only score responses set the title; time responses leave it as it was.
                    tvExamRankTitle.setText(bean.getTitle());
                    if (isRefresh) swipeExamRank.finishRefreshing();
                    else swipeExamRank.finishLoadmore();
                    // For example, a refresh whose ranking entry is R and whose list has 20 rows
                    // builds 21 rows with R first, and a later page of 20 brings it to 41. The
                    // null check also builds the adapter when the first response comes from a
                    // load-more.
                    if (isRefresh || adapter == null) {
                        scoreUsers.clear();
                        scoreUsers.add(bean.getRanking());
                        scoreUsers.addAll(bean.getList());
                        // The adapter wraps the same list object, so later appends show up through
                        // notifyDataSetChanged without a new adapter.
                        adapter = new RankingAdapter(this, scoreUsers);
                        rvExamRank.setAdapter(adapter);
                    } else {
                        scoreUsers.addAll(bean.getList());
                        adapter.notifyDataSetChanged();
                    }

                    if (scoreUsers.size() > 0) {
                        llayEmpty.setVisibility(View.GONE);
                    } else {
                        llayEmpty.setVisibility(View.INVISIBLE);
                    }
                }
                break;

            case 1: // 耗时排名数据获取成功
                ExamRankTimeBean bean1 = (ExamRankTimeBean) message.obj;
                if (swipeExamRank != null){
                    layoutNoNetwork.setVisibility(View.GONE);
                    if (isRefresh) swipeExamRank.finishRefreshing();
                    else swipeExamRank.finishLoadmore();
                    if (isRefresh || adapter == null) {
                        timeUsers.clear();
                        timeUsers.add(bean1.getRanking());
                        timeUsers.addAll(bean1.getList());
                        // The time tab builds its adapter with the three-argument constructor
                        // passing true, while the score tab uses the two-argument one.
                        adapter = new RankingAdapter(this, timeUsers, true);
                        rvExamRank.setAdapter(adapter);
                    } else {
                        timeUsers.addAll(bean1.getList());
                        adapter.notifyDataSetChanged();
                    }

                    if (timeUsers.size() > 0) {
                        llayEmpty.setVisibility(View.GONE);
                    } else {
                        llayEmpty.setVisibility(View.INVISIBLE);
                    }
                }
                break;

            case 2: // 获取失败
                // The no-network state's refresh asks again for the page that failed.
                if (swipeExamRank != null) {
                    layoutNoNetwork.setVisibility(View.VISIBLE);
                }
                break;

            default:
                break;
        }
    }

    /**
     * 初始化排行榜列表刷新
     */
    private void setupRefresh() {
        // The header text uses an opaque ARGB colour literal.
        SinaRefreshView headerView = new SinaRefreshView(this);
        headerView.setTextColor(0xff745D5C);
        swipeExamRank.setHeaderView(headerView);

        LoadingView footerView = new LoadingView(this);
        swipeExamRank.setBottomView(footerView);

        swipeExamRank.setOnRefreshListener(new RefreshListenerAdapter() {

            /**
             * 刷新
             */
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // After a 1600 ms delay the current tab is asked for again from page 1;
                // finishRefreshing runs as soon as the request is sent, and setPresenter calls it
                // again when the response arrives.
                swipeExamRank.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The delayed task can run after unbind has cleared the views, and then it
                        // stops here.
                        if (swipeExamRank == null) return;
                        isRefresh = true;
                        pageIndex = 1;
                        if ("score".equals(sortType)) {
                            ((ExamRankPresenter) presenter).fetchScoreRank(MvpMessage.obtain(ExamRankingsActivity.this), pageIndex+"", "20");
                        } else if ("time".equals(sortType)) {
                            ((ExamRankPresenter) presenter).fetchTimeRank(MvpMessage.obtain(ExamRankingsActivity.this), pageIndex+"", "20");
                        }
                        swipeExamRank.finishRefreshing();
                    }
                }, 1600);
            }

            /**
             * 加载更多
             */
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                swipeExamRank.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (swipeExamRank == null) return;
                        isRefresh = false;
                        // The page number goes up before the request and is not rolled back on
                        // failure, so the retry button asks for this same page.
                        pageIndex++;
                        if ("score".equals(sortType)) {
                            ((ExamRankPresenter) presenter).fetchScoreRank(MvpMessage.obtain(ExamRankingsActivity.this), pageIndex+"", "20");
                        } else if ("time".equals(sortType)) {
                            ((ExamRankPresenter) presenter).fetchTimeRank(MvpMessage.obtain(ExamRankingsActivity.this), pageIndex+"", "20");
                        }
                        swipeExamRank.finishLoadmore();
                    }
                }, 1600);
            }
        });
    }
}
