/*
 * Feeds the main pager four fragments that are built once in the constructor. The page order is
 * index, desk, yKer, me. getItem returns the fragment stored at a page position, and getCount
 * returns how many are stored.
 */
package com.cysavan.dxxd.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cysavan.dxxd.fragment.DeskFragment;
import com.cysavan.dxxd.fragment.IndexFragment;
import com.cysavan.dxxd.fragment.MeFragment;
import com.cysavan.dxxd.fragment.YKerFragment;
import com.cysavan.dxxd.fragment.deep.DeepMainFragment;

import java.util.ArrayList;
import java.util.List;

public class MainPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments = new ArrayList<>();

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
        Fragment deskFragment = DeskFragment.newInstance();
        DeepMainFragment.newInstance();
        Fragment indexFragment = IndexFragment.newInstance();
        Fragment yKerFragment = YKerFragment.newInstance();
        Fragment meFragment = MeFragment.newInstance();

        // The order of these add calls, not the order of creation above, fixes page positions 0 to
        // 3.
        fragments.add(indexFragment);
        fragments.add(deskFragment);
        fragments.add(yKerFragment);
        fragments.add(meFragment);
    }

    @Override
    public Fragment getItem(int position) {
        // Returns null only when the list is empty; an out-of-range position is passed straight to
        // the list's get.
        return fragments != null && fragments.size() > 0 ? fragments.get(position) : null;
    }

    @Override
    public int getCount() {
        return fragments != null && fragments.size() > 0 ? fragments.size() : 0;
    }
}
