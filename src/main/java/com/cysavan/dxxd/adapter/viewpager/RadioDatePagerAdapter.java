package com.cysavan.dxxd.adapter.viewpager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.cysavan.dxxd.bean.RadioFreeFMBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through views built by the caller, titling each page from the matching date record. Both
 * lists are indexed by the same position, so dates must have at least as many entries as views.
 */
public class RadioDatePagerAdapter extends PagerAdapter {

    private ArrayList<View> views;
    List<RadioFreeFMBean> dates;

    public RadioDatePagerAdapter(ArrayList<View> views, List<RadioFreeFMBean> dates) {
        this.views = views;
        this.dates = dates;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    /**
     * View是否来自Object,通常return view == object
     */
    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The same prebuilt view is added and returned, so isViewFromObject's identity check
        // matches it.
        container.addView(views.get(position));
        return views.get(position);

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the stored view at this position rather than the passed object; it is the same
        // instance.
        container.removeView(views.get(position));
    }

    @Override
    public CharSequence getPageTitle(int position) {

        // Date type 1 gives the literal title "Today"; any other type uses the record's date
        // string.
        if (1 == dates.get(position).getDate_type()) {
            return "Today";
        } else {
            return dates.get(position).getDate();
        }
    }
}
