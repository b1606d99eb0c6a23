/*
 * Connects DeepHomeFragment's fields to the views in its layout by ID and sends clicks on the
 * note, history and plan-warning images to onViewClicked. Each lookup fails with an error naming
 * the field when the view is missing or has another type, so the layout must contain every bound
 * ID. unbind reverses this work: it sets the fragment's view fields to null, which is the case the
 * fragment's null checks guard against, and removes the three click listeners.
 */
package com.cysavan.dxxd.fragment.deep;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysavan.dxxd.R;
import com.zhy.autolayout.AutoFrameLayout;

/**
 * One instance serves one bound view tree. After unbind the instance is used up, and a second
 * unbind throws.
 */
public class DeepHomeFragment_ViewBinding implements Unbinder {
  private DeepHomeFragment target;

  /**
   * These views are kept only so that unbind can remove their click listeners.
   */
  private View noteView;
  private View historyView;
  private View deepPlanWarningView;

  @UiThread
  public DeepHomeFragment_ViewBinding(final DeepHomeFragment target, View source) {
    this.target = target;

    target.lineRecycler = Utils.findRequiredViewAsType(source, R.id.line_recycler, "field 'lineRecycler'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.note, "field 'note' and method 'onViewClicked'");
    target.note = Utils.castView(view, R.id.note, "field 'note'", ImageView.class);
    noteView = view;
    // DebouncingOnClickListener filters out rapid repeated clicks before calling onViewClicked.
    // The history and deep_plan_warning views use the same pattern.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.history, "field 'history' and method 'onViewClicked'");
    target.history = Utils.castView(view, R.id.history, "field 'history'", ImageView.class);
    historyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.deep_plan_warning, "field 'deepPlanWarning' and method 'onViewClicked'");
    target.deepPlanWarning = Utils.castView(view, R.id.deep_plan_warning, "field 'deepPlanWarning'", ImageView.class);
    deepPlanWarningView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.progressNumText = Utils.findRequiredViewAsType(source, R.id.progress_num_text, "field 'progressNumText'", TextView.class);
    target.targetScore = Utils.findRequiredViewAsType(source, R.id.target_score, "field 'targetScore'", TextView.class);
    target.progressPercentage = Utils.findRequiredViewAsType(source, R.id.progress_percentage, "field 'progressPercentage'", TextView.class);
    target.progressDay = Utils.findRequiredViewAsType(source, R.id.progress_day, "field 'progressDay'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.loadingImg = Utils.findRequiredViewAsType(source, R.id.loading_img, "field 'loadingImg'", ImageView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", FrameLayout.class);
    target.all = Utils.findRequiredViewAsType(source, R.id.all, "field 'all'", AutoFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeepHomeFragment target = this.target;
    // target also serves as the bound flag. It is cleared first, so a repeated unbind fails
    // instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lineRecycler = null;
    target.note = null;
    target.history = null;
    target.deepPlanWarning = null;
    target.progressNumText = null;
    target.targetScore = null;
    target.progressPercentage = null;
    target.progressDay = null;
    target.progressBar = null;
    target.loadingImg = null;
    target.loading = null;
    target.all = null;

    // Removing the listeners means the views no longer hold the anonymous listeners, which refer
    // to the fragment.
    noteView.setOnClickListener(null);
    noteView = null;
    historyView.setOnClickListener(null);
    historyView = null;
    deepPlanWarningView.setOnClickListener(null);
    deepPlanWarningView = null;
  }
}
