/*
 * Shows a paged, pull-to-refresh list of the user's follows or fans, chosen by the int type passed
 * to newInstance, where 2 means follows and any other value means fans. initView binds the views,
 * reads the type, sets the empty-state text and asks UserDataRepository for page 1 with 10 items.
 * The refresh layout's listeners later ask for page 1 again or for the next page. Results come
 * back through onCareFransLoaded, which replaces or extends dataList according to isRefresh, hands
 * the list to MyCareAdapter and reports the server total to an optional TotalCountListener.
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
import com.cysavan.dxxd.activity.OtherInfosActivity;
import com.cysavan.dxxd.adapter.MyCareAdapter;
import com.cysavan.dxxd.callback.UserCallbacks;
import com.cysavan.dxxd.base.YLBaseFragment;
import com.cysavan.dxxd.bean.MyCareFransBean;
import com.cysavan.dxxd.network.user.UserDataRepository;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:我的关注和粉丝列表
 */

public class MyCareFransFragment extends YLBaseFragment implements UserCallbacks.CareFansCallback {
    Unbinder unbinder;
    @BindView(R.id.my_care_rv)
    RecyclerView my_care_rv;
    @BindView(R.id.swipe)
    TwinklingRefreshLayout swipe;
    @BindView(R.id.layout_no_data)
    LinearLayout layout_no_data;
    @BindView(R.id.imv_no_data)
    ImageView imv_no_data;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;

    /**
     * Set by the last pull gesture: true means the next result replaces dataList and ends the
     * header animation, false means it is appended and ends the footer animation.
     */
    private boolean isRefresh = true;
    /**
     * One-based page index sent with every request; it is reset to 1 on refresh and raised by 1 on
     * load-more.
     */
    private int page = 1;
    private MyCareAdapter adapter;
    private UserDataRepository presenter;
    /**
     * Also sent as the first request argument, passed to adapter.setCareMode and reported back
     * through TotalCountListener.
     */
    private int type;// 关注:2   其他:粉丝
    /**
     * May stay null; each use is guarded.
     */
    private TotalCountListener listener;
    /**
     * Every page loaded since the last refresh, in arrival order; the adapter is given this same
     * list.
     */
    private List<MyCareFransBean.ListBean> dataList = new ArrayList<>();

