/*
 * Builds a reading-settings sheet that sits at the bottom of the screen, showing the sleep-timer
 * text, three text-size choices, four theme swatches and a keep-screen-on checkbox. The sheet
 * lives in an inner Dialog built by create(), so create() must run before show() or hide(). Theme
 * taps are posted through EventBusHelper, and every tap is also passed to the click listener.
 * Checkbox changes go to the check listener. When the host is AudioActivity or ReadAudioActivity,
 * the dialog registers a callback there so the timer text stays current while it is open.
 */
package com.cysavan.dxxd.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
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
import com.cysavan.dxxd.activity.ReadAudioActivity;
import com.cysavan.dxxd.utils.PrefsUtils;

/**
 * 阅读设置底部对话框：定时关闭、字号、主题、屏幕常亮
 */
public class DeepBottomDialog extends Dialog implements View.OnClickListener ,CompoundButton.OnCheckedChangeListener{

    private TextView offText;
    private TextView smallTextSize;
    private TextView centerTextSize;
    private TextView bigTextSize;
    private ImageView greenImage;
    private ImageView defaultImage;
    private ImageView yellowImage;
    private ImageView nightImage;
    private Dialog dialog;
    private RelativeLayout backLayout;
    private Context context;
    private CheckBox screenAlwaysBox;

    /**
     * Shown as the initial timer text in create(); the code here never assigns it, so unless it is
     * set elsewhere the text starts as "未开启".
     */
    private String closeDelay;

    public DeepBottomDialog(Context context) {
        super(context);
        this.context = context;
    }

    // 0:默认1:绿色 2:黄色 3、夜间模式
    private String[] themeNames = {"","green","yellow","night"};

