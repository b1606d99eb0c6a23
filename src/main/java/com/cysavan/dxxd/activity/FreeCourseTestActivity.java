/*
 * Runs a three-question setup test over an intro video, then asks the server for free albums that
 * match the answers. The video comes from a raw resource. videoHandler polls its position every
 * 200 ms and pauses it inside a time window that depends on step, so each question waits on its
 * own part of the clip. Option clicks store labels in answers under the current step. The next
 * button checks that the current step has an answer, sends it to analytics and moves step forward.
 * The create-course button joins every stored label into one string and posts it with the user id.
 * A non-empty album list opens FreeCourseExperienceTwoActivity and closes this screen.
 */
package com.cysavan.dxxd.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.adapter.ChoiceTextAdapter;
import com.cysavan.dxxd.adapter.MultiChoiceAdapter;
import com.cysavan.dxxd.api.FreeApi;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.base.YLBaseActivity;
import com.cysavan.dxxd.bean.FreeAlbumListBean;
import com.cysavan.dxxd.databinding.ActivityFreeCourseTestBinding;
import com.cysavan.dxxd.network.TeachingClient;
import com.cysavan.dxxd.options.OptionLists;
import com.cysavan.dxxd.utils.AnalyticsUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 免费体验测试点
 */

public class FreeCourseTestActivity extends YLBaseActivity<ViewDataBinding> {

