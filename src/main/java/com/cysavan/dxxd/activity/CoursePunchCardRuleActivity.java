/*
 * Shows the daily check-in rules screen, with three numbered rules, a back button and a play
 * button. Each rule is a styled span with bold key phrases, and rule two also has an inline
 * calendar icon. initView sets up the status bar with ImmersionBar, sets the play icon from the
 * app-wide playback state, wires both buttons to onClick and fills the three TextViews. onClick
 * checks login through the application object before resuming playback, and otherwise opens the
 * login screen. The ImmersionBar created in initView is destroyed in onDestroy.
 */
package com.cysavan.dxxd.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.gyf.barlibrary.ImmersionBar;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.login.LoginActivity;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.base.YLBaseActivity;
import com.cysavan.dxxd.utils.DensityUtils;
import com.cysavan.dxxd.view.CenteredImageSpan;

public class CoursePunchCardRuleActivity extends YLBaseActivity implements View.OnClickListener{

    private ImmersionBar immersionBar;

    @Override
    public void bindView(Object view) {
        initView((View) view);
    }

    /**
     * Puts the caller's bundle into the intent as one extra named "bundle", rather than merging
     * its keys into the intent itself.
     */
    public static void start (Activity activity, Bundle bundle){
        Intent intent=new Intent(activity, CoursePunchCardRuleActivity.class);
        intent.putExtra("bundle",bundle);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_punch_card_rule;
    }


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.imv_audio)
    ImageView imvAudio;
    @BindView(R.id.tv_rule_one)
    TextView tvRuleOne;
    @BindView(R.id.tv_rule_two)
    TextView tvRuleTwo;
    @BindView(R.id.tv_rule_three)
    TextView tvRuleThree;

    public void initView(View view) {
        // Kept in a field so that onDestroy can release it.
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true, 0.3f);
        immersionBar.init();
        // This call and the lines below use imvAudio, ivBack and the rule TextViews, so those view
        // fields must already be bound when initView runs.
        updatePlayIcon();
        ivBack.setOnClickListener(this);
        imvAudio.setOnClickListener(this);
        setRuleOneText();
        setRuleTwoText();
        setRuleThreeText();
    }

    @Override
    public void initContext(Context context) {

    }

    private void setRuleOneText(){
        SpannableStringBuilder builder = new SpannableStringBuilder("1、每日完成至少1节课程的学习，即可分享到朋友圈进行打卡，并点亮学习日历。");
        // Offsets 4 to 12 cover characters 4 through 11 of the literal, "完成至少1节课程", because the
        // end offset is exclusive. They are hard-coded, so they must be recounted whenever the
        // sentence changes.
        builder.setSpan(new TextAppearanceSpan(null, Typeface.BOLD, 0, getResources().getColorStateList(R.color.black), null), 4, 12, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvRuleOne.setText(builder);
    }

    /**
     * The span offsets in setRuleTwoText are computed from prefixes of this exact string, so any
     * edit here must be copied into those prefix literals.
     */
    private final String spannableText = "2、在打卡的基础上，如当日学习时长>30分钟，则日历上获得额外的奖励标记 icon。";
    private  void setRuleTwoText(){
        Paint.FontMetrics fm = tvRuleTwo.getPaint().getFontMetrics();
        int textHeight = (int) Math.ceil(fm.descent - fm.top);
        Drawable drawable = getResources().getDrawable(R.mipmap.calendar_right_top_img);
        int textWidth = textHeight * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
        // The icon is always drawn as a fixed 18dp square, whatever the measured text height.
        drawable.setBounds(0, 0, DensityUtils.dpToPx(18f), DensityUtils.dpToPx(18f));

        SpannableStringBuilder builder = new SpannableStringBuilder(spannableText);
        // Start and end are the lengths of two prefixes, which makes "学习时长>30分钟" bold. This only
        // works while each prefix matches the start of spannableText character for character.
        builder.setSpan(new TextAppearanceSpan(null, Typeface.BOLD, 0, getResources().getColorStateList(R.color.black), null), "2、在打卡的基础上，如当日".length(), "2、在打卡的基础上，如当日学习时长>30分钟".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // the image replaces the 4 characters of "icon"
        builder.setSpan(new CenteredImageSpan(drawable), "2、在打卡的基础上，如当日学习时长>30分钟，则日历上获得额外的奖励标记 ".length(), "2、在打卡的基础上，如当日学习时长>30分钟，则日历上获得额外的奖励标记 ".length()+4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvRuleTwo.setText(builder);
    }

    private void setRuleThreeText(){
        SpannableStringBuilder builder = new SpannableStringBuilder("3、每月打卡天数超过21天的同学，将获得乐知书院发放的专属21天打卡证书（需关注「乐知书院」公众号）。");
        // Uses the same prefix-length method, so the bold range runs from the end of "3、每月打卡天数" to
        // the end of "…超过21天", which is "超过21天".
        builder.setSpan(new TextAppearanceSpan(null, Typeface.BOLD, 0, getResources().getColorStateList(R.color.black), null), "3、每月打卡天数".length(), "3、每月打卡天数超过21天".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvRuleThree.setText(builder);
    }

    @Override
    public void initData() {

    }

    @Override
    public void release() {

    }

    @Override
    protected void onDestroy() {
        // super.onDestroy runs first, and then the status bar helper is released. The null check
        // covers a destroy that happens before initView has run.
        super.onDestroy();
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }

    @Override
    public void onClick(View v) {
        YLApp yLApp= (YLApp) getApplication();
        // Login state is refreshed on every click, back presses included, before the switch picks
        // an action.
        boolean isLogin=yLApp.updateLoggedIn();
        switch (v.getId()) {
            case R.id.imv_audio:
                if (isLogin) {//已登录
                    //最新播放
                    playLastRecord();
                }else {//未登录
                    // This screen is not finished here, so it stays beneath the login screen while
                    // the toast shows.
                    LoginActivity.start(this, null);
                    Toast.makeText(this,"请先登录",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_back://返回键监听
                finish();
                break;
        }
    }

    public void updatePlayIcon(){
        // While audio is playing the animated gif is shown, otherwise the static nav_play
        // drawable. In this class it is only called from initView, so the icon shows the playback
        // state at the moment the screen opened.
        if (YLApp.isPlaying()){
            YLApp.loadPlayGif(imvAudio, true);
        }else {
            imvAudio.setImageResource(R.drawable.nav_play);
        }
    }
}