    @Override
    public void create() {
        // The sheet is shown through this separate Dialog with the bottom_dialog style, not
        // through this object's own window; show() and hide() act on it.
        dialog = new Dialog(context, R.style.bottom_dialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout settingsLayout = (LinearLayout) inflater.inflate(R
                .layout.layout_deep_bottom_dialog, null);
        backLayout = (RelativeLayout)settingsLayout.findViewById(R.id.back_rel);
        LinearLayout offSettingLayout = (LinearLayout)settingsLayout.findViewById(R.id.off_setting);
        LinearLayout screenSettingLayout = (LinearLayout)settingsLayout.findViewById(R.id.copy_setting);
        screenAlwaysBox = (CheckBox)settingsLayout.findViewById(R.id.cb_screen_always);
        offText = (TextView)settingsLayout.findViewById(R.id.tv_off);
        smallTextSize = (TextView)settingsLayout.findViewById(R.id.tv_small_textsize);
        centerTextSize = (TextView)settingsLayout.findViewById(R.id.tv_center_textsize);
        bigTextSize = (TextView)settingsLayout.findViewById(R.id.tv_big_textsize);
        defaultImage = (ImageView)settingsLayout.findViewById(R.id.set_default);
        greenImage = (ImageView)settingsLayout.findViewById(R.id.set_green);
        yellowImage = (ImageView)settingsLayout.findViewById(R.id.set_yellow);
        nightImage = (ImageView)settingsLayout.findViewById(R.id.set_night);

        // TextUtils.isEmpty already covers null and zero length, so the extra length check never
        // changes the result.
        if (!TextUtils.isEmpty(closeDelay) && closeDelay.length() > 0) {
            offText.setText(closeDelay+"后关闭");
        }else {
            offText.setText("未开启");
        }

        // Only these two host types get a callback; any other Context keeps the initial text until
        // create() runs again.
        if (context instanceof AudioActivity) {
            ((AudioActivity) context).setTimeOffCallback(new AudioActivity.TimeOffCallback() {
                @Override
                public void onTimeUpdate(String time) {

                    if (!TextUtils.isEmpty(time) && time.length() > 0) {
                        offText.setText(time + "后关闭");
                        // After a non-empty update the text becomes non-focusable, and nothing
                        // here makes it focusable again.
                        offText.setFocusable(false);
                    }else{
                        offText.setText("未开启");
                    }
                }

                @Override
                public void onTimeOff() {
                    offText.setText("未开启");
                }
            });
        }else if (context instanceof ReadAudioActivity){
            ((ReadAudioActivity) context).setTimeOffCallback(new ReadAudioActivity.TimeOffCallback() {
                @Override
                public void onTimeUpdate(String time) {

                    // Null or empty means no timer is running; any other value gets the "后关闭"
                    // suffix.
                    if (TextUtils.isEmpty(time)) {
                        offText.setText("未开启");
                    }else{
                        offText.setText(time + "后关闭");
                        offText.setFocusable(false);


                    }
                }

                @Override
                public void onTimeOff() {
                    offText.setText("未开启");
                }
            });
        }

        // This runs before the checkbox listener is attached at the end of this block, so
        // restoring the saved state never reaches onCheckedChanged.
        restoreScreenOnSetting();

        smallTextSize.setOnClickListener(this);
        centerTextSize.setOnClickListener(this);
        bigTextSize.setOnClickListener(this);
        defaultImage.setOnClickListener(this);
        yellowImage.setOnClickListener(this);
        greenImage.setOnClickListener(this);
        nightImage.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        screenSettingLayout.setOnClickListener(this);
        offSettingLayout.setOnClickListener(this);

        screenAlwaysBox.setOnCheckedChangeListener(this);

        dialog.setContentView(settingsLayout);
        Window w = dialog.getWindow();
        w.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0;
        // With BOTTOM gravity, y is a pixel offset from the bottom edge, so -20 moves the sheet 20
        // px lower.
        final int cMakeBottom = -20;
        lp.y = cMakeBottom;//设置Dialog距离底部的距离
        // The width is the full screen width in pixels, so the sheet spans edge to edge.
        lp.width = context.getResources().getDisplayMetrics().widthPixels;
        // 高度取布局测量后的高度
        settingsLayout.measure(0,0);
        lp.height = settingsLayout.getMeasuredHeight();

        lp.alpha = 1.0f;
        w.setAttributes(lp);
        // Tapping outside dismisses the inner dialog.
        dialog.setCanceledOnTouchOutside(true);



        // The saved size index defaults to 1, so with no saved value the center option is black.
        // Only 0, 1 and 2 are handled; any other value leaves the colors from the layout.
        int itemTextSize = (int)PrefsUtils.get(context,"ITEM_TEXT_SIZE",1);

        if (itemTextSize == 0) {
            smallTextSize.setTextColor(Color.BLACK);
            centerTextSize.setTextColor(context.getResources().getColor(R.color.narmal_color));
            bigTextSize.setTextColor(context.getResources().getColor(R.color.narmal_color));
        }else if (itemTextSize == 1){
            smallTextSize.setTextColor(context.getResources().getColor(R.color.narmal_color));
            centerTextSize.setTextColor(Color.BLACK);
            bigTextSize.setTextColor(context.getResources().getColor(R.color.narmal_color));
        }else if (itemTextSize == 2){
            smallTextSize.setTextColor(context.getResources().getColor(R.color.narmal_color));
            centerTextSize.setTextColor(context.getResources().getColor(R.color.narmal_color));
            bigTextSize.setTextColor(Color.BLACK);
        }

    }

    private void restoreScreenOnSetting(){
        // PrefsUtils.get returns an Object; this cast requires the stored value to be a Boolean,
        // and it defaults to false.
        boolean isScreenAlways = (boolean) PrefsUtils.get(context, "KEEP_SCREEN_ON", false);
        screenAlwaysBox.setChecked(isScreenAlways);
    }

    @Override
    public void show() {
        // create() must have run first; otherwise dialog is still null here.
        dialog.show();
    }

    @Override
    public void hide() {
        // This dismisses the inner dialog instead of hiding it, so the sheet has to be built again
        // with create().
        dialog.dismiss();
    }

    @Override
    public void onClick(View v) {

        // The size cases only change colors, highlighting the chosen option in black. They write
        // no preference; the listener below gets the view and can act on the choice.
        switch (v.getId()){
            case R.id.tv_small_textsize:
                smallTextSize.setTextColor(Color.BLACK);
                centerTextSize.setTextColor(context.getResources().getColor(R.color.narmal_color));
                bigTextSize.setTextColor(context.getResources().getColor(R.color.narmal_color));
                break;
            case R.id.tv_center_textsize:
                smallTextSize.setTextColor(context.getResources().getColor(R.color.narmal_color));
                centerTextSize.setTextColor(Color.BLACK);
                bigTextSize.setTextColor(context.getResources().getColor(R.color.narmal_color));
                break;
            case R.id.tv_big_textsize:
                smallTextSize.setTextColor(context.getResources().getColor(R.color.narmal_color));
                centerTextSize.setTextColor(context.getResources().getColor(R.color.narmal_color));
                bigTextSize.setTextColor(Color.BLACK);
                break;
            case R.id.set_default:
                EventBusHelper.getInstance().post(themeNames[0]);
                break;
            case R.id.set_yellow:
                EventBusHelper.getInstance().post(themeNames[2]);
                break;
            case R.id.set_green:
                EventBusHelper.getInstance().post(themeNames[1]);
                break;
            case R.id.set_night:
                EventBusHelper.getInstance().post(themeNames[3]);
                break;

            default:
                 break;

        }

        // Every click reaches this line, including the back, timer and screen rows that fall to
        // default. There is no null check, so setClickListener must be called before the sheet is
        // shown.
        clickListener.onViewClick(v);

    }

    private OnViewClickListener clickListener;

    public interface OnViewClickListener {
        void onViewClick(View view);
    }

    public void setClickListener(OnViewClickListener clickListener) {
        this.clickListener = clickListener;
    }


    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean aBoolean) {
        // This fires only for user toggles, since the saved state is restored before the listener
        // is attached. There is no null check, so setCheckListener must be called first.
        checkListener.onScreenAlwaysChanged(aBoolean);
    }

    public interface OnScreenAlwaysChangeListener{
        void onScreenAlwaysChanged(boolean isChecked);
    }

    private OnScreenAlwaysChangeListener checkListener;


    public void setCheckListener(OnScreenAlwaysChangeListener checkListener) {
        this.checkListener = checkListener;
    }
}
