/*
 * Shows a learner's deep-study plan as a zigzag path of chapters and sends taps on chapters to the
 * exam, study, result or graduation screens. initData sets up the list adapter and asks the
 * DeepPlanPresenter for the online plan and the group status. It also draws any plan cached in
 * preferences under DEEP_PROGRESS straight away. Presenter replies arrive in setPresenter and bus
 * events in handleEvent, and both lead back into showPlan. showPlan is the single path from plan
 * data to the screen: it sets scores, days and progress, opens the current chapter, packs chapters
 * five at a time into list rows and records in scrollPosition which row holds the current chapter.
 * The fields yPlan, yplanId, numberOfDays and targetScoreValue are filled by showPlan and read
 * later by the click handlers.
 */
package com.cysavan.dxxd.fragment.deep;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.guidance.GuidanceActivity;
import com.cysavan.dxxd.activity.login.LoginActivity;
import com.cysavan.dxxd.activity.note.YPlanNoteActivity;
import com.cysavan.dxxd.activity.yplan.DeepLearningGraduateActivity;
import com.cysavan.dxxd.activity.yplan.ExamExplainActivity;
import com.cysavan.dxxd.activity.yplan.ExamRankingsActivity;
import com.cysavan.dxxd.activity.yplan.QuizResultActivity;
import com.cysavan.dxxd.adapter.deephome.DeepCourseListAdapter;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.basemvp.base.BaseFragment;
import com.cysavan.dxxd.basemvp.mvp.MvpMessage;
import com.cysavan.dxxd.basemvp.mvp.MvpView;
import com.cysavan.dxxd.basemvp.mvp.Presenter;
import com.cysavan.dxxd.bean.DeepHomeCourseBean;
import com.cysavan.dxxd.bean.Event;
import com.cysavan.dxxd.bean.ExamQuestionBean;
import com.cysavan.dxxd.bean.ExamUploadingAnswerBean;
import com.cysavan.dxxd.bean.IndexUserInfoBean;
import com.cysavan.dxxd.bean.IsSetGroupBean;
import com.cysavan.dxxd.bean.OnlineDeepYPlanBean;
import com.cysavan.dxxd.utils.PrefsUtils;
import com.cysavan.dxxd.view.dialog.AudioFreeDialog;
import com.cysavan.dxxd.view.dialog.YPlanShowDialog;
import com.zhy.autolayout.AutoFrameLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the state of the last drawn plan between showPlan and the click handlers. Every bound view
 * field is null once the views are unbound, which is why the delayed callbacks and showPlan check
 * a view before using it.
 */
public class DeepHomeFragment extends BaseFragment implements MvpView {
    //折线图列表
    @BindView(R.id.line_recycler)
    RecyclerView lineRecycler;
    //笔记
    @BindView(R.id.note)
    ImageView note;
    //分数排行
    @BindView(R.id.history)
    ImageView history;
    //折线图列表adapter
    DeepCourseListAdapter adapter;
    //数据
    List<DeepHomeCourseBean> courseList = new ArrayList<>();
    //当前分数
    @BindView(R.id.progress_num_text)
    TextView progressNumText;
    //目标分数
    @BindView(R.id.target_score)
    TextView targetScore;
    //计划进度百分比
    @BindView(R.id.progress_percentage)
    TextView progressPercentage;
    //学习天数
    @BindView(R.id.progress_day)
    TextView progressDay;
    //进度条
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    //加载图
    @BindView(R.id.loading_img)
    ImageView loadingImg;
    //加载视图
    @BindView(R.id.loading)
    FrameLayout loading;
    //全部
    @BindView(R.id.all)
    AutoFrameLayout all;
    //深学习管家提醒
    @BindView(R.id.deep_plan_warning)
    ImageView deepPlanWarning;
    //在线深学习Bean
    private OnlineDeepYPlanBean yPlan;
    //计划标识
    String yplanId = "";
    //当前进度所在的列表位置
    private int scrollPosition;
    //目标分数
    private int targetScoreValue = 0;
    //学习天数
    int numberOfDays = 0;