    /**
     * Callers must create the fragment here, because readArguments expects the "type" key in the
     * arguments Bundle.
     */
    public static MyCareFransFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        MyCareFransFragment fragment = new MyCareFransFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Must run first: every step below uses the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        presenter = new UserDataRepository(this);
        readArguments();
        showEmptyView();
        // Requests the first page; type and page are sent as strings and the page size is fixed at
        // "10".
        presenter.loadMyCareFrans(type + "", page + "", "10");
        initRecyclerView();
        initRefreshLayout();
    }

    private void readArguments() {
        type = getArguments().getInt("type");
    }

    private void showEmptyView() {
        // The empty-state image is the same for both modes; only the text depends on type.
        imv_no_data.setBackgroundResource(R.mipmap.default_fans_favor);
        if (type == 2) {
            tv_no_data.setText("暂无关注");
        } else {
            tv_no_data.setText("暂无粉丝");
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_my_care, container, false);
    }

    private void initRecyclerView() {
        my_care_rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        my_care_rv.setItemAnimator(new DefaultItemAnimator());
        adapter = new MyCareAdapter(getActivity());
        my_care_rv.setAdapter(adapter);
        adapter.setClickListener(new MyCareAdapter.OnCareClickListener() {
            @Override
            public void onItemClick(int position) {
                // Reads the list from the adapter, so the position indexes the rows as the adapter
                // currently holds them.
                List<MyCareFransBean.ListBean> list = adapter.getCareList();
                if (list != null && list.size() > 0) {
                    MyCareFransBean.ListBean bean = list.get(position);
                    Bundle bundle = new Bundle();
                    // OtherInfosActivity is opened with the clicked user's id under the key
                    // "userId".
                    bundle.putString("userId", bean.getId());
                    OtherInfosActivity.start(activity, bundle);
                }
            }
        });
    }

    private void initRefreshLayout() {

        SinaRefreshView headerView = new SinaRefreshView(getActivity());
        // ARGB colour for the header text, fully opaque.
        headerView.setTextColor(0xff745D5C);
        swipe.setHeaderView(headerView);

        LoadingView loadingView = new LoadingView(getActivity());
        swipe.setBottomView(loadingView);

        swipe.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Waits 1600 ms before asking for data, so the header animation stays visible for
                // at least that long.
                swipe.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // onDestroyView unbinds and sets swipe to null, so a delayed task that
                        // runs after the view is gone stops here.
                        if (swipe == null) return;
                        isRefresh = true;
                        page = 1;
                        // Reloads page 1 in the current mode; the result then replaces dataList
                        // because isRefresh is true.
                        presenter.loadMyCareFrans(type + "", page + "", "10");
                        swipe.finishRefreshing();
                    }
                }, 1600);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                swipe.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (swipe == null) return;
                        isRefresh = false;
                        // Moves the page forward before the request; onCareFransFailed moves it
                        // back if the request fails.
                        page += 1;
                        presenter.loadMyCareFrans(type + "", page + "", "10");
                        swipe.finishLoadmore();
                    }
                }, 1600);
            }

        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound view fields to null; the null checks on swipe in the delayed tasks and in
        // onCareFransLoaded rely on this.
        unbinder.unbind();
    }

    @Override
    public void onCareFransLoaded(MyCareFransBean bean, boolean success) {
        // Drops results that arrive after the view has been destroyed.
        if (swipe == null) return;
        // Ends whichever animation matches the gesture that started the load.
        if (isRefresh) {
            swipe.finishRefreshing();
        } else {
            swipe.finishLoadmore();
        }
        if (bean != null) {
            if (listener != null) {
                // Reports the server's total count, not the number of rows loaded so far.
                listener.onTotalCount(type, bean.getTotal());
            }
            List<MyCareFransBean.ListBean> date = bean.getList();
            // A refresh replaces the list; a load-more appends the new page to the rows already
            // shown.
            if (isRefresh) {
                dataList.clear();
                dataList.addAll(date);
            } else {
                dataList.addAll(date);
            }
            // The empty state is shown only when no rows are loaded at all; an empty later page
            // keeps the rows already shown.
            if (dataList.size() > 0) {
                showContent(true);
            } else {
                showContent(false);
            }
            adapter.setCareMode(type);
            adapter.setCareList(dataList);
            if (isRefresh) {
                adapter.notifyDataSetChanged();
            } else {
                // Only the new rows are announced: with 10 rows already shown and a page of 10,
                // the list holds 20, so insertion starts at 20 - 10 = 10 with a count of 10.
                adapter.notifyItemRangeInserted(dataList.size() - date.size(), date.size());
            }
        } else {
            // A null result is shown as empty and the listener is told the total is 0.
            showContent(false);
            if (listener != null) {
                listener.onTotalCount(type, 0);
            }
        }
    }

    @Override
    public void onCareFransFailed(String error) {
        // A failed load-more gives back the page it took, so the next load-more asks for the same
        // page again: with page at 3 when page 3 fails, it returns to 2 and the next attempt sends
        // 3. A failed refresh leaves page at 1.
        if (!isRefresh) {
            page -= 1;
        }
    }

    /**
     * Shows either the list or the empty-state layout, never both.
     */
    private void showContent(boolean hasData) {
        if (hasData) {
            my_care_rv.setVisibility(View.VISIBLE);
            layout_no_data.setVisibility(View.GONE);
        } else {
            my_care_rv.setVisibility(View.GONE);
            layout_no_data.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Receives the list type and its total count after each load, so a host can show the count.
     */
    public interface TotalCountListener {
        void onTotalCount(int type, int count);
    }

    /**
     * Replaces any earlier listener; passing null stops the reports.
     */
    public void setCountListener(TotalCountListener listener) {
        this.listener = listener;
    }
}
