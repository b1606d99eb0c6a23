/*
 * Hosts the downloads screen: a tab strip over a NoScrollViewPager filled by DownloadPagerAdapter,
 * plus back and play buttons. initView registers with EventBus, binds the views, styles the status
 * bar, connects the tabs to the pager and sets the play icon. isPlay repeats that icon update
 * whenever an IsPlayBean event arrives. release undoes both the EventBus registration and the
 * ImmersionBar setup, so each initView must be matched by exactly one release.
 */
package com.cysavan.dxxd.activity;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.adapter.DownloadPagerAdapter;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.base.YLBaseActivity;
import com.cysavan.dxxd.bean.IsPlayBean;
import com.cysavan.dxxd.uiview.NoScrollViewPager;
import com.cysavan.dxxd.utils.AnalyticsUtils;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadActivity extends YLBaseActivity implements ScreenAutoTracker{

    @Override
    public void bindView(Object o) {
        initView((View) o);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_download;
    }

    @BindView(R.id.imv_back)
    ImageView imvBack;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;
    @BindView(R.id.imv_play)
    ImageView imvPlay;

    public void initView(View view) {
        // Must be paired with the unregister in release, because EventBus throws if the same
        // subscriber registers twice.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true,0.2f);
        immersionBar.init();

        DownloadPagerAdapter downloadPagerAdapter=new DownloadPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(downloadPagerAdapter);
        // setupWithViewPager builds the tabs from the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);
        // Keeps up to four pages on each side of the current one alive, instead of recreating them
        // when the user switches tabs.
        viewPager.setOffscreenPageLimit(4);

        updatePlayIcon();
    }

    /**
     * Runs on the main thread whichever thread posted the event, so it may touch imvPlay. The
     * event's contents are ignored and YLApp.isPlaying() is read instead.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isPlay(IsPlayBean bean) {
        updatePlayIcon();
    }
    public void updatePlayIcon() {
        if (YLApp.isPlaying()) {
            YLApp.loadPlayGif(imvPlay);
        } else
            imvPlay.setImageResource(R.drawable.nav_play);
    }

    @Override
    public void initContext(Context context) {

    }

    @Override
    public void initData() {

    }

    ImmersionBar immersionBar;
    @Override
    public void release() {
        if (immersionBar != null) {
            immersionBar.destroy();
        }
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.imv_back, R.id.imv_play})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imv_back:
                onBackPressed();
                break;
            case R.id.imv_play:
                // Unlike the punch card rule screen, this calls playLastRecord without checking
                // login first.
                playLastRecord();
                break;
        }
    }

    @Override
    public String getScreenUrl() {
        return null;
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        return AnalyticsUtils.buildPageProperties("我的下载主页");
    }
}
