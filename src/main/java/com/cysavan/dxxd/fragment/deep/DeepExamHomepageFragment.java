/*
 * Entry screen for a test with a start button and a restart label. initData wires both to onClick
 * and asks ExamResultPresenter for the user's previous result. An event with code 8449 requests it
 * again. A what 0 reply stores the result and relabels both controls depending on whether
 * is_finish is "0". On a click, onClick checks login and then YLApp's user info: with no result
 * loaded and no vip data it shows a dialog; otherwise it opens the explanation or result screen. A
 * what 1 reply carrying an HTTP 401 clears hasLoadedResult, so the vip-data check applies again.
 */
package com.cysavan.dxxd.fragment.deep;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import retrofit2.HttpException;

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.login.LoginActivity;
import com.cysavan.dxxd.activity.yplan.ExamExplainActivity;
import com.cysavan.dxxd.activity.yplan.ExamScoreResultActivity;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.basemvp.base.BaseFragment;
import com.cysavan.dxxd.basemvp.mvp.MvpMessage;
import com.cysavan.dxxd.basemvp.mvp.MvpView;
import com.cysavan.dxxd.basemvp.mvp.Presenter;
import com.cysavan.dxxd.bean.Event;
import com.cysavan.dxxd.bean.ExamQuestionResultBean;
import com.cysavan.dxxd.bean.IndexUserInfoBean;
import com.cysavan.dxxd.view.dialog.AudioFreeDialog;

public class DeepExamHomepageFragment extends BaseFragment implements View.OnClickListener ,MvpView{

    @BindView(R.id.btn_start_test)
    Button btnStartTest;
    @BindView(R.id.tv_restart_test)
    TextView tvRestartTest;
    /**
     * Stays null until the first what 0 reply and is replaced by each later one; onClick uses it
     * to choose between the result screen and the explanation screen.
     */
    ExamQuestionResultBean examResult;
    /**
     * Set on any what 0 reply and cleared only by a 401 in what 1; while it is true, the vip-data
     * check in onClick is skipped.
     */
    private boolean hasLoadedResult = false;//是否已经加载测试题结果

    @Override
    protected Presenter createPresenter() {
        return createExamResultPresenter();
    }

    public static DeepExamHomepageFragment newInstance() {
        Bundle args = new Bundle();
        DeepExamHomepageFragment fragment = new DeepExamHomepageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void handleEvent(Event event) {
        // Other event codes are ignored.
        if (8449 == event.getCode()) {//刷新数据
            ((ExamResultPresenter) presenter).loadExamResult(MvpMessage.obtain(this));
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.activity_exam_homepage, container, false);
    }

    @Override
    protected void initData() {
        // Both controls share this fragment's onClick, which tells them apart by view id.
        btnStartTest.setOnClickListener(this);
        tvRestartTest.setOnClickListener(this);
        ((ExamResultPresenter) presenter).loadExamResult(MvpMessage.obtain(this));
    }

    protected ExamResultPresenter createExamResultPresenter() {
        return new ExamResultPresenter();
    }


    @Override
    public void onClick(View v) {
        // The login state is read before either branch runs, and it routes both buttons to the
        // login screen when false.
        boolean hasLogined = ((YLApp) getActivity().getApplication()).updateLoggedIn();
        switch (v.getId()) {
            case R.id.btn_start_test://立即测试
                if (hasLogined) {
                    IndexUserInfoBean indexUserInfo = YLApp.getIndexUserInfo();
                    // When logged in but no user info is held, the click does nothing.
                    if (indexUserInfo != null) {
                        // For example, before any result has loaded and with getVipdata() null,
                        // the dialog is shown; once a result has loaded, it goes straight to the
                        // else branch whatever the vip data is.
                        if (!hasLoadedResult && indexUserInfo.getVipdata() == null) {  // 还未添加学习管家
                            AudioFreeDialog audioFreeDialog = new AudioFreeDialog();
                            Bundle bundle = new Bundle();
                            bundle.putString("type", "添加学习管家");
                            audioFreeDialog.setArguments(bundle);
                            // The dialog receives its mode through the "type" argument and is
                            // shown with an empty tag.
                            audioFreeDialog.show(getFragmentManager(), "");
                        } else {  // 跳转到结果或者直接进入答题界面
                            if (examResult == null) {//还没有测试结果
                                ExamExplainActivity.start(getActivity(), null);
                            } else {
                                // Only an empty Bundle is passed; examResult itself is not handed
                                // to the result screen.
                                ExamScoreResultActivity.start(getActivity(), new Bundle());
                            }
                        }
                    }
                } else {//还未登录
                    LoginActivity.start(getActivity(), null);
                }
                break;
            case R.id.tv_restart_test://重新测试按钮
                if (hasLogined) {
                    IndexUserInfoBean indexUserInfo = YLApp.getIndexUserInfo();
                    if (indexUserInfo != null) {
                        // Same gate as the start button, but the else branch always starts a new
                        // test.
                        if (!hasLoadedResult && indexUserInfo.getVipdata() == null) {  // 还未添加学习管家
                            AudioFreeDialog audioFreeDialog = new AudioFreeDialog();
                            Bundle bundle = new Bundle();
                            bundle.putString("type", "添加学习管家");
                            audioFreeDialog.setArguments(bundle);
                            audioFreeDialog.show(getFragmentManager(), "");
                        } else {  // 直接进入答题界面
                            ExamExplainActivity.start(getActivity(), null);
                        }
                    }
                } else {//还未登录
                    LoginActivity.start(getActivity(), null);
                }
                break;
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void setPresenter(MvpMessage mvpMessage) {
        switch (mvpMessage.what) {
            case 0:
                try {
                    // Set before the cast, so it becomes true even if the reply is unusable. With
                    // obj null, getIs_finish throws, the empty catch swallows it, and examResult
                    // is left null while the labels stay as they were.
                    hasLoadedResult = true;
                    examResult = (ExamQuestionResultBean) mvpMessage.obj;
                    // The literal is on the left, so a null is_finish counts as finished and takes
                    // the else branch.
                    if ("0".equals(examResult.getIs_finish())) {//未考试
                        btnStartTest.setText("立即测试");
                        tvRestartTest.setText("预计耗时5分钟");
                        tvRestartTest.setTextColor(getResources().getColor(R.color.yplan_grey_fold));
                        // setOnClickListener in initData made this label clickable; clearing it
                        // here makes taps do nothing until a finished result arrives.
                        tvRestartTest.setClickable(false);
                    } else {//已经考过了
                        btnStartTest.setText("查看测试结果");
                        tvRestartTest.setText("重新测试");
                        tvRestartTest.setTextColor(getResources().getColor(R.color.yplan_theme_color));
                        tvRestartTest.setClickable(true);
                    }
                } catch (Exception e) {

                }
                break;
            case 1:
                // Replies other than a Throwable, and HTTP errors other than 401, change nothing.
                if (mvpMessage.obj instanceof Throwable) {
                    if (mvpMessage.obj instanceof HttpException) {//判断是否要token过期
                        // Only a 401 from code() resets the flag. examResult and the button labels
                        // are kept.
                        if (401 == ((HttpException) mvpMessage.obj).code()) {
                            hasLoadedResult = false;
                        }
                    }
                }
                break;
            default:
                ;
        }
    }
}
