/*
 * Generated view binding: the constructor looks up each annotated view of ExamScoreResultActivity
 * in the inflated layout and stores it in the matching field, and unbind clears them again. It can
 * be unbound only once.
 */
package com.cysavan.dxxd.activity.yplan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.view.NormalityView;

public class ExamScoreResultActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses it to detect a second call.
   */
  private ExamScoreResultActivity target;

  @UiThread
  public ExamScoreResultActivity_ViewBinding(ExamScoreResultActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view cannot be cast
    // to the given class, naming the field in the message.
    target.btnStartYplan = Utils.findRequiredViewAsType(source, R.id.btn_start_yplan, "field 'btnStartYplan'", Button.class);
    target.normalityviewRank = Utils.findRequiredViewAsType(source, R.id.normalityview_rank, "field 'normalityviewRank'", NormalityView.class);
    target.ivExamBack = Utils.findRequiredViewAsType(source, R.id.iv_exam_back, "field 'ivExamBack'", ImageView.class);
    target.tvExamScore = Utils.findRequiredViewAsType(source, R.id.tv_exam_score, "field 'tvExamScore'", TextView.class);
    target.tvExamScoreLevel = Utils.findRequiredViewAsType(source, R.id.tv_exam_score_level, "field 'tvExamScoreLevel'", TextView.class);
    target.tvExamScoreSurmount = Utils.findRequiredViewAsType(source, R.id.tv_exam_score_surmount, "field 'tvExamScoreSurmount'", TextView.class);
    target.tvExamScoreRead = Utils.findRequiredViewAsType(source, R.id.tv_exam_score_read, "field 'tvExamScoreRead'", TextView.class);
    target.tvExamScoreHearing = Utils.findRequiredViewAsType(source, R.id.tv_exam_score_hearing, "field 'tvExamScoreHearing'", TextView.class);
    target.tvExamScoreKnowledge = Utils.findRequiredViewAsType(source, R.id.tv_exam_score_knowledge, "field 'tvExamScoreKnowledge'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamScoreResultActivity target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding itself no longer references the activity.
    this.target = null;

    // Nulling the view fields lets the views be collected while the activity object may still be
    // alive.
    target.btnStartYplan = null;
    target.normalityviewRank = null;
    target.ivExamBack = null;
    target.tvExamScore = null;
    target.tvExamScoreLevel = null;
    target.tvExamScoreSurmount = null;
    target.tvExamScoreRead = null;
    target.tvExamScoreHearing = null;
    target.tvExamScoreKnowledge = null;
  }
}
