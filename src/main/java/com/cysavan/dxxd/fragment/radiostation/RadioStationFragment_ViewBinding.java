/*
 * Connects RadioStationFragment's @BindView fields to views in an inflated layout and later clears
 * them. The constructor looks up each id in source and assigns the matching field. unbind sets the
 * same fields to null and drops the target, so each binding can be unbound only once.
 */
package com.cysavan.dxxd.fragment.radiostation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.uiview.CustomSwipeToRefresh;

public class RadioStationFragment_ViewBinding implements Unbinder {
  private RadioStationFragment target;

  @UiThread
  public RadioStationFragment_ViewBinding(RadioStationFragment target, View source) {
    this.target = target;

    target.layoutNoNetwork = Utils.findRequiredView(source, R.id.layout_no_network, "field 'layoutNoNetwork'");
    target.main_content = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'main_content'", CoordinatorLayout.class);
    target.btnRefreshNetwork = Utils.findRequiredViewAsType(source, R.id.btn_refresh_network, "field 'btnRefreshNetwork'", Button.class);
    target.collapsing_toolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsing_toolbar'", CollapsingToolbarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.convenientBanner, "field 'convenientBanner'", ConvenientBanner.class);
    target.rvIndex = Utils.findRequiredViewAsType(source, R.id.rv_index, "field 'rvIndex'", RecyclerView.class);
    target.imvDownload = Utils.findRequiredViewAsType(source, R.id.imv_download, "field 'imvDownload'", ImageView.class);
    target.imvScannerCode = Utils.findRequiredViewAsType(source, R.id.imv_scanner_code, "field 'imvScannerCode'", ImageView.class);
    target.imvAudio = Utils.findRequiredViewAsType(source, R.id.imv_audio, "field 'imvAudio'", ImageView.class);
    target.indexSearch = Utils.findRequiredViewAsType(source, R.id.index_search, "field 'indexSearch'", LinearLayout.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", CustomSwipeToRefresh.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RadioStationFragment target = this.target;
    // A second unbind finds target already null and throws, because the first call cleared it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the fragment's references to the old view tree, so those
    // views are not held after unbinding.
    target.layoutNoNetwork = null;
    target.main_content = null;
    target.btnRefreshNetwork = null;
    target.collapsing_toolbar = null;
    target.toolbar = null;
    target.appbar = null;
    target.convenientBanner = null;
    target.rvIndex = null;
    target.imvDownload = null;
    target.imvScannerCode = null;
    target.imvAudio = null;
    target.indexSearch = null;
    target.refresh = null;
  }
}
