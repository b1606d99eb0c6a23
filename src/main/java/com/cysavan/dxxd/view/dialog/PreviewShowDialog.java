/*
 * Shows a centred dialog with a word count and a study time derived from it. It can be left only
 * through its button or the back key. onCreateDialog reads wordCount once while building the view,
 * so setWordCount has to be called before the dialog is created. The yes button dismisses the
 * dialog and then passes the click to an optional callback. The back key dismisses the dialog and
 * finishes the host activity.
 */
package com.cysavan.dxxd.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cysavan.dxxd.R;

public class PreviewShowDialog extends DialogFragment implements View.OnClickListener {

    private Dialog dialog;
    private View contentView;
    private TextView wordsSizeView;
    private TextView yesButton;

    /**
     * Read only in onCreateDialog, so later changes do not update the shown text.
     */
    private int wordCount;
    private ViewClickCallback clickCallback;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Activity activity = getActivity();
        if (activity != null){
            dialog = new Dialog(activity, R.style.FreeDialog);

            contentView = LayoutInflater.from(activity).inflate(R.layout.layout_preview_dialog,
                    null);
            wordsSizeView = (TextView) contentView.findViewById(R.id.words_size);
            TextView learnTimeView = (TextView) contentView.findViewById(R.id.learn_time);
            yesButton = (TextView) contentView.findViewById(R.id.yes);

            dialog.setContentView(contentView);
            wordsSizeView.setText(wordCount + "");

            // Study time is five per word: 12 words shows "60".
            String minute = wordCount * 5 + "";
            learnTimeView.setText(minute);

            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.x = 0;
            wl.y = -20;
            wl.width = activity.getResources().getDisplayMetrics().widthPixels;
            wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            wl.alpha = 1.0f;
            window.setAttributes(wl);

            // Neither outside touches nor the back key cancel the dialog; the key listener below
            // handles back instead.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                }
            });
            yesButton.setOnClickListener(this);
            // The fragment's own flag is set too, because DialogFragment copies it onto the dialog
            // when shown and would otherwise restore the default of cancelable.
            setCancelable(false);

            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Returning false does not consume the back key event.
                    if(KeyEvent.KEYCODE_BACK == keyCode){
                        dialog.dismiss();
                        getActivity().finish();
                    }
                    return false;
                }
            });
            return dialog;
        }

        return null;
    }

    public void setWordCount(int mWordCount) {
        wordCount = mWordCount;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.yes:
                // Dismissal happens before the callback below runs, so the callback sees a dialog
                // already being dismissed.
                dismiss();
                break;
            default:
                break;
        }

        if (clickCallback != null){
            clickCallback.onViewClicked(v);
        }
    }

    public void setClickCallback(ViewClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    public interface ViewClickCallback{
        void onViewClicked(View v);
    }

}
