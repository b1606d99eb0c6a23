/*
 * Hosts a settable fragment list, treating a null or empty list as zero pages. getItem returns
 * null in that case instead of indexing the list.
 */
package com.cysavan.dxxd.adapter.viewpager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class OptionalFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
    }

    public OptionalFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments != null&&fragments.size()>0 ? fragments.get(position) : null ;
    }

    @Override
    public int getCount() {
        return fragments!=null && fragments.size()>0?fragments.size():0;
    }
}
