/*
 * Builds and runs a bottom reading-settings panel. create() inflates the layout into a separate
 * Dialog held in the dialog field. It then fills the auto-off label, the keep-screen checkbox, the
 * note count and the font-size highlight from the setters and stored preferences, and pins the
 * window to the bottom at full screen width. Tapping a font size recolours the three labels, a
 * screen-colour button posts a string on the event bus, and the note count opens the all-tips
 * screen. Every click then goes to the BottomDialogClickListener, and every checkbox change goes
 * to the KeepScreenListener. The setters must run before create(), and create() must run before
 * show(), hide() or isDialogShowing().
 */
package com.cysavan.dxxd.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysavan.helper.EventBusHelper;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.AudioActivity;
import com.cysavan.dxxd.activity.AudioAllTipsActivity;
import com.cysavan.dxxd.activity.ReadAudioActivity;
import com.cysavan.dxxd.bean.CourseDetailsBean;
import com.cysavan.dxxd.utils.AnalyticsUtils;
import com.cysavan.dxxd.utils.PrefsUtils;

public class ReadSettingDialog extends Dialog implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Used to inflate the layout, read preferences and resources, and check which activity hosts
     * the panel; it is cast to Activity when the note count is tapped, so it must be one then.
     */
    private Context context;

    /**
     * The dialog that is actually displayed; show(), hide() and isDialogShowing() are overridden
     * to act on it rather than on this object's own window, and it stays null until create() runs.
     */
    private Dialog dialog;

    private RelativeLayout backRel;

    private TextView smallTextSizeView;

    private TextView centerTextSizeView;

    private TextView bigTextSizeView;

    private ImageView defaultScreenView;

    private ImageView greenScreenView;

    private ImageView yellowScreenView;

    private ImageView nightScreenView;

    private TextView offTimeView;

    private TextView tipsNumView;

    private CheckBox screenAlwaysCheck;

    private CourseDetailsBean courseDetails;

    /**
     * Read only once, inside create(); later countdown changes reach the label through the
     * activity's TimeOffCallback instead.
     */
    private String offTime;

    public void setOffTime(String offTime) {
        this.offTime = offTime;
    }

    /**
     * Called on every checkbox change without a null check, so it must be set before the user can
     * toggle the box.
     */
    private KeepScreenListener keepScreenListener;

    /**
     * Values posted on the event bus by the default, green, yellow and night buttons, in that
     * index order.
     */
    private String[] screenColors = {"", "green", "yellow", "night"};

    /**
     * onClick() calls this without a null check, so it must be set before any tap.
     */
    private BottomDialogClickListener listener;

    public ReadSettingDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void create() {
        // A new Dialog with the bottom_dialog style is built here, so calling create() a second
        // time replaces the shown dialog and re-inflates every view.
        dialog = new Dialog(context, R.style.bottom_dialog);
        LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_bottom_dialog, null);
        backRel = (RelativeLayout) view.findViewById(R.id.back_rel);
        LinearLayout offSettingLayout = (LinearLayout) view.findViewById(R.id.off_setting);
        LinearLayout copySettingLayout = (LinearLayout) view.findViewById(R.id.copy_setting);
        screenAlwaysCheck = (CheckBox) view.findViewById(R.id.cb_screen_always);
        offTimeView = (TextView) view.findViewById(R.id.tv_off);
        smallTextSizeView = (TextView) view.findViewById(R.id.tv_small_textsize);
        centerTextSizeView = (TextView) view.findViewById(R.id.tv_center_textsize);
        bigTextSizeView = (TextView) view.findViewById(R.id.tv_big_textsize);
        tipsNumView = (TextView) view.findViewById(R.id.tips_num);
        defaultScreenView = (ImageView) view.findViewById(R.id.set_default);
        greenScreenView = (ImageView) view.findViewById(R.id.set_green);
        yellowScreenView = (ImageView) view.findViewById(R.id.set_yellow);
        nightScreenView = (ImageView) view.findViewById(R.id.set_night);
        // A non-empty offTime is shown with a closing suffix; a null or empty offTime shows the
        // not-enabled text.
        if (!TextUtils.isEmpty(offTime) && offTime.length() > 0){
            offTimeView.setText(offTime + "后关闭");
        } else {
            offTimeView.setText("未开启");
        }

        // Only these two host types report the countdown; under any other context the label keeps
        // the text set above and is never updated.
        if (context instanceof AudioActivity) {
            ((AudioActivity) context).setTimeOffCallback(new AudioActivity.TimeOffCallback() {
                @Override
                public void onTimeUpdate(String time) {
                    if (!TextUtils.isEmpty(time) && time.length() > 0){
                        offTimeView.setText(time + "后关闭");
                        offTimeView.setFocusable(false);
                    } else {
                        offTimeView.setText("未开启");
                    }
                }

                @Override
                public void onTimeOff() {
                    offTimeView.setText("未开启");
                }
            });
        } else if (context instanceof ReadAudioActivity) {
            ((ReadAudioActivity) context).setTimeOffCallback(new ReadAudioActivity.TimeOffCallback() {
                @Override
                public void onTimeUpdate(String time) {
                    if (TextUtils.isEmpty(time)){
                        offTimeView.setText("未开启");
                    } else {
                        offTimeView.setText(time + "后关闭");
                        offTimeView.setFocusable(false);
                    }
                }

                @Override
                public void onTimeOff() {
                    offTimeView.setText("未开启");
                }
            });
        }
        // The checkbox is restored before the change listener is attached further down, so setting
        // the stored state does not fire KeepScreenListener.
        restoreKeepScreenState();
        // Without course details the note count label keeps its layout text.
        if (courseDetails != null) {
            String note_count = courseDetails.getBasic().getNote_count();
            tipsNumView.setText(note_count + "条心得");
        }
        smallTextSizeView.setOnClickListener(this);
        centerTextSizeView.setOnClickListener(this);
        bigTextSizeView.setOnClickListener(this);
        defaultScreenView.setOnClickListener(this);
        nightScreenView.setOnClickListener(this);
        greenScreenView.setOnClickListener(this);
        yellowScreenView.setOnClickListener(this);
        backRel.setOnClickListener(this);
        tipsNumView.setOnClickListener(this);
        copySettingLayout.setOnClickListener(this);
        offSettingLayout.setOnClickListener(this);
        screenAlwaysCheck.setOnCheckedChangeListener(this);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        // The window sits at the bottom, shifted 20 pixels by the y offset, and spans the full
        // display width.
        params.y = -20;
        params.width = context.getResources().getDisplayMetrics().widthPixels;
        // measure(0, 0) passes UNSPECIFIED specs, so the window height becomes the content's
        // natural height.
        view.measure(0, 0);
        params.height = view.getMeasuredHeight();
        params.alpha = 1f;
        window.setAttributes(params);

        dialog.setCanceledOnTouchOutside(true);
        // 0 = small, 1 = medium, 2 = large
        int fontValue = (int) PrefsUtils.get(context, "ITEM_TEXT_SIZE", 1);
        // The stored value defaults to 1, so with no saved preference the medium label is black;
        // any value other than 0, 1 or 2 leaves all three labels in their layout colours.
        if (fontValue == 0) {
            smallTextSizeView.setTextColor(Color.BLACK);
            centerTextSizeView.setTextColor(context.getResources().getColor(R.color.narmal_color));
            bigTextSizeView.setTextColor(context.getResources().getColor(R.color.narmal_color));
        } else if (fontValue == 1) {
            smallTextSizeView.setTextColor(context.getResources().getColor(R.color.narmal_color));
            centerTextSizeView.setTextColor(Color.BLACK);
            bigTextSizeView.setTextColor(context.getResources().getColor(R.color.narmal_color));
        } else if (fontValue == 2) {
            smallTextSizeView.setTextColor(context.getResources().getColor(R.color.narmal_color));
            centerTextSizeView.setTextColor(context.getResources().getColor(R.color.narmal_color));
            bigTextSizeView.setTextColor(Color.BLACK);
        }
    }


    /**
     * Reads KEEP_SCREEN_ON, which defaults to off when nothing is stored.
     */
    private void restoreKeepScreenState() {
        boolean keepScreenOn = (boolean) PrefsUtils.get(context, "KEEP_SCREEN_ON", false);
        screenAlwaysCheck.setChecked(keepScreenOn);
    }

    @Override
    public void show() {
        dialog.show();
    }

    @Override
    public void hide() {
        dialog.dismiss();
    }

    /**
     * Works only after create(), because dialog is null before then.
     */
    public boolean isDialogShowing() {
        return dialog.isShowing();
    }

    /**
     * Each branch first records an analytics view id. Every click then reaches
     * listener.onBottomDialogClick, including the off-timer and copy rows, which do nothing else
     * here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tips_num:
                AnalyticsUtils.setViewId(v,"common_notes");
                // Needs courseDetails to be set and context to be an Activity; it opens the notes
                // list with isAudio set to true and the course id.
                String course_id = courseDetails.getBasic().getCourse_id();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isAudio", true);
                bundle.putString("courseId", course_id);
                AudioAllTipsActivity.start((Activity) context, bundle);
                break;
            case R.id.tv_small_textsize:
                AnalyticsUtils.setViewId(v,"common_fontsize_small");
                // Only recolours the labels, with the chosen size in black; this class does not
                // save the size or resize any text.
                smallTextSizeView.setTextColor(Color.BLACK);
                centerTextSizeView.setTextColor(context.getResources().getColor(R.color.narmal_color));
                bigTextSizeView.setTextColor(context.getResources().getColor(R.color.narmal_color));
                break;
            case R.id.tv_center_textsize:
                AnalyticsUtils.setViewId(v,"common_fontsize_medium");
                smallTextSizeView.setTextColor(context.getResources().getColor(R.color.narmal_color));
                centerTextSizeView.setTextColor(Color.BLACK);
                bigTextSizeView.setTextColor(context.getResources().getColor(R.color.narmal_color));
                break;
            case R.id.tv_big_textsize:
                AnalyticsUtils.setViewId(v,"common_fontsize_large");
                smallTextSizeView.setTextColor(context.getResources().getColor(R.color.narmal_color));
                centerTextSizeView.setTextColor(context.getResources().getColor(R.color.narmal_color));
                bigTextSizeView.setTextColor(Color.BLACK);
                break;
            case R.id.set_default:
                AnalyticsUtils.setViewId(v,"common_screen_white");
                // The colour change is broadcast as a string on the event bus; subscribers
                // elsewhere apply it.
                EventBusHelper.getInstance().post(screenColors[0]);
                break;
            case R.id.set_green:
                AnalyticsUtils.setViewId(v,"common_screen_green");
                EventBusHelper.getInstance().post(screenColors[1]);
                break;
            case R.id.set_yellow:
                AnalyticsUtils.setViewId(v,"common_screen_yellow");
                EventBusHelper.getInstance().post(screenColors[2]);
                break;
            case R.id.set_night:
                AnalyticsUtils.setViewId(v,"common_screen_black");
                EventBusHelper.getInstance().post(screenColors[3]);
                break;
            case R.id.off_setting:
                AnalyticsUtils.setViewId(v,"common_time_close");

                break;
            case R.id.copy_setting:
                AnalyticsUtils.setViewId(v,"common_copy_text");
                break;
            default:
                break;
        }
        listener.onBottomDialogClick(v);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The new state is forwarded before analytics is recorded; this class never writes
        // KEEP_SCREEN_ON, so restoreKeepScreenState only sees a change if the listener saves it.
        keepScreenListener.onKeepScreenChanged(isChecked);
        AnalyticsUtils.setViewId(buttonView,"common_keep_bright");

    }

    /**
     * Must be called before create() for the note count to appear, and before the note count label
     * is tapped.
     */
    public void setCourseDetails(CourseDetailsBean courseDetails) {
        this.courseDetails = courseDetails;
    }

    public void setListener(BottomDialogClickListener listener) {
        this.listener = listener;
    }

    public void setKeepScreenListener(KeepScreenListener keepScreenListener) {
        this.keepScreenListener = keepScreenListener;
    }

    public interface KeepScreenListener {
        void onKeepScreenChanged(boolean isChecked);
    }

    public interface BottomDialogClickListener {
        void onBottomDialogClick(View view);
    }


}
