/*
 * Hosts two feed tabs in a ViewPager under a TabLayout, plus a play button and a search button.
 * initView binds the views, registers for event bus playback events and builds the pager from two
 * YkerCareSquareFragment instances, with the care feed first and the square feed second. Each tab
 * can ask this fragment to flip to the other page when its first load comes back empty. The play
 * icon follows YLApp's playing state and is refreshed on initData and on each IsPlayBean event.
 * The login state read in onResume decides whether a play tap resumes the last record or only
 * shows a toast.
 */
package com.cysavan.dxxd.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.SearchActivity;
import com.cysavan.dxxd.adapter.viewpager.FollowSquarePagerAdapter;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.base.YLBaseActivity;
import com.cysavan.dxxd.base.YLBaseFragment;
import com.cysavan.dxxd.bean.IsPlayBean;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class YKerFragment extends YLBaseFragment {
    @BindView(R.id.imv_search) ImageView imv_search;
    @BindView(R.id.tabLayout) TabLayout tabLayout;
    @BindView(R.id.imv_play) ImageView imv_play;
    @BindView(R.id.viewPager) ViewPager viewPager;
    Unbinder unbinder;
    /**
     * Re-read from the app on every onResume. It stays false until the first resume, so a play tap
     * before then only shows the toast.
     */
    private boolean loggedIn = false;
    /**
     * Pager pages in tab order: index 0 is the care feed and index 1 the square feed, in the order
     * createFragments adds them.
     */
    private ArrayList<Fragment> fragments;
    private FollowSquarePagerAdapter pagerAdapter;
    private YLApp app;

    /**
     * The fragment takes no parameters, but it still gets an empty arguments bundle.
     */
    public static YKerFragment newInstance() {
        Bundle args = new Bundle();
        YKerFragment fragment = new YKerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override public void initData() {
        updatePlayIcon();
    }

    /**
     * Runs on the main thread because updatePlayIcon touches imv_play. The event's content is not
     * read; only the global playing state matters.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isPlay(IsPlayBean playBean) {
        updatePlayIcon();
    }

    /**
     * Shows the animated playing image while YLApp reports playback, and the static nav_play
     * drawable otherwise. It needs imv_play to be bound.
     */
    public void updatePlayIcon() {
        if (YLApp.isPlaying()) {
            YLApp.loadPlayGif(imv_play);
        } else {
            imv_play.setImageResource(R.drawable.nav_play);
        }
    }

    @Override public void initView() {
        // Binding comes first because setupViewPager and the event handler both use the bound
        // views. A playback event delivered before binding would reach a null imv_play.
        unbinder = ButterKnife.bind(this, rootView);
        EventBus.getDefault().register(this);
        setupViewPager();
    }

    @Override public View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_yker, container, false);
    }

    /**
     * Clears the bound views and stops event delivery, so later playback events no longer reach
     * this fragment.
     */
    @Override public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({ R.id.imv_play, R.id.imv_search })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imv_play:
                if (loggedIn) {
                    // The cast assumes the host activity is a YLBaseActivity. The null check
                    // covers a fragment that is not attached yet.
                    YLBaseActivity activity = (YLBaseActivity) YKerFragment.this.activity;
                    if (activity != null) {
                        activity.playLastRecord();
                    }
                } else {
                    // Not logged in as of the last resume, so only a short toast is shown.
                    Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.imv_search:
                SearchActivity.start(getActivity(), null);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the pages before the adapter, and the child fragment manager ties the page fragments
     * to this fragment. setupWithViewPager creates one tab per adapter page, so the margin pass
     * must run after it or there would be no tab views to adjust.
     */
    private void setupViewPager() {
        createFragments();
        pagerAdapter = new FollowSquarePagerAdapter(getChildFragmentManager());
        pagerAdapter.setFragments(fragments);
        viewPager.setAdapter(pagerAdapter);

        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        setTabMargins(tabLayout, 40, 40);
    }

    /**
     * Reaches TabLayout's private tab strip by reflection and gives every tab
     * the given left and right margins in dp.
     */
    public void setTabMargins(TabLayout tabs, int leftMarginDp,
            int rightMarginDp) {
        Class<?> tabLayoutClass = tabs.getClass();
        Field tabStrip = null;
        try {
            // Looks the private field up by name on the runtime class. If it is absent, the
            // exception is printed and the tabs are left unchanged.
            tabStrip = tabLayoutClass.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        if (tabStrip != null) {
            tabStrip.setAccessible(true);
            LinearLayout ll_tab = null;
            try {
                ll_tab = (LinearLayout) tabStrip.get(tabs);

                // Converts dp to pixels with the system display density and truncates the result.
                // For example, 40 dp at density 2.0 gives 80 px, and at density 1.5 it gives 60
                // px.
                int left = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, leftMarginDp,
                        Resources.getSystem().getDisplayMetrics());
                int right = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, rightMarginDp,
                        Resources.getSystem().getDisplayMetrics());

                // Each tab gets zero width with weight 1, so all tabs share the strip width
                // equally after their margins. Their own padding is cleared so only the margins
                // space them.
                for (int i = 0; i < ll_tab.getChildCount(); i++) {
                    View child = ll_tab.getChildAt(i);
                    child.setPadding(0, 0, 0, 0);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                    params.leftMargin = left;
                    params.rightMargin = right;
                    child.setLayoutParams(params);
                    child.invalidate();
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    private void createFragments() {
        fragments = new ArrayList<>();
        // When a tab's list comes back empty, switch to the other tab.
        YkerCareSquareFragment careFragment = YkerCareSquareFragment.newInstance("care", true);
        // The care tab reports its own type, so this switches to page 1, the square feed.
        careFragment.setListener(new YkerCareSquareFragment.TabChangeListener() {
            @Override public void onTabChange(String type) {
                if (type.equals("care")) {
                    viewPager.setCurrentItem(1);
                } else {
                    viewPager.setCurrentItem(0);
                }
            }
        });
        YkerCareSquareFragment squareFragment = YkerCareSquareFragment.newInstance("square", true);
        // The square tab reports its own type, so this switches to page 0, the care feed.
        squareFragment.setListener(new YkerCareSquareFragment.TabChangeListener() {
            @Override public void onTabChange(String type) {
                if (type.equals("square")) {
                    viewPager.setCurrentItem(0);
                } else {
                    viewPager.setCurrentItem(1);
                }
            }
        });
        fragments.add(careFragment);
        fragments.add(squareFragment);
    }

    @Override public void onResume() {
        super.onResume();
        app = (YLApp) getActivity().getApplication();
        // Re-read on each resume so that a login or logout made in another screen is reflected
        // before the next play tap.
        loggedIn = app.updateLoggedIn();
    }
}
