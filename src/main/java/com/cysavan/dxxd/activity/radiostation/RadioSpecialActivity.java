/*
 * Lists radio specials page by page and opens a special's detail screen on tap. initData,
 * pull-to-refresh, load-more and the retry button call RadioSpecialPresenter.loadSpecialPage with
 * the current page and a page size of "10". Results return through setPresenter: code 0 builds a
 * fresh list and adapter when page is 1 and appends otherwise, and code 1 stops the refresh
 * spinner or ends load-more. A play icon follows the app's playback state through an @Subscribe
 * handler.
 */
package com.cysavan.dxxd.activity.radiostation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.gyf.barlibrary.ImmersionBar;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.SubjectActivity;
import com.cysavan.dxxd.activity.login.LoginActivity;
import com.cysavan.dxxd.adapter.radiostation.RadioSpecialAdapter;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.basemvp.base.BaseActivity;
import com.cysavan.dxxd.basemvp.mvp.MvpView;
import com.cysavan.dxxd.basemvp.mvp.MvpMessage;
import com.cysavan.dxxd.basemvp.mvp.Presenter;
import com.cysavan.dxxd.bean.Event;
import com.cysavan.dxxd.bean.IsPlayBean;
import com.cysavan.dxxd.bean.RadioSpecialBean;
import com.cysavan.dxxd.uiview.CustomSwipeToRefresh;
import com.cysavan.dxxd.utils.AnalyticsUtils;
import com.cysavan.dxxd.utils.NetworkUtils;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class RadioSpecialActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener, MvpView, ScreenAutoTracker {


    @BindView(R.id.rv_index)
    RecyclerView rvIndex;
    @BindView(R.id.refresh)
    CustomSwipeToRefresh refresh;
    @BindView(R.id.iv_free_fm_player_back)
    ImageView ivFreeFmPlayerBack;
    @BindView(R.id.imv_audio)
    ImageView imvAudio;
    /**
     * Created anew on each first-page result; null until the first code 0 arrives.
     */
    RadioSpecialAdapter adapter;
    @BindView(R.id.layout_no_network)
    View layoutNoNetwork;
    @BindView(R.id.btn_refresh_network)
    Button btnRefreshNetwork;
    private ImmersionBar immersionBar;
    /**
     * Passed to the adapter on page 1; later pages are appended to it, and item clicks index into
     * it by position.
     */
    private List<RadioSpecialBean.ListBean> radioList;
    /**
     * 1-based; a result while this is 1 replaces the list, any other value appends.
     */
    int page = 1;
    String pageSize = "10";


    @Override
    protected Presenter createPresenter() {
        return newPresenter();
    }

    /**
     * 跳转至页面
     *
     * @param context 上下文
     */
    public static void start(Activity context, Bundle bundle) {
        Intent intent = new Intent(context, RadioSpecialActivity.class);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_special;
    }

    @Override
    protected void handleEvent(Event mEvent) {

    }

    @Override
    protected void initData() {
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true, 0.3f);
        immersionBar.init();
        // Only shows the offline layout; the request below is still sent, and a code 0 result
        // hides the layout again.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            layoutNoNetwork.setVisibility(View.VISIBLE);
        }
        // Sets the initial icon; isPlay keeps it current afterwards.
        updatePlayIcon();
        btnRefreshNetwork.setOnClickListener(this);
        ((RadioSpecialPresenter) presenter).loadSpecialPage(MvpMessage.obtain(this), page, pageSize);
        ivFreeFmPlayerBack.setOnClickListener(this);
        imvAudio.setOnClickListener(this);
        refresh.setOnRefreshListener(this);
        refresh.setColorSchemeColors(Color.rgb(47, 223, 189));
    }

    protected RadioSpecialPresenter newPresenter() {
        return new RadioSpecialPresenter();
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the result rebuild the adapter, so a refresh after loading pages 1
        // to 3 starts over with page 1 only.
        page=1;
        ((RadioSpecialPresenter) presenter).loadSpecialPage(MvpMessage.obtain(this), page, pageSize);
    }


    /**
     * Runs on the main thread so it can touch imvAudio; the event's contents are ignored and the
     * state is re-read from YLApp.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isPlay(IsPlayBean event) {
        updatePlayIcon();
    }

    public void updatePlayIcon() {
        if (YLApp.isPlaying()) {
            YLApp.loadPlayGif(imvAudio, true);
        } else {
            imvAudio.setImageResource(R.drawable.nav_play);
        }
    }


    @Override
    public void onLoadMoreRequested() {
        // Advanced before the request, so after page 1 the first load-more asks for page 2.
        page++;
        ((RadioSpecialPresenter) presenter).loadSpecialPage(MvpMessage.obtain(this), page, pageSize);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void setPresenter(MvpMessage message) {
        switch (message.what) {
            case 0:
                // layoutNoNetwork is null once the bindings are cleared, so a result delivered
                // after that is dropped.
                if (layoutNoNetwork != null) {
                    layoutNoNetwork.setVisibility(View.GONE);
                    if (refresh.isRefreshing()) {
                        // Stops the spinner 500 ms later instead of at once.
                        refresh.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    refresh.setRefreshing(false);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, 500);
                    }
                    // On page 1 the adapter, layout manager and listeners are all set up again,
                    // which is how a pull-to-refresh discards earlier pages.
                    if (1 == page) {
                        radioList = ((RadioSpecialBean) message.obj).getList();
                        adapter = new RadioSpecialAdapter(R.layout.item_special_radio, radioList);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                        rvIndex.setLayoutManager(linearLayoutManager);
                        rvIndex.setAdapter(adapter);
                        View emptyView = LayoutInflater.from(this).inflate(R.layout.item_empty_comments, null, false);
                        TextView textContent = emptyView.findViewById(R.id.text_content);
                        textContent.setText("暂无专题");
                        adapter.setEmptyView(emptyView);
                        // Registers this activity for load-more, so scrolling to the end calls
                        // onLoadMoreRequested.
                        adapter.setOnLoadMoreListener(this, rvIndex);
                        adapter.setEnableLoadMore(true);
                        adapter.setLoadMoreView(new SimpleLoadMoreView());
                        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                RadioSpecialBean.ListBean mListBean = radioList.get(position);
                                try {
                                    JSONObject jsonObject = new JSONObject();
                                    // The id arrives as a string and is parsed to an int for the
                                    // analytics event; SubjectActivity receives the unparsed
                                    // string under "specialId".
                                    jsonObject.put("specialID", Integer.parseInt(mListBean.getId()));
                                    jsonObject.put("specialTitle",mListBean.getName());
                                    AnalyticsUtils.track("clickSpecial",jsonObject);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                String specialid = mListBean.getId();
                                Bundle bundle = new Bundle();
                                bundle.putString("specialId", specialid);
                                SubjectActivity.start(RadioSpecialActivity.this, bundle);
                            }
                        });
                    }
                    else {
                        List<RadioSpecialBean.ListBean> more = ((RadioSpecialBean) message.obj).getList();
                        // A non-empty page lets the adapter ask for more; an empty one ends
                        // load-more, so the list stops after the first page that returns no items.
                        if (more.size() > 0) {
                            adapter.loadMoreComplete();
                        }
                        else {
                            adapter.loadMoreEnd();
                        }
                        radioList.addAll(more);
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            // Code 1: an active pull-to-refresh has its spinner stopped after 500 ms; otherwise
            // the failure ends load-more.
            case 1:
                if (refresh != null) {
                    if (refresh.isRefreshing()) {
                        refresh.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                refresh.setRefreshing(false);
                            }
                        }, 500);
                    }
                    else {
                        try {
                            // adapter is still null if no page has loaded yet; the try catches
                            // that case.
                            adapter.loadMoreEnd();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // The login state is read on every click, though only the play icon uses it.
        boolean updateLoggedIn = ((YLApp) getApplication()).updateLoggedIn();
        switch (view.getId()) {
            case R.id.imv_audio:
                if (!updateLoggedIn) {
                    // Without a login, opens the login screen and shows a toast instead of opening
                    // the last listen record.
                    LoginActivity.start(this,null);
                    Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                } else {
                    openLastListenRecord();
                }
                break;
            case R.id.iv_free_fm_player_back:
                finish();
                break;
            case R.id.btn_refresh_network:
                ((RadioSpecialPresenter) presenter).loadSpecialPage(MvpMessage.obtain(this), page, pageSize);
                break;
        }
    }

    @Override
    public String getScreenUrl() {
        return null;
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // Page properties carry the screen's display name.
        return AnalyticsUtils.buildPageProperties("专题列表页");
    }
}
