/*
 * Shows two tabs of things the user has liked, a tips-and-answers list and a course list, each a
 * fragment in a ViewPager. bindView sets up the status bar, the title bar and the pager in turn.
 * The title bar's audio icon follows playback through an EventBus subscription that release
 * removes. After the tabs are linked, setTabIndicatorMargins reaches into TabLayout's private tab
 * strip by reflection to give every tab an equal width and fixed side margins, which narrows the
 * indicator under each tab.
 */
package com.cysavan.dxxd.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.adapter.viewpager.ContentTabsPagerAdapter;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.base.YLBaseActivity;
import com.cysavan.dxxd.bean.IsPlayBean;
import com.cysavan.dxxd.databinding.ActivityMyLikedBinding;
import com.cysavan.dxxd.fragment.MyLikedCourseFragment;
import com.cysavan.dxxd.fragment.MyLikedTipsAnswerFragment;
import com.cysavan.dxxd.utils.AnalyticsUtils;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MyLikedActivity extends YLBaseActivity<ViewDataBinding> implements View.OnClickListener, ScreenAutoTracker {

    private ActivityMyLikedBinding binding;
    private ArrayList<Fragment> fragments;

    private ImmersionBar immersionBar;
    private ImageView audioImage;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MyLikedActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_liked;
    }

    @Override
    public void bindView(ViewDataBinding binding) {
        EventBus.getDefault().register(this);
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true, 0.3f);
        immersionBar.init();
        this.binding = (ActivityMyLikedBinding) binding;
        this.binding.setActivity(this);
        initTitleBar();
        initViewPager();
    }

    private void initTitleBar() {
        TextView titleTextView = (TextView) findViewById(R.id.tv_title);
        ImageView backImageView = (ImageView) findViewById(R.id.imv_back);
        // audioImage must be set before refreshPlayIcon runs at the end of this method and before
        // any IsPlayBean event is handled.
        audioImage = (ImageView) findViewById(R.id.imv_audio);
        TextView typeTextView = (TextView) findViewById(R.id.tv_type);
        typeTextView.setVisibility(View.GONE);
        audioImage.setVisibility(View.VISIBLE);
        backImageView.setOnClickListener(this);
        audioImage.setOnClickListener(this);
        titleTextView.setText("我赞过的");
        // Sets the icon to the current playback state once on entry; later changes arrive through
        // isPlay.
        refreshPlayIcon();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isPlay(IsPlayBean bean) {
        refreshPlayIcon();
    }

    /**
     * Shows the playing GIF while audio plays and the static play image otherwise.
     */
    public void refreshPlayIcon() {
        if (YLApp.isPlaying()) {
            YLApp.loadPlayGif(audioImage);
        } else {
            audioImage.setImageResource(R.drawable.nav_play);
        }
    }

    private void initViewPager() {
        initFragments();
        // 设置适配器
        ContentTabsPagerAdapter pagerAdapter = new ContentTabsPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setFragments(fragments);
        binding.viewPager.setAdapter(pagerAdapter);
        // A limit of 5 exceeds the two pages, so neither fragment's view is destroyed while the
        // other page is shown.
        binding.viewPager.setOffscreenPageLimit(5);
        // 把ViewPager关联起来
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        binding.tabLayout.setTabMode(TabLayout.MODE_FIXED);

        // Must come after setupWithViewPager, which creates the tab views this method restyles;
        // called earlier it would find no tabs to change.
        setTabIndicatorMargins(binding.tabLayout, 40, 40);
    }

    /**
     * Works only when the runtime class itself declares a field named mTabStrip, since
     * getDeclaredField does not search superclasses; for a subclass of TabLayout, or a TabLayout
     * without that field, it prints the error and returns with the tabs unchanged.
     */
    public void setTabIndicatorMargins(TabLayout tabLayout, int leftDip, int rightDip) {
        Class<?> tabLayoutClass = tabLayout.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayoutClass.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        if (tabStrip == null) {
            return;
        }
        // The field is private, so access must be opened before get can read it.
        tabStrip.setAccessible(true);
        try {
            LinearLayout llTab = (LinearLayout) tabStrip.get(tabLayout);

            // Dips become pixels through the system display metrics, and the cast truncates; at
            // density 2.75, 40 dip gives 110 px, and at 1.5 it gives 60 px.
            int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
            int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

            for (int i = 0; i < llTab.getChildCount(); i++) {
                View child = llTab.getChildAt(i);
                // Padding is cleared so that only the margins set the gap between a tab and its
                // neighbours.
                child.setPadding(0, 0, 0, 0);
                // Width 0 with weight 1 splits the space left after margins evenly; with two tabs
                // on a 1080 px strip and 110 px margins, (1080 − 440) / 2 gives each tab 320 px.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
                params.leftMargin = left;
                params.rightMargin = right;
                child.setLayoutParams(params);
                child.invalidate();
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化适配器所需要的Fragments
     */
    private void initFragments() {
        fragments = new ArrayList<>();
        // Adding order sets the page order: tips and answers first, courses second.
        MyLikedTipsAnswerFragment tipsAnswerFragment = MyLikedTipsAnswerFragment.newInstance();
        MyLikedCourseFragment myLikedCourseFragment = MyLikedCourseFragment.newInstance();
        fragments.add(tipsAnswerFragment);
        fragments.add(myLikedCourseFragment);
    }

    @Override
    public void initContext(Context context) {
    }

    @Override
    public void initData() {
    }

    @Override
    public void release() {
        // Mirrors the status bar setup and registration from bindView; the null check covers
        // release running before bindView created the bar.
        if (immersionBar != null) {
            immersionBar.destroy();
        }
        EventBus.getDefault().unregister(this);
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
        return AnalyticsUtils.buildPageProperties("我赞过的页");
    }
}
