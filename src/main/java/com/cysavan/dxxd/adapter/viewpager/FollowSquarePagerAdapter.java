/*
 * Hosts two tab fragments with fixed titles and sends an analytics event whenever a tab title is
 * requested. setFragments must run before the pager reads the count.
 */
package com.cysavan.dxxd.adapter.viewpager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cysavan.dxxd.utils.AnalyticsUtils;

import java.util.List;

import org.json.JSONObject;

public class FollowSquarePagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private String[] tabTitles = {"关注","广场"};

    public FollowSquarePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position) ;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        try {
            // Tracking happens on every title request, not only on taps; any JSON or tracking
            // exception is ignored so the title is still returned.
            JSONObject jb = new JSONObject();
            jb.put("buttonName",tabTitles[position]);
            AnalyticsUtils.track("buttonClick",jb);

        } catch (Exception e) {

        }
        return tabTitles[position];
    }
}
