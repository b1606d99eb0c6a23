/*
 * Shows a paged message list with a fixed header row for system messages, supporting
 * pull-to-refresh and load-more through MessagePresenter. Every result comes back through
 * setPresenter with what 0. The refresh spinner decides whether the page replaces the messages
 * list or is appended to it. Opening the screen posts a "MESSAGE_CENTER_GONE" event; tapping the
 * header clears a badge flag stored under the key passed in. The nav audio icon follows playback
 * state through IsPlayBean events; registration happens in initView and is undone in release.
 */
package com.cysavan.dxxd.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.gyf.barlibrary.ImmersionBar;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.adapter.MessageCenterAdapter;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.base.YLBaseActivity;
import com.cysavan.dxxd.basemvp.mvp.MvpMessage;
import com.cysavan.dxxd.basemvp.mvp.MvpView;
import com.cysavan.dxxd.bean.IsPlayBean;
import com.cysavan.dxxd.bean.MessageBaseBean;
import com.cysavan.dxxd.bean.MessageCenterBean;
import com.cysavan.dxxd.uiview.CustomSwipeToRefresh;
import com.cysavan.dxxd.utils.AnalyticsUtils;
import com.cysavan.dxxd.utils.PrefsUtils;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageCenterActivity extends YLBaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, MvpView,ScreenAutoTracker {

    @BindView(R.id.rv_message)
    RecyclerView rvMessage;
    @BindView(R.id.refresh)
    CustomSwipeToRefresh refresh;
    @BindView(R.id.nav_back)
    ImageView navBack;
    @BindView(R.id.nav_play)
    ImageView navAduio;
    /**
     * Built over messages, so the append path in setPresenter only shows new rows while the
     * adapter holds that same list object.
     */
    MessageCenterAdapter adapter;
    MessagePresenter presenter;
    /**
     * Shared page buffer. It starts empty, is replaced on refresh and is extended on load-more;
     * its last element's id is the cursor for the next page.
     */
    List<MessageCenterBean> messages = new ArrayList<>();
    private ImmersionBar statusBar;
    /**
     * Preference key for the system-message badge. A null key means tapping the header leaves the
     * badge and preferences untouched.
     */
    private String messageKey;

    @Override
    public void bindView(Object o) {
        // The base class passes the root view as an Object; initView does not use it beyond this
        // cast.
        initView((View) o);
    }

    public static void start(Activity context, Bundle args) {
        Intent starter = new Intent(context, MessageCenterActivity.class);
        starter.putExtra("bundle", args);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_center;
    }


    public void initView(View view) {
        // Binds the @BindView fields and the @OnClick handler, so every later use of rvMessage,
        // refresh or navAduio depends on this running first.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        statusBar = ImmersionBar.with(this);
        statusBar.statusBarDarkFont(true, 0.3f);
        statusBar.init();

    }

    @Override
    public void initContext(Context context) {
        //去掉小红点
        EventBus.getDefault().post("MESSAGE_CENTER_GONE");

        presenter = new MessagePresenter();
        // The bundle is required: a missing extra makes the next lines throw.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        boolean isShowMessage = bundle.getBoolean("isShowMessage");
         messageKey = bundle.getString("isShowMessageString");
        refresh
        .setOnRefreshListener(this);

        refresh.setColorSchemeColors(Color.rgb(47, 223, 189));

        // The header is added after the adapter exists, so it sits above every message row and is
        // not part of messages.
        adapter = new MessageCenterAdapter(R.layout.item_message_center, messages);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvMessage.setLayoutManager(layoutManager);
        rvMessage.setAdapter(adapter);
        // Load-more is triggered when rvMessage scrolls to the end and calls onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this,rvMessage);
        adapter.setEnableLoadMore(true);
        adapter.setLoadMoreView(new SimpleLoadMoreView());


        View headView = LayoutInflater.from(this).inflate(R.layout.activity_messagecenter, null, false);
        ImageView  header_left_image = headView.findViewById(R.id.left_image);
        ImageView  header_next = headView.findViewById(R.id.next);

        // Declared final so the header click listener can hide it.
        final TextView sizeText = headView.findViewById(R.id.size);
        RelativeLayout systemMessageLly = headView.findViewById(R.id.system_message);
        if (isShowMessage){
            sizeText.setVisibility(View.VISIBLE);
        }else {
            sizeText.setVisibility(View.GONE);
        }

        systemMessageLly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (messageKey!=null){
                    sizeText.setVisibility(View.GONE);
                    PrefsUtils.put(MessageCenterActivity.this,messageKey,false);
                }
                // The installment screen is opened even when no badge key was given.
                InstallmentActivity.start(MessageCenterActivity.this,null);

            }
        });

        adapter.addHeaderView(headView);

        updateAudioIcon();

        // The first page starts from cursor 0. The spinner is not running, so setPresenter takes
        // the append branch and fills the empty messages list.
        presenter.loadMessages(MvpMessage.obtain(this), 0, 3);
        // loadMessages is called before attachView here.
        presenter.attachView(MvpMessage.obtain(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isPlay(IsPlayBean isPlayBean) {
        updateAudioIcon();
    }

    public void updateAudioIcon() {
        if (YLApp.isPlaying()) {
            YLApp.loadPlayGif(navAduio);
        } else {
            navAduio.setImageResource(R.drawable.nav_play);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void release() {
        EventBus.getDefault().unregister(this);
        if (statusBar != null) {
            statusBar.destroy();
        }
    }

    @OnClick({R.id.nav_back, R.id.nav_play})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.nav_back:
                finish();
                break;
            case R.id.nav_play:
                playLastRecord();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Restarts from cursor 0. Because the spinner is running, setPresenter replaces the list
        // instead of appending.
        presenter.loadMessages(MvpMessage.obtain(this), 0, 3);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }


    @Override
    public void onLoadMoreRequested() {
        // With no messages there is no id to page from, so nothing is requested.
        if (messages.size() > 0) {
            // The next page is keyed by the last message's id. For example, a last id of "57"
            // gives loadMessages(..., 57, 3). A non-numeric id throws here, outside any catch.
            presenter.loadMessages(MvpMessage.obtain(this), Integer.parseInt(messages.get(messages.size() - 1).getId()), 3);
        }
    }

    @Override
    public void setPresenter(MvpMessage message) {
        // Only what 0 (a message page) is handled; other codes are ignored.
        switch (message.what) {
            case 0:
                try {
                    MessageBaseBean messageBase = (MessageBaseBean) message.obj;
                    if (refresh.isRefreshing()) {
                        // The spinner is stopped 500 ms later rather than at once; the data is
                        // swapped immediately.
                        refresh.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                refresh.setRefreshing(false);
                            }
                        }, 500);
                        // The field is pointed at the new page's list, which is then given to the
                        // adapter, so later appends extend that list.
                        messages = messageBase.getOther().getList();
                        adapter.setNewData(messages);
                    } else {
                        messages.addAll(messageBase.getOther().getList());
                        // An empty page ends load-more so no further requests fire; a non-empty
                        // page re-arms it.
                        if (messageBase.getOther().getList().size() > 0) {
                            adapter.loadMoreComplete();
                        } else {
                            adapter.loadMoreEnd();
                        }
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (refresh.isRefreshing()) {
                        refresh.setRefreshing(false);
                    } else {
                        adapter.loadMoreFail();
                    }
                }
                break;
        }
    }

    @Override
    public String getScreenUrl() {
        return null;
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        return AnalyticsUtils.buildPageProperties("消息中心页");
    }
}
