/*
 * Shows the study plan the server builds after the previous page's ability choices. On start it
 * asks ExamPlanCreatePresenter to create the plan. When setPresenter gets the result with what 0,
 * it fills in the chapter count, participant count and avatars, suggested days and minutes, and a
 * level band picked from the target score. Once the page is filled it posts an Event with code
 * 8450, the code ExamStudyPlanTwoActivity's handleEvent closes on. The start button posts code
 * 8451 and closes this page. The view fields are filled by ExamStudyPlanThreeActivity_ViewBinding.
 */
package com.cysavan.dxxd.activity.yplan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.barlibrary.ImmersionBar;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.basemvp.base.BaseActivity;
import com.cysavan.dxxd.basemvp.mvp.MvpMessage;
import com.cysavan.dxxd.basemvp.mvp.MvpView;
import com.cysavan.dxxd.basemvp.mvp.Presenter;
import com.cysavan.dxxd.bean.Event;
import com.cysavan.dxxd.bean.ExamPlanCreateBean;
import com.cysavan.dxxd.utils.DensityUtils;
import com.cysavan.dxxd.utils.ImageLoadUtils;
import com.cysavan.dxxd.view.ColumnDiagramView;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;

/**
 * 学习规划第三页
 */
public class ExamStudyPlanThreeActivity extends BaseActivity implements View.OnClickListener, MvpView {
    @BindView(R.id.tv_exam_study_plan_day)
    TextView tvExamStudyPlanDay;
    @BindView(R.id.tv_exam_study_plan_time)
    TextView tvExamStudyPlanTime;
    @BindView(R.id.btn_start_yplan)
    Button btnStartYplan;
    @BindView(R.id.tv_exam_plan_chapter)
    TextView tvExamPlanChapter;
    @BindView(R.id.tv_study_user_num)
    TextView tvStudyUserNum;
    @BindView(R.id.tv_exam_plan_level)
    TextView tvExamPlanLevel;
    @BindView(R.id.columndiagramview_exam_plan)
    ColumnDiagramView columndiagramviewExamPlan;
    /**
     * Container the avatar circles are added to at run time; it is not emptied before adding, so
     * each what-0 result appends more avatars.
     */
    @BindView(R.id.rl_exam_plan_userimage)
    RelativeLayout rlExamPlanUserimage;


    /**
     * Status bar helper created in initData and released in onDestroy; it stays null until
     * initData runs.
     */
    private ImmersionBar immersionBar;


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * The presenter must be an ExamPlanCreatePresenter because initData casts it, and
     * newPresenter's return type holds that for subclasses too.
     */
    @Override
    protected Presenter createPresenter() {
        return newPresenter();
    }

