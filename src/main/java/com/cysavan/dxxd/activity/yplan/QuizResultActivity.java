/*
 * Shows the outcome of a finished quiz: a score panel filled from a server fetch, and a
 * per-question review built from the question and user-answer lists passed in the launching
 * Intent's bundle. initData reads the bundle, starts the fetch, configures the RecyclerViews and
 * builds a horizontal strip of question labels whose clicks set currentIndex and call
 * showQuestion. showQuestion is the single renderer: it reads both lists at currentIndex, stops
 * any audio, picks one of four layouts by question type and rebuilds that layout's adapter. Audio
 * comes from a bound player service, and VLC events drive the circular progress view. setPresenter
 * receives either the fetched score or an HTTP error.
 */
package com.cysavan.dxxd.activity.yplan;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.gyf.barlibrary.ImmersionBar;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.login.LoginActivity;
import com.cysavan.dxxd.adapter.exam.ChoiceAdapter;
import com.cysavan.dxxd.adapter.exam.GapAdapter;
import com.cysavan.dxxd.adapter.exam.ImageAdapter;
import com.cysavan.dxxd.adapter.exam.UploadResultAdapter;
import com.cysavan.dxxd.basemvp.base.BaseActivity;
import com.cysavan.dxxd.basemvp.mvp.MvpMessage;
import com.cysavan.dxxd.basemvp.mvp.MvpView;
import com.cysavan.dxxd.bean.Event;
import com.cysavan.dxxd.bean.ExamChoiceOptionBean;
import com.cysavan.dxxd.bean.ExamQuestionBean;
import com.cysavan.dxxd.bean.ExamUploadingAnswerBean;
import com.cysavan.dxxd.bean.QuizResultBean;
import com.cysavan.dxxd.mediaplayer.DeepPlayerBinder;
import com.cysavan.dxxd.mediaplayer.DeepPlayerService;
import com.cysavan.dxxd.utils.gap.GapFillingHelper;
import com.cysavan.dxxd.utils.gap.GapInputInfo;
import com.cysavan.dxxd.utils.NetworkUtils;
import com.cysavan.dxxd.view.CircularProgressView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.VLCEvent;

/**
 * Acts as its own click listener, MVP view, gap listener and VLC event listener; etInput is
 * disabled in showQuestion and onGapClicked does nothing.
 */
