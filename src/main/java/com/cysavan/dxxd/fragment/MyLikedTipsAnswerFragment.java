/*
 * Shows a paged list of liked tips and discussions for YLApp.userId, switching between a
 * RecyclerView and an empty-state layout. initView binds the views and sends the request for page
 * 1, then builds the adapter and the refresh layout. Pull-to-refresh and load-more each wait one
 * second, then request page 1 or the next page. Each gesture sets isRefresh and pageIndex before
 * its request. onLikedLoaded reads them to replace or append to likeList, and onLikedFailed reads
 * them to decide whether to step pageIndex back.
 */
package com.cysavan.dxxd.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.adapter.MyLikedTipsAdapter;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.base.YLBaseFragment;
import com.cysavan.dxxd.bean.MyLikedTipsAnswerBean;
import com.cysavan.dxxd.callback.UserCallbacks;
import com.cysavan.dxxd.network.user.UserDataRepository;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the user's liked tips and discussions, ten per page, with pull-to-refresh and load-more.
 * Server responses arrive through onLikedLoaded.
 */
public class MyLikedTipsAnswerFragment extends YLBaseFragment implements UserCallbacks.LikeCallback {
    /**
     * Set in initView and released in onDestroyView; after unbind the bound view fields are null,
     * which the delayed runnables and onLikedLoaded detect through swipe.
     */
    Unbinder unbinder;
    private UserDataRepository presenter;
    private String userId;
    @BindView(R.id.my_liked_tips_answer_rv)
    RecyclerView myLikedTipsAnswerRv;
    @BindView(R.id.swipe)
    TwinklingRefreshLayout swipe;
    @BindView(R.id.layout_no_data)
    LinearLayout layout_no_data;
    @BindView(R.id.imv_no_data)
    ImageView imv_no_data;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;

    private MyLikedTipsAdapter adapter;
    /**
     * True for the first load and for pull-to-refresh, false for load-more; decides replace versus
     * append in onLikedLoaded and the rollback in onLikedFailed.
     */
    private boolean isRefresh = true;
    /**
     * One-based page sent with each request; reset to 1 on refresh and incremented before each
     * load-more request.
     */
    private int pageIndex = 1;
    /**
     * Holds every item received since the last refresh; the same list instance is handed to the
     * adapter on each response.
     */
    private List<MyLikedTipsAnswerBean.LikeListBean> likeList = new ArrayList<>();

    public static MyLikedTipsAnswerFragment newInstance() {
        Bundle args = new Bundle();
        MyLikedTipsAnswerFragment fragment = new MyLikedTipsAnswerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {

    }

    /**
     * 显示没有状态下布局数据
     */
    private void showNoDataView() {
        imv_no_data.setBackgroundResource(R.mipmap.default_note_discuss);
        tv_no_data.setText("暂无心得/讨论");
    }

    @Override
    public void initView() {
        // Binding has to come first because showNoDataView and the later setup steps dereference
        // the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        userId = YLApp.userId;
        showNoDataView();
        // The repository gets this fragment as its LikeCallback, so results come back through
        // onLikedLoaded or onLikedFailed.
        presenter = new UserDataRepository(this);
        // Page size "10" must match the 10 used in onLikedLoaded to detect the last page.
        presenter.loadMyLiked(userId, pageIndex + "", "10", "1");
        // The adapter is created only after the first request is sent, and onLikedLoaded
        // dereferences it, so the response must be delivered after initView returns.
        initRecyclerView();
        initRefreshLayout();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_my_liked_tips_answer, container, false);
    }

    private void initRecyclerView() {
        myLikedTipsAnswerRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        myLikedTipsAnswerRv.setItemAnimator(new DefaultItemAnimator());
        adapter = new MyLikedTipsAdapter(getActivity());
        myLikedTipsAnswerRv.setAdapter(adapter);
    }

    private void initRefreshLayout() {
        SinaRefreshView headerView = new SinaRefreshView(getActivity());
        headerView.setTextColor(0xff745D5C);
        swipe.setHeaderView(headerView);
        LoadingView loadingView = new LoadingView(getActivity());
        swipe.setBottomView(loadingView);

        swipe.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // The runnable can fire after onDestroyView has cleared the bindings, which is why
                // it checks swipe for null first.
                swipe.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (swipe == null) {
                            return;
                        }
                        isRefresh = true;
                        // Turns load-more back on, since onLikedLoaded turns it off once the last
                        // page has been reached.
                        swipe.setEnableLoadmore(true);
                        pageIndex = 1;
                        presenter.loadMyLiked(userId, pageIndex + "", "10", "1");
                        // Closes the header as soon as the request is sent; onLikedLoaded calls
                        // finishRefreshing again when the response arrives.
                        swipe.finishRefreshing();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                swipe.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (swipe == null) {
                            return;
                        }
                        isRefresh = false;
                        // The page is advanced before the request; if the request fails,
                        // onLikedFailed moves it back so the next load-more asks for the same page
                        // again.
                        pageIndex++;
                        presenter.loadMyLiked(userId, pageIndex + "", "10", "1");
                        swipe.finishLoadmore();
                    }
                }, 1000);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onLikedLoaded(Object object, boolean success) {
        // A response that arrives after onDestroyView finds swipe null and is dropped, list and
        // all.
        if (swipe != null) {
            if (isRefresh) {
                swipe.finishRefreshing();
            } else {
                swipe.finishLoadmore();
            }
            if (object != null) {
                MyLikedTipsAnswerBean bean = (MyLikedTipsAnswerBean) object;
                List<MyLikedTipsAnswerBean.LikeListBean> listBeen = bean.getLike_list(); //该页面的集合
                if (isRefresh) {
                    likeList.clear();//清空集合中的数据
                    likeList.addAll(listBeen);
                } else {
                    likeList.addAll(listBeen);
                }
                if (likeList.size() > 0) {
                    setListVisible(true);
                } else {
                    setListVisible(false);
                }
                adapter.setItems(likeList);
                // A page shorter than 10 adds the footer and turns off load-more, but only when
                // more than 10 items are held in total. Pages of 10, 10 and 4 give 24 items, so
                // the footer appears. A single first page of 7 gives 7 items, so no footer is
                // added and load-more stays on.
                if (listBeen.size() < 10 && likeList.size() > 10) {
                    adapter.addFooter();
                    swipe.setEnableLoadmore(false);
                }
                // A full rebind follows every response, covering replaced items, appended items
                // and the footer.
                adapter.notifyDataSetChanged();
            } else {
                // A null result shows the empty-state layout but leaves likeList as it was.
                setListVisible(false);
            }
        }
    }

    @Override
    public void onLikedFailed(String msg) {
        // Only load-more advanced pageIndex, so only its failure is undone. For example, a failed
        // request for page 3 returns pageIndex to 2.
        if (!isRefresh) {
            pageIndex--;
        }
    }

    /**
     * Shows exactly one of the list and the empty-state layout, hiding the other with GONE.
     */
    private void setListVisible(boolean visible) {
        if (visible) {
            myLikedTipsAnswerRv.setVisibility(View.VISIBLE);
            layout_no_data.setVisibility(View.GONE);
        } else {
            myLikedTipsAnswerRv.setVisibility(View.GONE);
            layout_no_data.setVisibility(View.VISIBLE);
        }
    }
}
