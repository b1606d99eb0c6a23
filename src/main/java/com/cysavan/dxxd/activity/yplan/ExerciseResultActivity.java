/*
 * Shows the result of a finished exercise round, built from a Bundle passed at launch, and lets
 * the user leave, continue the course, retry the same questions or share a result card. initData
 * reads the Bundle extras (chapter id, question list, submit bean and card details), fills the
 * score and share-card views, and wires every button to one debounced listener. It also asks the
 * QuestionListPresenter to fetch the chapter's questions again; setPresenter then refills
 * examQuestions in place, so a retry uses the fetched list. Sharing first renders
 * rlExerciseResultShare into the screenshot and thumbnail fields, then hands those bitmaps to the
 * WeChat or Weibo SDK. Weibo results come back through onNewIntent and the WbShareCallback
 * methods.
 */
package com.cysavan.dxxd.activity.yplan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.RequiresApi;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.ViewTarget;
import com.gyf.barlibrary.ImmersionBar;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.basemvp.base.BaseActivity;
import com.cysavan.dxxd.basemvp.mvp.MvpMessage;
import com.cysavan.dxxd.basemvp.mvp.MvpView;
import com.cysavan.dxxd.basemvp.mvp.Presenter;
import com.cysavan.dxxd.bean.DeepExerciseSubmitBean;
import com.cysavan.dxxd.bean.Event;
import com.cysavan.dxxd.bean.ExamQuestionBean;
import com.cysavan.dxxd.common.DebouncedClickListener;
import com.cysavan.dxxd.utils.BitmapUtils;
import com.cysavan.dxxd.utils.ImageLoadUtils;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/*
 *答题结束，查看成绩结果页面
 */

public class ExerciseResultActivity extends BaseActivity implements MvpView, WbShareCallback {


    /**
     * Returns the object made by newPresenter; initData later casts the inherited presenter to
     * QuestionListPresenter, so any override of newPresenter must still return that type.
     */
    @Override
    protected Presenter createPresenter() {
        return newPresenter();
    }

    @BindView(R.id.iv_exercise_back)
    ImageView ivExerciseBack;
    @BindView(R.id.llay_continue_exercise)
    LinearLayout llayContinueExercise;
    @BindView(R.id.tv_continue_course)
    TextView tvContinueCourse;
    @BindView(R.id.tv_re_experience)
    TextView tvReExperience;
    @BindView(R.id.llay_share_card)
    LinearLayout llayShareCard;
    @BindView(R.id.iv_user_headimg)
    ImageView ivUserHeadimg;
    @BindView(R.id.tv_experience_score)
    TextView tvExperienceScore;
    @BindView(R.id.tv_experience_score_up_down)
    TextView tvExperienceScoreUpDown;
    @BindView(R.id.tv_experience_comment)
    TextView tvExperienceComment;
    @BindView(R.id.tv_experience_comment_name)
    TextView tvExperienceCommentName;
    @BindView(R.id.tv_experience_time)
    TextView tvExperienceTime;
    @BindView(R.id.tv_experience_time_str)
    TextView tvExperienceTimeStr;
    @BindView(R.id.tv_experience_right)
    TextView tvExperienceRight;
    @BindView(R.id.llay_exercise_share_moments)
    LinearLayout llayExerciseShareMoments;
    @BindView(R.id.llay_exercise_share_wechat)
    LinearLayout llayExerciseShareWechat;
    @BindView(R.id.llay_exercise_share_sina)
    LinearLayout llayExerciseShareSina;
    @BindView(R.id.rl_exercise_result_share)
    RelativeLayout rlExerciseResultShare;
    @BindView(R.id.iv_user_headimg_share)
    ImageView ivUserHeadimgShare;
    @BindView(R.id.tv_experience_name_share)
    TextView tvExperienceNameShare;
    @BindView(R.id.tv_experience_time_share)
    TextView tvExperienceTimeShare;
    @BindView(R.id.tv_experience_day_share)
    TextView tvExperienceDayShare;
    @BindView(R.id.tv_experience_right_share)
    TextView tvExperienceRightShare;
    @BindView(R.id.iv_exercise_chapter_img)
    ImageView ivExerciseChapterImg;
    @BindView(R.id.tv_experience_chapter_name)
    TextView tvExperienceChapterName;
    @BindView(R.id.tv_experience_chapter_content)
    TextView tvExperienceChapterContent;
    /**
     * A 100x100 scaled copy of screenshot, rebuilt on each share tap and sent as the share
     * preview.
     */
    Bitmap thumbnail;
    /**
     * Full-size render of rlExerciseResultShare made by saveShareImage; both the WeChat and Weibo
     * paths read it right after that call.
     */
    Bitmap screenshot;
    int chapterId;
    /**
     * Questions passed in the launch Bundle; setPresenter replaces their contents with the fetched
     * list, and the retry button forwards them.
     */
    List<ExamQuestionBean> examQuestions;
    DeepExerciseSubmitBean submitBean;
    /**
     * Created anew on each Weibo share tap and used again in onNewIntent to deliver the Weibo
     * result.
     */
    WbShareHandler shareHandler;
    private ImmersionBar statusBar;

