/*
 * Finds each bound view in the fragment's inflated layout by id and assigns it to the matching
 * field of the fragment. Clicks on the tick-all and clean button views are sent to onViewClicked
 * through debouncing listeners. unbind nulls the fields and removes both listeners, and a second
 * call throws.
 */
package com.cysavan.dxxd.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysavan.dxxd.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class DownloadCourseFragment_ViewBinding implements Unbinder {
  private DownloadCourseFragment target;

  /**
   * Kept so unbind can remove the click listeners after the fragment's fields are cleared.
   */
  private View checkAllView;

  private View cleanButtonView;

  @UiThread
  public DownloadCourseFragment_ViewBinding(final DownloadCourseFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup; it throws with the quoted field name if the id is not in the layout.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.check_all, "field 'checkAll' and method 'onViewClicked'");
    target.checkAll = Utils.castView(view, R.id.check_all, "field 'checkAll'", ImageView.class);
    checkAllView = view;
    // Debouncing drops a repeat click that comes right after one already handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clean_button, "field 'cleanButton' and method 'onViewClicked'");
    target.cleanButton = Utils.castView(view, R.id.clean_button, "field 'cleanButton'", TextView.class);
    cleanButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.checkAllText = Utils.findRequiredViewAsType(source, R.id.check_all_text, "field 'checkAllText'", TextView.class);
    target.cleanAll = Utils.findRequiredViewAsType(source, R.id.clean_all, "field 'cleanAll'", AutoRelativeLayout.class);
    target.sdSize = Utils.findRequiredViewAsType(source, R.id.sd_size, "field 'sdSize'", TextView.class);
    target.sdRe = Utils.findRequiredViewAsType(source, R.id.sd_re, "field 'sdRe'", AutoRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadCourseFragment target = this.target;
    // Throws on a second unbind call, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.checkAll = null;
    target.cleanButton = null;
    target.checkAllText = null;
    target.cleanAll = null;
    target.sdSize = null;
    target.sdRe = null;

    checkAllView.setOnClickListener(null);
    checkAllView = null;
    cleanButtonView.setOnClickListener(null);
    cleanButtonView = null;
  }
}
