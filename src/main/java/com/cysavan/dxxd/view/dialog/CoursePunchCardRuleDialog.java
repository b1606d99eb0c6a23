/*
 * Shows a centered, full-width notice about the punch-card rule. It contains styled text, a link
 * to the full rules screen and a delete icon. onCreateDialog inflates the layout, renders an HTML
 * snippet into the content view, connects both clickable views to onClick, and sizes the window.
 * activity is kept in a field so onClick can start CoursePunchCardRuleActivity.
 */
package com.cysavan.dxxd.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.CoursePunchCardRuleActivity;
import com.cysavan.dxxd.utils.AnalyticsUtils;

public class CoursePunchCardRuleDialog extends DialogFragment implements View.OnClickListener {
    private Dialog mDialog;
    private View mRootView;
    private TextView contentText;
    private ImageView deleteIcon;
    private TextView punchCardInfoText;
    /**
     * Saved in onCreateDialog and later passed to CoursePunchCardRuleActivity.start in onClick.
     */
    Activity activity;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        activity = getActivity();
        if (activity != null) {
            mDialog = new Dialog(activity, R.style.FreeDialog);
            mRootView = LayoutInflater.from(activity).inflate(R.layout.dialog_course_punch_card_rule, null);
            punchCardInfoText = (TextView) mRootView.findViewById(R.id.tv_punch_card_info);
            contentText = (TextView) mRootView.findViewById(R.id.tv_content);
            deleteIcon = (ImageView) mRootView.findViewById(R.id.iv_delete);
            mDialog.setContentView(mRootView);

            // Html.fromHtml turns the font and bold tags into a styled span, and only the
            // bracketed phrase is styled.
            String html = "<font color='#000000'><b>「每日学完任意一节课」</b></font>即可打卡分享到朋友圈，并点亮学习日历";
            CharSequence charSequence = Html.fromHtml(html);
            contentText.setText(charSequence);

            punchCardInfoText.setOnClickListener(this);
            deleteIcon.setOnClickListener(this);

            Window dialogWindow = mDialog.getWindow();
            dialogWindow.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams p = dialogWindow.getAttributes();  //获取对话框当前的参数值
            p.x = 0;   //新位置X坐标
            p.y = -20; //新位置Y坐标
            p.width = activity.getResources().getDisplayMetrics().widthPixels;  //宽度
            p.height = WindowManager.LayoutParams.WRAP_CONTENT;  //高度
            p.alpha = 1.0f;   //透明度
            dialogWindow.setAttributes(p);

            // Touches outside the dialog do not close it, so the delete icon and the info link are
            // the ways to close it from the layout.
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setCancelable(false);
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });

            // This sets the fragment's own cancelable flag, which is separate from the two
            // dialog-level calls above.
            this.setCancelable(true);
            return mDialog;
        } else {
            return null;
        }
    }

    @Override
    public void onClick(View v) {
        // The info link tags the view for analytics, opens the rules screen with no extras and
        // dismisses; the delete icon only dismisses.
        switch (v.getId()) {
            case R.id.tv_punch_card_info:
                AnalyticsUtils.setViewId(v, "common_moreinfo");
                CoursePunchCardRuleActivity.start(activity, null);
                dismiss();
                break;
            case R.id.iv_delete:
                dismiss();
                break;
        }
    }
}