public class QuizResultActivity extends BaseActivity<QuizResultPresenter>
        implements View.OnClickListener, MvpView, GapInputInfo.GapInputListener, MediaPlayer.EventListener {

    /**
     * Four question layouts; each case in showQuestion makes exactly one of them visible, for
     * types 1 to 4.
     */
    @BindView(R.id.layout_yplan_choice_question)
    View layoutYplanChoiceQuestion;
    @BindView(R.id.layout_yplan_checking_question)
    View layoutYplanCheckingQuestion;
    @BindView(R.id.layout_yplan_gap_filling_question)
    View layoutYplanGapFillingQuestion;
    @BindView(R.id.layout_yplan_image_question)
    View layoutYplanImageQuestion;

    /**
     * Shown in initData when the device is offline and hidden again once setPresenter receives a
     * score.
     */
    @BindView(R.id.layout_no_network)
    View layoutNoNetwork;
    /**
     * Holds the whole per-question review; it is hidden when the bundle carries no question list.
     */
    @BindView(R.id.llay_quiz_question_result)
    LinearLayout llayQuizQuestionResult;
    @BindView(R.id.btn_refresh_network)
    Button btnRefreshNetwork;

    @BindView(R.id.iv_test_back)
    ImageView ivTestBack;
    @BindView(R.id.tv_quiz_result_num)
    TextView tvQuizResultNum;
    @BindView(R.id.tv_test_score)
    TextView tvTestScore;
    @BindView(R.id.tv_test_score_describe)
    TextView tvTestScoreDescribe;
    @BindView(R.id.tv_test_comment_name)
    TextView tvTestCommentName;
    @BindView(R.id.tv_test_comment)
    TextView tvTestComment;

    /**
     * Horizontal strip with one "第N题" label per question; tapping a label switches the review to
     * that question.
     */
    @BindView(R.id.rv_question_label)
    RecyclerView rvQuestionLabel;

    //选择题
    @BindView(R.id.tv_exam_choice_title)
    TextView tvExamChoiceTitle;
    @BindView(R.id.rv_choice_option)
    RecyclerView rvChoiceOption;
    //判断题
    @BindView(R.id.tv_checking_title)
    TextView tvCheckingTitle;
    @BindView(R.id.btn_checking_left)
    Button btnCheckingLeft;
    @BindView(R.id.btn_checking_right)
    Button btnCheckingRight;
    //图片题
    @BindView(R.id.tv_exam_image_title)
    TextView tvExamImageTitle;
    @BindView(R.id.rv_image_option)
    RecyclerView rvImageOption;
    //填空题
    @BindView(R.id.tv_gap_question_title)
    TextView tvGapQuestionTitle;
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.rv_gap_filling_answer)
    RecyclerView rvGapFillingAnswer;
    @BindView(R.id.tv_right_answer_txt)
    TextView tvRightAnswerTxt;

    /**
     * Play/pause control and progress ring for the current question's audio; it is hidden for
     * non-audio questions and for an empty media URL.
     */
    @BindView(R.id.circular_progress_view)
    CircularProgressView circularProgressView;


    /**
     * Replaced with a new helper each time a gap-filling question is shown.
     */
    private GapFillingHelper gapFillingHelper;
    /**
     * Index-aligned with userAnswers: showQuestion reads both lists at currentIndex, so
     * userAnswers needs at least as many entries as this list.
     */
    List<ExamQuestionBean> examQuestionList;
    ExamQuestionBean currentQuestion;
    /**
     * Shared index into examQuestionList and userAnswers; only a label click changes it after the
     * first question is shown.
     */
    private int currentIndex = 0;
    /**
     * The empty list is replaced by the bundle's list in initData.
     */
    List<ExamUploadingAnswerBean> userAnswers = new ArrayList<>();

    private ImmersionBar statusBarHelper;
    private int deepChapterId;
    QuizResultBean quizResult;
    /**
     * Stays null until onServiceConnected runs; every player call outside the event handler checks
     * for null first.
     */
    private DeepPlayerBinder deepPlayer;
    private PlayerServiceConnection serviceConnection;
    /**
     * Progress ring values in the player's own units from getLength and getTime; they are reset to
     * 0 on question change and at the end of playback.
     */
    private float maxProgress = 0, progress = 0;

    @Override
    protected QuizResultPresenter createPresenter() {
        return new QuizResultPresenter();
    }

    /**
     * Wraps the caller's bundle under the "bundle" extra; initData expects it to hold
     * listExamQuestionBean, listExamUploadingAnswerBean and deepChapterId.
     */
    public static void start(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, QuizResultActivity.class);
        intent.putExtra("bundle", bundle);
        activity.startActivity(intent);
    }

    @Override
    public void onEvent(VLCEvent event) {
        handlePlayerEvent((MediaPlayer.Event) event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_test_back:
                finish();
                break;
            case R.id.circular_progress_view:
                // Taps before the service has connected do nothing; otherwise the tap toggles
                // playback and swaps the icon to match the new state.
                if (deepPlayer != null) {
                    if (!deepPlayer.isPlaying()) {
                        deepPlayer.play();
                        circularProgressView.setImageRes(R.mipmap.yplan_answer_play);
                    } else {
                        deepPlayer.pause();
                        circularProgressView.setImageRes(R.mipmap.yplan_answer_stop);
                    }
                }
                break;
            case R.id.btn_refresh_network:
                // Retries the score fetch for the same chapter; the result arrives in
                // setPresenter, which hides the offline panel on success.
                presenter.fetchQuizResult(MvpMessage.obtain(this), deepChapterId);
                break;
        }
    }

    @Override
    public void onGapClicked(TextView view, int gapPosition, GapInputInfo clickedInfo) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_quiz_result;
    }

    @Override
    protected void initData() {
        // Enables dark status-bar text; the helper is kept so onDestroy can release it.
        statusBarHelper = ImmersionBar.with(this);
        statusBarHelper.statusBarDarkFont(true, 0.3f);
        statusBarHelper.init();

        //判断网络情况
        if (!NetworkUtils.isNetworkConnected(this)) {
            layoutNoNetwork.setVisibility(View.VISIBLE);
        }
        //获取试题、用户答案
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // Unchecked casts of the serialized lists from the bundle; a null question list skips the
        // whole review setup below.
        examQuestionList = (List<ExamQuestionBean>) bundle.getSerializable("listExamQuestionBean");
        userAnswers = (List<ExamUploadingAnswerBean>) bundle.getSerializable("listExamUploadingAnswerBean");
        deepChapterId = bundle.getInt("deepChapterId");

        // Requested whether or not a question list exists, since the score panel is independent of
        // the review.
        presenter.fetchQuizResult(MvpMessage.obtain(this), deepChapterId);

        btnRefreshNetwork.setOnClickListener(this);
        ivTestBack.setOnClickListener(this);
        circularProgressView.setOnClickListener(this);

        if (examQuestionList != null) {
            llayQuizQuestionResult.setVisibility(View.VISIBLE);
            circularProgressView.setSelected(false);

            // Binding is asynchronous, so the showQuestion call below normally finds deepPlayer
            // null and the first audio load happens in onServiceConnected instead.
            bindPlayerService();
            showQuestion(examQuestionList.get(currentIndex).getType());

            //rvQuestionLabel
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvQuestionLabel.setLayoutManager(linearLayoutManager);
            rvQuestionLabel.setItemAnimator(new DefaultItemAnimator());
            // Leaves 30 px to the right of each label in the horizontal strip.
            rvQuestionLabel.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    outRect.right = 30;
                }
            });
            //rvChoiceOption
            LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
            rvChoiceOption.setLayoutManager(linearLayoutManager2);
            rvChoiceOption.setItemAnimator(new DefaultItemAnimator());
            // Adds 30 px above and below each choice option.
            rvChoiceOption.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    outRect.top = 30;
                    outRect.bottom = 30;
                }
            });
            //rvImageOption
            GridLayoutManager gridLayoutManager3 = new GridLayoutManager(this, 2);
            rvImageOption.setLayoutManager(gridLayoutManager3);
            rvImageOption.setItemAnimator(new DefaultItemAnimator());
            // Two-column grid: both sides get 20 px, and only the first row has no top gap.
            rvImageOption.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    DisplayMetrics outMetrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
                    outRect.left = 20;
                    outRect.right = 20;
                    // Positions 0 and 1 form the first row and get top 0; from position 2 onward
                    // each item gets 40 px above it.
                    if (parent.getChildLayoutPosition(view) == 0 || 1 == parent.getChildLayoutPosition(view)) {
                        outRect.top = 0;
                    } else {
                        outRect.top = 40;
                    }
                }
            });
            //rvGapFillingAnswer
            GridLayoutManager gridLayoutManager4 = new GridLayoutManager(this, 3);
            rvGapFillingAnswer.setLayoutManager(gridLayoutManager4);
            rvGapFillingAnswer.setItemAnimator(new DefaultItemAnimator());
            rvGapFillingAnswer.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    outRect.left = 20;
                    outRect.bottom = 20;
                    // Items in the first column have no left gap; for example, positions 0 and 3
                    // get left 0 while 1, 2, 4 and 5 get 20.
                    if (parent.getChildLayoutPosition(view) % 3 == 0) {
                        outRect.left = 0;
                    }
                }
            });

            // Builds one label per question, so three questions give "第1题", "第2题", "第3题".
            List<String> strings = new ArrayList<>();
            for (int i = 0; i < examQuestionList.size(); i++) {
                strings.add("第" + (i + 1) + "题");
            }
            // The label adapter also receives userAnswers alongside the label texts.
            final UploadResultAdapter adapter = new UploadResultAdapter(this, strings, userAnswers);
            rvQuestionLabel.setAdapter(adapter);
            adapter.setListener(new UploadResultAdapter.OnResultClickListener() {
                @Override
                public void onResultClick(int position) {
                    // Highlights the tapped label, moves currentIndex and re-renders; showQuestion
                    // stops the previous question's audio first.
                    adapter.setSelectedPosition(position);
                    currentIndex = position;
                    showQuestion(examQuestionList.get(currentIndex).getType());
                }
            });
        } else {
            llayQuizQuestionResult.setVisibility(View.GONE);
        }

    }

    /**
     * Rebuilds the review for the question at currentIndex; callers pass that question's own type.
     * A type outside 1 to 4 matches no case, so the layouts keep whatever visibility they had
     * before.
     */
    private void showQuestion(int type) {
        // Clears the ring and shows the stop icon so nothing carries over from the previous
        // question.
        progress = 0;
        circularProgressView.setProgress(progress);
        circularProgressView.setSelected(false);
        circularProgressView.setImageRes(R.mipmap.yplan_answer_stop);
        if (deepPlayer != null) {
            // Stops the previous question's audio before a new source is loaded.
            deepPlayer.stop();
        }
        currentQuestion = examQuestionList.get(currentIndex);
        // The user's answer record for the same index, holding the result flag, the user's answer
        // and the correct answer.
        ExamUploadingAnswerBean bean = userAnswers.get(currentIndex);

        // Media type 1 is audio; for any other type the play control is hidden.
        if (1 == currentQuestion.getMedia_type()) { //音频
            if ("".equals(currentQuestion.getMedia_url())) {
                circularProgressView.setVisibility(View.GONE);
            } else {
                circularProgressView.setVisibility(View.VISIBLE);
                // When the service is not yet connected, onServiceConnected later loads the media
                // for whatever question is current by then.
                if (deepPlayer != null) {
                    loadMedia();
                }
            }
        } else {
            circularProgressView.setVisibility(View.GONE);
        }

        tvQuizResultNum.setText("第" + (currentIndex + 1) + "题");
        // A test_result of 1 puts the right icon beside the question number; any other value gets
        // the error icon.
        if (1 == bean.getTest_result()) {
            Drawable drawable = getResources().getDrawable(R.mipmap.yplan_answer_image_right);
            // setCompoundDrawables draws nothing without bounds, so they are set to the drawable's
            // minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvQuizResultNum.setCompoundDrawables(null, null, drawable, null);
        } else {
            Drawable drawable = getResources().getDrawable(R.mipmap.yplan_answer_image_error);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvQuizResultNum.setCompoundDrawables(null, null, drawable, null);
        }

        switch (type) {
            case 1: //选择题
                layoutYplanCheckingQuestion.setVisibility(View.GONE);
                layoutYplanGapFillingQuestion.setVisibility(View.GONE);
                layoutYplanChoiceQuestion.setVisibility(View.VISIBLE);
                layoutYplanImageQuestion.setVisibility(View.GONE);

                tvExamChoiceTitle.setText(currentQuestion.getQuestion());
                List<ExamChoiceOptionBean> choiceBeanList = new ArrayList<>();
                try {
                    // Expects JSON of the form {"options":{"A":...,"B":...,...}}; optString
                    // returns an empty string for a missing key, so absent letters are skipped.
                    JSONObject obj = new JSONObject(currentQuestion.getOptions());
                    JSONObject optionsObj = obj.optJSONObject("options");

                    String a = optionsObj.optString("A").trim();
                    String b = optionsObj.optString("B").trim();
                    String c = optionsObj.optString("C").trim();
                    String d = optionsObj.optString("D").trim();

                    if (!"".equals(a)) {
                        ExamChoiceOptionBean choiceBean = new ExamChoiceOptionBean();
                        choiceBean.setOptionKey("A");
                        choiceBean.setOptionValue(a);

                        // Only the correct option (state 3) and a wrong option the user picked
                        // (state 4) are kept, in A to D order. With answer "B" and user answer "C"
                        // the list is [B:3, C:4]; if the user also chose "B", only [B:3] remains.
                        if (bean.getAnswer().equals("A")) {
                            choiceBean.setSelectState(3);
                            choiceBeanList.add(choiceBean);
                        } else if (bean.getUser_answer().equals("A")) {
                            choiceBean.setSelectState(4);
                            choiceBeanList.add(choiceBean);
                        }
                    }
                    if (!"".equals(b)) {
                        ExamChoiceOptionBean choiceBean = new ExamChoiceOptionBean();
                        choiceBean.setOptionKey("B");
                        choiceBean.setOptionValue(b);
                        if (bean.getAnswer().equals("B")) {
                            choiceBean.setSelectState(3);
                            choiceBeanList.add(choiceBean);
                        } else if (bean.getUser_answer().equals("B")) {
                            choiceBean.setSelectState(4);
                            choiceBeanList.add(choiceBean);
                        }
                    }
                    if (!"".equals(c)) {
                        ExamChoiceOptionBean choiceBean = new ExamChoiceOptionBean();
                        choiceBean.setOptionKey("C");
                        choiceBean.setOptionValue(c);
                        if (bean.getAnswer().equals("C")) {
                            choiceBean.setSelectState(3);
                            choiceBeanList.add(choiceBean);
                        } else if (bean.getUser_answer().equals("C")) {
                            choiceBean.setSelectState(4);
                            choiceBeanList.add(choiceBean);
                        }
                    }
                    if (!"".equals(d)) {
                        ExamChoiceOptionBean choiceBean = new ExamChoiceOptionBean();
                        choiceBean.setOptionKey("D");
                        choiceBean.setOptionValue(d);
                        if (bean.getAnswer().equals("D")) {
                            choiceBean.setSelectState(3);
                            choiceBeanList.add(choiceBean);
                        } else if (bean.getUser_answer().equals("D")) {
                            choiceBean.setSelectState(4);
                            choiceBeanList.add(choiceBean);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ChoiceAdapter choiceAdapter = new ChoiceAdapter(this, choiceBeanList);
                rvChoiceOption.setAdapter(choiceAdapter);

                break;
            case 2: //图片题
                layoutYplanCheckingQuestion.setVisibility(View.GONE);
                layoutYplanGapFillingQuestion.setVisibility(View.GONE);
                layoutYplanChoiceQuestion.setVisibility(View.GONE);
                layoutYplanImageQuestion.setVisibility(View.VISIBLE);

                tvExamImageTitle.setText(currentQuestion.getQuestion());

                // Image options follow the same rules as choice options: keys A to D, keeping only
                // the correct option and the user's wrong pick.
                List<ExamChoiceOptionBean> imageOptionBeanList = new ArrayList<>();
                try {
                    JSONObject obj = new JSONObject(currentQuestion.getOptions());
                    JSONObject optionsObj = obj.optJSONObject("options");

                    String a = optionsObj.optString("A").trim();
                    String b = optionsObj.optString("B").trim();
                    String c = optionsObj.optString("C").trim();
                    String d = optionsObj.optString("D").trim();

                    if (!"".equals(a)) {
                        ExamChoiceOptionBean choiceBean = new ExamChoiceOptionBean();
                        choiceBean.setOptionKey("A");
                        choiceBean.setOptionValue(a);

                        if (bean.getAnswer().equals("A")) {
                            choiceBean.setSelectState(3);
                            imageOptionBeanList.add(choiceBean);
                        } else if (bean.getUser_answer().equals("A")) {
                            choiceBean.setSelectState(4);
                            imageOptionBeanList.add(choiceBean);
                        }
                    }
                    if (!"".equals(b)) {
                        ExamChoiceOptionBean choiceBean = new ExamChoiceOptionBean();
                        choiceBean.setOptionKey("B");
                        choiceBean.setOptionValue(b);
                        if (bean.getAnswer().equals("B")) {
                            choiceBean.setSelectState(3);
                            imageOptionBeanList.add(choiceBean);
                        } else if (bean.getUser_answer().equals("B")) {
                            choiceBean.setSelectState(4);
                            imageOptionBeanList.add(choiceBean);
                        }
                    }
                    if (!"".equals(c)) {
                        ExamChoiceOptionBean choiceBean = new ExamChoiceOptionBean();
                        choiceBean.setOptionKey("C");
                        choiceBean.setOptionValue(c);
                        if (bean.getAnswer().equals("C")) {
                            choiceBean.setSelectState(3);
                            imageOptionBeanList.add(choiceBean);
                        } else if (bean.getUser_answer().equals("C")) {
                            choiceBean.setSelectState(4);
                            imageOptionBeanList.add(choiceBean);
                        }
                    }
                    if (!"".equals(d)) {
                        ExamChoiceOptionBean choiceBean = new ExamChoiceOptionBean();
                        choiceBean.setOptionKey("D");
                        choiceBean.setOptionValue(d);
                        if (bean.getAnswer().equals("D")) {
                            choiceBean.setSelectState(3);
                            imageOptionBeanList.add(choiceBean);
                        } else if (bean.getUser_answer().equals("D")) {
                            choiceBean.setSelectState(4);
                            imageOptionBeanList.add(choiceBean);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ImageAdapter imageAdapter = new ImageAdapter(this, imageOptionBeanList);
                rvImageOption.setAdapter(imageAdapter);

                break;
            case 3: //判断题
                layoutYplanCheckingQuestion.setVisibility(View.VISIBLE);
                layoutYplanGapFillingQuestion.setVisibility(View.GONE);
                layoutYplanChoiceQuestion.setVisibility(View.GONE);
                layoutYplanImageQuestion.setVisibility(View.GONE);

                tvCheckingTitle.setText(currentQuestion.getQuestion());
                // Both buttons are reset to white text before their backgrounds are chosen.
                btnCheckingRight.setTextColor(getResources().getColor(R.color.white));
                btnCheckingLeft.setTextColor(getResources().getColor(R.color.white));
                // When the answer was right, only the left button is shown: green, with the user's
                // own choice as T or F.
                if (1 == bean.getTest_result()) { //正确
                    if ("true".equals(bean.getUser_answer())) {
                        btnCheckingLeft.setText("T"); //T\F
                    } else {
                        btnCheckingLeft.setText("F"); //T\F
                    }
                    btnCheckingLeft.setBackgroundResource(R.drawable.yplan_answer_choice_green_bg_item);
                    btnCheckingRight.setVisibility(View.INVISIBLE);
                } else {
                    btnCheckingRight.setVisibility(View.VISIBLE);
                    btnCheckingLeft.setText("T"); //T\F
                    if ("true".equals(bean.getUser_answer())) { // 选择T
                        btnCheckingLeft.setBackgroundResource(R.drawable.yplan_answer_choice_red_bg_item);
                        btnCheckingRight.setBackgroundResource(R.drawable.yplan_answer_choice_green_bg_item);
                    } else {
                        btnCheckingLeft.setBackgroundResource(R.drawable.yplan_answer_choice_green_bg_item);
                        btnCheckingRight.setBackgroundResource(R.drawable.yplan_answer_choice_red_bg_item);
                    }
                }
                break;
            case 4: //填空题
                layoutYplanCheckingQuestion.setVisibility(View.GONE);
                layoutYplanGapFillingQuestion.setVisibility(View.VISIBLE);
                layoutYplanChoiceQuestion.setVisibility(View.GONE);
                layoutYplanImageQuestion.setVisibility(View.GONE);

                tvGapQuestionTitle.setText(currentQuestion.getQuestion());

                // The question text is copied so its gap spans can be blanked without changing the
                // title set above.
                String question = currentQuestion.getQuestion();
                List<String> answers = new ArrayList<>();

                try {
                    JSONObject jsonObject = new JSONObject(currentQuestion.getOptions());
                    JSONArray wordList = jsonObject.optJSONArray("wordList");
                    for (int i = 0; i < wordList.length(); i++) {

                        JSONObject gap = wordList.optJSONObject(i);
                        StringBuilder stringBuilder = new StringBuilder(question);

                        String answer = gap.optString("text");
                        answers.add(answer);
                        int start = gap.optInt("startPosition");
                        int length = gap.optInt("length");

                        StringBuilder gapBuilder = new StringBuilder("");
                        for (int j = 0; j < length; j++) {
                            gapBuilder.append("_");
                        }
                        stringBuilder.replace(start, start + length, gapBuilder.toString());
                        question = stringBuilder.toString();
                    }

                    // Finds every run of two or more identical characters and rewrites only
                    // underscore runs to exactly four underscores. Other runs, such as "ll", are
                    // not appended here, so the next appendReplacement or appendTail copies them
                    // unchanged. "I __ home" becomes "I ____ home", while a one-letter gap stays a
                    // single underscore.
                    Pattern p = Pattern.compile("(.)\\1+");
                    Matcher m = p.matcher(question);
                    StringBuffer sb = new StringBuffer();
                    while (m.find()) {
                        if ("_".equals(m.group(1))) {
                            m.appendReplacement(sb, "____");
                        }
                    }
                    m.appendTail(sb);
                    question = sb.toString();

                    // Stores the correct words as a comma list on the question: answers [go, home]
                    // print as "[go, home]", and the brackets are stripped to give "go, home".
                    currentQuestion.setAnswer(answers.toString().substring(1,answers.toString().length()-1));

                } catch (Exception e) {
                    e.printStackTrace();
                }


                // The input box is disabled because the gaps only display saved answers here.
                etInput.setEnabled(false);

                // The helper lays the gap text out in the title view and is told the correct word
                // for each gap.
                gapFillingHelper = new GapFillingHelper(this, tvGapQuestionTitle, etInput);
                gapFillingHelper.setupGaps(question, answers);


                // Both answer strings are split on commas; each user part is shown in the gap with
                // the same index, trimmed and with repeated spaces collapsed.
                String[] userAnswer = bean.getUser_answer().split(",");
                String[] rightAnswer = bean.getAnswer().split(",");
                for (int i = 0; i < userAnswer.length; i++) {
                    gapFillingHelper.saveInput(userAnswer[i].trim().replaceAll(" +", " "), null, i);
                    // The user and correct answers are split on commas and paired by index; a user
                    // part with no correct part at its index is marked wrong. Both
                    // sides are trimmed and repeated spaces are reduced to one, so " go  home "
                    // matches "go home".
                    if (i >= rightAnswer.length || !userAnswer[i].trim().replaceAll(" +", " ").equals(rightAnswer[i].trim().replaceAll(" +", " "))) {
                        gapFillingHelper.markWrong(i);
                    } else {
                        gapFillingHelper.markCorrect(i);
                    }
                }

                // The list of correct words is shown only when the answer was wrong.
                if (1 == bean.getTest_result()) {
                    rvGapFillingAnswer.setVisibility(View.GONE);
                    tvRightAnswerTxt.setVisibility(View.GONE);
                } else {
                    rvGapFillingAnswer.setVisibility(View.VISIBLE);
                    tvRightAnswerTxt.setVisibility(View.VISIBLE);
                }
                // Lists the correct words taken from wordList, on a white background.
                GapAdapter gapAdapter = new GapAdapter(this,answers);
                gapAdapter.setWhiteBackground(true);
                rvGapFillingAnswer.setAdapter(gapAdapter);

                break;
        }
    }


    @Override
    protected void handleEvent(Event event) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void setPresenter(MvpMessage msg) {
        // what 0 carries the fetched QuizResultBean and what 1 carries a failure.
        switch (msg.what) {
            case 0:
                quizResult = (QuizResultBean) msg.obj;
                if (quizResult != null) {
                    // The int cast drops the fraction, so a correct rate of 87.9 is shown as
                    // "87%".
                    tvTestScore.setText((int) quizResult.getCorrect_rate() + "%");
                    tvTestScoreDescribe.setText("Y-Plan水平分" + quizResult.getFluctuation());
                    // The motto object is dereferenced without a check, so a result with a score
                    // also needs a motto.
                    tvTestComment.setText(quizResult.getMotto().getWords());
                    tvTestCommentName.setText(quizResult.getMotto().getAuthor());
                    layoutNoNetwork.setVisibility(View.GONE);
                }
                break;
            case 1:
                // Only an HTTP error with status 402 leads anywhere: it opens the login screen and
                // closes this one. Any other failure leaves the offline panel as it was.
                if (msg.obj instanceof Throwable && msg.obj instanceof retrofit2.HttpException) {
                    retrofit2.HttpException t = (retrofit2.HttpException) msg.obj;
                    int code = t.code();
                    //跳转到登录页面
                    if (402 == code) {
                        LoginActivity.start(this, null);
                        finish();
                    }
                }
                break;
        }
    }

    //VLC回调
    public void handlePlayerEvent(MediaPlayer.Event event) {
        // Called for every VLC event on the registered listener; event types other than the three
        // below are ignored.
        switch (event.type) {
            case MediaPlayer.Event.TimeChanged: //更新当前时间
                // Length and time are read from the player on each tick rather than from the
                // event.
                maxProgress = deepPlayer.getLength();
                progress = deepPlayer.getTime();

                // Updates are skipped until both values are positive, so the ring is never given a
                // zero maximum.
                if (maxProgress > 0 && progress > 0) {
                    circularProgressView.setMaxProgress(maxProgress);
                    circularProgressView.setProgress(progress);
                }
                break;
            // After the toast there is no break, so control falls through to the end-of-playback
            // reset below.
            case MediaPlayer.Event.EncounteredError: //播放错误
                Toast.makeText(this, "无网络连接，请检查后重试", Toast.LENGTH_SHORT).show();
            case MediaPlayer.Event.EndReached: //播放结束
                // Restores the stop icon and an empty ring, and stops the player, so the next tap
                // on the control starts from a stopped state.
                circularProgressView.setImageRes(R.mipmap.yplan_answer_stop);
                progress = 0;
                maxProgress = 0;
                circularProgressView.setProgress(progress);
                deepPlayer.stop();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The player is stopped and this listener removed before unbinding, so the service no
        // longer calls back into the destroyed activity.
        if (deepPlayer != null) {
            deepPlayer.stop();
            deepPlayer.removeEventListener(this);
        }
        if (serviceConnection != null) {
            // serviceConnection is non-null only if bindPlayerService ran, which happens only when
            // a question list was present.
            unbindService(serviceConnection);
        }
        if (statusBarHelper != null) {
            statusBarHelper.destroy();
        }
        super.onDestroy();

    }

    /**
     * Starts the service and then binds to it; because it is a started service, Android keeps it
     * alive after this activity unbinds until it is stopped.
     */
    private void bindPlayerService() {

        // Reuses the existing connection object, so the unbindService call in onDestroy always
        // receives the same instance that was bound.
        if (serviceConnection == null) {
            serviceConnection = new PlayerServiceConnection();
        }

        Intent intent1 = new Intent(this, DeepPlayerService.class);
        startService(intent1);

        bindService(intent1, serviceConnection, BIND_AUTO_CREATE);
    }

    private class PlayerServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Casting to DeepPlayerBinder only works when the service returns that binder type
            // directly.
            deepPlayer = (DeepPlayerBinder) service;
            // Loads the current question's media once the binder arrives, which covers the first
            // question shown in initData.
            loadMedia();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    }

    private void loadMedia() {
        // currentQuestion is null only before showQuestion has run; in that case nothing is loaded
        // and no listener is added.
        if (currentQuestion != null) {
            deepPlayer.loadPath(currentQuestion.getMedia_url()); //设置播放源
            deepPlayer.addEventListener(this);
            // This read length is provisional: each TimeChanged event assigns maxProgress again
            // from the player.
            maxProgress = deepPlayer.getLength();
            progress = 0;
        }
    }


}
