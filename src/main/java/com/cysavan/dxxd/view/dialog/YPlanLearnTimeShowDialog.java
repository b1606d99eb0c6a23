/*
 * Shows a centred, full-width confirmation dialog that neither the back key nor an outside touch
 * can cancel. Tapping the yes view dismisses it and then notifies the OnConfirmClickListener, if
 * one is set.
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
import android.widget.TextView;

import com.cysavan.dxxd.R;

public class YPlanLearnTimeShowDialog extends DialogFragment implements View.OnClickListener {


    private Dialog dialog;

    private View view;

    private TextView confirmButton;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Activity activity = getActivity();
        // No dialog is returned while the fragment is not attached to an activity.
        if (activity == null) return null;
        dialog = new Dialog(activity, R.style.FreeDialog);
        view = LayoutInflater.from(activity).inflate(R.layout.layout_ylan_learn_time_dialog, null);
        confirmButton = (TextView) view.findViewById(R.id.yes);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = -20;
        params.width = activity.getResources().getDisplayMetrics().widthPixels;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.alpha = 1f;
        window.setAttributes(params);
        dialog.setCanceledOnTouchOutside(false);
        // Both the Dialog and the fragment are made non-cancelable, so the yes view is the only
        // way the user can close it.
        dialog.setCancelable(false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
            }
        });
        confirmButton.setOnClickListener(this);
        setCancelable(false);
        return dialog;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.yes:
                dismiss();
                break;
        }
        // Every click is passed on here, after dismissal when the yes view was tapped; with no
        // listener set, a tap only dismisses.
        if (listener != null) {
            listener.onConfirm(view);
        }
    }

    private OnConfirmClickListener listener;

    public interface OnConfirmClickListener {
        void onConfirm(View view);
    }

}
