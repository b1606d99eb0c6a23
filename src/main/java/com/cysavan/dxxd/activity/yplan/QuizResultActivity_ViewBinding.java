/*
 * Binds the views of a QuizResultActivity layout to the activity's fields and clears them again.
 * The constructor looks up each view by its R.id inside source and assigns it to the matching
 * field of target. unbind sets every one of those fields back to null and drops the target
 * reference. The constructor must run before any of these fields are read, and unbind may run only
 * once.
 */
package com.cysavan.dxxd.activity.yplan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.view.CircularProgressView;

public class QuizResultActivity_ViewBinding implements Unbinder {
  /**
   * The target is held only between construction and unbind; it is null afterwards, which is how
   * unbind detects a second call.
   */
  private QuizResultActivity target;

  @UiThread
  public QuizResultActivity_ViewBinding(QuizResultActivity target, View source) {
    this.target = target;

    // findRequiredView returns a plain View, so this field and the other layout fields bound this
    // way are typed View.
    target.layoutNoNetwork = Utils.findRequiredView(source, R.id.layout_no_network, "field 'layoutNoNetwork'");
    // findRequiredViewAsType also casts the view and fails if the view found under the id has a
    // different class.
    target.btnRefreshNetwork = Utils.findRequiredViewAsType(source, R.id.btn_refresh_network, "field 'btnRefreshNetwork'", Button.class);
    target.ivTestBack = Utils.findRequiredViewAsType(source, R.id.iv_test_back, "field 'ivTestBack'", ImageView.class);
    target.rvQuestionLabel = Utils.findRequiredViewAsType(source, R.id.rv_question_label, "field 'rvQuestionLabel'", RecyclerView.class);
    target.tvTestScore = Utils.findRequiredViewAsType(source, R.id.tv_test_score, "field 'tvTestScore'", TextView.class);
    target.tvTestScoreDescribe = Utils.findRequiredViewAsType(source, R.id.tv_test_score_describe, "field 'tvTestScoreDescribe'", TextView.class);
    target.tvTestComment = Utils.findRequiredViewAsType(source, R.id.tv_test_comment, "field 'tvTestComment'", TextView.class);
    target.tvTestCommentName = Utils.findRequiredViewAsType(source, R.id.tv_test_comment_name, "field 'tvTestCommentName'", TextView.class);
    target.tvQuizResultNum = Utils.findRequiredViewAsType(source, R.id.tv_quiz_result_num, "field 'tvQuizResultNum'", TextView.class);
    target.circularProgressView = Utils.findRequiredViewAsType(source, R.id.circular_progress_view, "field 'circularProgressView'", CircularProgressView.class);
    target.llayQuizQuestionResult = Utils.findRequiredViewAsType(source, R.id.llay_quiz_question_result, "field 'llayQuizQuestionResult'", LinearLayout.class);
    // From here the bindings come in four groups, one per question layout (choice, image,
    // checking, gap filling). Each layout view is followed by the views named for it.
    target.layoutYplanChoiceQuestion = Utils.findRequiredView(source, R.id.layout_yplan_choice_question, "field 'layoutYplanChoiceQuestion'");
    target.rvChoiceOption = Utils.findRequiredViewAsType(source, R.id.rv_choice_option, "field 'rvChoiceOption'", RecyclerView.class);
    target.tvExamChoiceTitle = Utils.findRequiredViewAsType(source, R.id.tv_exam_choice_title, "field 'tvExamChoiceTitle'", TextView.class);
    target.layoutYplanImageQuestion = Utils.findRequiredView(source, R.id.layout_yplan_image_question, "field 'layoutYplanImageQuestion'");
    target.rvImageOption = Utils.findRequiredViewAsType(source, R.id.rv_image_option, "field 'rvImageOption'", RecyclerView.class);
    target.tvExamImageTitle = Utils.findRequiredViewAsType(source, R.id.tv_exam_image_title, "field 'tvExamImageTitle'", TextView.class);
    target.layoutYplanCheckingQuestion = Utils.findRequiredView(source, R.id.layout_yplan_checking_question, "field 'layoutYplanCheckingQuestion'");
    target.tvCheckingTitle = Utils.findRequiredViewAsType(source, R.id.tv_checking_title, "field 'tvCheckingTitle'", TextView.class);
    target.btnCheckingRight = Utils.findRequiredViewAsType(source, R.id.btn_checking_right, "field 'btnCheckingRight'", Button.class);
    target.btnCheckingLeft = Utils.findRequiredViewAsType(source, R.id.btn_checking_left, "field 'btnCheckingLeft'", Button.class);
    target.layoutYplanGapFillingQuestion = Utils.findRequiredView(source, R.id.layout_yplan_gap_filling_question, "field 'layoutYplanGapFillingQuestion'");
    target.tvGapQuestionTitle = Utils.findRequiredViewAsType(source, R.id.tv_gap_question_title, "field 'tvGapQuestionTitle'", TextView.class);
    target.tvRightAnswerTxt = Utils.findRequiredViewAsType(source, R.id.tv_right_answer_txt, "field 'tvRightAnswerTxt'", TextView.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    target.rvGapFillingAnswer = Utils.findRequiredViewAsType(source, R.id.rv_gap_filling_answer, "field 'rvGapFillingAnswer'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuizResultActivity target = this.target;
    // A second unbind throws here before any field changes.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first, and the local copy keeps access for the lines below.
    this.target = null;

    // Nulling each field releases the views from the activity. A field added to the constructor
    // needs a matching line here.
    target.layoutNoNetwork = null;
    target.btnRefreshNetwork = null;
    target.ivTestBack = null;
    target.rvQuestionLabel = null;
    target.tvTestScore = null;
    target.tvTestScoreDescribe = null;
    target.tvTestComment = null;
    target.tvTestCommentName = null;
    target.tvQuizResultNum = null;
    target.circularProgressView = null;
    target.llayQuizQuestionResult = null;
    target.layoutYplanChoiceQuestion = null;
    target.rvChoiceOption = null;
    target.tvExamChoiceTitle = null;
    target.layoutYplanImageQuestion = null;
    target.rvImageOption = null;
    target.tvExamImageTitle = null;
    target.layoutYplanCheckingQuestion = null;
    target.tvCheckingTitle = null;
    target.btnCheckingRight = null;
    target.btnCheckingLeft = null;
    target.layoutYplanGapFillingQuestion = null;
    target.tvGapQuestionTitle = null;
    target.tvRightAnswerTxt = null;
    target.etInput = null;
    target.rvGapFillingAnswer = null;
  }
}
