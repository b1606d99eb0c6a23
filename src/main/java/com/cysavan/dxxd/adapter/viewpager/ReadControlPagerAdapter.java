/*
 * Creates three control fragments once in the constructor and serves them in a fixed order: audio
 * at 0, listener at 1, record at 2. The count is always 3, and the same instances are returned for
 * the adapter's lifetime.
 */
package com.cysavan.dxxd.adapter.viewpager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cysavan.dxxd.fragment.ReadAudioControlFragment;
import com.cysavan.dxxd.fragment.ReadListenerControlFragment;
import com.cysavan.dxxd.fragment.ReadRecordControlFragment;

import java.util.ArrayList;
import java.util.List;

public class ReadControlPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments = new ArrayList<>();

    public ReadControlPagerAdapter(FragmentManager fm) {
        super(fm);

        ReadAudioControlFragment readAudioControlFragment = ReadAudioControlFragment.newInstance();
        ReadListenerControlFragment readListenerControlFragment = ReadListenerControlFragment.newInstance();
        ReadRecordControlFragment readRecordControlFragment = ReadRecordControlFragment.newInstance();

        this.fragments.add(readAudioControlFragment);
        this.fragments.add(readListenerControlFragment);
        this.fragments.add(readRecordControlFragment);

    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
