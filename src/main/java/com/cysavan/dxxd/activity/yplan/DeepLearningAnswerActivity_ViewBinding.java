/*
 * Connects an answer screen's fields to the views in its inflated layout, and later detaches them.
 * The constructor looks up each view by resource id under the given root and stores it on the
 * target. unbind clears the same fields in the same order. The bound views cover a no-network
 * panel, progress and status widgets, and four question panels: choice, image, checking with two
 * buttons, and gap filling with an input field. The constructor must run before unbind, and unbind
 * may run only once per instance.
 */
package com.cysavan.dxxd.activity.yplan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.view.CircularProgressView;

/**
 * Holds the one activity whose fields it fills and keeps no views of its own, so every lookup
 * result lives on the activity until unbind nulls it.
 */
public class DeepLearningAnswerActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  private DeepLearningAnswerActivity target;

  @UiThread
  public DeepLearningAnswerActivity_ViewBinding(DeepLearningAnswerActivity target, View source) {
    this.target = target;

    // Panels are fetched as plain View with no type check. The typed lookups below also fail if
    // the view found is not an instance of the given class, such as Button for btnRefreshNetwork.
    target.layoutNoNetwork = Utils.findRequiredView(source, R.id.layout_no_network, "field 'layoutNoNetwork'");
    target.btnRefreshNetwork = Utils.findRequiredViewAsType(source, R.id.btn_refresh_network, "field 'btnRefreshNetwork'", Button.class);
    target.ivTestFinish = Utils.findRequiredViewAsType(source, R.id.iv_test_finish, "field 'ivTestFinish'", ImageView.class);
    target.tvQuestionType = Utils.findRequiredViewAsType(source, R.id.tv_question_type, "field 'tvQuestionType'", TextView.class);
    target.circularProgressView = Utils.findRequiredViewAsType(source, R.id.circular_progress_view, "field 'circularProgressView'", CircularProgressView.class);
    target.tvYplanAnswerLine = Utils.findRequiredViewAsType(source, R.id.tv_yplan_answer_line, "field 'tvYplanAnswerLine'", TextView.class);
    target.ivYplanContinue = Utils.findRequiredViewAsType(source, R.id.iv_yplan_continue, "field 'ivYplanContinue'", ImageView.class);
    target.tvCompleteExperience = Utils.findRequiredViewAsType(source, R.id.tv_complete_experience, "field 'tvCompleteExperience'", TextView.class);
    target.progressAnswer = Utils.findRequiredViewAsType(source, R.id.progress_answer, "field 'progressAnswer'", ProgressBar.class);
    target.layoutYplanChoiceQuestion = Utils.findRequiredView(source, R.id.layout_yplan_choice_question, "field 'layoutYplanChoiceQuestion'");
    target.tvExamChoiceTitle = Utils.findRequiredViewAsType(source, R.id.tv_exam_choice_title, "field 'tvExamChoiceTitle'", TextView.class);
    target.rvChoiceOption = Utils.findRequiredViewAsType(source, R.id.rv_choice_option, "field 'rvChoiceOption'", RecyclerView.class);
    target.layoutYplanImageQuestion = Utils.findRequiredView(source, R.id.layout_yplan_image_question, "field 'layoutYplanImageQuestion'");
    target.tvExamImageTitle = Utils.findRequiredViewAsType(source, R.id.tv_exam_image_title, "field 'tvExamImageTitle'", TextView.class);
    target.rvImageOption = Utils.findRequiredViewAsType(source, R.id.rv_image_option, "field 'rvImageOption'", RecyclerView.class);
    target.layoutYplanCheckingQuestion = Utils.findRequiredView(source, R.id.layout_yplan_checking_question, "field 'layoutYplanCheckingQuestion'");
    target.tvCheckingTitle = Utils.findRequiredViewAsType(source, R.id.tv_checking_title, "field 'tvCheckingTitle'", TextView.class);
    target.btnCheckingRight = Utils.findRequiredViewAsType(source, R.id.btn_checking_right, "field 'btnCheckingRight'", Button.class);
    target.btnCheckingLeft = Utils.findRequiredViewAsType(source, R.id.btn_checking_left, "field 'btnCheckingLeft'", Button.class);
    target.layoutYplanGapFillingQuestion = Utils.findRequiredView(source, R.id.layout_yplan_gap_filling_question, "field 'layoutYplanGapFillingQuestion'");
    target.tvGapQuestionTitle = Utils.findRequiredViewAsType(source, R.id.tv_gap_question_title, "field 'tvGapQuestionTitle'", TextView.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    target.tvRightAnswerTxt = Utils.findRequiredViewAsType(source, R.id.tv_right_answer_txt, "field 'tvRightAnswerTxt'", TextView.class);
    target.rvGapFillingAnswer = Utils.findRequiredViewAsType(source, R.id.rv_gap_filling_answer, "field 'rvGapFillingAnswer'", RecyclerView.class);
  }

  /**
   * Releases every view reference so the activity no longer holds views from a layout that is
   * being torn down; CallSuper requires any overriding subclass to call this.
   */
  @Override
  @CallSuper
  public void unbind() {
    DeepLearningAnswerActivity target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that any later call hits the guard above.
    this.target = null;

    // Each field set in the constructor is reset here. A binding added there needs a matching null
    // here, or the activity keeps that view referenced after unbinding.
    target.layoutNoNetwork = null;
    target.btnRefreshNetwork = null;
    target.ivTestFinish = null;
    target.tvQuestionType = null;
    target.circularProgressView = null;
    target.tvYplanAnswerLine = null;
    target.ivYplanContinue = null;
    target.tvCompleteExperience = null;
    target.progressAnswer = null;
    target.layoutYplanChoiceQuestion = null;
    target.tvExamChoiceTitle = null;
    target.rvChoiceOption = null;
    target.layoutYplanImageQuestion = null;
    target.tvExamImageTitle = null;
    target.rvImageOption = null;
    target.layoutYplanCheckingQuestion = null;
    target.tvCheckingTitle = null;
    target.btnCheckingRight = null;
    target.btnCheckingLeft = null;
    target.layoutYplanGapFillingQuestion = null;
    target.tvGapQuestionTitle = null;
    target.etInput = null;
    target.tvRightAnswerTxt = null;
    target.rvGapFillingAnswer = null;
  }
}
