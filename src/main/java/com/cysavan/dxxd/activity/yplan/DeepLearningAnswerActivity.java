/*
 * Runs a timed sequence of exam, quiz or practice questions in four kinds: text choice, image
 * choice, true/false and gap filling. The question list arrives in the launch bundle, and the
 * showQuestion method renders the question at currentIndex and then advances that index. Click
 * handlers, adapter callbacks and the gap editor's Done action each build an answer record and add
 * it to uploadAnswers. In exam mode each answer moves straight on, and the last one submits the
 * list. In practice mode each answer reveals the result and waits for the continue control. The
 * presenter's result code then opens the matching result screen, while audio questions play
 * through a bound player service that reports back through handleMediaEvent.
 */
package com.cysavan.dxxd.activity.yplan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.adapter.exam.ChoiceAdapter;
import com.cysavan.dxxd.adapter.exam.GapAdapter;
import com.cysavan.dxxd.adapter.exam.ImageAdapter;
import com.cysavan.dxxd.basemvp.base.BaseActivity;
import com.cysavan.dxxd.basemvp.mvp.MvpMessage;
import com.cysavan.dxxd.basemvp.mvp.MvpView;
import com.cysavan.dxxd.basemvp.mvp.Presenter;
import com.cysavan.dxxd.bean.DeepExerciseSubmitBean;
import com.cysavan.dxxd.bean.Event;
import com.cysavan.dxxd.bean.ExamChoiceOptionBean;
import com.cysavan.dxxd.bean.ExamQuestionBean;
import com.cysavan.dxxd.bean.ExamUploadingAnswerBean;
import com.cysavan.dxxd.common.DebouncedClickListener;
import com.cysavan.dxxd.mediaplayer.DeepPlayerBinder;
import com.cysavan.dxxd.mediaplayer.DeepPlayerService;
import com.cysavan.dxxd.utils.PrefsUtils;
import com.cysavan.dxxd.utils.gap.GapFillingHelper;
import com.cysavan.dxxd.utils.gap.GapInputInfo;
import com.cysavan.dxxd.utils.NetworkUtils;
import com.cysavan.dxxd.view.CircularProgressView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.VLCEvent;

/**
 * Acts as the MVP view, receiving submit results in setPresenter. It also listens for gap taps
 * from GapFillingHelper through onGapClicked and for player events through onEvent.
 */
public class DeepLearningAnswerActivity extends BaseActivity implements MvpView, GapInputInfo.GapInputListener, MediaPlayer.EventListener {

    @BindView(R.id.iv_test_finish)
    ImageView ivTestFinish;
    @BindView(R.id.progress_answer)
    ProgressBar progressAnswer;
    @BindView(R.id.tv_question_type)
    TextView tvQuestionType;
    @BindView(R.id.circular_progress_view)
    CircularProgressView circularProgressView;
    @BindView(R.id.tv_yplan_answer_line)
    TextView tvYplanAnswerLine;


    @BindView(R.id.layout_yplan_checking_question)
    View layoutYplanCheckingQuestion;
    @BindView(R.id.tv_checking_title)
    TextView tvCheckingTitle;
    @BindView(R.id.btn_checking_left)
    Button btnCheckingLeft;
    @BindView(R.id.btn_checking_right)
    Button btnCheckingRight;


