/*
 * Shows a centred, full-width pay dialog with a pay button and a close button, and hands both
 * clicks to a callback set by the caller. onCreateDialog builds the window and keeps the Dialog so
 * isDialogShowing can report on it. A dismiss listener set by the caller is forwarded when the
 * dialog closes.
 */
package com.cysavan.dxxd.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysavan.dxxd.R;

/**
 * Pay dialog
 */
public class PayPermanentDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Null until onCreateDialog runs, so isDialogShowing returns false before then.
     */
    private Dialog dialog;
    private TextView payButton;
    private ImageView closeButton;
    private ViewClickCallback clickCallback;
    private DialogInterface.OnDismissListener dismissListener;
    private int sourceType;

    public static PayPermanentDialog newInstance() {
        Bundle args = new Bundle();
        PayPermanentDialog fragment = new PayPermanentDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Activity activity = getActivity();
        dialog = new Dialog(activity, R.style.FreeDialog);

        View contentView = LayoutInflater.from(activity).inflate(R.layout.layout_single_course_buy_dialog,
                null);
        payButton = (TextView) contentView.findViewById(R.id.pay);
        closeButton = (ImageView) contentView.findViewById(R.id.close);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // With centre gravity, y is an offset from the centre, so -20 lifts the dialog 20 pixels.
        wl.y = -20;
        // Width is the screen width in pixels, taken from the activity's display metrics.
        wl.width = activity.getResources().getDisplayMetrics().widthPixels;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wl.alpha = 1.0f;
        window.setAttributes(wl);
        dialog.setCanceledOnTouchOutside(true);
        // The wrapper reads dismissListener only when the dialog closes, so a listener set after
        // creation is still called.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dismissListener != null){
                    dismissListener.onDismiss(dialog);
                }
            }
        });

        payButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        dialog.setContentView(contentView);
        return dialog;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener){
        this.dismissListener = listener;
    }

    public boolean isDialogShowing(){
        if (dialog != null){
            return dialog.isShowing();
        }
        return false;
    }

    @Override
    public void onClick(View v) {

        // Both the pay and close buttons arrive here. The dialog does not dismiss itself, so
        // closing is left to the callback, even for the close button.
        if (this.clickCallback != null){
            this.clickCallback.onViewClicked(v);
        }

    }

    public void setClickCallback(ViewClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    public interface ViewClickCallback{
        void onViewClicked(View v);
    }

    public void setSourceType(int sourceType){
        this.sourceType = sourceType;
    }
}