    /**
     * Stores the caller's Bundle under the "bundle" extra, which initData reads for all its
     * inputs: deepChapterId, listExamQuestionBean, DeepExerciseSubmitBean, numberOfDays,
     * cover_url, title_cn and verse_word.
     */
    public static void start(Activity startingActivity, Bundle bundle) {
        Intent starter = new Intent(startingActivity, ExerciseResultActivity.class);
        starter.putExtra("bundle", bundle);
        startingActivity.startActivity(starter);
    }

    /**
     * Renders the view into screenshot, tries to write it as a PNG to external storage, then sets
     * thumbnail; a write error or unmounted storage only prints a stack trace, so sharing still
     * goes ahead with the in-memory bitmaps.
     */
    private void saveShareImage(View view) {
        screenshot = captureView(view);// 获取屏幕
        // 保存本地
        try {
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                File sdcardDir = Environment.getExternalStorageDirectory();
                File bmpFile = new File(sdcardDir, "test.png");
                FileOutputStream outs = new FileOutputStream(bmpFile);
                // PNG is lossless, so the quality value of 50 does not change the output.
                screenshot.compress(Bitmap.CompressFormat.PNG, 50, outs);
                outs.flush();
                outs.close();
            } else {
                // Thrown so that the unmounted case ends in the same catch block as an I/O error.
                throw new Exception("创建文件失败!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 压缩图，作缩略图
        thumbnail = Bitmap.createScaledBitmap(screenshot, 100, 100, true);
    }

    private void shareToWechat(Bitmap thumbnail, Bitmap bitmap, boolean isSession) {

        WXMediaMessage wxMediaMessage = new WXMediaMessage();
        WXImageObject imageObject = new WXImageObject(bitmap);
        wxMediaMessage.mediaObject = imageObject;
        // 缩略图
        wxMediaMessage.thumbData = BitmapUtils.compressBitmap(thumbnail, true);
        wxMediaMessage.title = "示例英语";
        wxMediaMessage.description = "学无用的英文，做自由的灵魂，一起睁眼看世界";
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is "image" followed by the current time in milliseconds.
        req.transaction = buildTransaction("image");
        req.message = wxMediaMessage;
        if (isSession) {
            req.scene = SendMessageToWX.Req.WXSceneSession;// 发送到微信
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;// 发送到朋友圈
        }
        // 调用api接口，发送数据到微信
        ((YLApp) getApplicationContext()).getWxApi().sendReq(req);
    }

    /**
     * Draws the view onto a white ARGB_8888 bitmap of its current size; the view must already be
     * laid out, because a zero width or height makes createBitmap throw.
     */
    private Bitmap captureView(View view) {
        int w = view.getWidth();
        int h = view.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        // Fills the background so transparent parts of the card come out white in the shared
        // image.
        c.drawColor(Color.WHITE);
        // Places the view at the origin so that drawing starts at the canvas corner.
        view.layout(0, 0, w, h);
        view.draw(c);
        return bmp;
    }

    /**
     * One debounced listener serves all six buttons and dispatches on the view id.
     */
    private View.OnClickListener clickListener = new DebouncedClickListener() {
        @Override
        protected void onDebouncedClick(View v) {

            switch (v.getId()) {
                case R.id.iv_exercise_back:
                    // 返回
                    finish();
                    break;

                case R.id.tv_continue_course:
                    // Posts an Event with code 12290 on the default EventBus before closing, so
                    // that subscribers elsewhere can react.
                    EventBus.getDefault().post(new Event<>(12290));
                    finish();
                    break;

                case R.id.tv_re_experience:
                    // 再次体验
                    try {
                        // Retry happens only when questions exist; with a null or empty list the
                        // tap does nothing and this screen stays open.
                        if (null != examQuestions && examQuestions.size() > 0) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("is_exam", false);
                            bundle.putBoolean("is_quiz", false);
                            bundle.putInt("deepChapterId", chapterId);
                            // The cast requires the List implementation to be Serializable; a
                            // ClassCastException is caught below and shows a short error toast.
                            bundle.putSerializable("list", (Serializable) examQuestions);
                            DeepLearningAnswerActivity.start(ExerciseResultActivity.this, bundle);
                            finish();
                        }
                    } catch (Exception e) {
                        Toast.makeText(ExerciseResultActivity.this, "数据错误", Toast.LENGTH_SHORT).show();
                    }

                    break;
                // All three share cases rebuild the bitmaps on each tap, so the image reflects the
                // card as it is laid out at that moment.
                case R.id.llay_exercise_share_moments:
                    // 朋友圈分享图片
                    saveShareImage(rlExerciseResultShare);// 先拿到图片
                    shareToWechat(thumbnail, screenshot, false);
                    break;
                case R.id.llay_exercise_share_wechat:
                    // 好友分享图片
                    saveShareImage(rlExerciseResultShare);// 先拿到图片
                    shareToWechat(thumbnail, screenshot, true);
                    break;
                case R.id.llay_exercise_share_sina:
                    // 微博分享图片
                    saveShareImage(rlExerciseResultShare);// 先拿到图片
                    // onNewIntent uses this field, which is null until a Weibo share has been
                    // started.
                    shareHandler = new WbShareHandler(ExerciseResultActivity.this);
                    // 通过WbShareHandler注册应用
                    shareHandler.registerApp();
                    WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
                    ImageObject imageObject = new ImageObject();
                    imageObject.setImageObject(screenshot);
                    imageObject.setThumbImage(thumbnail);
                    weiboMessage.imageObject = imageObject;
                    // When the Weibo app is not installed, a text object is added alongside the
                    // image.
                    if (!WbSdk.isWbInstall(YLApp.getAppContext())) {
                        TextObject textObject = new TextObject();
                        textObject.text = "分享图片";
                        textObject.description = "学无用的英文，做自由的灵魂，一起睁眼看世界";
                        weiboMessage.textObject = textObject;
                    }
                    shareHandler.shareMessage(weiboMessage, false);
                    break;
            }
        }

    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exercise_result;
    }

    /**
     * Requires a launch through start: initData reads the "bundle" extra and the
     * DeepExerciseSubmitBean without null checks.
     */
    @Override
    protected void initData() {

        statusBar = ImmersionBar.with(this);
        statusBar.statusBarDarkFont(true, 0.3f);
        statusBar.init();

        // 获取章节id，以便获取题目
        chapterId = getIntent().getBundleExtra("bundle").getInt("deepChapterId");
        examQuestions = (List<ExamQuestionBean>) getIntent().getBundleExtra("bundle").getSerializable("listExamQuestionBean");
        submitBean = (DeepExerciseSubmitBean) getIntent().getBundleExtra("bundle").getParcelable("DeepExerciseSubmitBean");


        // Picks a fallback cover from YLApp.holdImageIds: Math.random() * 9 truncates to 0..8, and
        // any index at or past the array length is set to 8.
        int random = (int) (Math.random() * 9);
        if (random >= YLApp.holdImageIds.length) {
            random = 8;
        }
        // Final so that both the error() call and the anonymous target's onLoadFailed can read it.
        final int holdResId = YLApp.holdImageIds[random];

        tvContinueCourse.setOnClickListener(clickListener);
        tvReExperience.setOnClickListener(clickListener);
        ivExerciseBack.setOnClickListener(clickListener);
        llayExerciseShareMoments.setOnClickListener(clickListener);
        llayExerciseShareWechat.setOnClickListener(clickListener);
        llayExerciseShareSina.setOnClickListener(clickListener);

        // Loads the avatar into the header and falls back to a default icon on error.
        ImageLoadUtils.getImageRequest(YLApp.getAppContext(), YLApp.getUserInfo().getAvatar_url())
                .error(R.mipmap.icon_hepburn)
                .into(ivUserHeadimg);

        // Concatenating with "" makes the score a String, so setText shows it as text and does not
        // treat it as a resource id.
        tvExperienceScore.setText(submitBean.getCurrent_score() + "");
        // Shows the score change with a sign and an arrow, and drops the decimal part for whole
        // numbers: 3.0 shows "+3↑", 2.5 shows "+2.5↑", -4.0 shows "-4↓", -2.5 shows "-2.5↓" (since
        // -2.5 % 1 is -0.5), and 0 shows "↑0".
        float wave = submitBean.getFluctuation();
        float digit = wave % 1;
        if (wave > 0) {
            if (0f == digit) {
                tvExperienceScoreUpDown.setText("+" + (int) wave + "↑");
            } else {
                tvExperienceScoreUpDown.setText("+" + wave + "↑");
            }
            tvExperienceScoreUpDown.setTextColor(getResources().getColor(R.color.white));
            tvExperienceScoreUpDown.setBackgroundResource(R.drawable.yplan_answer_choice_yellow_bg_item);
        } else if (wave < 0) {
            if (0f == digit) {
                tvExperienceScoreUpDown.setText((int) wave + "↓");
            } else {
                tvExperienceScoreUpDown.setText(wave + "↓");
            }
            tvExperienceScoreUpDown.setTextColor(getResources().getColor(R.color.black));
            tvExperienceScoreUpDown.setBackgroundResource(R.drawable.yplan_exercise_gray_bg_item);
        } else {
            tvExperienceScoreUpDown.setText("↑" + (int) wave);
            tvExperienceScoreUpDown.setTextColor(getResources().getColor(R.color.white));
            tvExperienceScoreUpDown.setBackgroundResource(R.drawable.yplan_answer_choice_yellow_bg_item);
        }
        tvExperienceComment.setText(submitBean.getMotto().getWords());
        tvExperienceCommentName.setText(submitBean.getMotto().getAuthor());
        // HTML markup renders the "min" unit smaller than the number.
        tvExperienceTime.setText(Html.fromHtml(submitBean.getListen_time() + "<small>min</small>"));
        tvExperienceRight.setText(((int) submitBean.getCorrect_rate()) + "%");
        // At exactly 100 percent correct, the share card replaces the continue row, and the time
        // field is reused to show the count of words mastered instead of minutes.
        if (100 == submitBean.getCorrect_rate()) {
            llayShareCard.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the hidden row's space, so the layout does not shift between the two
            // cases.
            llayContinueExercise.setVisibility(View.INVISIBLE);
            tvExperienceTimeStr.setText("掌握知识点");
            tvExperienceTime.setText(submitBean.getWords_num() + "");
        } else {
            llayShareCard.setVisibility(View.INVISIBLE);
            llayContinueExercise.setVisibility(View.VISIBLE);
        }

        // The share-card avatar uses a SimpleTarget, so the image view is set only in
        // onResourceReady when the load succeeds.
        ImageLoadUtils.getImageRequest(YLApp.getAppContext(), YLApp.getUserInfo().getAvatar_url())
                .placeholder(R.mipmap.icon_hepburn)
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        ivUserHeadimgShare.setImageDrawable(resource);
                    }
                });
        tvExperienceNameShare.setText(YLApp.getUserInfo().getNickname());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // The date is formatted in the device's time zone, so it matches the local calendar
        // date.
        sdf.setTimeZone(TimeZone.getDefault());
        String time = sdf.format(new Date());
        tvExperienceTimeShare.setText(time);
        // Bundle.getInt gives 0 when numberOfDays is absent.
        tvExperienceDayShare.setText(getIntent().getBundleExtra("bundle").getInt("numberOfDays") + "");
        tvExperienceRightShare.setText(submitBean.getWords_num() + "");
        // The chapter cover becomes the background of ivExerciseChapterImg, not its image content;
        // on failure the randomly picked fallback is used.
        ImageLoadUtils.getImageRequest(YLApp.getAppContext(), getIntent().getBundleExtra("bundle").getString("cover_url"))
                .error(holdResId)
                .into(new ViewTarget<View, GlideDrawable>(ivExerciseChapterImg) {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                        // getCurrent takes the drawable's current frame; setBackground needs API
                        // 16, hence the RequiresApi annotation.
                        view.setBackground(resource.getCurrent());
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        view.setBackgroundResource(holdResId);
                    }
                });
        tvExperienceChapterName.setText(getIntent().getBundleExtra("bundle").getString("title_cn"));
        tvExperienceChapterContent.setText(getIntent().getBundleExtra("bundle").getString("verse_word"));

        // 重新获取题目列表
        ((QuestionListPresenter) presenter).fetchQuestionList(MvpMessage.obtain(this), chapterId);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void setPresenter(MvpMessage message) {
        // Handles only what == 1: a List payload replaces examQuestions' contents in place, so the
        // retry button sends the fetched questions; any other payload leaves the list as it is.
        switch (message.what) {
            case 1:
                if (message.obj instanceof List) {
                    examQuestions.clear();
                    examQuestions.addAll((List<? extends ExamQuestionBean>) message.obj);
                }
                break;

        }
    }

    @Override
    protected void handleEvent(Event event) {

    }

    @Override
    protected void onDestroy() {
        // Releases the ImmersionBar set up in initData; the null check covers the case where
        // initData never ran.
        super.onDestroy();
        if (null != statusBar) {
            statusBar.destroy();
        }
    }

    // sina分享回调
    @Override
    public void onWbShareSuccess() {
        Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onWbShareCancel() {

    }

    @Override
    public void onWbShareFail() {
        Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Passes the returned intent to the Weibo handler, which reports the outcome through the
        // onWbShare callbacks above.
        shareHandler.doResultIntent(intent, this);
    }

    /**
     * Builds a transaction id that is unique per millisecond; a null type gives only the
     * timestamp.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();

    }

    /**
     * Factory used by createPresenter; its return type keeps the cast in initData valid.
     */
    protected QuestionListPresenter newPresenter() {
        return new QuestionListPresenter();
    }
}
