/*
 * Feeds a three-page fragment pager with course, album and in-progress download lists. The length
 * of titles sets the page count, and the same positions select both the title and the fragment.
 */
package com.cysavan.dxxd.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cysavan.dxxd.base.YLBaseFragment;
import com.cysavan.dxxd.fragment.DownloadAlbumFragment;
import com.cysavan.dxxd.fragment.DownloadCourseFragment;
import com.cysavan.dxxd.fragment.DownloadingFragment;

public class DownloadPagerAdapter extends FragmentPagerAdapter {
    private String[] titles = new String[]{"课程", "专辑", "下载中"};

    public DownloadPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        YLBaseFragment f = null;
        switch (position) {
            case 0:
                f = new DownloadCourseFragment();
                break;
            case 1:
                f = new DownloadAlbumFragment();
                break;
            case 2:
                f = new DownloadingFragment();
                break;
        }
        return f;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
