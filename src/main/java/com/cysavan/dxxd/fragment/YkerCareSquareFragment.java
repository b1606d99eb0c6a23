/*
 * Shows one paged feed chosen by the type argument: "square" loads all courses and "care" loads
 * followed ones through CoursePresenter, which answers through onListLoaded or onLoadError. Pull
 * to refresh resets to page 1 and replaces the list, while load more raises the page, passes the
 * last item's id and appends. refreshEmptyState chooses between the list, an empty message and a
 * login prompt from the app's login state and the item count. Event bus string messages switch to
 * the prompt or reload the feed. A host TabChangeListener is told once when a tab's first result
 * is empty.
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
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.login.LoginActivity;
import com.cysavan.dxxd.adapter.LikedTipsAdapter;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.base.YLBaseFragment;
import com.cysavan.dxxd.bean.YkerBean;
import com.cysavan.dxxd.callback.YkerCallbacks;
import com.cysavan.dxxd.presenter.CoursePresenter;
import com.cysavan.dxxd.utils.AnalyticsUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class YkerCareSquareFragment extends YLBaseFragment
        implements YkerCallbacks.YkerListCallback, ScreenAutoTracker {
    @BindView(R.id.yker_care_rv) RecyclerView ykerCareRv;
    @BindView(R.id.swipe) TwinklingRefreshLayout swipe;
    @BindView(R.id.ll_no_data) LinearLayout llNoData;
    @BindView(R.id.tv_no_data) TextView tvNoData;
    @BindView(R.id.tv_login) TextView tvLogin;
    @BindView(R.id.imv_no_data) ImageView imvNoData;
    @BindView(R.id.tv_no_care) TextView tvNoCare;
    Unbinder unbinder;
    private CoursePresenter presenter;
    /**
     * Tells onListLoaded whether results replace the list (true) or are appended (false). page
     * starts at 1.
     */
    private boolean isRefresh = true;
    /**
     * Page number sent as a string with a fixed page size of 10. It is reset to 1 on refresh and
     * on the login reload, and raised by one on each load more.
     */
    private int page = 1;
    /**
     * Id of the last item held, sent as a cursor with load more. First-page loads pass an empty
     * string instead. If items is empty at load more, the previous value is sent, which is null
     * until one has been read.
     */
    private String lastId;
    /**
     * Either "care" or "square", read from the arguments. With any other value, every load branch
     * does nothing.
     */
    private String type;
    private LikedTipsAdapter adapter;
    /**
     * Backing list handed to the adapter through setData after every non-null result.
     */
    private List<YkerBean> items = new ArrayList<>();
    /**
     * Set by the host through setListener. It may be null, which onListLoaded checks for.
     */
    private TabChangeListener listener;
    private String userId;
    /**
     * One-shot flag read from the arguments. It is cleared after the first empty result has been
     * reported to the listener.
     */
    private boolean isTab;

    /**
     * Values go into the arguments bundle, and readArguments reads them back in initView.
     */
    public static YkerCareSquareFragment newInstance(String type, boolean isTab) {
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putBoolean("isTab", isTab);
        YkerCareSquareFragment fragment = new YkerCareSquareFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override public void initData() {
        refreshEmptyState();
    }

    @Override public void initView() {
        unbinder = ButterKnife.bind(this, rootView);
        userId = YLApp.userId;
        // The presenter takes this fragment as its YkerListCallback, so results come back through
        // onListLoaded and onLoadError.
        presenter = new CoursePresenter(this);
        EventBus.getDefault().register(this);

        // Must run before the type checks below, which would throw on a null type.
        readArguments();

        // Starts in the empty or login-prompt state until the first result arrives. The call does
        // nothing while the fragment has no activity.
        showList(false);
        initRecycler();
        initRefresh();

        // The first page loads with an empty cursor.
        if (type.equals("square")) {
            presenter.loadAllCourses(page + "", "10", "");
        } else if (type.equals("care")) {
            presenter.loadFollowedCourses(page + "", "10", "");
        }
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        type = bundle.getString("type");
        isTab = bundle.getBoolean("isTab");
    }

    @Override public void onResume() {
        super.onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhoneBindEvent(String msg) {
        // On logout the list is only hidden behind the login prompt. Items are kept, and a later
        // reload replaces them.
        if ("logOut--->".equals(msg)) {
            if ("square".equals(type)) {
                showList(false);
            } else if ("care".equals(type)) {
                showList(false);
            }
        } else if ("登录成功-->".equals(msg)) {
            isRefresh = true;
            page = 1;
            if ("square".equals(type)) {
                presenter.loadAllCourses(page + "", "10", "");
            } else if ("care".equals(type)) {
                presenter.loadFollowedCourses(page + "", "10", "");
            }
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_yker_care, container, false);
    }

    private void initRecycler() {
        ykerCareRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        ykerCareRv.setItemAnimator(new DefaultItemAnimator());
        adapter = new LikedTipsAdapter(getActivity());
        ykerCareRv.setAdapter(adapter);
    }

    private void initRefresh() {
        SinaRefreshView headerView = new SinaRefreshView(getActivity());
        headerView.setTextColor(0xff745d5c);
        swipe.setHeaderView(headerView);
        LoadingView loadingView = new LoadingView(getActivity());
        swipe.setBottomView(loadingView);

        swipe.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // The request is sent after a fixed 1600 ms delay. The swipe check skips it when
                // the views were unbound in the meantime, since unbind sets swipe to null.
                swipe.postDelayed(new Runnable() {
                    @Override public void run() {
                        if (swipe == null) return;
                        isRefresh = true;
                        page = 1;
                        if ("square".equals(type)) {
                            presenter.loadAllCourses(page + "", "10", "");
                        } else if ("care".equals(type)) {
                            presenter.loadFollowedCourses(page + "", "10", "");
                        }
                        // The indicator is closed right after dispatch, and onListLoaded closes it
                        // again when the result arrives.
                        swipe.finishRefreshing();
                    }
                }, 1600);
            }

            @Override public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                swipe.postDelayed(new Runnable() {
                    @Override public void run() {
                        if (swipe == null) return;
                        isRefresh = false;
                        // The page is raised before the request. For example, after a first load
                        // of 10 items, the first load more asks for page 2 with the tenth item's
                        // id as the cursor.
                        page++;
                        if (items.size() > 0) {
                            YkerBean ykerBean = items.get(items.size() - 1);
                            if (ykerBean != null) {
                                lastId = ykerBean.getYid();
                            }
                        }
                        if ("square".equals(type)) {
                            presenter.loadAllCourses(page + "", "10", lastId);
                        } else if ("care".equals(type)) {
                            presenter.loadFollowedCourses(page + "", "10", lastId);
                        }
                        swipe.finishLoadmore();
                    }
                }, 1600);
            }
        });
    }

    @OnClick({ R.id.tv_login }) public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_login:
                LoginActivity.start(activity, null);
                break;
            default:
                break;
        }
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override public void onListLoaded(List<YkerBean> results, boolean success) {
        // A result arriving after the views were unbound is dropped here, items included.
        if (swipe == null) return;
        // Closes the indicator that matches the last request kind, as set by refresh, load more or
        // the login reload.
        if (isRefresh) {
            swipe.finishRefreshing();
        } else {
            swipe.finishLoadmore();
        }
        // A null result leaves items untouched, while an empty list on refresh clears them.
        if (results != null) {
            if (isRefresh) {
                items.clear();
                items.addAll(results);
            } else {
                items.addAll(results);
            }
            adapter.setData(items);

            if (isRefresh) {
                adapter.notifyDataSetChanged();
            } else {
                // Only the appended range is announced. With 10 items held and 10 new, the list
                // now holds 20, so the range starts at 20 - 10 = 10 and spans 10 rows.
                adapter.notifyItemRangeInserted(items.size() - results.size(), results.size());
            }
        }
        if (items.size() <= 0) {
            showList(false);
            // An empty first result on a tab asks the host to switch tabs, once.
            if (isTab && listener != null) {
                listener.onTabChange(type);
                isTab = false;
            }
        } else {
            showList(true);
        }
        // Runs on both branches, so the login prompt or the empty texts follow the current login
        // state even when items exist.
        refreshEmptyState();
    }

    /**
     * showList(false) only defers to refreshEmptyState. For a logged-in user that hides the
     * list only when there are no items.
     */
    private void showList(boolean show) {
        if (show) {
            ykerCareRv.setVisibility(View.VISIBLE);
            llNoData.setVisibility(View.GONE);
        } else {
            refreshEmptyState();
        }
    }

    private void refreshEmptyState() {
        // Returns before the fragment is attached or when the views are not bound, so initData, events
        // and callbacks can call it without their own checks.
        if (activity == null || ykerCareRv == null) return;
        final YLApp app = (YLApp) activity.getApplication();
        // Login state is read fresh on every call, not cached.
        final boolean hasLoggedIn = app.updateLoggedIn();
        // Logged-in users get the "no content" texts, and the empty state when there are no items.
        // Logged-out users get the list hidden and the login prompt shown.
        if (hasLoggedIn) {
            if (items.isEmpty()) {
                ykerCareRv.setVisibility(View.GONE);
                llNoData.setVisibility(View.VISIBLE);
            }
            tvLogin.setVisibility(View.GONE);
            tvNoCare.setText("暂无内容");
            tvNoData.setVisibility(View.VISIBLE);
            tvNoData.setText("快去广场看看吧");
        } else {
            ykerCareRv.setVisibility(View.GONE);
            llNoData.setVisibility(View.VISIBLE);
            tvLogin.setVisibility(View.VISIBLE);
            tvNoCare.setText("登录查看关注好友");
            tvNoData.setVisibility(View.GONE);
        }
    }

    @Override public void onLoadError(String error) {
        // A failed load only re-evaluates the empty state, and items are left as they were.
        refreshEmptyState();
    }

    public void setListener(TabChangeListener listener) {
        this.listener = listener;
    }

    @Override public String getScreenUrl() {
        return null;
    }

    @Override public JSONObject getTrackProperties() throws JSONException {
        // Gives the analytics SDK's screen tracker the page properties built from this screen's
        // page name.
        return AnalyticsUtils.buildPageProperties("Yker主页");
    }

    /**
     * Called with the calling fragment's own type, so the host can tell which tab came back empty.
     */
    public interface TabChangeListener {
        void onTabChange(String type);
    }
}
