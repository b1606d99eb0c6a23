/*
 * Connects YKerFragment's annotated view fields and its click handler to a view tree. The
 * constructor looks up each required id under source, assigns the typed view to the fragment field
 * and routes clicks on imv_search and imv_play to onViewClicked. unbind reverses this exactly once
 * by nulling the fragment fields and detaching both listeners.
 */
package com.cysavan.dxxd.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysavan.dxxd.R;

public class YKerFragment_ViewBinding implements Unbinder {
    private YKerFragment target;

    private View viewImvSearch;
    private View viewImvPlay;

    @UiThread public YKerFragment_ViewBinding(final YKerFragment target, View source) {
        this.target = target;

        View view;
        // Fails with an exception naming the description string when the layout lacks this id, so
        // a missing view is reported at bind time rather than as a later null.
        view = Utils.findRequiredView(source, R.id.imv_search, "field 'imv_search' and method 'onViewClicked'");
        target.imv_search = Utils.castView(view, R.id.imv_search, "field 'imv_search'", ImageView.class);
        // Clickable views are kept so unbind can remove their listeners. tabLayout and viewPager
        // get no listener and are not kept.
        viewImvSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        view = Utils.findRequiredView(source, R.id.imv_play, "field 'imv_play' and method 'onViewClicked'");
        target.imv_play = Utils.castView(view, R.id.imv_play, "field 'imv_play'", ImageView.class);
        viewImvPlay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override @CallSuper public void unbind() {
        YKerFragment target = this.target;
        if (target == null) {
            // A second unbind is rejected rather than ignored.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.imv_search = null;
        target.tabLayout = null;
        target.imv_play = null;
        target.viewPager = null;

        // Removing the listeners drops the views' references to the fragment that the anonymous
        // listener classes hold.
        viewImvSearch.setOnClickListener(null);
        viewImvSearch = null;
        viewImvPlay.setOnClickListener(null);
        viewImvPlay = null;
    }
}
