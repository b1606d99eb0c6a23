/*
 * Binds the fragment's annotated view fields to views found under the source view and routes
 * clicks on the select-all and delete views to onViewClicked through debouncing listeners. unbind
 * reverses all of this once.
 */
package com.cysavan.dxxd.fragment.download;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysavan.dxxd.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class DownloadingFreeFragment_ViewBinding implements Unbinder {
  private DownloadingFreeFragment target;

  private View checkAllView;

  private View cleanButtonView;

  @UiThread
  public DownloadingFreeFragment_ViewBinding(final DownloadingFreeFragment target, View source) {
    this.target = target;

    View view;
    target.downloadingRecyclerView = Utils.findRequiredViewAsType(source, R.id.downloading_recyclerView, "field 'downloadingRecyclerView'", RecyclerView.class);
    target.sdSize = Utils.findRequiredViewAsType(source, R.id.sd_size, "field 'sdSize'", TextView.class);
    target.sdRe = Utils.findRequiredViewAsType(source, R.id.sd_re, "field 'sdRe'", AutoRelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.check_all, "field 'checkAll' and method 'onViewClicked'");
    target.checkAll = Utils.castView(view, R.id.check_all, "field 'checkAll'", ImageView.class);
    // The clickable view is kept so unbind can detach its listener after the fragment's field is
    // cleared.
    checkAllView = view;
    // A debouncing listener ignores a rapid repeat click, so one tap cannot trigger onViewClicked
    // twice in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.checkAllText = Utils.findRequiredViewAsType(source, R.id.check_all_text, "field 'checkAllText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.clean_button, "field 'cleanButton' and method 'onViewClicked'");
    target.cleanButton = Utils.castView(view, R.id.clean_button, "field 'cleanButton'", TextView.class);
    cleanButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.cleanAll = Utils.findRequiredViewAsType(source, R.id.clean_all, "field 'cleanAll'", AutoRelativeLayout.class);
    target.allSet = Utils.findRequiredViewAsType(source, R.id.all_set, "field 'allSet'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadingFreeFragment target = this.target;
    // Clearing target first makes a second unbind fail fast with this exception instead of
    // touching fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.downloadingRecyclerView = null;
    target.sdSize = null;
    target.sdRe = null;
    target.checkAll = null;
    target.checkAllText = null;
    target.cleanButton = null;
    target.cleanAll = null;
    target.allSet = null;

    // Listeners are detached so the views no longer hold a reference to the fragment.
    checkAllView.setOnClickListener(null);
    checkAllView = null;
    cleanButtonView.setOnClickListener(null);
    cleanButtonView = null;
  }
}
