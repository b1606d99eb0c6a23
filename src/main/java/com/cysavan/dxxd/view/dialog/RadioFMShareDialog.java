/*
 * Offers a bottom-anchored share dialog with three share options and a close control. Each of the
 * four views sends clicks to onClick, which dismisses the dialog and then passes the tapped view
 * to the listener, so the caller tells the choices apart by view id. The annotated fields are
 * filled by findViewById inside onCreateDialog rather than through the binding class.
 */
package com.cysavan.dxxd.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cysavan.dxxd.R;

/*
 *this class : 分享对话框
 */
public class RadioFMShareDialog extends DialogFragment implements View.OnClickListener {
    private Dialog dialog;
    private View contentView;
    @BindView(R.id.llay_exercise_share_moments)
    LinearLayout llayExerciseShareMoments;
    @BindView(R.id.llay_exercise_share_wechat)
    LinearLayout llayExerciseShareWechat;
    @BindView(R.id.llay_exercise_share_sina)
    LinearLayout llayExerciseShareSina;
    @BindView(R.id.close)
    TextView close;
    private OnShareClickListener listener;

    /**
     * Returns null if the fragment has no activity; otherwise it builds the dialog and returns it.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Activity activity = getActivity();
        if (activity != null) {
            dialog = new Dialog(activity, R.style.FreeDialog);
            /*弹出框的布局*/
            contentView = LayoutInflater.from(activity).inflate(R.layout.layout_radio_fm_share, null);
            llayExerciseShareMoments = contentView.findViewById(R.id.llay_exercise_share_moments);
            llayExerciseShareWechat = contentView.findViewById(R.id.llay_exercise_share_wechat);
            llayExerciseShareSina = contentView.findViewById(R.id.llay_exercise_share_sina);
            close = contentView.findViewById(R.id.close);
            dialog.setContentView(contentView);
            llayExerciseShareMoments.setOnClickListener(this);
            llayExerciseShareWechat.setOnClickListener(this);
            llayExerciseShareSina.setOnClickListener(this);
            close.setOnClickListener(this);
            final Window window = dialog.getWindow();
            /*位置在 底部*/
            window.setGravity(Gravity.BOTTOM);
            /*尺寸*/
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.x = 0;
            // With BOTTOM gravity, the y offset is measured from the bottom edge, so -20 shifts
            // the window 20 pixels.
            layoutParams.y = -20;
            layoutParams.width = activity.getResources().getDisplayMetrics().widthPixels;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.alpha = 1f; // 透明度 0~1
            window.setAttributes(layoutParams);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });
            setCancelable(true);
            return dialog;
        }
        return null;
    }


    /**
     * Dismissal happens first, so the dialog is already closing when the listener runs; the close
     * view is also passed on, and with no listener the click only dismisses.
     */
    @Override
    public void onClick(View v) {
        dismiss();
        if (listener != null) {
            listener.onShareClick(v);
        }

    }

    public void setShareListener(OnShareClickListener listener) {
        this.listener = listener;
    }


    public interface OnShareClickListener {
        void onShareClick(View view);
    }
}