    @BindView(R.id.layout_yplan_gap_filling_question)
    View layoutYplanGapFillingQuestion;
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.tv_right_answer_txt)
    TextView tvRightAnswerTxt;
    @BindView(R.id.tv_gap_question_title)
    TextView tvGapQuestionTitle;
    @BindView(R.id.rv_gap_filling_answer)
    RecyclerView rvGapFillingAnswer;


    @BindView(R.id.layout_yplan_choice_question)
    View layoutYplanChoiceQuestion;
    @BindView(R.id.tv_exam_choice_title)
    TextView tvExamChoiceTitle;
    @BindView(R.id.rv_choice_option)
    RecyclerView rvChoiceOption;


    @BindView(R.id.layout_yplan_image_question)
    View layoutYplanImageQuestion;
    @BindView(R.id.tv_exam_image_title)
    TextView tvExamImageTitle;
    @BindView(R.id.rv_image_option)
    RecyclerView rvImageOption;

    @BindView(R.id.iv_yplan_continue)
    ImageView ivYplanContinue;

    /**
     * Both flags are overwritten from the launch bundle in initData. When neither is set the
     * screen runs as a practice exercise, in which answers are revealed one by one and the
     * continue control advances.
     */
    private boolean quizMode = false;
    private boolean examMode = true;

    /**
     * Read from the bundle only in quiz mode or practice mode, and used both in those submit calls
     * and as the suffix of the preference keys written for a quiz result.
     */
    int chapterId;

    /**
     * Holds the index of the next question to show, not the one on screen, because showQuestion
     * reads questions.get(currentIndex) and then increments it. With 5 questions, showing index 4
     * leaves it at 5, which is why the answer handlers treat currentIndex >= questions.size() as
     * "the last question was just answered".
     */
    private int currentIndex = 0;
    List<ExamQuestionBean> questions;
    ExamQuestionBean currentQuestion;
    /**
     * Collects one record per recorded answer in answer order, serialised with Gson for every
     * submit call and also handed to the quiz result screen.
     */
    List<ExamUploadingAnswerBean> uploadAnswers = new ArrayList<>();
    private GapFillingHelper gapFillingHelper;
    /**
     * Holds the correct words for the current gap question in gap order, rebuilt by showQuestion
     * for each gap question and compared gap by gap against the typed answers in practice mode.
     */
    List<String> wordList = new ArrayList<>();
    String gapQuestionText = "";


    /**
     * Counts correct answers in a row on questions with difficulty below 3 outside quiz mode. At 3
     * it triggers a skip of three questions and resets to 0, and a wrong answer also resets it.
     */
    int consecutiveCorrect = 0;
    // 播放进度
    private float maxProgress = 100;
    private float currentProgress = 0;
    /**
     * Set just before a tap plays or pauses the audio, so the next Playing or Paused event is
     * known to come from the user. handleMediaEvent clears it after that event.
     */
    private boolean userTriggered = false;
    private PlayerServiceConnection playerConnection;
    /**
     * Stays null until the player service is bound, so every use in the click handler and
     * showQuestion checks for null first.
     */
    private DeepPlayerBinder mediaPlayer;
    @BindView(R.id.layout_no_network)
    View layoutNoNetwork;
    @BindView(R.id.tv_complete_experience)
    TextView tvCompleteExperience;
    @BindView(R.id.btn_refresh_network)
    Button btnRefreshNetwork;

    @Override
    protected Presenter createPresenter() {
        // The click handler and submit methods cast presenter to DeepLearningPresenter, so
        // whatever newPresenter returns must be of that type.
        return newPresenter();
    }

    @Override
    public void onEvent(VLCEvent event) {
        // Passes each player event on to handleMediaEvent. The cast assumes the player only
        // delivers MediaPlayer.Event instances to this listener.
        handleMediaEvent((MediaPlayer.Event) event);
    }


    /**
     * A single debounced listener shared by the exit icon, audio progress view, both true/false
     * buttons, the continue icon, the complete button and the refresh button, dispatching on view
     * id.
     */
    private View.OnClickListener clickListener = new DebouncedClickListener() {
        @Override
        protected void onDebouncedClick(View v) {
            switch (v.getId()) {
                case R.id.iv_test_finish:
                    showExitDialog();
                    break;
                case R.id.circular_progress_view:
                    // Toggles playback and sets userTriggered first, so handleMediaEvent does not
                    // treat the resulting Playing or Paused event as one it must react to.
                    if (mediaPlayer != null) {
                        userTriggered = true;
                        if (!mediaPlayer.isPlaying()) {
                            mediaPlayer.play();
                            circularProgressView.setImageRes(R.mipmap.yplan_answer_play);
                        } else {
                            mediaPlayer.pause();
                            circularProgressView.setImageRes(R.mipmap.yplan_answer_stop);
                        }
                    }
                    break;

                case R.id.btn_checking_left:
                    // In exam mode a tap on the left button records the answer "true" and moves on
                    // at once, with no feedback shown.
                    if (examMode) {
                        ExamUploadingAnswerBean answerBean = new ExamUploadingAnswerBean();
                        answerBean.setDeep_id(currentQuestion.getId());
                        answerBean.setAbility(currentQuestion.getAbility());
                        answerBean.setAnswer(currentQuestion.getAnswer());
                        // The question's answer is stored as the string "true" or "false", so the
                        // result is 1 only when it equals "true".
                        answerBean.setTest_result("true".equals(currentQuestion.getAnswer()) ? 1 : 0);
                        answerBean.setUser_answer("true");

                        uploadAnswers.add(answerBean);

                        // currentIndex already points past the question on screen. With 4
                        // questions, answering index 3 leaves currentIndex at 4, which equals the
                        // size, so the list is submitted instead of showing another question.
                        if (currentIndex >= questions.size()) {
                            submitAnswers();
                        } else {
                            // Skip-ahead only happens outside quiz mode, and only on a correct
                            // answer to a question with difficulty below 3. A wrong answer
                            // ends the streak.
                            if (!quizMode && 1 == answerBean.getTest_result() && currentQuestion.getDifficulty() < 3) {
                                consecutiveCorrect++;
                                if (consecutiveCorrect >= 3) {
                                    // A worked skip: with 10 questions, a third correct answer in
                                    // a row on index 2 finds currentIndex at 3, moves it to 6, and
                                    // so shows index 6, passing over indexes 3 to 5.
                                    currentIndex = currentIndex + 3;
                                    if (currentIndex >= questions.size())  // 确保currentIndex没有超过questions的最大索引
                                        currentIndex = questions.size() - 1;
                                    consecutiveCorrect = 0;
                                }
                            } else if (0 == answerBean.getTest_result()) {
                                consecutiveCorrect = 0;
                            }
                            // showQuestion reads the question to show from currentIndex itself, so
                            // the type passed here must come from the same index.
                            showQuestion(questions.get(currentIndex).getType());
                        }
                    } else {
                        // In practice mode the continue icon's tag is a Boolean meaning "this
                        // question is answered". The tag is false until then, so repeat taps after
                        // the reveal do nothing.
                        if (!(boolean) ivYplanContinue.getTag()) {
                            btnCheckingLeft.setSelected(true);
                            // Makes the other button unclickable so only one choice can be
                            // revealed per question. The new question does not restore this state
                            // here.
                            btnCheckingRight.setClickable(false);
                            // 正确
                            if ("true".equals(currentQuestion.getAnswer())) {
                                btnCheckingLeft.setBackgroundResource(R.drawable.yplan_answer_choice_green_bg_item);
                            } else {
                                btnCheckingLeft.setBackgroundResource(R.drawable.yplan_answer_choice_red_bg_item);
                                btnCheckingRight.setBackgroundResource(R.drawable.yplan_answer_choice_green_bg_item);
                                btnCheckingRight.setSelected(true);
                            }


                            // Marks the question answered and unlocks the continue icon and the
                            // complete button, both of which only act while this tag is true.
                            ivYplanContinue.setTag(true);
                            //头部按钮
                            tvCompleteExperience.setEnabled(true);
                            tvCompleteExperience.setTextColor(getResources().getColor(R.color.white));
                            tvCompleteExperience.setBackgroundResource(R.drawable.yplan_answer_choice_green_bg_item);
                            ivYplanContinue.setBackgroundResource(R.drawable.yplan_black_solid_circle);
                            ivYplanContinue.setImageResource(R.mipmap.yplan_answer_continue);

                        }

                    }
                    break;
                case R.id.btn_checking_right:

                    // Mirrors the left button with the answer "false". The record is built first
                    // because exam mode and an unanswered practice question both store it.
                    ExamUploadingAnswerBean answerBean = new ExamUploadingAnswerBean();
                    answerBean.setDeep_id(currentQuestion.getId());
                    answerBean.setAbility(currentQuestion.getAbility());
                    answerBean.setAnswer(currentQuestion.getAnswer());
                    answerBean.setTest_result("false".equals(currentQuestion.getAnswer()) ? 1 : 0);
                    answerBean.setUser_answer("false");

                    // In practice mode the record is added only on the first tap, before the tag
                    // turns true, so later taps cannot add duplicates.
                    if (examMode || !(boolean) ivYplanContinue.getTag()) {
                        uploadAnswers.add(answerBean);
                    }
                    if (examMode) {
                        if (currentIndex >= questions.size()) {
                            submitAnswers();
                        } else {
                            if (!quizMode && 1 == answerBean.getTest_result() && currentQuestion.getDifficulty() < 3) {
                                consecutiveCorrect++;
                                if (consecutiveCorrect >= 3) {
                                    currentIndex = currentIndex + 3;
                                    if (currentIndex >= questions.size())  // 确保currentIndex没有超过questions的最大索引
                                        currentIndex = questions.size() - 1;
                                    consecutiveCorrect = 0;
                                }
                            } else if (0 == answerBean.getTest_result()) {
                                consecutiveCorrect = 0;
                            }
                            showQuestion(questions.get(currentIndex).getType());
                        }
                    } else {
                        if (!(boolean) ivYplanContinue.getTag()) {
                            btnCheckingLeft.setClickable(false);
                            btnCheckingRight.setSelected(true);
                            // 正确
                            if ("false".equals(currentQuestion.getAnswer())) {
                                btnCheckingRight.setBackgroundResource(R.drawable.yplan_answer_choice_green_bg_item);

                            } else {
                                btnCheckingRight.setBackgroundResource(R.drawable.yplan_answer_choice_red_bg_item);
                                btnCheckingLeft.setBackgroundResource(R.drawable.yplan_answer_choice_green_bg_item);
                                btnCheckingLeft.setSelected(true);

                            }


                            ivYplanContinue.setTag(true);
                            //头部按钮
                            tvCompleteExperience.setEnabled(true);
                            tvCompleteExperience.setTextColor(getResources().getColor(R.color.white));
                            tvCompleteExperience.setBackgroundResource(R.drawable.yplan_answer_choice_green_bg_item);
                            ivYplanContinue.setBackgroundResource(R.drawable.yplan_black_solid_circle);
                            ivYplanContinue.setImageResource(R.mipmap.yplan_answer_continue);

                        }

                    }
                    break;
                case R.id.iv_yplan_continue:
                case R.id.tv_complete_experience:
                    // Acts only after the current practice question has been answered. Both the
                    // continue icon and the complete button route here.
                    if ((boolean) ivYplanContinue.getTag()) {
                        // True once the last question has been shown, so the collected practice
                        // answers are submitted with the chapter id instead of showing another
                        // question.
                        if (currentIndex >= questions.size()) {

                            // The no-network layout is shown when offline, but the submit is still
                            // sent. Its refresh button can send it again later.
                            if (!NetworkUtils.isNetworkAvailable(DeepLearningAnswerActivity.this)) {
                                layoutNoNetwork.setVisibility(View.VISIBLE);
                            }
                            ((DeepLearningPresenter) presenter).submitExercises(MvpMessage.obtain(DeepLearningAnswerActivity.this), new Gson().toJson(uploadAnswers), chapterId);
                        } else {
                            // When the question about to be shown is the last, the continue icon
                            // is hidden and the complete button appears disabled in grey. It is
                            // enabled again when that question is answered.
                            if (currentIndex == questions.size() - 1) {
                                tvCompleteExperience.setVisibility(View.VISIBLE);
                                tvCompleteExperience.setEnabled(false);
                                tvCompleteExperience.setTextColor(getResources().getColor(R.color.black));
                                tvCompleteExperience.setBackgroundResource(R.drawable.yplan_answer_choice_gray_bg_item);
                                ivYplanContinue.setVisibility(View.GONE);
                            }
                            showQuestion(questions.get(currentIndex).getType());

                            // Resets the answered flag and greys the continue icon until the new
                            // question is answered.
                            ivYplanContinue.setTag(false);
                            ivYplanContinue.setBackgroundResource(R.drawable.yplan_answer_gray_circle);
                            ivYplanContinue.setImageResource(R.mipmap.yplan_answer_continue_white);

                        }
                    }
                    break;
                case R.id.btn_refresh_network:
                    // Resends whichever submit the current mode uses, with the same collected
                    // answers.
                    if (examMode) {
                        submitAnswers();
                    } else {
                        ((DeepLearningPresenter) presenter).submitExercises(MvpMessage.obtain(DeepLearningAnswerActivity.this), new Gson().toJson(uploadAnswers), chapterId);

                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The caller's bundle is nested under the extra key "bundle", which is where initData and
     * setPresenter read every launch value from.
     */
    public static void start(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, DeepLearningAnswerActivity.class);
        intent.putExtra("bundle", bundle);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        // 去除title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 去除status bar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_deep_learning_answer;
    }

    @Override
    protected void initData() {

        circularProgressView.setSelected(false);

        // Each read assumes the launch intent carries the "bundle" extra. Without it
        // getBundleExtra returns null and these calls fail.
        quizMode = getIntent().getBundleExtra("bundle").getBoolean("is_quiz");

        examMode = getIntent().getBundleExtra("bundle").getBoolean("is_exam");
        if (quizMode) {
            chapterId = getIntent().getBundleExtra("bundle").getInt("deepChapterId");
        }
        if (!quizMode && !examMode) {
            chapterId = getIntent().getBundleExtra("bundle").getInt("deepChapterId");

        }
        // The list must be present and non-null: its size sets the progress bar maximum on the
        // next statement, and the first question is shown from it.
        questions = (List<ExamQuestionBean>) getIntent().getBundleExtra("bundle").getSerializable("list");


        //设置进度条
        progressAnswer.setMax(questions.size());

        // Exam mode advances on each answer, so the continue icon is only shown in the other
        // modes, starting with its answered tag at false.
        if (examMode) {
            ivYplanContinue.setVisibility(View.GONE);
        } else {
            ivYplanContinue.setVisibility(View.VISIBLE);
            ivYplanContinue.setTag(false);
        }

        // With an empty list no question is shown, and no layout is made visible here.
        if (questions.size() > 0) {
            showQuestion(questions.get(currentIndex).getType());
        }

        // 选择题
        rvChoiceOption.setLayoutManager(new LinearLayoutManager(this));
        rvChoiceOption.setItemAnimator(new DefaultItemAnimator());
        // Puts 30 px above and below each text option.
        rvChoiceOption.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.top = 30;
                outRect.bottom = 30;
            }
        });

        //图片选择题
        rvImageOption.setLayoutManager(new GridLayoutManager(this, 2));
        rvImageOption.setItemAnimator(new DefaultItemAnimator());

        // Lays out image options in two columns with 30 px on both sides. Only positions 0 and 1,
        // the first row, get no top gap, and later rows get 60 px.
        rvImageOption.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                outRect.left = 30;
                outRect.right = 30;
                if (parent.getChildLayoutPosition(view) == 0 || 1 == parent.getChildLayoutPosition(view)) {
                    outRect.top = 0;
                } else {
                    outRect.top = 60;
                }
            }
        });

        // 填空题
        rvGapFillingAnswer.setLayoutManager(new GridLayoutManager(this, 3));
        rvGapFillingAnswer.setItemAnimator(new DefaultItemAnimator());
        // Three words per row, 20 px to the left and below each. Positions 0, 3, 6 and so on start
        // a row and get no left gap.
        rvGapFillingAnswer.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.left = 20;
                outRect.bottom = 20;
                if (parent.getChildLayoutPosition(view) % 3 == 0) {
                    outRect.left = 0;
                }

            }
        });

        bindListeners();

    }


    @Override
    protected void handleEvent(Event event) {

    }

    protected DeepLearningPresenter newPresenter() {
        return new DeepLearningPresenter();

    }

    private void bindListeners() {
        ivTestFinish.setOnClickListener(clickListener);
        // Handles the Done action of the gap editor, which is how a gap-filling answer is
        // submitted.
        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {

                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // save
                    gapFillingHelper.setTypedText(textView.getText().toString().trim());

                    List<String> answers = gapFillingHelper.getAnswers();
                    int answerCount = answers.size();

                    // Blocks submitting while input is incomplete. With two gaps and the second
                    // left empty, the loop returns true and nothing is recorded. An empty editor
                    // also blocks, but only when at least one gap exists, because the check sits
                    // inside the loop.
                    for (int i = 0; i < answerCount; i++) {
                        if (answers.get(i).isEmpty() && answerCount > 1 || textView.getText().toString().isEmpty()) {
                            return true;

                        }

                    }


                    if (examMode) {

                        ExamUploadingAnswerBean answerBean = new ExamUploadingAnswerBean();
                        answerBean.setDeep_id(currentQuestion.getId());
                        answerBean.setAbility(currentQuestion.getAbility());
                        answerBean.setAnswer(currentQuestion.getAnswer());

                        // With a single gap the editor text is the whole answer, so the answers
                        // list is replaced by it, trimmed and with runs of spaces reduced to one.
                        if (2 > answerCount) {
                            answers.clear();
                            answers.add(textView.getText().toString().trim().replaceAll(" +", " "));
                            answerBean.setUser_answer(textView.getText().toString().trim().replaceAll(" +", " "));

                        } else {
                            // List.toString gives "[a, b]", so cutting the first and last
                            // character leaves the answers joined by ", ", the same format as the
                            // answer built from wordList in showQuestion.
                            answerBean.setUser_answer(answers.toString().substring(1, answers.toString().length() - 1).trim().replaceAll(" +", " "));

                        }
                        // A worked comparison: typed answers ["apple", "big  tree"] become "apple,
                        // big tree" after spaces collapse, which matches an answer of "apple, big
                        // tree" and gives a result of 1.
                        answerBean.setTest_result(currentQuestion.getAnswer().trim().equals(answers.toString().substring(1, answers.toString().length() - 1).trim().replaceAll(" +", " ")) ? 1 : 0);
                        uploadAnswers.add(answerBean);

                        // The record has already been added, so the last answer is included in the
                        // submitted list.
                        if (currentIndex >= questions.size()) {
                            submitAnswers();
                            return true;
                        } else {
                            if (!quizMode && 1 == answerBean.getTest_result() && currentQuestion.getDifficulty() < 3) {
                                consecutiveCorrect++;
                                if (consecutiveCorrect >= 3) {
                                    currentIndex = currentIndex + 3;
                                    if (currentIndex >= questions.size())  // 确保currentIndex没有超过questions的最大索引
                                        currentIndex = questions.size() - 1;
                                    consecutiveCorrect = 0;
                                }
                            } else if (0 == answerBean.getTest_result()) {
                                consecutiveCorrect = 0;
                            }
                            showQuestion(questions.get(currentIndex).getType());
                            // Clears the editor and the helper's typed text so the next question
                            // starts empty. A freshly shown gap question makes a new helper
                            // anyway.
                            etInput.setText("");

                            gapFillingHelper.setTypedText("");

                        }

                    } else {

                        // Practice mode records the answer the same way but then reveals the
                        // result in place instead of moving on.
                        ExamUploadingAnswerBean answerBean = new ExamUploadingAnswerBean();
                        answerBean.setDeep_id(currentQuestion.getId());
                        answerBean.setAbility(currentQuestion.getAbility());
                        answerBean.setAnswer(currentQuestion.getAnswer());

                        if (2 > answerCount) {
                            answers.clear();
                            answers.add(textView.getText().toString().trim().replaceAll(" +", " "));
                            answerBean.setUser_answer(textView.getText().toString().trim().replaceAll(" +", " "));

                        } else {
                            answerBean.setUser_answer(answers.toString().substring(1, answers.toString().length() - 1).trim().replaceAll(" +", " "));

                        }
                        // This comparison trims the joined answers but not the stored answer. That
                        // answer comes from the already trimmed wordList items.
                        answerBean.setTest_result(currentQuestion.getAnswer().equals(answers.toString().substring(1, answers.toString().length() - 1).trim().replaceAll(" +", " ")) ? 1 : 0);
                        uploadAnswers.add(answerBean);

                        ivYplanContinue.setTag(true);
                        //头部按钮
                        tvCompleteExperience.setEnabled(true);
                        tvCompleteExperience.setTextColor(getResources().getColor(R.color.white));
                        tvCompleteExperience.setBackgroundResource(R.drawable.yplan_answer_choice_green_bg_item);
                        ivYplanContinue.setBackgroundResource(R.drawable.yplan_black_solid_circle);
                        ivYplanContinue.setImageResource(R.mipmap.yplan_answer_continue);

                        // The correct words and their label are shown only after a wrong answer.
                        if (answerBean.getTest_result() == 0) {
                            rvGapFillingAnswer.setVisibility(View.VISIBLE);
                            tvRightAnswerTxt.setVisibility(View.VISIBLE);
                        }
                        // Hides the editor and locks the gaps, so the revealed answer cannot be
                        // edited and resubmitted.
                        etInput.setVisibility(View.GONE);
                        gapFillingHelper.setInputEnabled(false);

                        // Writes each answer back into its gap and marks it right or wrong against
                        // the word at the same position. For a single gap, answers holds just the
                        // editor text from above.
                        for (int i = 0; i < wordList.size(); i++) {
                            gapFillingHelper.saveInput(answers.get(i), null, i);
                            if (!answers.get(i).trim().equals(wordList.get(i).trim())) {
                                gapFillingHelper.markWrong(i);
                            } else {
                                gapFillingHelper.markCorrect(i);
                            }


                        }


                    }
                    // Toggles the soft keyboard after an accepted answer. HIDE_NOT_ALWAYS keeps it
                    // open if it was shown explicitly.
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // Returning false on Done and on other actions lets the editor's default handling
                // still run. Only the incomplete-input path above consumes the action.
                return false;
            }
        });


        btnCheckingRight.setOnClickListener(clickListener);
        btnCheckingLeft.setOnClickListener(clickListener);
        circularProgressView.setOnClickListener(clickListener);
        ivYplanContinue.setOnClickListener(clickListener);
        tvCompleteExperience.setOnClickListener(clickListener);
        btnRefreshNetwork.setOnClickListener(clickListener);
    }


    @Override
    public void onGapClicked(TextView view, int gapPosition, GapInputInfo clickedInfo) {
        // The text being edited belongs to the previously focused gap, so it is saved there before
        // focus moves.
        gapFillingHelper.saveInput(etInput.getText().toString().trim(), null, gapFillingHelper.focusIndex);

        gapFillingHelper.focusIndex = gapPosition;
        // Loads the tapped gap's text into the editor and then clears it in the gap info, so while
        // editing the text lives only in the editor until it is saved back.
        etInput.setText(TextUtils.isEmpty(clickedInfo.text) ? "" : clickedInfo.text);
        // Uses clickedInfo.text directly, so that field must be non-null even though the line
        // above allows for an empty value.
        etInput.setSelection(clickedInfo.text.length());
        clickedInfo.text = "";
        // Places the drawn cursor over the tapped gap and highlights it.
        RectF rectF = gapFillingHelper.computeRect(clickedInfo);
        gapFillingHelper.moveCursor(rectF);
        gapFillingHelper.selectGap(gapPosition);
    }

    /**
     * Asks for confirmation before leaving. The message warns that progress is not kept, and
     * nothing is submitted on this path.
     */
    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("“确定要离开页面吗？系统不会保存当前进度”");
        builder.setCancelable(true);

        builder.setPositiveButton("确定离开", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // Hides any open keyboard before finishing so it does not stay up over the
                    // previous screen.
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
                dialog.dismiss();
                finish(); // 点击确定直接关闭当前页面
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * The result code chooses the result screen. 0 is exam, 1 is exercise and 2 is quiz. Each one
     * hides the no-network layout and closes this activity; 3, a failed upload, shows it.
     */
    @Override
    public void setPresenter(MvpMessage message) {
        Bundle bundle = new Bundle();
        switch (message.what) {
            case 0:
                layoutNoNetwork.setVisibility(View.GONE);
                ExamScoreResultActivity.start(this, bundle);
                finish();
                break;
            case 1:
                layoutNoNetwork.setVisibility(View.GONE);
                // Posts an app event before opening the exercise result screen. The payload is the
                // same event code with a different value from the quiz branch below.
                EventBus.getDefault().post(new Event<>(16385, 3));

                DeepExerciseSubmitBean deepExerciseSubmitBean = (DeepExerciseSubmitBean) message.obj;
                // The result screen gets the full question list plus the display values passed in
                // at launch and the server's submit result.
                bundle.putSerializable("listExamQuestionBean", (Serializable) questions);
                bundle.putInt("deepChapterId", chapterId);
                bundle.putString("title_cn", getIntent().getBundleExtra("bundle").getString("title_cn"));
                bundle.putString("cover_url", getIntent().getBundleExtra("bundle").getString("cover_url"));
                bundle.putString("verse_word", getIntent().getBundleExtra("bundle").getString("verse_word"));
                bundle.putInt("numberOfDays", getIntent().getBundleExtra("bundle").getInt("numberOfDays"));

                bundle.putParcelable("DeepExerciseSubmitBean", deepExerciseSubmitBean);

                ExerciseResultActivity.start(this, bundle);
                finish();
                break;
            case 2:
                EventBus.getDefault().post(new Event<>(16385, 4));

                layoutNoNetwork.setVisibility(View.GONE);
                // Keeps the quiz questions and answers in preferences under keys ending in the
                // chapter id, so each chapter has its own stored result.
                PrefsUtils.put(this, "listExamQuestionBean" + chapterId, new Gson().toJson(questions));
                PrefsUtils.put(this, "listExamUploadingAnswerBean" + chapterId, new Gson().toJson(uploadAnswers));


                bundle.putSerializable("listExamQuestionBean", (Serializable) questions);
                bundle.putSerializable("listExamUploadingAnswerBean", (Serializable) uploadAnswers);

                bundle.putInt("deepChapterId", chapterId);
                QuizResultActivity.start(this, bundle);
                finish();
                break;
            case 3:
                // A failed upload: the no-network state offers its refresh, which sends it again.
                layoutNoNetwork.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Resets the audio view and stops any current playback, then shows only the layout for the
     * given type, fills it from currentQuestion, and finally advances currentIndex.
     */
    private void showQuestion(int type) {
        // Progress counts from 1: showing index 0 sets 1, and showing the last of 8 sets 8,
        // matching the maximum set in initData.
        progressAnswer.setProgress(currentIndex + 1);
        currentProgress = 0;
        circularProgressView.setProgress(currentProgress);
        circularProgressView.setSelected(false);
        circularProgressView.setImageRes(R.mipmap.yplan_answer_stop);

        // Stops audio from the previous question before the new one loads its own media.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
        currentQuestion = questions.get(currentIndex);

        // Only media type 1 uses the audio player. An empty URL shows the line view in place of
        // the progress view, and other media types hide both.
        if (1 == currentQuestion.getMedia_type()) {
            if ("".equals(currentQuestion.getMedia_url())) {
                tvYplanAnswerLine.setVisibility(View.VISIBLE);
                circularProgressView.setVisibility(View.GONE);
            } else {
                // 启动服务
                startPlayerService();

                tvYplanAnswerLine.setVisibility(View.GONE);
                circularProgressView.setVisibility(View.VISIBLE);

                // Loads at once only if the service is already bound. On the first bind,
                // onServiceConnected calls loadMedia instead.
                if (mediaPlayer != null) {
                    loadMedia();
                }

            }


        } else {
            tvYplanAnswerLine.setVisibility(View.GONE);
            circularProgressView.setVisibility(View.GONE);
        }

        // Types 1 to 4 are text choice, image choice, true/false and gap filling. Any other type
        // leaves every question layout as it was.
        switch (type) {
            case 1:
                layoutYplanCheckingQuestion.setVisibility(View.GONE);
                layoutYplanGapFillingQuestion.setVisibility(View.GONE);
                layoutYplanChoiceQuestion.setVisibility(View.VISIBLE);
                layoutYplanImageQuestion.setVisibility(View.GONE);

                tvExamChoiceTitle.setText(currentQuestion.getQuestion());
                tvQuestionType.setText("选择题");


                // Builds the options from the "options" object of the JSON in the question's
                // options field, skipping empty letters. If C is empty the list is A, B, D, so
                // position 2 carries key D. Any parse failure leaves the list partly or fully
                // empty.
                List<ExamChoiceOptionBean> options = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(currentQuestion.getOptions());
                    JSONObject optionsJson = jsonObject.optJSONObject("options");
                    String optionTextA = optionsJson.optString("A").trim();
                    String optionTextB = optionsJson.optString("B").trim();
                    String optionTextC = optionsJson.optString("C").trim();
                    String optionTextD = optionsJson.optString("D").trim();
                    if (!"".equals(optionTextA)) {
                        ExamChoiceOptionBean examChoiceOptionBean = new ExamChoiceOptionBean();
                        examChoiceOptionBean.setOptionKey("A");
                        examChoiceOptionBean.setOptionValue(optionTextA);
                        options.add(examChoiceOptionBean);
                    }
                    if (!"".equals(optionTextB)) {
                        ExamChoiceOptionBean examChoiceOptionBean = new ExamChoiceOptionBean();
                        examChoiceOptionBean.setOptionKey("B");
                        examChoiceOptionBean.setOptionValue(optionTextB);
                        options.add(examChoiceOptionBean);
                    }
                    if (!"".equals(optionTextC)) {
                        ExamChoiceOptionBean examChoiceOptionBean = new ExamChoiceOptionBean();
                        examChoiceOptionBean.setOptionKey("C");
                        examChoiceOptionBean.setOptionValue(optionTextC);
                        options.add(examChoiceOptionBean);
                    }
                    if (!"".equals(optionTextD)) {
                        ExamChoiceOptionBean examChoiceOptionBean = new ExamChoiceOptionBean();
                        examChoiceOptionBean.setOptionKey("D");
                        examChoiceOptionBean.setOptionValue(optionTextD);
                        options.add(examChoiceOptionBean);
                    }

                } catch (Exception e) {
                    // 处理JSON异常
                    e.printStackTrace();
                }


                // 创建选择题
                final ChoiceAdapter adapter = new ChoiceAdapter(this, options);
                rvChoiceOption.setAdapter(adapter);

                // The answer is judged by the option key, not by the list position, so skipped
                // letters do not shift the comparison.
                adapter.setListener(new ChoiceAdapter.OnChoiceClickListener() {
                    @Override
                    public void onChoiceClick(int position) {

                        if (!examMode) {
                            // Acts only while every option still has select state 1. After the
                            // reveal below the states become 2, 3 or 4, so later taps return here.
                            for (int i = 0; i < options.size(); i++) {
                                if (1 != options.get(i).getSelectState()) {
                                    return;
                                }
                            }

                            ExamUploadingAnswerBean answerBean = new ExamUploadingAnswerBean();
                            answerBean.setDeep_id(currentQuestion.getId());
                            answerBean.setAbility(currentQuestion.getAbility());
                            answerBean.setAnswer(currentQuestion.getAnswer());
                            answerBean.setTest_result(options.get(position).getOptionKey().equals(currentQuestion.getAnswer()) ? 1 : 0);
                            answerBean.setUser_answer(options.get(position).getOptionKey());
                            uploadAnswers.add(answerBean);

                            // Gives the correct key state 3 and every other option state 2. The
                            // tapped option then gets 3 if it was right or 4 if it was wrong.
                            for (int i = 0; i < options.size(); i++) {
                                if (currentQuestion.getAnswer().equals(options.get(i).getOptionKey())) {

                                    options.get(i).setSelectState(3);
                                } else {
                                    options.get(i).setSelectState(2);
                                }
                            }

                            // 点击的正确
                            if (currentQuestion.getAnswer().equals(options.get(position).getOptionKey())) {
                                options.get(position).setSelectState(3);

                            } else {
                                options.get(position).setSelectState(4);
                            }

                            adapter.notifyDataSetChanged();

                            ivYplanContinue.setTag(true);
                            //头部按钮
                            tvCompleteExperience.setEnabled(true);
                            tvCompleteExperience.setTextColor(getResources().getColor(R.color.white));
                            tvCompleteExperience.setBackgroundResource(R.drawable.yplan_answer_choice_green_bg_item);
                            ivYplanContinue.setBackgroundResource(R.drawable.yplan_black_solid_circle);
                            ivYplanContinue.setImageResource(R.mipmap.yplan_answer_continue);

                            return;
                        }

                        // Exam mode records the tapped key and advances, skipping or submitting by
                        // the same rules as the true/false buttons.
                        ExamUploadingAnswerBean answerBean = new ExamUploadingAnswerBean();
                        answerBean.setDeep_id(currentQuestion.getId());
                        answerBean.setAbility(currentQuestion.getAbility());
                        answerBean.setAnswer(currentQuestion.getAnswer());
                        answerBean.setTest_result(options.get(position).getOptionKey().equals(currentQuestion.getAnswer()) ? 1 : 0);
                        answerBean.setUser_answer(options.get(position).getOptionKey());
                        uploadAnswers.add(answerBean);
                        if (currentIndex >= questions.size()) {
                            submitAnswers();
                        } else {
                            if (!quizMode && 1 == answerBean.getTest_result() && currentQuestion.getDifficulty() < 3) {
                                consecutiveCorrect++;
                                if (consecutiveCorrect >= 3) {
                                    currentIndex = currentIndex + 3;
                                    if (currentIndex >= questions.size())  // 确保currentIndex没有超过questions的最大索引
                                        currentIndex = questions.size() - 1;
                                    consecutiveCorrect = 0;
                                }
                            } else if (0 == answerBean.getTest_result()) {
                                consecutiveCorrect = 0;
                            }
                            showQuestion(questions.get(currentIndex).getType());

                        }

                    }
                });
                break;

            case 2:
                layoutYplanCheckingQuestion.setVisibility(View.GONE);
                layoutYplanGapFillingQuestion.setVisibility(View.GONE);
                layoutYplanChoiceQuestion.setVisibility(View.GONE);
                layoutYplanImageQuestion.setVisibility(View.VISIBLE);


                tvQuestionType.setText("选择题");
                tvExamImageTitle.setText(currentQuestion.getQuestion());

                // Image options are parsed from the same "options" JSON shape as text options,
                // with the letter values feeding ImageAdapter.
                List<ExamChoiceOptionBean> images = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(currentQuestion.getOptions());
                    JSONObject optionsJson = jsonObject.optJSONObject("options");
                    String optionTextA = optionsJson.optString("A").trim();
                    String optionTextB = optionsJson.optString("B").trim();
                    String optionTextC = optionsJson.optString("C").trim();
                    String optionTextD = optionsJson.optString("D").trim();

                    if (!"".equals(optionTextA)) {
                        ExamChoiceOptionBean examChoiceOptionBean = new ExamChoiceOptionBean();
                        examChoiceOptionBean.setOptionKey("A");
                        examChoiceOptionBean.setOptionValue(optionTextA);
                        images.add(examChoiceOptionBean);
                    }
                    if (!"".equals(optionTextB)) {
                        ExamChoiceOptionBean examChoiceOptionBean = new ExamChoiceOptionBean();
                        examChoiceOptionBean.setOptionKey("B");
                        examChoiceOptionBean.setOptionValue(optionTextB);
                        images.add(examChoiceOptionBean);
                    }
                    if (!"".equals(optionTextC)) {
                        ExamChoiceOptionBean examChoiceOptionBean = new ExamChoiceOptionBean();
                        examChoiceOptionBean.setOptionKey("C");
                        examChoiceOptionBean.setOptionValue(optionTextC);
                        images.add(examChoiceOptionBean);
                    }
                    if (!"".equals(optionTextD)) {
                        ExamChoiceOptionBean examChoiceOptionBean = new ExamChoiceOptionBean();
                        examChoiceOptionBean.setOptionKey("D");
                        examChoiceOptionBean.setOptionValue(optionTextD);
                        images.add(examChoiceOptionBean);
                    }

                } catch (Exception e) {
                    // 处理JSON异常
                    e.printStackTrace();
                }




                // 创建选择题
                final ImageAdapter imageAdapter = new ImageAdapter(this, images);
                rvImageOption.setAdapter(imageAdapter);

                // Same reveal and advance logic as the text choice listener, applied to the image
                // options list.
                imageAdapter.setListener(new ImageAdapter.OnImageClickListener() {
                    @Override
                    public void onImageClick(int position) {

                        if (!examMode) {
                            for (int i = 0; i < images.size(); i++) {
                                if (1 != images.get(i).getSelectState()) {
                                    return;
                                }
                            }

                            ExamUploadingAnswerBean answerBean = new ExamUploadingAnswerBean();
                            answerBean.setDeep_id(currentQuestion.getId());
                            answerBean.setAbility(currentQuestion.getAbility());
                            answerBean.setAnswer(currentQuestion.getAnswer());
                            answerBean.setTest_result(images.get(position).getOptionKey().equals(currentQuestion.getAnswer()) ? 1 : 0);
                            answerBean.setUser_answer(images.get(position).getOptionKey());
                            uploadAnswers.add(answerBean);

                            for (int i = 0; i < images.size(); i++) {
                                if (currentQuestion.getAnswer().equals(images.get(i).getOptionKey())) {

                                    images.get(i).setSelectState(3);
                                } else {
                                    images.get(i).setSelectState(2);
                                }
                            }

                            // 点击的正确
                            if (currentQuestion.getAnswer().equals(images.get(position).getOptionKey())) {
                                images.get(position).setSelectState(3);

                            } else {
                                images.get(position).setSelectState(4);
                            }
                            imageAdapter.notifyDataSetChanged();


                            ivYplanContinue.setTag(true);
                            //头部按钮
                            tvCompleteExperience.setEnabled(true);
                            tvCompleteExperience.setTextColor(getResources().getColor(R.color.white));
                            tvCompleteExperience.setBackgroundResource(R.drawable.yplan_answer_choice_green_bg_item);
                            ivYplanContinue.setBackgroundResource(R.drawable.yplan_black_solid_circle);
                            ivYplanContinue.setImageResource(R.mipmap.yplan_answer_continue);

                            return;
                        }

                        ExamUploadingAnswerBean answerBean = new ExamUploadingAnswerBean();
                        answerBean.setDeep_id(currentQuestion.getId());
                        answerBean.setAbility(currentQuestion.getAbility());
                        answerBean.setAnswer(currentQuestion.getAnswer());
                        answerBean.setTest_result(images.get(position).getOptionKey().equals(currentQuestion.getAnswer()) ? 1 : 0);
                        answerBean.setUser_answer(images.get(position).getOptionKey());

                        uploadAnswers.add(answerBean);

                        if (currentIndex >= questions.size()) {
                            submitAnswers();
                        } else {
                            if (!quizMode && 1 == answerBean.getTest_result() && currentQuestion.getDifficulty() < 3) {
                                consecutiveCorrect++;
                                if (consecutiveCorrect >= 3) {
                                    currentIndex = currentIndex + 3;
                                    if (currentIndex >= questions.size())  // 确保currentIndex没有超过questions的最大索引
                                        currentIndex = questions.size() - 1;
                                    consecutiveCorrect = 0;
                                }
                            } else if (0 == answerBean.getTest_result()) {
                                consecutiveCorrect = 0;
                            }
                            showQuestion(questions.get(currentIndex).getType());

                        }

                    }
                });

                break;
            case 3:
                layoutYplanCheckingQuestion.setVisibility(View.VISIBLE);
                layoutYplanGapFillingQuestion.setVisibility(View.GONE);
                layoutYplanChoiceQuestion.setVisibility(View.GONE);
                layoutYplanImageQuestion.setVisibility(View.GONE);

                tvQuestionType.setText("判断正误");
                tvCheckingTitle.setText(currentQuestion.getQuestion());

                break;
            case 4:
                layoutYplanCheckingQuestion.setVisibility(View.GONE);
                layoutYplanGapFillingQuestion.setVisibility(View.VISIBLE);
                layoutYplanChoiceQuestion.setVisibility(View.GONE);
                layoutYplanImageQuestion.setVisibility(View.GONE);
                rvGapFillingAnswer.setVisibility(View.GONE);
                tvRightAnswerTxt.setVisibility(View.GONE);

                tvQuestionType.setText("填空题");

                // Starts from the question text and blanks out each word using the start position
                // and length given for it in the "wordList" JSON array.
                gapQuestionText = currentQuestion.getQuestion();
                wordList = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(currentQuestion.getOptions());
                    // optJSONArray尝试获取指定键的JSONArray，如果不存在则返回null
                    JSONArray wordListArray = jsonObject.optJSONArray("wordList");

                    for (int i = 0; i < wordListArray.length(); i++) {
                        JSONObject item = wordListArray.optJSONObject(i);
                        // Each pass starts from the text with the earlier blanks already in place.
                        // Replacing with the same number of underscores keeps the later start
                        // positions valid.
                        StringBuilder originalSentence = new StringBuilder(gapQuestionText);
                        wordList.add(item.optString("text").trim());
                        // 要删除的范围，start是开始位置，end是结束位置（不包括）
                        int start = item.optInt("startPosition");
                        int length = item.optInt("length");
                        int end = start + length;
                        // 创建等长度的下划线
                        StringBuilder underscores = new StringBuilder("");
                        for (int num = 0; num < length; num++) {
                            underscores.append("_");
                        }
                        // 替换之
                        originalSentence.replace(start, end, underscores.toString());
                        gapQuestionText = originalSentence.toString();

                    }


                    // 检测连续下划线并替换为固定长度
                    Pattern pattern = Pattern.compile("(.)\\1+");
                    Matcher matcher = pattern.matcher(gapQuestionText);
                    // 使用一个StringBuffer来构建结果字符串
                    StringBuffer withoutConsecutiveUnderscoresText = new StringBuffer();
                    // 遍历所有匹配的项并替换连续的下划线
                    while (matcher.find()) {
                        String group = matcher.group(1);
                        if ("_".equals(group)) {
                            matcher.appendReplacement(withoutConsecutiveUnderscoresText, "____");
                        }
                    }
                    // 将余下的字符串添加到StringBuffer中
                    matcher.appendTail(withoutConsecutiveUnderscoresText);
                    gapQuestionText = withoutConsecutiveUnderscoresText.toString();

                    // Overwrites the question's answer with the words joined by ", ". For
                    // ["apple", "tree"] it becomes "apple, tree", the format the Done handler
                    // compares against.
                    currentQuestion.setAnswer(wordList.toString().substring(1, wordList.toString().length() - 1));


                } catch (Exception e) {
                    // 处理JSON异常
                    e.printStackTrace();
                }

                etInput.setCursorVisible(false);
                // 初始化GapFillingHelper
                gapFillingHelper = new GapFillingHelper(this, tvGapQuestionTitle, etInput);
                gapFillingHelper.setupGaps(gapQuestionText, wordList);


                // Holds the correct words, and is shown only after a wrong practice answer.
                final GapAdapter gapAdapter = new GapAdapter(this, wordList);
                rvGapFillingAnswer.setAdapter(gapAdapter);

                etInput.setVisibility(View.VISIBLE);
                gapFillingHelper.setInputEnabled(true);

                // 延迟将光标定位到第一个空
                final Handler handler = new Handler();
                Runnable cursorRunnable = new Runnable() {
                    @Override
                    public void run() {
                        try {

                            gapFillingHelper.saveInput(etInput.getText().toString(), null, gapFillingHelper.focusIndex);

                            gapFillingHelper.focusIndex = 0;
                            RectF rectF = gapFillingHelper.computeRect(gapFillingHelper.gapInfo);
                            gapFillingHelper.moveCursor(rectF);


                        } catch (Exception ignored) {
                        }


                    }
                };
                handler.postDelayed(cursorRunnable, 500);

                break;
        }

        // Done last so that every read of currentIndex in this method refers to the question being
        // shown.
        currentIndex++;
    }

    /**
     * Shows the no-network layout when offline but sends anyway. Quiz mode submits with the
     * chapter id, and every other mode uses the exam-list submit, which takes only the answers.
     */
    public void submitAnswers() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            layoutNoNetwork.setVisibility(View.VISIBLE);
        }

        if (quizMode) {
            ((DeepLearningPresenter) presenter).submitQuizzes(MvpMessage.obtain(this), new Gson().toJson(uploadAnswers), chapterId);

        } else {
            ((DeepLearningPresenter) presenter).submitExamList(MvpMessage.obtain(this), new Gson().toJson(uploadAnswers));

        }

    }

    /**
     * Drives the round progress view from player events. Playing and Paused events not caused by a
     * tap reset the progress and call play(), and reaching the end restarts playback, so the audio
     * loops.
     */
    public void handleMediaEvent(MediaPlayer.Event event) {
        switch (event.type) {

            case MediaPlayer.Event.Playing:
                circularProgressView.setImageRes(R.mipmap.yplan_answer_play);
                // Only an event following a tap keeps its state. userTriggered is cleared after
                // the first Playing or Paused event either way.
                if (!userTriggered) {
                    currentProgress = 0;
                    maxProgress = 0;
                    circularProgressView.setProgress(currentProgress);
                    mediaPlayer.play();
                }
                userTriggered = false;
                Log.e(tag, "onEvent: Playing");

                break;
            case MediaPlayer.Event.Paused:
                circularProgressView.setImageRes(R.mipmap.yplan_answer_stop);

                if (!userTriggered) {
                    currentProgress = 0;
                    maxProgress = 0;
                    circularProgressView.setProgress(currentProgress);
                    mediaPlayer.play();
                }
                userTriggered = false;
                Log.e(tag, "onEvent: Paused");


                break;
            case MediaPlayer.Event.Stopped:
                circularProgressView.setImageRes(R.mipmap.yplan_answer_stop);

                Log.e(tag, "onEvent: Stopped");

                break;
            case MediaPlayer.Event.Buffering:
                Log.e(tag, "onEvent: Buffering");

                break;
            case MediaPlayer.Event.TimeChanged:
                // Progress is updated only when both length and time are positive, which skips the
                // zero values seen before playback has started.
                maxProgress = mediaPlayer.getLength();
                currentProgress = mediaPlayer.getTime(); // 当前进度
                if (maxProgress > 0 && currentProgress > 0) {
                    circularProgressView.setMaxProgress(maxProgress);
                    circularProgressView.setProgress(currentProgress);
                }
                break;
            case MediaPlayer.Event.EncounteredError:

                Toast.makeText(this, "无网络连接，请检查后重试", Toast.LENGTH_SHORT).show();
                break;

            case MediaPlayer.Event.EndReached:
                // Resets the progress to zero and plays again, so each clip repeats until the
                // question changes or the screen closes.
                circularProgressView.setImageRes(R.mipmap.yplan_answer_stop);
                currentProgress = 0;
                maxProgress = 0;
                circularProgressView.setProgress(currentProgress);
                mediaPlayer.play();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops playback and removes this listener before unbinding, so no player event reaches
        // the activity after it is destroyed.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.removeEventListener(DeepLearningAnswerActivity.this);
        }
        if (playerConnection != null) {
            unbindService(playerConnection);
        }
        super.onDestroy();
    }

    private void startPlayerService() {
        // startService keeps the player service running apart from the binding, while bindService
        // delivers the binder to the connection. That connection is created once and reused.
        if (playerConnection == null) playerConnection = new PlayerServiceConnection();
        Intent intent = new Intent(this, DeepPlayerService.class);
        startService(intent);
        bindService(intent, playerConnection, Context.BIND_AUTO_CREATE);
    }

    private void loadMedia() {
        if (currentQuestion != null) {
            // Loads the current question's URL and registers this activity for player events. Both
            // need the binder, so this runs only once mediaPlayer is set.
            mediaPlayer.loadPath(currentQuestion.getMedia_url());
            mediaPlayer.addEventListener(DeepLearningAnswerActivity.this);
            maxProgress = mediaPlayer.getSpeed();
            currentProgress = 0;
        }

    }

    @Override
    public void onBackPressed() {
        // Routes the back key through the same confirmation as the exit icon instead of closing at
        // once.
        showExitDialog();
    }

    /**
     * Stores the service's binder as mediaPlayer and loads the current question's media, covering
     * the question shown before the first bind finished.
     */
    private class PlayerServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mediaPlayer = (DeepPlayerBinder) service;
            loadMedia();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // 服务连接断开
        }
    }


}
