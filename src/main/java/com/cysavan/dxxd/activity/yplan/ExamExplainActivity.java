/*
 * Shows the rules screen that comes before an exam or a quiz, fetches that mode's questions as
 * soon as it opens, and hands them to DeepLearningAnswerActivity when the user starts. initData
 * reads the mode and chapter id from the launch bundle, sets the texts and sends one presenter
 * request. The presenter answers through setPresenter, which fills examQuestions or quizQuestions,
 * closes the loading dialog, or opens login on an HTTP 402. onClick relies on that shared state:
 * the start button goes ahead only once the current mode's list is non-empty, and the retry button
 * repeats the same request.
 */
package com.cysavan.dxxd.activity.yplan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.gyf.barlibrary.ImmersionBar;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.login.LoginActivity;
import com.cysavan.dxxd.basemvp.base.BaseActivity;
import com.cysavan.dxxd.basemvp.mvp.MvpMessage;
import com.cysavan.dxxd.basemvp.mvp.MvpView;
import com.cysavan.dxxd.basemvp.mvp.Presenter;
import com.cysavan.dxxd.bean.Event;
import com.cysavan.dxxd.bean.ExamQuestionBean;
import com.cysavan.dxxd.bean.QuizQuestionBean;
import com.cysavan.dxxd.utils.NetworkUtils;
import com.cysavan.dxxd.view.dialog.LoadingDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 考试说明
 */
public class ExamExplainActivity extends BaseActivity implements View.OnClickListener, MvpView{

