package com.cysavan.dxxd.adapter.viewpager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.NestedScrollingChild;

import com.cysavan.dxxd.fragment.ReadAudioFragment;
import com.cysavan.dxxd.fragment.ReadListenerFragment;
import com.cysavan.dxxd.fragment.ReadRecordFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves three reading fragments created in the constructor, in the order audio, listener, record,
 * at positions 0 to 2. The class also implements NestedScrollingChild, but every method is a no-op
 * or returns false. It reports nested scrolling as disabled, never starts a nested scroll, and
 * reports every dispatched scroll or fling as not consumed, so it never takes part in nested
 * scrolling.
 */
public class ReadPagerAdapter extends FragmentPagerAdapter implements NestedScrollingChild {

    private List<Fragment> fragments = new ArrayList<>();

    public ReadPagerAdapter(FragmentManager fm) {
        super(fm);
        ReadAudioFragment readAudioFragment = ReadAudioFragment.newInstance();
        ReadListenerFragment readListenerFragment = ReadListenerFragment.newInstance();
        ReadRecordFragment readRecordFragment = ReadRecordFragment.newInstance();

        this.fragments.add(readAudioFragment);
        this.fragments.add(readListenerFragment);
        this.fragments.add(readRecordFragment);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {

    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return false;
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return false;
    }

    @Override
    public void stopNestedScroll() {

    }

    @Override
    public boolean hasNestedScrollingParent() {
        return false;
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return false;
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return false;
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return false;
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return false;
    }
}
