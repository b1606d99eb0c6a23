/*
 * Connects IndexFragment's view fields to views looked up by id under a root view, and routes
 * clicks on five of those views to onViewClicked. unbind reverses this: it nulls the fields and
 * removes the click listeners. Each required lookup throws IllegalStateException when the id is
 * missing or the view has the wrong type.
 */
package com.cysavan.dxxd.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.uiview.CustomSwipeToRefresh;
import com.zhy.autolayout.AutoRelativeLayout;

public class IndexFragment_ViewBinding implements Unbinder {
    /**
     * Set to null on the first unbind; that null is what makes a second unbind fail.
     */
    private IndexFragment target;

    /**
     * These five fields hold the clickable views (download, scanner, audio, search and the
     * no-network retry) so that unbind can remove their listeners.
     */
    private View view2131756195;
    private View view2131755263;
    private View view2131756174;
    private View view2131756194;
    private View view2131755250;

    /**
     * Must run on the UI thread. All fields are assigned here before any click can reach
     * onViewClicked.
     */
    @UiThread
    public IndexFragment_ViewBinding(final IndexFragment target, View source) {
        this.target = target;

        View view;
        target.collapsing_toolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsing_toolbar'", CollapsingToolbarLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
        target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.convenientBanner, "field 'convenientBanner'", ConvenientBanner.class);
        target.rvIndex = Utils.findRequiredViewAsType(source, R.id.rv_index, "field 'rvIndex'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.imv_download, "field 'imvDownload' and method 'onViewClicked'");
        target.imvDownload = Utils.castView(view, R.id.imv_download, "field 'imvDownload'", ImageView.class);
        view2131756195 = view;
        // A debouncing listener ignores clicks that arrive before the reset posted by the previous
        // click has run; that state is shared by all such listeners. A quick double tap therefore
        // calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imv_scanner_code, "field 'imvScannerCode' and method 'onViewClicked'");
        target.imvScannerCode = Utils.castView(view, R.id.imv_scanner_code, "field 'imvScannerCode'", ImageView.class);
        view2131755263 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imv_audio, "field 'imvAudio' and method 'onViewClicked'");
        target.imvAudio = Utils.castView(view, R.id.imv_audio, "field 'imvAudio'", ImageView.class);
        view2131756174 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.index_search, "field 'indexSearch' and method 'onViewClicked'");
        target.indexSearch = Utils.castView(view, R.id.index_search, "field 'indexSearch'", LinearLayout.class);
        view2131756194 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.noWifi = Utils.findRequiredViewAsType(source, R.id.no_wifi, "field 'noWifi'", AutoRelativeLayout.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", CustomSwipeToRefresh.class);
        // The retry button gets no fragment field; it is looked up only to attach its click
        // listener.
        view = Utils.findRequiredView(source, R.id.no_net_refresh, "method 'onViewClicked'");
        view2131755250 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        IndexFragment target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields is what the fragment's null checks detect as the unbound state.
        target.collapsing_toolbar = null;
        target.toolbar = null;
        target.appbar = null;
        target.convenientBanner = null;
        target.rvIndex = null;
        target.imvDownload = null;
        target.imvScannerCode = null;
        target.imvAudio = null;
        target.indexSearch = null;
        target.noWifi = null;
        target.refresh = null;

        view2131756195.setOnClickListener(null);
        view2131756195 = null;
        view2131755263.setOnClickListener(null);
        view2131755263 = null;
        view2131756174.setOnClickListener(null);
        view2131756174 = null;
        view2131756194.setOnClickListener(null);
        view2131756194 = null;
        view2131755250.setOnClickListener(null);
        view2131755250 = null;
    }
}
