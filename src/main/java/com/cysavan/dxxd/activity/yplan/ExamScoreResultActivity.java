/*
 * Shows an exam's score result and animates a rank progress bar toward the user's ranking
 * percentage. initData styles the status bar and asks the presenter for the result. The presenter
 * answers through setPresenter with what 0, which fills the text views, wires the two buttons and
 * works out the bar's start and target. A background ProgressTickerRunnable then posts tick
 * messages to progressHandler, which steps the bar on the main thread until it reaches the target.
 * The destroyed flag and onDestroy end both sides, and the back button's event code 8450 closes
 * this screen together with others listening for it.
 */
package com.cysavan.dxxd.activity.yplan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.barlibrary.ImmersionBar;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.basemvp.base.BaseActivity;
import com.cysavan.dxxd.basemvp.mvp.MvpMessage;
import com.cysavan.dxxd.basemvp.mvp.MvpView;
import com.cysavan.dxxd.basemvp.mvp.Presenter;
import com.cysavan.dxxd.bean.Event;
import com.cysavan.dxxd.bean.ExamQuestionResultBean;
import com.cysavan.dxxd.view.NormalityView;

import org.greenrobot.eventbus.EventBus;

/**
 * des:考试结果页面
 */

public class ExamScoreResultActivity extends BaseActivity implements View.OnClickListener, MvpView {

    @BindView(R.id.btn_start_yplan)
    Button btnStartYplan;
    @BindView(R.id.normalityview_rank)
    NormalityView normalityviewRank;
    @BindView(R.id.iv_exam_back)
    ImageView ivExamBack;
    @BindView(R.id.tv_exam_score)
    TextView tvExamScore;
    @BindView(R.id.tv_exam_score_level)
    TextView tvExamScoreLevel;
    @BindView(R.id.tv_exam_score_surmount)
    TextView tvExamScoreSurmount;
    @BindView(R.id.tv_exam_score_read)
    TextView tvExamScoreRead;
    @BindView(R.id.tv_exam_score_hearing)
    TextView tvExamScoreHearing;
    @BindView(R.id.tv_exam_score_knowledge)
    TextView tvExamScoreKnowledge;

    /**
     * Set only when a what-0 result arrives; null before that.
     */
    ExamQuestionResultBean resultBean;
    //当前进度
    private int currentProgress = 0;
    //目标值，就是你要加载到的进度
    private int targetProgress;
    private ImmersionBar immersionBar;
    int progressWidth;
    /**
     * Volatile because the ticker thread reads it while the main thread sets it in onDestroy.
     */
    private volatile boolean destroyed;

    /**
     * The caller's Bundle travels under the "bundle" extra; nothing in this class reads it back.
     */
    public static void start(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, ExamScoreResultActivity.class);
        intent.putExtra("bundle", bundle);
        activity.startActivity(intent);

    }

    @Override
    protected Presenter createPresenter() {
        // initData casts the presenter to ExamResultPresenter, so any override of newPresenter
        // must return that type or a subclass.
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exam_score_result;
    }

    @Override
    protected void handleEvent(Event event) {
        // Code 8450 is the same code the back button posts, so a back press on any screen posting
        // it closes this one too.
        switch (event.getCode()) {
            case 8450:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag stops the ticker loop at its next check, and removing queued messages keeps
        // pending ticks from touching views after destruction.
        destroyed = true;
        progressHandler.removeCallbacksAndMessages(null);
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }

    @Override
    protected void initData() {
        immersionBar = ImmersionBar.with(this);
        //输入的是状态栏颜色状态白色黑色
        immersionBar.statusBarDarkFont(true, 0.3f);
        immersionBar.init();

        ExamResultPresenter presenter = (ExamResultPresenter) this.presenter;
        // The result comes back later through setPresenter, not as a return value.
        presenter.fetchQuestionResult(MvpMessage.obtain(this));

    }

    protected ExamResultPresenter newPresenter() {
        return new ExamResultPresenter();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_exam_back:
                Event<Integer> event = new Event<>(8450);
                EventBus.getDefault().post(event);
                finish();
                break;
            case R.id.btn_start_yplan:
                ExamStudyPlanOneActivity.start(this, null);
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
    public void setPresenter(MvpMessage message) {
        switch (message.what) {
            case 0:
                try {
                    resultBean = (ExamQuestionResultBean) message.obj;

                    // Listeners are attached only once a result has been shown, so the buttons do
                    // nothing before then.
                    btnStartYplan.setOnClickListener(this);
                    ivExamBack.setOnClickListener(this);

                    tvExamScore.setText(resultBean.getScore() + "");
                    tvExamScoreLevel.setText("相当于" + resultBean.getEnglishLevel() + "英语水平");
                    // Only the ranking number, with a percent sign appended, sits inside the
                    // colored font tag, so just that part renders in color.
                    Spanned spanned = Html.fromHtml("你超过了<font color='#1fb8ca'>" + resultBean.getRanking() + "%</font>的同学");
                    tvExamScoreSurmount.setText(spanned);
                    tvExamScoreRead.setText(resultBean.getRead());
                    tvExamScoreHearing.setText(resultBean.getHearing());
                    tvExamScoreKnowledge.setText(resultBean.getWidth_of_knowledge());

                    //获取进度条的总长度
                    WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                    DisplayMetrics outMetrics = new DisplayMetrics();
                    wm.getDefaultDisplay().getMetrics(outMetrics);
                    // Integer math: a 1080-pixel-wide screen gives 1080 * 3 / 4 = 810.
                    progressWidth = outMetrics.widthPixels * 3 / 4;//屏幕的四分之三的宽度

                    //设定进度
                    targetProgress = (int) (progressWidth * Double.parseDouble(resultBean.getRanking().replace("%", "")) / 100 - progressWidth / 4);
                    currentProgress = -progressWidth / 4;
                    // Any exception in this block, such as a ranking that does not parse, is
                    // caught silently, so the ticker starts only when every step above succeeded.
                    new Thread(new ProgressTickerRunnable()).start();
                } catch (Exception e) {
                }
                break;
        }
    }

    //进度条
    public class ProgressTickerRunnable implements Runnable {

        @Override
        public void run() {
            // Ticks every 600 ms until onDestroy sets destroyed; an interrupted sleep is swallowed
            // and the loop carries on.
            while (!destroyed) {
                try {
                    Thread.sleep(600);
                    Message message = new Message();
                    message.what = 1;
                    progressHandler.sendMessage(message);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Created during construction on the main thread, so its messages, and the setProgress calls
     * they make, run on the UI thread.
     */
    final Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    // Once the target is reached, ticks are ignored. Below it, each handled tick
                    // re-posts another at once, so the bar climbs one unit per message-loop pass.
                    // Each 600 ms tick from the ticker thread starts an extra such chain.
                    if (currentProgress < targetProgress) {
                        normalityviewRank.setProgress(currentProgress);
                        currentProgress++;
                        Message message = new Message();
                        message.what = 1;
                        progressHandler.sendMessage(message);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };
}
