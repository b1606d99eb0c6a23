/*
 * Generated view binding that fills ExamStudyPlanOneActivity's back, continue and grid view fields
 * from the inflated layout and clears them in unbind, which may run only once.
 */
package com.cysavan.dxxd.activity.yplan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysavan.dxxd.R;

public class ExamStudyPlanOneActivity_ViewBinding implements Unbinder {
  private ExamStudyPlanOneActivity target;

  @UiThread
  public ExamStudyPlanOneActivity_ViewBinding(ExamStudyPlanOneActivity target, View source) {
    this.target = target;

    // Throws if the id is missing from the layout or the view is not of the given class.
    target.ivStudyPlanBack = Utils.findRequiredViewAsType(source, R.id.iv_study_plan_back, "field 'ivStudyPlanBack'", ImageView.class);
    target.rvStudyPlan = Utils.findRequiredViewAsType(source, R.id.rv_study_plan, "field 'rvStudyPlan'", RecyclerView.class);
    target.ivStudyPlanContinue = Utils.findRequiredViewAsType(source, R.id.iv_study_plan_continue, "field 'ivStudyPlanContinue'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamStudyPlanOneActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivStudyPlanBack = null;
    target.rvStudyPlan = null;
    target.ivStudyPlanContinue = null;
  }
}
