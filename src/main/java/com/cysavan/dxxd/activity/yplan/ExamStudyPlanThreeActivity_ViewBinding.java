/*
 * Connects the views of ExamStudyPlanThreeActivity to its fields and disconnects them again. The
 * constructor looks each id up in the given root view and stores the result in the matching field
 * of the target. unbind drops every one of those references, so the activity no longer holds its
 * views. Each binding can be unbound only once.
 */
package com.cysavan.dxxd.activity.yplan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.view.ColumnDiagramView;

public class ExamStudyPlanThreeActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that is how a repeat call is detected.
   */
  private ExamStudyPlanThreeActivity target;

  @UiThread
  public ExamStudyPlanThreeActivity_ViewBinding(ExamStudyPlanThreeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class, and the quoted field name appears in that error.
    target.btnStartYplan = Utils.findRequiredViewAsType(source, R.id.btn_start_yplan, "field 'btnStartYplan'", Button.class);
    target.tvExamPlanChapter = Utils.findRequiredViewAsType(source, R.id.tv_exam_plan_chapter, "field 'tvExamPlanChapter'", TextView.class);
    target.tvStudyUserNum = Utils.findRequiredViewAsType(source, R.id.tv_study_user_num, "field 'tvStudyUserNum'", TextView.class);
    target.rlExamPlanUserimage = Utils.findRequiredViewAsType(source, R.id.rl_exam_plan_userimage, "field 'rlExamPlanUserimage'", RelativeLayout.class);
    target.tvExamStudyPlanDay = Utils.findRequiredViewAsType(source, R.id.tv_exam_study_plan_day, "field 'tvExamStudyPlanDay'", TextView.class);
    target.tvExamStudyPlanTime = Utils.findRequiredViewAsType(source, R.id.tv_exam_study_plan_time, "field 'tvExamStudyPlanTime'", TextView.class);
    target.tvExamPlanLevel = Utils.findRequiredViewAsType(source, R.id.tv_exam_plan_level, "field 'tvExamPlanLevel'", TextView.class);
    target.columndiagramviewExamPlan = Utils.findRequiredViewAsType(source, R.id.columndiagramview_exam_plan, "field 'columndiagramviewExamPlan'", ColumnDiagramView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamStudyPlanThreeActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnStartYplan = null;
    target.tvExamPlanChapter = null;
    target.tvStudyUserNum = null;
    target.rlExamPlanUserimage = null;
    target.tvExamStudyPlanDay = null;
    target.tvExamStudyPlanTime = null;
    target.tvExamPlanLevel = null;
    target.columndiagramviewExamPlan = null;
  }
}