    /**
     * Set in bindView from the view binding passed in by the base class; every other method
     * reaches the views through it.
     */
    private ActivityFreeCourseTestBinding binding;
    private ImmersionBar immersionBar;
    /**
     * One list shared by all steps: each setup method clears and refills it, so click listeners
     * and adapters index positions into whatever options were loaded last.
     */
    private ArrayList<String> choices = new ArrayList<>();
    /**
     * Created on the first setupStep3 call and reused after that.
     */
    private MultiChoiceAdapter choiceAdapter;
    /**
     * Index of the current question, from 0 to 2. It is the key into answers, picks the pause
     * window in videoHandler and picks the seek point in initData.
     */
    private int step = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_free_course_test;
    }

    @Override
    public void bindView(ViewDataBinding bindingView) {
        // The bar set up here is destroyed in release.
        immersionBar = ImmersionBar.with(this);
        immersionBar.init();
        binding = (ActivityFreeCourseTestBinding) bindingView;
        binding.setActivity(this);
        // Any exception here, such as when no "bundle" extra is present, is swallowed and leaves
        // finishRequested false.
        try {
            finishRequested = getIntent().
                    getBundleExtra("bundle").getBoolean("isFinish", false);
        } catch (Exception e) {

        }
        // Loads the step-0 options before the panels are shown; step is 0 at this point, so only
        // the first panel is visible.
        setupStep1();
        if (step == 0) {
            binding.llStep1.setVisibility(View.VISIBLE);
            binding.llStep2.setVisibility(View.GONE);
            binding.rvStep3.setVisibility(View.GONE);
            binding.title.setVisibility(View.GONE);
        }
        setupVideo();
    }

    private void setupVideo() {
        // 应用内原始视频资源的 id
        String uriPath = "android.resource://" + getPackageName() + "/" + R.raw.free_course_test_video;
        Uri uri = Uri.parse(uriPath);
        binding.videoView.setVideoURI(uri);

        // Message 1 makes videoHandler call start() 300 ms from now; the polling message 0 is
        // posted only from onPrepared.
        videoHandler.sendEmptyMessageDelayed(1, 300);
        /*
         * 视频准备好后的回调
         */
        binding.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mMediaPlayer) {
                // Starts the polling loop; each case-0 run posts itself again, so the loop lasts
                // until completion, error or release removes message 0.
                videoHandler.sendEmptyMessageDelayed(0, 200);
                mMediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                    @Override
                    public void onSeekComplete(MediaPlayer mp) {

                    }
                });

                mMediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        // When the first video frame is drawn, the backdrop behind it becomes
                        // transparent; returning true marks this info as handled.
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            binding.playImgBg.setBackgroundColor(Color.TRANSPARENT);
                            return true;
                        }
                        return false;
                    }
                });
            }
        });

        /*
         * 视频播放完成后的回调
         */
        binding.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Playback has ended, so the pause checks stop.
                videoHandler.removeMessages(0);
            }
        });

        /*
         * 视频播放出错后的回调
         */
        binding.videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Stops polling and returns false, so VideoView's default error handling still
                // runs.
                videoHandler.removeMessages(0);
                return false;
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler videoHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // 按当前步骤在对应位置暂停视频
                    int currentPosition = binding.videoView.getCurrentPosition();
                    // The windows are open at both ends: step 0 pauses anywhere in (1800, 4300)
                    // ms, step 1 in (4300, 8000), and step 2 never pauses. At 2000 ms on step 0
                    // the video pauses; pressing Next sets step to 1 and restarts it, and the next
                    // poll past 4300 ms pauses it again. Because the poll runs every 200 ms, a
                    // pause can land up to about 200 ms inside a window.
                    if (currentPosition > 1800 && currentPosition < 4300) {
                        if (step == 0) {
                            binding.videoView.pause();
                        }
                    } else if (currentPosition > 4300 && currentPosition < 8000) {
                        if (step == 1) {
                            binding.videoView.pause();
                        }
                    }
                    videoHandler.sendEmptyMessageDelayed(0, 200);
                    break;
                case 1:
                    if (binding.videoView != null) {
                        binding.videoView.start();
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * The bundle travels under the extra "bundle". bindView reads "isFinish" from it.
     */
    public static void start(Context context, Bundle bundle) {
        context.startActivity(new Intent(context, FreeCourseTestActivity.class).
                putExtra("bundle", bundle));
    }

    @Override
    public void initContext(Context context) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The focus cleared here is requested again in initData.
        if (binding.videoView != null) {
            binding.videoView.clearFocus();
            binding.videoView.pause();
        }
    }

    @Override
    public void initData() {
        // Step 0 resumes from the current position. Steps 1 and 2 only seek to the start of their
        // part of the clip (4300 or 8000 ms) and do not call start().
        if (binding.videoView != null) {
            binding.videoView.requestFocus();
            if (step == 0) {
                binding.videoView.start();
            } else if (step == 1) {
                binding.videoView.seekTo(4300);
            } else if (step == 2) {
                binding.videoView.seekTo(8000);
            }
        }
    }


    @Override
    public void release() {
        if (immersionBar != null) {
            immersionBar.destroy();
        }
        // Releases the player held by the VideoView.
        if (binding.videoView != null) {
            binding.videoView.suspend();
        }
        // Both the polling message and the pending start message are removed here.
        if (videoHandler != null) {
            videoHandler.removeMessages(0);
            videoHandler.removeMessages(1);
        }
    }

    private boolean finishRequested;
    /**
     * Maps a step to the labels chosen for it. Steps 0 and 1 hold a single label that is
     * overwritten when the user picks again; step 2 holds the current multi-selection.
     */
    ArrayMap<Integer, ArrayList<String>> answers = new ArrayMap<>();

    /**
     * 点击事件
     */
    public void click(final View v) {
        // Collects the labels of the step being answered for the analytics payload; a new array is
        // made on each click.
        JSONArray answerList = new JSONArray();
        switch (v.getId()) {
            case R.id.imv_close://关闭
                finish();
                break;
            case R.id.rl_next://下一步
                // Null until the user taps an option for this step, so the Toast asks for a choice
                // and step stays the same.
                ArrayList<String> answer = answers.get(step);
                if (answer == null) {
                    Toast.makeText(this, "请选择", Toast.LENGTH_SHORT).show();
                } else {
                    for (String item : answer) {
                        answerList.put(item);
                    }
                    // step is raised before the panels switch and before tracking, so questionID
                    // names the next question: step-0 answers go out as questionID 1 and step-1
                    // answers as 2.
                    step++;
                    if (step == 1) {
                        binding.llStep1.setVisibility(View.GONE);
                        binding.llStep2.setVisibility(View.VISIBLE);
                        binding.rvStep3.setVisibility(View.GONE);
                        binding.title.setVisibility(View.GONE);
                        // Resumes the video that the poller held paused inside the previous step's
                        // window.
                        binding.videoView.start();
                        setupStep2();
                    } else if (step == 2) {
                        binding.llStep1.setVisibility(View.GONE);
                        binding.llStep2.setVisibility(View.GONE);
                        binding.rvStep3.setVisibility(View.VISIBLE);
                        binding.title.setVisibility(View.VISIBLE);
                        binding.videoView.start();
                        // setupStep3 must run before setOptions, because it creates choiceAdapter
                        // on first use.
                        setupStep3();
                        choices.clear();
                        choices.addAll(OptionLists.getBookTopics());
                        choiceAdapter.setOptions(choices);

                        // From here on only the create-course button is shown, so rl_next cannot
                        // move step past 2.
                        binding.rlNext.setVisibility(View.GONE);
                        binding.tvCreateCourse.setVisibility(View.VISIBLE);
                    }
                    // Clears the next button's selected look; the new step's listener sets it
                    // again once an option is picked.
                    binding.rlNext.setSelected(false);
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("userAnswer", answerList);
                        jsonObject.put("questionID", step);
                        AnalyticsUtils.track("AnswerQuestion", jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.tv_create_course://生成课程
                // Set by the step-2 selection listener; clearing every selection stores an empty
                // list, which still passes this null check.
                answer = answers.get(2);
                if (answer == null) {
                    Toast.makeText(this, "请选择", Toast.LENGTH_SHORT).show();
                } else {
                    FreeApi freeApi = TeachingClient.getInstance().createService(FreeApi.class);
                    JSONObject params = new JSONObject();
                    //保存推荐专辑时的标签
                    final StringBuilder labelBuilder = new StringBuilder();
                    try {
                        // answerList here holds only the step-2 labels, which are sent as
                        // questionID 3 through SensorsDataAPI directly.
                        for (String item : answers.get(2)) {
                            answerList.put(item);
                        }
                        // Items are comma-joined, within and across steps. ArrayMap keeps keys sorted by
                        // hash, and an Integer hashes to its value, so steps run in order 0, 1, 2.
                        for (Map.Entry<Integer, ArrayList<String>> entry : answers.entrySet()) {
                            ArrayList<String> items = entry.getValue();
                            // No comma is added before a step with no labels. With {0:[A], 1:[B],
                            // 2:[C, D]} the result is "A,B,C,D"; with {0:[A], 1:[B], 2:[]} it is
                            // "A,B".
                            if (labelBuilder.length() > 0 && !items.isEmpty()) {
                                labelBuilder.append(",");
                            }
                            for (int i = 0; i < items.size(); i++) {
                                String label = items.get(i);
                                if (i == items.size() - 1) {
                                    labelBuilder.append(label);
                                } else {
                                    labelBuilder.append(label).append(",");
                                }
                            }
                        }
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("userAnswer", answerList);
                            jsonObject.put("questionID", 3);
                            SensorsDataAPI.sharedInstance(v.getContext()).track("AnswerQuestion", jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        params.put("label", labelBuilder.toString());
                        params.put("user_id", YLApp.userId);
                        // The request runs on the io scheduler and results arrive on the main
                        // thread, so handleAlbum can start an activity; failures reach an empty
                        // onError and leave the screen as it is.
                        freeApi.getFreeAlbum(RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                                params.toString())).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                                subscribe(new Observer<Object>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onNext(Object o) {
                                        handleAlbum((FreeAlbumListBean) o);
                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onComplete() {

                                    }

                                    public void handleAlbum(FreeAlbumListBean freeAlbumListBean) {
                                        Gson gson = new Gson();
                                        gson.toJson(freeAlbumListBean);
                                        // Moves on only when the response has at least one info
                                        // entry; otherwise nothing happens and the screen stays
                                        // open.
                                        if (freeAlbumListBean != null) {
                                            ArrayList<FreeAlbumListBean.InfoBean> info = freeAlbumListBean.getInfo();
                                            if (info != null && info.size() > 0) {
                                                Bundle bundle = new Bundle();
                                                // The next screen receives the album list and the
                                                // same joined label string that was sent; finish
                                                // removes this test from the back stack.
                                                bundle.putSerializable("freeLabeBeen", freeAlbumListBean);
                                                bundle.putString("stringBuffer", labelBuilder.toString());
                                                FreeCourseExperienceTwoActivity.start(FreeCourseTestActivity.this, bundle);
                                                AnalyticsUtils.setViewId(v, "getRecommend");
                                                finish();
                                            }
                                        }
                                    }
                                });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    private void setupStep3() {
        // Shows the topic options in a three-column grid.
        binding.rvStep3.setLayoutManager(new GridLayoutManager(this, 3));
        binding.rvStep3.setItemAnimator(new DefaultItemAnimator());
        if (choiceAdapter == null)
            choiceAdapter = new MultiChoiceAdapter(this);
        binding.rvStep3.setAdapter(choiceAdapter);
        // On every change the step-2 answer becomes the labels at the selected positions, read
        // from choices, which at that point holds the book topics.
        choiceAdapter.setSelectionListener(new MultiChoiceAdapter.SelectionListener() {
            @Override
            public void onSelectionChanged(List<Integer> selections) {
                if (choices.size() > 0) {
                    ArrayList<String> arrayList = answers.get(2);
                    if (arrayList == null) {
                        // Reuses and clears an existing list so the same object stays in answers.
                        arrayList = new ArrayList<>();
                    } else {
                        arrayList.clear();
                    }
                    for (int i = 0; i < selections.size(); i++) {
                        arrayList.add(choices.get(selections.get(i)));
                    }
                    answers.put(2, arrayList);
                    binding.rlNext.setSelected(true);
                }
            }
        });
    }


    private void setupStep2() {
        // Single-choice list of English levels in adapter mode 1; setupStep1 builds the same kind
        // of adapter in mode 0 over the purposes.
        final ChoiceTextAdapter adapter = new ChoiceTextAdapter(this);
        choices.clear();
        choices.addAll(OptionLists.getEnglishLevels());
        adapter.setItems(choices);
        // No highlight until the first tap turns it on.
        adapter.setHighlightSelected(false);
        adapter.setMode(1);
        binding.step2Lv.setAdapter(adapter);
        binding.step2Lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.setHighlightSelected(true);
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();
                String key = choices.get(position);
                // The first tap stores a one-label list; later taps overwrite index 0, so step 1
                // always keeps exactly one label.
                ArrayList<String> arrayList = answers.get(1);
                if (arrayList == null) {
                    arrayList = new ArrayList<>();
                    arrayList.add(key);
                    answers.put(1, arrayList);
                } else if (arrayList.size() > 0) {
                    arrayList.set(0, key);
                }
                binding.rlNext.setSelected(true);
            }
        });
    }

    private void setupStep1() {
        // Builds the step-0 grid of purposes; its click listener keeps a single label under key 0,
        // the same way setupStep2 does for key 1.
        final ChoiceTextAdapter adapter = new ChoiceTextAdapter(this);
        choices.clear();
        choices.addAll(OptionLists.getPurposes());
        adapter.setItems(choices);
        adapter.setHighlightSelected(false);
        adapter.setMode(0);
        binding.step1Gv.setAdapter(adapter);
        binding.step1Gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.setHighlightSelected(true);
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();
                String key = choices.get(position);
                ArrayList<String> arrayList = answers.get(0);
                if (arrayList == null) {
                    arrayList = new ArrayList<>();
                    arrayList.add(key);
                    answers.put(0, arrayList);
                } else if (arrayList.size() > 0) {
                    arrayList.set(0, key);
                }
                binding.rlNext.setSelected(true);
            }
        });
    }
}
