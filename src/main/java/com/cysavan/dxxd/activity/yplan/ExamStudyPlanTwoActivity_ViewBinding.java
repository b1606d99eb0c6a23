/*
 * Fills ExamStudyPlanTwoActivity's back image, tag grid and start button from the given root view,
 * throwing if any id is missing or of the wrong type. unbind nulls those fields, and a second
 * unbind throws IllegalStateException because target is cleared by the first.
 */
package com.cysavan.dxxd.activity.yplan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysavan.dxxd.R;

public class ExamStudyPlanTwoActivity_ViewBinding implements Unbinder {
  private ExamStudyPlanTwoActivity target;

  @UiThread
  public ExamStudyPlanTwoActivity_ViewBinding(ExamStudyPlanTwoActivity target, View source) {
    this.target = target;

    target.ivStudyPlanBack = Utils.findRequiredViewAsType(source, R.id.iv_study_plan_back, "field 'ivStudyPlanBack'", ImageView.class);
    target.rvStudyPlan = Utils.findRequiredViewAsType(source, R.id.rv_study_plan, "field 'rvStudyPlan'", RecyclerView.class);
    // The quoted field name is what the error reports if this lookup fails.
    target.btnStartStudyPlan = Utils.findRequiredViewAsType(source, R.id.btn_start_study_plan, "field 'btnStartStudyPlan'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamStudyPlanTwoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeat call is caught by the check above.
    this.target = null;

    target.ivStudyPlanBack = null;
    target.rvStudyPlan = null;
    target.btnStartStudyPlan = null;
  }
}
