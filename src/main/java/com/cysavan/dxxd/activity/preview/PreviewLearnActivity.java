/*
 * Runs a timed word-matching quiz. The bundle given to start carries a DeepLearnContentBean. Its
 * preview words, in their own order, are the prompts shown in keyWord, and a shuffled copy of them
 * fills the RecyclerView as answer cards. Tapping the card whose word equals the current prompt
 * lifts it under the title, slides it and the title off screen, removes it and moves wordIndex on;
 * a wrong tap shakes the card in red. A Handler counts 100 ms ticks in learnTime until the last
 * word is answered. Then the presenter saves the time and setPresenter opens PreviewResultActivity
 * and finishes.
 */
package com.cysavan.dxxd.activity.preview;

import android.animation.Animator;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.adapter.preview.PreviewLearnChoseAdapter;
import com.cysavan.dxxd.basemvp.base.BaseActivity;
import com.cysavan.dxxd.basemvp.mvp.MvpMessage;
import com.cysavan.dxxd.basemvp.mvp.MvpView;
import com.cysavan.dxxd.basemvp.mvp.Presenter;
import com.cysavan.dxxd.bean.DeepLearnContentBean;
import com.cysavan.dxxd.bean.Event;
import com.cysavan.dxxd.bean.PreviewLearnResultBean;
import com.cysavan.dxxd.utils.DensityUtils;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PreviewLearnActivity extends BaseActivity implements MvpView {
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.key_word)
    TextView keyWord;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.move_title)
    AutoLinearLayout moveTitle;
    @BindView(R.id.title)
    AutoFrameLayout title;
    /**
     * Shuffled answer cards backing the adapter. A card is removed as soon as it has been
     * answered, so later positions shift down by one.
     */
    List<DeepLearnContentBean.PreviewWordsBean> words = new ArrayList<>();
    PreviewLearnChoseAdapter adapter;
    /**
     * Index into the unshuffled getPreview_words() list that picks the current prompt. It is also
     * the count of words answered so far.
     */
    private int wordIndex = 0;
    /**
     * Set when a card animation starts and cleared when its chain ends; taps that arrive while it
     * is true are ignored.
     */
    private boolean animating=false;
    private DeepLearnContentBean learnContent;
    /**
     * Number of handled 100 ms ticks; for example, 153 ticks is sent as 15.3 seconds.
     */
    private int learnTime=0;
    /**
     * Reposts message 0 every 100 ms. removeMessages(0) after the last word, or onDestroy, stops it.
     */
    private Handler timer=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            learnTime++;
            // Each delay is measured from when the previous tick is handled, so learnTime counts
            // handled ticks rather than exact elapsed time.
            timer.sendEmptyMessageDelayed(0,100);
            return false;
        }
    });

    @Override
    protected Presenter createPresenter() {
        return newPresenter();
    }

    /**
     * initData expects a Parcelable DeepLearnContentBean under the key "data" inside this "bundle"
     * extra.
     */
    public static void start(Activity activity, Bundle data){
        Intent it = new Intent(activity, PreviewLearnActivity.class);
        it.putExtra("bundle",data);
        activity.startActivity(it);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preview_learn;
    }

    @Override
    protected void handleEvent(Event event) { }

    @Override
    protected void initData() {
        Intent it = this.getIntent();
        // With no bundle or no data, the list stays empty and no tap listener is set, but the
        // timer below still starts.
        if(it!=null && it.getBundleExtra("bundle")!=null && it.getBundleExtra("bundle").getParcelable("data")!=null ){
            learnContent = it.getBundleExtra("bundle").getParcelable("data");
            if(learnContent!=null){
                words.clear();
                // getPreview_words must be non-null and non-empty: addAll throws on null, and the
                // prompt at the end reads index 0.
                words.addAll(learnContent.getPreview_words());
                Collections.shuffle(words); //将List内容打乱
                // The adapter is handed the words list itself, so adapter.remove also removes the
                // entry from words and keeps click positions in step with it.
                adapter = new PreviewLearnChoseAdapter(R.layout.item_preview_learn_move,words);
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                adapter.bindToRecyclerView(recyclerView);
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, final View view, final int position) {
                        if(!animating){
                            //答案点击判断。在这里做头部移动动画
                            final AutoLinearLayout topLayout = (AutoLinearLayout) view.findViewById(R.id.key_word_content_top);
                            final TextView keyWordContent = (TextView) topLayout.findViewById(R.id.key_word_content);
                            keyWordContent.setTextColor(Color.WHITE);
                            // The expected answer is matched by word text, so if the list has
                            // duplicate words, any card carrying that word counts as correct.
                            String key_word = learnContent.getPreview_words().get(wordIndex).getWord();
                            if(words.get(position).getWord().equals(key_word)){
                                topLayout.setBackgroundResource(R.mipmap.preview_word_blue);
                                //点击正确时才搞动画
                                //动画1，将同级item上移到合适位置

                                //根据recyclerView距离顶部的距离
                                int recyclerTop =recyclerView.getTop();
                                //可移动到的卡片的最大位置值
                                int top = keyWord.getBottom()+moveTitle.getTop()+title.getTop();
                                // The card's offset inside its item view.
                                float y = topLayout.getY();
                                float itemY = view.getY();
                                int offset = DensityUtils.dp2px(8);
                                // The card's top starts at recyclerTop + itemY + y, and adding
                                // this translation moves it to top - offset, 8 dp above the prompt
                                // line. For example, with y=0, itemY=300, recyclerTop=400, top=350
                                // and an offset of 24 px, the translation is -0-300-50-24 = -374.
                                ObjectAnimator animator = ObjectAnimator.ofFloat(view,"translationY",0,
                                        -y-itemY-(recyclerTop-top)-offset);
                                animator.setDuration(500);
                                animator.addListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animator) {
                                        // animating is raised when the animation actually starts,
                                        // not at the click.
                                        animating=true;
                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animator) {
                                        //在这里做卡片上移消失的动画
                                        keyWordContent.setTextColor(Color.parseColor("#B2000000"));
                                        topLayout.setBackgroundResource(R.mipmap.preview_word_default);
                                        // Holds the card in place for 500 ms before both the card
                                        // and the title slide up.
                                        topLayout.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Moves the drawing up by the prompt height plus the
                                                // card height, so it leaves the visible area.
                                                // fillAfter keeps it there, because a
                                                // TranslateAnimation does not move the view's
                                                // layout.
                                                TranslateAnimation animation = new TranslateAnimation(0,0,0,-top-view.getMeasuredHeight());
                                                animation.setFillAfter(true);
                                                animation.setDuration(1000);
                                                animation.setAnimationListener(new Animation.AnimationListener(){

                                                    @Override
                                                    public void onAnimationStart(Animation animation) {
                                                    }

                                                    @Override
                                                    public void onAnimationEnd(Animation animation) {
                                                        // Brings the title back down from the same offset to
                                                        // its real place.
                                                        TranslateAnimation animation2 = new TranslateAnimation(0,0,-top-view.getMeasuredHeight(),0);
                                                        animation2.setFillAfter(true);
                                                        animation2.setDuration(1000);
                                                        animation2.setAnimationListener(new Animation.AnimationListener(){

                                                            @Override
                                                            public void onAnimationStart(Animation animation) {
                                                            }

                                                            @Override
                                                            public void onAnimationEnd(Animation animation) {
                                                                animating=false;
                                                            }

                                                            @Override
                                                            public void onAnimationRepeat(Animation animation) {

                                                            }
                                                        });
                                                        // wordIndex is advanced before the card is removed.
                                                        // The position captured at the click is still valid
                                                        // here, because other taps were ignored while
                                                        // animating was set.
                                                        wordIndex++;
                                                        PreviewLearnActivity.this.adapter.remove(position);
                                                        if(wordIndex<learnContent.getPreview_words().size()){
                                                            keyWord.setText(learnContent.getPreview_words().get(wordIndex).getWord());
                                                        }
                                                        // After the last word the title is not brought back,
                                                        // so animating stays true and no further taps are
                                                        // accepted while the save runs.
                                                        if(wordIndex==learnContent.getPreview_words().size()){
                                                            //所有的测试词都回答完毕就调用结束
                                                            timer.removeMessages(0);
                                                            ((PreviewLearnPresenter) presenter).saveUseTime(MvpMessage.obtain(PreviewLearnActivity.this), learnContent.getChapter_id(), learnTime*1.0f / 10);
                                                        }else{
                                                            // For any word but the last, the title slides back,
                                                            // and the end of animation2 re-enables taps.
                                                            title.startAnimation(animation2);
                                                        }
                                                    }

                                                    @Override
                                                    public void onAnimationRepeat(Animation animation) {

                                                    }
                                                });
                                                view.startAnimation(animation);
                                                title.startAnimation(animation);
                                            }
                                        },500);
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animator) {
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animator) {
                                    }
                                });
                                animator.start();
                            }else{
                                // Wrong answer: the red background stays until the shake ends.
                                topLayout.setBackgroundResource(R.mipmap.preview_word_red);
                                //点击错误时，给一个横向抖动动画，将背景图变为红色。
                                ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X,Keyframe.ofFloat(0f,0),
                                        Keyframe.ofFloat(0.1f,-10),
                                        Keyframe.ofFloat(0.2f,10),
                                        Keyframe.ofFloat(0.3f,-10),
                                        Keyframe.ofFloat(0.4f,10),
                                        Keyframe.ofFloat(0.5f,-10),
                                        Keyframe.ofFloat(0.6f,10),
                                        Keyframe.ofFloat(0.7f,-10),
                                        Keyframe.ofFloat(0.8f,10),
                                        Keyframe.ofFloat(0.9f,-10),
                                        Keyframe.ofFloat(1.0f,0)));
                                // Ten alternating ±10 px keyframes over 1000 ms, ending at 0, so
                                // the card comes back to its own place.
                                animator.setDuration(1000);
                                animator.addListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animator) {
                                        animating=true;
                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animator) {
                                        //在这里设置图片和字体颜色。
                                        animating=false;
                                        topLayout.setBackgroundResource(R.mipmap.preview_word_default);
                                        keyWordContent.setTextColor(Color.parseColor("#B2000000"));
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animator) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animator) {

                                    }
                                });
                                animator.start();

                            }
                        }
                    }
                });
                // The first prompt is the first word of the unshuffled list, matching wordIndex 0.
                keyWord.setText(learnContent.getPreview_words().get(wordIndex).getWord());
            }
        }
        timer.sendEmptyMessageDelayed(0,100);
    }

    /**
     * createPresenter returns this, and the activity later casts presenter to
     * PreviewLearnPresenter, so any override must return that type.
     */
    protected PreviewLearnPresenter newPresenter() {
        return new PreviewLearnPresenter();
    }

    @Override
    public void showLoading() { }

    @Override
    public void hideLoading() { }

    /**
     * Receives the MvpMessage sent by PreviewLearnPresenter.saveUseTime: what 0 carries the result
     * bean and what 1 carries the error.
     */
    @Override
    public void setPresenter(MvpMessage msg) {
        switch (msg.what) {
            case 0:         //获取数据完成
                // If what is 0 but obj is not a result bean, nothing happens and the quiz screen
                // stays open.
                if (msg.obj instanceof PreviewLearnResultBean) {
                    EventBus.getDefault().post(new Event<>(16385,1));
                    Bundle bundle =new Bundle();
                    bundle.putParcelable("data", (PreviewLearnResultBean) msg.obj);
                    bundle.putString("chapterId",learnContent.getChapter_id());
                    // learnTime is passed as raw ticks, so the result screen's retry can apply the
                    // same divide-by-10 conversion.
                    bundle.putInt("learnTime",learnTime);
                    PreviewResultActivity.start(PreviewLearnActivity.this,bundle);
                    finish();
                }
                break;
            case 1:         //获取数据失败
                Bundle bundle =new Bundle();
                // A null "data" entry tells PreviewResultActivity to show its noNet panel with a
                // retry button.
                bundle.putParcelable("data", null);
                bundle.putString("chapterId",learnContent.getChapter_id());
                bundle.putInt("learnTime",learnTime);
                PreviewResultActivity.start(PreviewLearnActivity.this,bundle);
                finish();
                break;
        }
    }

    /**
     * Closing leaves without saving any time; onDestroy stops the tick loop.
     */
    @OnClick(R.id.close)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the pending tick so the callback no longer reposts itself and holds the activity
        // after it is gone.
        timer.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
