/*
 * Shows the user's follow and fan lists as two tabs of a ViewPager, each tab a MyCareFransFragment
 * built with a different position code (2 for follows, 1 for fans). bindView sets up the status
 * bar, the title bar and the pager in turn. Each fragment later reports its total through a count
 * listener, which rewrites that tab's label in the shared titles list and makes the adapter
 * refresh. An EventBus subscription keeps the title bar's audio icon in step with playback, and
 * release undoes the registration and the status bar setup.
 */
package com.cysavan.dxxd.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.adapter.viewpager.TitledFragmentPagerAdapter;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.base.YLBaseActivity;
import com.cysavan.dxxd.bean.IsPlayBean;
import com.cysavan.dxxd.databinding.ActivityMyCareFransBinding;
import com.cysavan.dxxd.fragment.MyCareFransFragment;
import com.cysavan.dxxd.fragment.careup.CareUpUserCenterFragment;
import com.cysavan.dxxd.utils.AnalyticsUtils;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCareFransActivity extends YLBaseActivity<ViewDataBinding>
        implements View.OnClickListener, ScreenAutoTracker {

    /**
     * Typed view of the binding the base class passes to bindView; set there and used for the
     * pager and tabs.
     */
    private ActivityMyCareFransBinding binding;
    private TitledFragmentPagerAdapter pagerAdapter;
    private ArrayList<Fragment> fragments;
    private ImageView audioImage;
    private ImmersionBar immersionBar;
    /**
     * Tab labels in tab order, index 0 for follows and index 1 for fans; filled with zero counts
     * in initViewPager and rewritten in place by the count listeners, so it keeps two entries.
     */
    private List<String> titles = new ArrayList<>();

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MyCareFransActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_care_frans;
    }

    /**
     * Delivered on the main thread because it touches a view. Registered in bindView and
     * unregistered in release.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isPlay(IsPlayBean bean) {
        refreshPlayIcon();
    }

    /**
     * audioImage must already be assigned by initTitleBar, so this can only run after bindView.
     */
    public void refreshPlayIcon() {
        if (YLApp.isPlaying()) {
            YLApp.loadPlayGif(audioImage);
        } else {
            audioImage.setImageResource(R.drawable.nav_play);
        }
    }

    @Override
    public void bindView(ViewDataBinding binding) {
        EventBus.getDefault().register(this);
        this.binding = (ActivityMyCareFransBinding) binding;
        this.binding.setActivity(this);
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true, 0.3f);
        immersionBar.init();
        initTitleBar();
        initViewPager();
    }

    private void initTitleBar() {
        // Title bar views are looked up by id rather than through the binding, so a missing id in
        // the layout fails with a NullPointerException at the first call on it.
        TextView titleTextView = (TextView) findViewById(R.id.tv_title);
        ImageView backImageView = (ImageView) findViewById(R.id.imv_back);
        audioImage = (ImageView) findViewById(R.id.imv_audio);
        TextView typeTextView = (TextView) findViewById(R.id.tv_type);
        typeTextView.setVisibility(View.GONE);
        audioImage.setVisibility(View.VISIBLE);
        backImageView.setOnClickListener(this);
        audioImage.setOnClickListener(this);
        titleTextView.setText("我的关注/粉丝");
    }

    private void initViewPager() {
        initFragments();
        // 设置适配器
        pagerAdapter = new TitledFragmentPagerAdapter(getSupportFragmentManager());
        // Both counts show zero until each fragment reports its total.
        titles.add("关注(0)");
        titles.add("粉丝(0)");
        pagerAdapter.setTitles(titles);
        pagerAdapter.setFragments(fragments);
        binding.viewPager.setAdapter(pagerAdapter);
        // 与ViewPager关联起来
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        binding.tabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    /**
     * 初始化适配器所需要的Fragments
     */
    private void initFragments() {
        fragments = new ArrayList<>();
        // The listeners below only act when the reported position is 2 for this fragment and 1 for
        // the fans fragment, matching the codes passed here.
        MyCareFransFragment careFragment = MyCareFransFragment.newInstance(2);
        CareUpUserCenterFragment.newInstance();
        MyCareFransFragment fransFragment = MyCareFransFragment.newInstance(1);
        // Adding order fixes the page order, follows at page 0 and fans at page 1, matching the
        // indices in titles.
        fragments.add(careFragment);
        fragments.add(fransFragment);
        careFragment.setCountListener(new MyCareFransFragment.TotalCountListener() {
            @Override
            public void onTotalCount(int position, int total) {
                if (position == 2) {
                    // Removing then inserting at index 0 replaces the follows label without moving
                    // the fans label; a total of 12 makes the first tab read 关注(12).
                    titles.remove(0);
                    titles.add(0, "关注(" + total + ")");
                }
                // Runs even when the position does not match, in which case the adapter is
                // refreshed with unchanged labels.
                pagerAdapter.setTitles(titles);
                // notifyDataSetChanged makes the TabLayout linked in initViewPager rebuild its
                // tabs with the new labels.
                pagerAdapter.notifyDataSetChanged();
            }
        });
        fransFragment.setCountListener(new MyCareFransFragment.TotalCountListener() {
            @Override
            public void onTotalCount(int position, int total) {
                if (position == 1) {
                    // Same replace-in-place for index 1; a total of 3 gives 粉丝(3).
                    titles.remove(1);
                    titles.add(1, "粉丝(" + total + ")");
                }
                pagerAdapter.setTitles(titles);
                pagerAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void initContext(Context context) {
        // Syncs the audio icon with the current playback state when the base class supplies the
        // context.
        refreshPlayIcon();
    }

    @Override
    public void initData() {

    }

    @Override
    public void release() {
        // Balances the registration in bindView; the bar is only destroyed if bindView got as far
        // as creating it.
        EventBus.getDefault().unregister(this);
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }

    @Override
    public void onClick(View v) {
        // Back closes the screen; the audio button hands off to playLastRecord from the base
        // class.
        switch (v.getId()) {
            case R.id.imv_back:
                finish();
                break;
            case R.id.imv_audio:
                playLastRecord();
                break;
            default:
                break;
        }
    }

    @Override
    public String getScreenUrl() {
        return null;
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // Names this page in the properties sent with the screen view.
        return AnalyticsUtils.buildPageProperties("粉丝关注页");
    }
}