    /**
     * Wraps the given bundle under the extra key "bundle"; this page reads nothing from it.
     */
    public static void start(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, ExamStudyPlanThreeActivity.class);
        intent.putExtra("bundle", bundle);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Posts code 8451 and then closes this page.
            case R.id.btn_start_yplan:
                Event<Integer> event = new Event<Integer>(8451);
                EventBus.getDefault().post(event);
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exam_study_plan_three;
    }

    @Override
    protected void handleEvent(Event event) {

    }

    /**
     * Sets dark status-bar text, wires the start button, then requests the plan; the reply comes
     * back through setPresenter.
     */
    @Override
    protected void initData() {
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true, 0.3f); //状态栏字体是深色
        immersionBar.init();

        btnStartYplan.setOnClickListener(this);


        ((ExamPlanCreatePresenter) presenter).createExamPlan(MvpMessage.obtain(this));

    }

    protected ExamPlanCreatePresenter newPresenter() {
        return new ExamPlanCreatePresenter();
    }

    /**
     * Only what 0 is handled, and it carries an ExamPlanCreateBean in obj; other codes leave the
     * views as the layout set them.
     */
    @Override
    public void setPresenter(MvpMessage message) {
        switch (message.what) {
            case 0:
                ExamPlanCreateBean bean = (ExamPlanCreateBean) message.obj;

                // Html.fromHtml renders the chapter count larger and in the accent colour, then
                // breaks to a second line naming the four stages, each also coloured.
                tvExamPlanChapter.setText(Html.fromHtml("计划包含<font color='#1fb8ca'><big>" + bean.getDeep_course_num() + "</big></font>个章节<br />" +
                        "每个章节由 <font color='#1fb8ca'>导读</font>·<font color='#1fb8ca'>预习</font>·<font color='#1fb8ca'>听课</font>·<font color='#1fb8ca'>练习</font> 4个环节组成"));
                tvStudyUserNum.setText("已参与" + bean.getInvolve_user_num() + "人");

                // A null involve_users list throws here, before the days, minutes and level are
                // set.
                int size = bean.getInvolve_users().size();
                for (int i = 0; i < size; i++) {
                    CircleImageView iv = new CircleImageView(this);
                    // Loads through the app context with the default icon both as placeholder and
                    // on error, and turns off the load animation.
                    ImageLoadUtils.getImageRequest(YLApp.getAppContext(), bean.getInvolve_users().get(i).getAvatar_url())
                            .error(R.mipmap.icon_hepburn)
                            .placeholder(R.mipmap.icon_hepburn)
                            .dontAnimate()
                            .into(iv);
                    // Each avatar is 30dp square, pinned to the right edge and shifted left by
                    // 15dp per index, so neighbours overlap by half: index 0 touches the edge,
                    // index 2 has a 30dp margin, and later avatars are drawn over earlier ones.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(30.0f), DensityUtils.dp2px(30.0f));
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    layoutParams.rightMargin = DensityUtils.dp2px(15.0f) * i;
                    iv.setLayoutParams(layoutParams);
                    rlExamPlanUserimage.addView(iv);
                }

                // The day count is followed by its unit character, shrunk twice by the nested
                // small tags; the minutes unit below is shrunk once.
                tvExamStudyPlanDay.setText(Html.fromHtml(bean.getSuggest_study_days() + "<small><small>天</small></small>"));
                tvExamStudyPlanTime.setText(Html.fromHtml(bean.getSuggest_study_duration() + "<small>min</small>"));

                // Any exception inside this block is swallowed, which also skips the 8450 post at
                // its end.
                try {
                    // Scores map to bands 5 points wide starting at 20, each upper bound
                    // exclusive. Below 20 is Pre-school. A score of 42.5 fails < 40 and passes <
                    // 45, so it gets Grade 5. A score of 80 or more is College. The text and the
                    // diagram always get the same band.
                    double target_score = bean.getTarget_score();
                    if (target_score < 20.0) {
                        tvExamPlanLevel.setText("完成计划后，预计达到美国学龄前。");
                        columndiagramviewExamPlan.setLevel("Pre-school");
                    } else if (target_score < 25.0) {
                        tvExamPlanLevel.setText("完成计划后，预计达到美国小学一年级水平。");
                        columndiagramviewExamPlan.setLevel("Grade 1");
                    } else if (target_score < 30.0) {
                        tvExamPlanLevel.setText("完成计划后，预计达到美国小学二年级水平。");
                        columndiagramviewExamPlan.setLevel("Grade 2");
                    } else if (target_score < 35.0) {
                        tvExamPlanLevel.setText("完成计划后，预计达到美国小学三年级水平。");
                        columndiagramviewExamPlan.setLevel("Grade 3");
                    } else if (target_score < 40.0) {
                        tvExamPlanLevel.setText("完成计划后，预计达到美国小学四年级水平。");
                        columndiagramviewExamPlan.setLevel("Grade 4");
                    } else if (target_score < 45.0) {
                        tvExamPlanLevel.setText("完成计划后，预计达到美国小学五年级水平。");
                        columndiagramviewExamPlan.setLevel("Grade 5");
                    } else if (target_score < 50.0) {
                        tvExamPlanLevel.setText("完成计划后，预计达到美国小学六年级水平。");
                        columndiagramviewExamPlan.setLevel("Grade 6");
                    } else if (target_score < 55.0) {
                        tvExamPlanLevel.setText("完成计划后，预计达到美国初中一年级水平。");
                        columndiagramviewExamPlan.setLevel("Grade 7");
                    } else if (target_score < 60.0) {
                        tvExamPlanLevel.setText("完成计划后，预计达到美国初中二年级水平。");
                        columndiagramviewExamPlan.setLevel("Grade 8");
                    } else if (target_score < 65.0) {
                        tvExamPlanLevel.setText("完成计划后，预计达到美国初中三年级水平。");
                        columndiagramviewExamPlan.setLevel("Grade 9");
                    } else if (target_score < 70.0) {
                        tvExamPlanLevel.setText("完成计划后，预计达到美国高中一年级水平。");
                        columndiagramviewExamPlan.setLevel("Grade 10");
                    } else if (target_score < 75.0) {
                        tvExamPlanLevel.setText("完成计划后，预计达到美国高中二年级水平。");
                        columndiagramviewExamPlan.setLevel("Grade 11");
                    } else if (target_score < 80.0) {
                        tvExamPlanLevel.setText("完成计划后，预计达到美国高中三年级水平。");
                        columndiagramviewExamPlan.setLevel("Grade 12");
                    } else if (target_score >= 80.0) {
                        tvExamPlanLevel.setText("完成计划后，预计达到美国大学水平。");
                        columndiagramviewExamPlan.setLevel("College");
                    }

                    // Posted only after every field above is filled; ExamStudyPlanTwoActivity
                    // finishes itself when it handles this code.
                    Event<Integer> event = new Event<Integer>(8450);
                    EventBus.getDefault().post(event);
                } catch (Exception e) {
                }

                break;
        }
    }

    /**
     * The null check covers a destroy that comes before initData has created the bar.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (immersionBar != null)
            immersionBar.destroy();
    }
}
