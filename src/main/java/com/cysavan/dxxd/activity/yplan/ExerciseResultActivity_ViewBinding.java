/*
 * Binds ExerciseResultActivity's annotated view fields to views found under a root view and clears
 * them again on unbind; ButterKnife finds this class by its name. The constructor looks up each id
 * in source and assigns the view to the matching field. unbind nulls the same fields and drops the
 * target, so that a second call is detected.
 */
package com.cysavan.dxxd.activity.yplan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysavan.dxxd.R;

public class ExerciseResultActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; it is null after unbind, and that is how a repeated unbind is detected.
     */
    private ExerciseResultActivity target;

    /**
     * Must run on the UI thread. Each findRequiredViewAsType call throws if the id is missing from
     * source or the view has a different class, and the quoted field description goes into that
     * exception's message. A layout change that drops or retypes any of these ids therefore fails
     * here at bind time, before initData uses the fields.
     */
    @UiThread
    public ExerciseResultActivity_ViewBinding(ExerciseResultActivity target, View source) {
        this.target = target;

        target.ivExerciseBack = Utils.findRequiredViewAsType(source, R.id.iv_exercise_back, "field 'ivExerciseBack'", ImageView.class);
        target.llayContinueExercise = Utils.findRequiredViewAsType(source, R.id.llay_continue_exercise, "field 'llayContinueExercise'", LinearLayout.class);
        target.tvContinueCourse = Utils.findRequiredViewAsType(source, R.id.tv_continue_course, "field 'tvContinueCourse'", TextView.class);
        target.tvReExperience = Utils.findRequiredViewAsType(source, R.id.tv_re_experience, "field 'tvReExperience'", TextView.class);
        target.llayShareCard = Utils.findRequiredViewAsType(source, R.id.llay_share_card, "field 'llayShareCard'", LinearLayout.class);
        target.ivUserHeadimg = Utils.findRequiredViewAsType(source, R.id.iv_user_headimg, "field 'ivUserHeadimg'", ImageView.class);
        target.tvExperienceScore = Utils.findRequiredViewAsType(source, R.id.tv_experience_score, "field 'tvExperienceScore'", TextView.class);
        target.tvExperienceScoreUpDown = Utils.findRequiredViewAsType(source, R.id.tv_experience_score_up_down, "field 'tvExperienceScoreUpDown'", TextView.class);
        target.tvExperienceComment = Utils.findRequiredViewAsType(source, R.id.tv_experience_comment, "field 'tvExperienceComment'", TextView.class);
        target.tvExperienceCommentName = Utils.findRequiredViewAsType(source, R.id.tv_experience_comment_name, "field 'tvExperienceCommentName'", TextView.class);
        target.tvExperienceTime = Utils.findRequiredViewAsType(source, R.id.tv_experience_time, "field 'tvExperienceTime'", TextView.class);
        target.tvExperienceTimeStr = Utils.findRequiredViewAsType(source, R.id.tv_experience_time_str, "field 'tvExperienceTimeStr'", TextView.class);
        target.tvExperienceRight = Utils.findRequiredViewAsType(source, R.id.tv_experience_right, "field 'tvExperienceRight'", TextView.class);
        target.llayExerciseShareMoments = Utils.findRequiredViewAsType(source, R.id.llay_exercise_share_moments, "field 'llayExerciseShareMoments'", LinearLayout.class);
        target.llayExerciseShareWechat = Utils.findRequiredViewAsType(source, R.id.llay_exercise_share_wechat, "field 'llayExerciseShareWechat'", LinearLayout.class);
        target.llayExerciseShareSina = Utils.findRequiredViewAsType(source, R.id.llay_exercise_share_sina, "field 'llayExerciseShareSina'", LinearLayout.class);
        // This is the container that captureView renders for sharing, so its id and RelativeLayout
        // type must stay in the layout.
        target.rlExerciseResultShare = Utils.findRequiredViewAsType(source, R.id.rl_exercise_result_share, "field 'rlExerciseResultShare'", RelativeLayout.class);
        target.ivUserHeadimgShare = Utils.findRequiredViewAsType(source, R.id.iv_user_headimg_share, "field 'ivUserHeadimgShare'", ImageView.class);
        target.tvExperienceNameShare = Utils.findRequiredViewAsType(source, R.id.tv_experience_name_share, "field 'tvExperienceNameShare'", TextView.class);
        target.tvExperienceTimeShare = Utils.findRequiredViewAsType(source, R.id.tv_experience_time_share, "field 'tvExperienceTimeShare'", TextView.class);
        target.tvExperienceDayShare = Utils.findRequiredViewAsType(source, R.id.tv_experience_day_share, "field 'tvExperienceDayShare'", TextView.class);
        target.tvExperienceRightShare = Utils.findRequiredViewAsType(source, R.id.tv_experience_right_share, "field 'tvExperienceRightShare'", TextView.class);
        target.ivExerciseChapterImg = Utils.findRequiredViewAsType(source, R.id.iv_exercise_chapter_img, "field 'ivExerciseChapterImg'", ImageView.class);
        target.tvExperienceChapterName = Utils.findRequiredViewAsType(source, R.id.tv_experience_chapter_name, "field 'tvExperienceChapterName'", TextView.class);
        target.tvExperienceChapterContent = Utils.findRequiredViewAsType(source, R.id.tv_experience_chapter_content, "field 'tvExperienceChapterContent'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExerciseResultActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first means that any later unbind call fails the check above.
        this.target = null;

        // Fields are nulled in the same order they were bound; from here on the activity sees null
        // in each of them.
        target.ivExerciseBack = null;
        target.llayContinueExercise = null;
        target.tvContinueCourse = null;
        target.tvReExperience = null;
        target.llayShareCard = null;
        target.ivUserHeadimg = null;
        target.tvExperienceScore = null;
        target.tvExperienceScoreUpDown = null;
        target.tvExperienceComment = null;
        target.tvExperienceCommentName = null;
        target.tvExperienceTime = null;
        target.tvExperienceTimeStr = null;
        target.tvExperienceRight = null;
        target.llayExerciseShareMoments = null;
        target.llayExerciseShareWechat = null;
        target.llayExerciseShareSina = null;
        target.rlExerciseResultShare = null;
        target.ivUserHeadimgShare = null;
        target.tvExperienceNameShare = null;
        target.tvExperienceTimeShare = null;
        target.tvExperienceDayShare = null;
        target.tvExperienceRightShare = null;
        target.ivExerciseChapterImg = null;
        target.tvExperienceChapterName = null;
        target.tvExperienceChapterContent = null;
    }
}