    @BindView(R.id.btn_start_test)
    Button btnStartTest;
    @BindView(R.id.iv_test_finish)
    ImageView ivTestFinish;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_rule_one)
    TextView tvRuleOne;
    @BindView(R.id.tv_rule_two)
    TextView tvRuleTwo;
    @BindView(R.id.tv_rule_three)
    TextView tvRuleThree;
    @BindView(R.id.layout_no_network)
    View layoutNoNetwork;
    @BindView(R.id.btn_refresh_network)
    Button btnRefreshNetwork;
    private ImmersionBar immersionBar;
    /**
     * Stays true only when the launch intent has no bundle; when there is a bundle without an
     * "isExam" key, Bundle.getBoolean returns false, so the screen opens in quiz mode.
     */
    private boolean isExam = true;
    /**
     * Sent with the quiz request and passed on as "deepChapterId"; it stays 0 when there is no
     * launch bundle.
     */
    private int chapterId;

    /**
     * Both lists are replaced whole by setPresenter on success, and the start button reads an
     * empty list as not loaded yet.
     */
    List<ExamQuestionBean> examQuestions = new ArrayList<>();
    List<ExamQuestionBean> quizQuestions = new ArrayList<>();

    /**
     * Wraps the caller's bundle under the "bundle" key, which initData reads back.
     */
    public static void start (Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, ExamExplainActivity.class);
        intent.putExtra("bundle", bundle);
        activity.startActivity(intent);
    }

    @Override
    protected Presenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void onClick(View v) {
        // A new bundle on each click; only the start-button branch fills it.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.btn_start_test:
                // Any exception while packing or launching gives the same retry toast; for
                // example, the Serializable cast throws ClassCastException if the presenter's list
                // type is not serializable.
                try {
                    if (isExam) {
                        if (examQuestions.size() > 0) {
                            // Both modes put is_exam as true, so only is_quiz tells them apart,
                            // and only the quiz also sends the chapter id.
                            bundle.putBoolean("is_exam", true);
                            bundle.putBoolean("is_quiz", false);
                            bundle.putSerializable("list", (Serializable) examQuestions);
                            DeepLearningAnswerActivity.start(this, bundle);
                            // Finishing takes this screen off the back stack, so leaving the
                            // answer screen does not come back to the rules.
                            finish();
                        } else {
                            Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (quizQuestions.size() > 0) {
                            bundle.putBoolean("is_exam", true);
                            bundle.putBoolean("is_quiz", true);
                            bundle.putInt("deepChapterId", chapterId);
                            bundle.putSerializable("list", (Serializable) quizQuestions);
                            DeepLearningAnswerActivity.start(this, bundle);
                            finish();
                        } else {
                            Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_refresh_network:
                // The retry repeats the current mode's request without the loading dialog, and its
                // result comes back through setPresenter just like the first load.
                if (!isExam) {
                    ((ExamQuestionPresenter) presenter).fetchQuizQuestion(MvpMessage.obtain(this), chapterId);
                } else {
                    ((ExamQuestionPresenter) presenter).fetchExamQuestions(MvpMessage.obtain(this));
                }
                break;
            case R.id.iv_test_finish:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exam_explain;
    }

    @Override
    protected void handleEvent(Event event) {
        switch (event.getCode()) {
            // An event with code 8450 closes this screen; all other codes are ignored.
            case 8450:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is still null if the activity is destroyed before initData has run.
        if (immersionBar != null)
            immersionBar.destroy();
    }

    @Override
    protected void initData() {
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true,0.3f);
        immersionBar.init();

        // The banner comes only from this one startup check, and the request below is sent anyway;
        // a success response hides the banner again.
        if (!NetworkUtils.isConnected(this)) {
            layoutNoNetwork.setVisibility(View.VISIBLE); // 网络不可用
        }

        btnRefreshNetwork.setOnClickListener(this);
        btnStartTest.setOnClickListener(this);
        ivTestFinish.setOnClickListener(this);

        // The mode has to be known before the texts and the request are chosen below.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            isExam = bundle.getBoolean("isExam");
            chapterId = bundle.getInt("deepChapterId");
        }

        // Only quiz mode rewrites the title and the three rules; exam mode keeps the texts from
        // the layout.
        if (!isExam) {
            tvTitle.setText("QUIZ NOTICE");
            tvRuleOne.setText("本QUIZ是对之前课程练习的汇总抽测，请确保已完全掌握之前课程内容后，再开始答题");
            tvRuleTwo.setText("答题只可进行一次。答题结果将影响Y-Plan分数");
            tvRuleThree.setText("请确保在较好的网络条件下进行答题");
            // setPresenter dismisses this dialog on result codes 0, 2, 3 and 4.
            LoadingDialog.showLoading(this,"正在加载",true);
            ((ExamQuestionPresenter) presenter).fetchQuizQuestion(MvpMessage.obtain(this), chapterId);
        } else {
            LoadingDialog.showLoading(this,"正在加载",true);
            ((ExamQuestionPresenter) presenter).fetchExamQuestions(MvpMessage.obtain(this));
        }
    }

    /**
     * createPresenter returns this, and other methods cast presenter to ExamQuestionPresenter, so
     * an override has to return one.
     */
    protected ExamQuestionPresenter newPresenter() {
        return new ExamQuestionPresenter();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Result callback keyed on message.what: 0 gives the exam list, 2 gives a QuizQuestionBean
     * whose getQuizs becomes the quiz list, and 3 and 4 only close the loading dialog apart from
     * the 402 case.
     */
    @Override
    public void setPresenter(MvpMessage message) {
        switch (message.what) {
            case 0: // 考试题目获取成功
                layoutNoNetwork.setVisibility(View.GONE);
                examQuestions = (List<ExamQuestionBean>) message.obj;
                LoadingDialog.dismissLoading();
                break;

            case 2: // quiz数据获取成功
                layoutNoNetwork.setVisibility(View.GONE);
                QuizQuestionBean bean = (QuizQuestionBean) message.obj;
                quizQuestions = bean.getQuizs();
                LoadingDialog.dismissLoading();
                break;

            case 3:
                LoadingDialog.dismissLoading();
                break;

            case 4: // 失败
                LoadingDialog.dismissLoading();
                // Only an HttpException carrying 402 leads to login. Other failures leave the lists
                // as they were, so the start button keeps showing the retry toast.
                if (message.obj instanceof Throwable) {
                    if (message.obj instanceof retrofit2.HttpException) {
                        retrofit2.HttpException exception = (retrofit2.HttpException) message.obj;
                        // 402 时需重新登录
                        if (402 == exception.code()) {
                            LoginActivity.start(this, null);
                            finish();
                        }
                    }
                }
                break;

            default:
                break;
        }
    }
}
