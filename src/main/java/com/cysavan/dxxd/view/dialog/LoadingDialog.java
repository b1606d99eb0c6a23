/*
 * Static helpers that show a transparent loading dialog with an optional message and close it
 * again. Callers use showLoading and dismissLoading and do not keep the dialog themselves.
 */
package com.cysavan.dxxd.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cysavan.dxxd.R;

public class LoadingDialog extends Dialog{
    /**
     * Holds only the most recent dialog. Showing a new one closes the one before, so dismissLoading
     * leaves none shown.
     */
    private static LoadingDialog instance;

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * nop_canel decides whether the back key can cancel the dialog; touching outside never closes
     * it.
     */
    public static void showLoading(Context context, CharSequence message, boolean nop_canel) {
        dismissLoading();
        instance = new LoadingDialog(context, R.style.loading_dialog);
        instance.setCanceledOnTouchOutside(false);
        instance.setTitle("");
        instance.setContentView(R.layout.dialog_loading_custom);
        instance.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // A null or empty message hides the text view, so only the layout's indicator is shown.
        if (message == null || TextUtils.isEmpty(message)) {
            instance.findViewById(R.id.loading_tv).setVisibility(View.GONE);
        } else {
            TextView txt = (TextView) instance.findViewById(R.id.loading_tv);
            txt.setText(message);
        }
        instance.setCancelable(nop_canel);
        instance.show();
    }

    public static void dismissLoading() {
        if (instance != null) {
            instance.dismiss();
            // Clearing the reference makes later calls a no-op until the next showLoading.
            instance = null;
        }
    }
}