    /**
     * Delegates to newPresenter. Its DeepPlanPresenter return type ensures that the casts in
     * handleEvent and initData succeed, and a subclass changes the presenter by overriding
     * newPresenter.
     */
    @Override
    protected Presenter createPresenter() {
        return newPresenter();
    }

    /**
     * 创建DeepHomeFragment实例，参数通过bundle传递
     */
    public static DeepHomeFragment newInstance() {
        // The arguments bundle is set even though it is empty, so getArguments returns a bundle
        // for this fragment.
        Bundle bundle = new Bundle();
        DeepHomeFragment fragment = new DeepHomeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void handleEvent(Event event) {
        // Code 16385 asks for the plan again; the reply reaches setPresenter with what 0 and
        // redraws the list. Code 16387 only scrolls back to the row that showPlan last recorded.
        // Other codes are ignored.
        switch (event.getCode()) {
            //重新获取计划信息
            case 16385:
                DeepPlanPresenter deepPresenter = (DeepPlanPresenter) presenter;
                deepPresenter.loadOnlinePlan(MvpMessage.obtain(this));
                break;
            //滚动到当前进度
            case 16387:
                if (lineRecycler != null) {
                    // Posting delays the scroll until pending layout work has run. The inner null
                    // check covers views that were unbound before the runnable ran.
                    lineRecycler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (lineRecycler != null) {
                                lineRecycler.scrollToPosition(scrollPosition);
                            }
                        }
                    });
                }
                break;
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_deephome, container, false);
    }

    /**
     * The adapter and footer must exist before any showPlan call, because showPlan fills
     * courseList and notifies this adapter. The cached plan at the end of this method is the first
     * such call.
     */
    @Override
    protected void initData() {
        //初始化adapter
        adapter = new DeepCourseListAdapter(courseList);
        //设置布局管理器
        lineRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.bindToRecyclerView(lineRecycler);
        //重新生成计划页脚
        final View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.bottom_home_restart, null, false);
        // The restart footer needs a login. Its confirm dialog then leads either to the exam
        // explanation or to a VIP offer.
        inflate.findViewById(R.id.restart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是否登录
                boolean login = ((YLApp) YLApp.getAppContext()).updateLoggedIn();
                // redirectIfNotLoggedIn returns true after opening the login screen, so the dialog is
                // shown only when logged in.
                if (!redirectIfNotLoggedIn(login)) {
                    //点击重新生成计划
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("重新生成计划");
                    builder.setMessage("确定重新生成计划吗？这需要重新测试。且新生成的计划将覆盖当前计划");
                    //重新生成
                    builder.setNegativeButton("重新生成", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Without cached user info the button only closes the dialog. When vip
                            // data is present the user goes to the exam explanation with no
                            // arguments; otherwise the AudioFreeDialog opens with a type argument.
                            IndexUserInfoBean indexUserInfo = YLApp.getIndexUserInfo();
                            if (indexUserInfo != null) {
                                if (indexUserInfo.getVipdata() != null) {
                                    //已经购买VIP跳转到考试说明
                                    ExamExplainActivity.start(getActivity(), null);
                                } else {
                                    //没购买VIP弹出VIP相关dialog
                                    AudioFreeDialog audioFreeDialog = new AudioFreeDialog();
                                    Bundle arguments = new Bundle();
                                    arguments.putString("type", "添加学习管家");
                                    audioFreeDialog.setArguments(arguments);
                                    audioFreeDialog.show(getFragmentManager(), "");
                                }
                            }
                        }
                    });
                    //继续学习，取消并消失
                    builder.setNeutralButton("继续学习", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog b = builder.create();
                    b.show();
                }
            }
        });
        //进度条的最大值
        progressBar.setMax(100);
        //给列表添加页脚
        adapter.addFooterView(inflate);
        //列表item的子内部点击事件
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {


            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //判断是否登录
                boolean login = ((YLApp) YLApp.getAppContext()).updateLoggedIn();
                // Each row holds one to three chapters. position picks the row, and the clicked
                // view's tag, a decimal string, picks the chapter inside it, so the tags in the
                // item layout must follow the order of the row's chapter list.
                if (!redirectIfNotLoggedIn(login)) {
                    //被点击视图的tag为章节在item中的下标
                    int valueKey = Integer.parseInt((String) view.getTag());
                    //被点击的chaptersBean,adapter.getData()获得集合数据，再通过position获得item的Bean
                    OnlineDeepYPlanBean.ChaptersBean chaptersBean = DeepHomeFragment.this.adapter.getData().get(position).getChaptersBeans().get(valueKey);
                    // A status of null or "0" means the chapter is locked. Any other status opens
                    // the chapter according to its type: "2" exam, "1" study, "3" graduation. An
                    // unknown type does nothing.
                    if (chaptersBean.getStatus() == null || "0".equals(chaptersBean.getStatus())) {
                        Toast.makeText(getActivity(), "内容尚未解锁，请先完成之前的内容", Toast.LENGTH_SHORT).show();
                    } else {
                        if ("2".equals(chaptersBean.getType())) {
                            //考试模块,type为2
                            //已考试，chaptersBean.getStatus为2
                            if ("2".equals(chaptersBean.getStatus())) {
                                Bundle arguments = new Bundle();
                                // For a finished exam, the questions and submitted answers are
                                // read back from preferences under keys that end in the chapter
                                // id, then passed to the result screen. TypeToken keeps the list
                                // element types, so Gson builds bean objects rather than plain
                                // maps.
                                List<ExamQuestionBean> listExamQuestionBean = new Gson().fromJson((String) PrefsUtils.get(getActivity(), "listExamQuestionBean" + chaptersBean.getId(), ""), new TypeToken<List<ExamQuestionBean>>() {
                                }.getType());
                                List<ExamUploadingAnswerBean> listExamUploadingAnswerBean = new Gson().fromJson((String) PrefsUtils.get(getActivity(), "listExamUploadingAnswerBean" + chaptersBean.getId(), ""), new TypeToken<List<ExamUploadingAnswerBean>>() {
                                }.getType());
                                //给bundle传递参数
                                arguments.putSerializable("listExamQuestionBean", (Serializable) listExamQuestionBean);
                                arguments.putSerializable("listExamUploadingAnswerBean", (Serializable) listExamUploadingAnswerBean);
                                // The chapter id must be a decimal integer, because it is passed
                                // on as an int.
                                arguments.putInt("deepChapterId", Integer.parseInt(chaptersBean.getId()));
                                //携带bundle跳转
                                QuizResultActivity.start(getActivity(), arguments);
                            } else {
                                //未考试
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isExam", false);
                                // An exam not yet taken goes to the explanation screen with isExam
                                // false and the chapter id.
                                bundle.putInt("deepChapterId", Integer.parseInt(chaptersBean.getId()));
                                ExamExplainActivity.start(getActivity(), bundle);
                            }
                        } else if ("1".equals(chaptersBean.getType())) {
                            //学习模块
                            String id = chaptersBean.getId();
                            // A study chapter passes its id, its current perform_step and the
                            // plan's day count to GuidanceActivity.
                            String perform_step = chaptersBean.getPerform_step();
                            Bundle bundle = new Bundle();
                            bundle.putString("id", id);
                            bundle.putString("perform_step", perform_step);
                            bundle.putInt("numberOfDays", numberOfDays);
                            GuidanceActivity.start(getActivity(), bundle);
                        } else if ("3".equals(chaptersBean.getType()) && yPlan != null) {
                            //毕业模块
                            //已毕业
                            if ("2".equals(yPlan.getStatus())) {
                                //跳转毕业详情页
                                Bundle bundle = new Bundle();
                                // Graduation taps do nothing until a plan has been shown, because
                                // yPlan is set only by showPlan. Plan status "2" means the user
                                // has already graduated, so the graduate screen opens directly
                                // with the current plan id.
                                bundle.putString("yplanId", yplanId);
                                DeepLearningGraduateActivity.start(getActivity(), bundle);
                            } else {
                                //未毕业
                                showGraduateDialog();
                            }
                        }
                    }
                }
            }
        });
        //动图初始化
        Glide.with(getActivity()).load(Integer.valueOf(R.mipmap.loading)).asGif().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).into(loadingImg);
        //获取计划信息
        DeepPlanPresenter deepPresenter = (DeepPlanPresenter) presenter;
        // Both requests are sent before the cached plan is drawn. A later reply with what 0 draws
        // the plan again, which is safe because showPlan clears courseList first.
        deepPresenter.loadOnlinePlan(MvpMessage.obtain(this));
        //获取群组状态
        deepPresenter.loadGroupStatus(MvpMessage.obtain(this));
        //读取本地缓存的计划进度信息
        String deepProgressJson = (String) PrefsUtils.get(YLApp.getAppContext(), "DEEP_PROGRESS", "");
        // An empty string means nothing is cached. A cached plan goes through the same showPlan
        // used for server data.
        if (!"".equals(deepProgressJson)) {
            //在线深学习计划Bean
            OnlineDeepYPlanBean yPlanBean = new Gson().fromJson(deepProgressJson, OnlineDeepYPlanBean.class);
            showPlan(yPlanBean);
        }
    }

    /**
     * 创建DeepPlanPresenter
     */
    protected DeepPlanPresenter newPresenter() {
        // Overridable factory behind createPresenter.
        return new DeepPlanPresenter();
    }

    /**
     * Left empty: the loading overlay in the layout serves instead, and showPlan removes it.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void setPresenter(MvpMessage mvpMessage) {
        // what 0 carries a plan and what 1 carries a group status. The instanceof check skips a
        // what 0 message whose obj is not a plan.
        switch (mvpMessage.what) {
            case 0:
                //获取深学习计划信息回调成功
                if (mvpMessage.obj instanceof OnlineDeepYPlanBean) {
                    showPlan((OnlineDeepYPlanBean) mvpMessage.obj);
                    if (lineRecycler != null) {
                        // The scroll waits 300 ms after showPlan has notified the adapter, so the
                        // new rows can be laid out first. The null checks cover views that were
                        // unbound during the delay.
                        lineRecycler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (lineRecycler != null) {
                                    lineRecycler.scrollToPosition(scrollPosition);
                                }
                            }
                        }, 300);
                    }
                }
                break;
            case 1:
                //群组状态改变
                if (history != null) {
                    // getIssetCwGroup equal to 1 shows the ranking button and any other value
                    // hides it. obj must be an IsSetGroupBean, or the cast throws.
                    if (1 == ((IsSetGroupBean) mvpMessage.obj).getIssetCwGroup()) {
                        history.setVisibility(View.VISIBLE);
                    } else {
                        history.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    /**
     * 显示深学习计划
     */
    private void showPlan(OnlineDeepYPlanBean plan) {
        //视图已解绑时不处理
        if (progressNumText != null) {
            // progressNumText stands for all bound views. If it is null the views are unbound and
            // nothing is updated, not even yPlan.
            this.yPlan = plan;
            //非学习章节的数量
            int nonStudyCount = 0;
            // courseList is rebuilt from scratch on every call, so showing a plan twice does not
            // duplicate rows.
            courseList.clear();
            yplanId = plan.getId();
            //当前分数
            String current_score = plan.getCurrent_score();
            String target_score = plan.getTarget_score();
            //小数分数保留一位小数，无法解析时显示0
            try {
                // Only values that contain a dot are reformatted, to one decimal place: "85.25"
                // shows as "85.3" and "85" stays "85". A null score throws inside the try and
                // shows "0".
                if (current_score.contains(".")) {
                    current_score = String.format("%.1f", Double.parseDouble(current_score));
                }
            } catch (Exception e) {
                current_score = "0";
            }
            progressNumText.setText(current_score);
            targetScore.setText("目标分数:" + target_score + "分");
            //用户的学习时间
            numberOfDays = plan.getNumber_of_days();
            try {
                // The target score is parsed as an int first, then as a float or double cut toward
                // zero, and otherwise set to 0. "90" gives 90, "90.7" gives 90, and null or "abc"
                // gives 0. This value replaces the raw text set above and is also handed to the
                // plan dialog.
                targetScoreValue = Integer.parseInt(target_score);
            } catch (Exception e) {
                try {
                    targetScoreValue = (int) Float.parseFloat(target_score);
                } catch (Exception e1) {
                    try {
                        targetScoreValue = (int) Double.parseDouble(target_score);
                    } catch (Exception e2) {
                        targetScoreValue = 0;
                    }
                }
            }
            targetScore.setText("目标分数:" + targetScoreValue + "分");
            // numberOfDays is shown here and also passed along when a study chapter is tapped.
            progressDay.setText(numberOfDays + "");
            //章节数
            int size = plan.getChapters().size();
            // An empty chapter list shows a toast and skips the rest, so the loading overlay stays
            // in place.
            if (size == 0) {
                Toast.makeText(getActivity(), "数据错误", Toast.LENGTH_SHORT).show();
            } else {
                //找到当前进行到的章节
                int goDownThere = 0;
                // goDownThere becomes the number of finished chapters at the start of the list,
                // capped at size - 1. A chapter counts as finished when perform_step is "4" or
                // status is "2", and the scan stops at the first unfinished one. Example:
                // finished, finished, unfinished, finished gives 2.
                for (int i = 0; i < plan.getChapters().size(); i++) {
                    if (i > 0 && i < plan.getChapters().size()) {
                        OnlineDeepYPlanBean.ChaptersBean chaptersBean = plan.getChapters().get(i - 1);
                        if ("4".equals(chaptersBean.getPerform_step()) || "2".equals(chaptersBean.getStatus())) {
                            goDownThere = i;
                        } else {
                            break;
                        }
                    }
                }

                // Study chapters (type "1") get a 1-based number that counts only study chapters.
                // Types 2,1,1,2,1 give indices 1, 2 and 4 the positions 1, 2 and 3. Other chapters
                // keep whatever position they had.
                for (int i = 0; i < plan.getChapters().size(); i++) {
                    OnlineDeepYPlanBean.ChaptersBean chaptersBean = plan.getChapters().get(i);
                    if (!"1".equals(chaptersBean.getType())) {
                        nonStudyCount++;
                    } else {
                        //Position经过变换
                        chaptersBean.setPosition(i - nonStudyCount + 1);
                    }
                }
                // The current chapter is opened in place. A null or "0" status becomes "1" with
                // perform_step "0", so the click handler no longer treats it as locked.
                if (plan.getChapters().get(goDownThere).getStatus() == null || "0".equals(plan.getChapters().get(goDownThere).getStatus())) {
                    plan.getChapters().get(goDownThere).setStatus("1");
                    plan.getChapters().get(goDownThere).setPerform_step("0");
                }
                // This is the share of chapters passed, rounded to the nearest percent.
                // goDownThere 3 of size 11 gives 3*100/10 + 0.5 = 30.5, cast to 30. goDownThere 7
                // of size 9 gives 87.5 + 0.5 = 88.
                int pro = (int) (goDownThere * 100 * 1.0f / (size - 1) + .5f);
                progressBar.setProgress(pro);
                progressPercentage.setText(pro + "%");
                // A graduated plan (status "2") whose current chapter is the second-to-last shows
                // 100%. Its last chapter is opened if its status is "0".
                if ("2".equals(plan.getStatus()) && goDownThere == size - 2) {
                    //已经毕业
                    progressBar.setProgress(100);
                    progressPercentage.setText("100%");
                    if (plan.getChapters().get(plan.getChapters().size() - 1).getStatus().equals("0")) {
                        plan.getChapters().get(plan.getChapters().size() - 1).setStatus("1");
                        plan.getChapters().get(plan.getChapters().size() - 1).setPerform_step("0");
                    }
                }
                //将Chapter集合添加到courseList中
                int line = size / 5;
                int last = size % 5;
                //每5个章节为一组，分两行显示
                //折线循环画
                for (int j = 0; j < line; j++) {
                    List<OnlineDeepYPlanBean.ChaptersBean> chaptersBeans1 = new ArrayList<>();
                    List<OnlineDeepYPlanBean.ChaptersBean> chaptersBeans2 = new ArrayList<>();
                    DeepHomeCourseBean courseBean1 = new DeepHomeCourseBean();
                    // Only the top row of the first group gets type 2; every later two-chapter row
                    // gets 0.
                    if (j == 0) {
                        //type控制bean布局
                        courseBean1.setType(2);
                    } else {
                        courseBean1.setType(0);
                    }

                    for (int i = 0; i < 2; i++) {
                        // recordScrollPosition runs before the row is added, so courseList.size()
                        // is the index this row is about to take.
                        recordScrollPosition(goDownThere, j * 5 + i);
                        chaptersBeans1.add(plan.getChapters().get(5 * j + i));
                    }
                    courseBean1.setChaptersBeans(chaptersBeans1);
                    courseList.add(courseBean1);
                    DeepHomeCourseBean courseBean2 = new DeepHomeCourseBean();
                    // The type of the three-chapter row depends only on whether size is a multiple
                    // of five: 3 if it is, 1 if not.
                    if (last == 0) {
                        courseBean2.setType(3);
                    } else {
                        courseBean2.setType(1);
                    }
                    for (int k = 0; k < 3; k++) {
                        // jk + 2 - k steps through 5j+4, 5j+3 and 5j+2, which reverses the second
                        // row. For j = 1 that is chapters 9, 8, 7.
                        int jk = j * 5 + 2;
                        recordScrollPosition(goDownThere, jk + 2 - k);
                        chaptersBeans2.add(plan.getChapters().get(jk + 2 - k));
                    }
                    courseBean2.setChaptersBeans(chaptersBeans2);
                    courseList.add(courseBean2);

                }
                // lastBean is added only when 1 to 4 chapters are left over. With none left over,
                // the list ends on a type 3 row.
                DeepHomeCourseBean lastBean = new DeepHomeCourseBean();
                //最后末项数
                switch (last) {
                    // Leftover rows: one chapter gives type 4, two give type 5 in index order, and
                    // three give type 6 in ascending order.
                    case 1:
                        List<OnlineDeepYPlanBean.ChaptersBean> list = new ArrayList<>();
                        recordScrollPosition(goDownThere, size - 1);
                        list.add(plan.getChapters().get(size - 1));
                        lastBean.setChaptersBeans(list);
                        lastBean.setType(4);
                        courseList.add(lastBean);
                        break;
                    case 2:
                        List<OnlineDeepYPlanBean.ChaptersBean> list2 = new ArrayList<>();
                        recordScrollPosition(goDownThere, size - 1);
                        recordScrollPosition(goDownThere, size - 2);
                        list2.add(plan.getChapters().get(size - 2));
                        list2.add(plan.getChapters().get(size - 1));
                        lastBean.setChaptersBeans(list2);
                        lastBean.setType(5);
                        courseList.add(lastBean);
                        break;
                    case 3:
                        List<OnlineDeepYPlanBean.ChaptersBean> list3 = new ArrayList<>();
                        recordScrollPosition(goDownThere, size - 1);
                        recordScrollPosition(goDownThere, size - 3);
                        recordScrollPosition(goDownThere, size - 2);
                        list3.add(plan.getChapters().get(size - 3));
                        list3.add(plan.getChapters().get(size - 2));
                        list3.add(plan.getChapters().get(size - 1));
                        lastBean.setChaptersBeans(list3);
                        lastBean.setType(6);
                        courseList.add(lastBean);
                        break;
                    // Four leftover chapters split into a type 0 row of the first two in order and
                    // a type 7 row of the last two reversed, following the zigzag of the full
                    // groups. lastBean4 is a separate bean because two rows are added here.
                    case 4:
                        DeepHomeCourseBean lastBean4 = new DeepHomeCourseBean();
                        List<OnlineDeepYPlanBean.ChaptersBean> list4 = new ArrayList<>();
                        recordScrollPosition(goDownThere, size - 4);
                        recordScrollPosition(goDownThere, size - 3);
                        list4.add(plan.getChapters().get(size - 4));
                        list4.add(plan.getChapters().get(size - 3));
                        lastBean4.setChaptersBeans(list4);
                        lastBean4.setType(0);
                        courseList.add(lastBean4);

                        List<OnlineDeepYPlanBean.ChaptersBean> list0 = new ArrayList<>();
                        recordScrollPosition(goDownThere, size - 2);
                        recordScrollPosition(goDownThere, size - 1);
                        list0.add(plan.getChapters().get(size - 1));
                        list0.add(plan.getChapters().get(size - 2));
                        lastBean.setChaptersBeans(list0);
                        lastBean.setType(7);
                        courseList.add(lastBean);
                        break;
                }
                // Refreshes the list for the rebuilt courseList. The loading overlay is then taken
                // out of the root layout.
                adapter.notifyDataSetChanged();
                //移除loading界面
                all.removeView(loading);
            }
        }
    }

    /**
     * Records which row holds the chapter at goDownThere. Callers pass each chapter index just
     * before adding the row that holds it, so courseList.size() equals that row's coming index.
     * Every chapter index passes through here once, so exactly one call matches. Example: with
     * rows [0,1] and [4,3,2] already added, placing chapter 5 sets scrollPosition to 2.
     */
    private void recordScrollPosition(int goDownThere, int targetPosition) {
        if (targetPosition == goDownThere) {
            scrollPosition = courseList.size();
        }
    }

    /**
     * Note and ranking need a login. The plan-tips dialog opens without one and gets
     * targetScoreValue, which stays 0 until a plan has been shown.
     */
    @OnClick({R.id.note, R.id.history, R.id.deep_plan_warning})
    public void onViewClicked(View view) {
        boolean login = ((YLApp) YLApp.getAppContext()).updateLoggedIn();
        switch (view.getId()) {
            case R.id.note:
                //笔记
                if (!redirectIfNotLoggedIn(login)) {
                    YPlanNoteActivity.start(getActivity(), null);
                }
                break;
            case R.id.history:
                //分数排行榜
                if (!redirectIfNotLoggedIn(login)) {
                    ExamRankingsActivity.start(getActivity(), null);
                }
                break;
            //深学习管家提醒
            case R.id.deep_plan_warning:
                //展示深管家dialog
                YPlanShowDialog showDialog = new YPlanShowDialog();
                showDialog.show(getChildFragmentManager(), "yPlanShowDialog");
                showDialog.setScore(targetScoreValue);
                break;
        }
    }

    //确认毕业dialog
    private void showGraduateDialog() {
        //showDialog
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Confirming opens the graduate screen with the current yplanId. Cancelling or tapping
        // outside only closes the dialog.
        builder.setMessage("确定要毕业吗");
        builder.setCancelable(true);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Bundle bundle = new Bundle();
                bundle.putString("yplanId", yplanId);
                DeepLearningGraduateActivity.start(getActivity(), bundle);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        final AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Every login-gated action in this fragment goes through here. It does not check the login
     * itself; it uses the flag the caller got from updateLoggedIn.
     */
    public boolean redirectIfNotLoggedIn(boolean loggedIn) {
        //未登录时跳转登录页并返回true
        if (!loggedIn) {
            LoginActivity.start(getActivity(), null);
            return true;
        } else {
            return false;
        }
    }
}
