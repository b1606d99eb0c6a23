/*
 * Builds and shows an AlertDialog with a message and up to two optional buttons.
 */
package com.cysavan.dxxd.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * @desc「对话框工具类」
 */
public class DialogUtils {

    /** 确认对话框: an empty button text leaves that button out */
    public static AlertDialog showConfirmDialog(Context context, String message, String positiveText,
                                                String negativeText,
                                                DialogInterface.OnClickListener positiveListener,
                                                DialogInterface.OnClickListener negativeListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message);
        // TextUtils.isEmpty treats both null and "" as empty, so either one leaves the button out.
        if (!TextUtils.isEmpty(positiveText)) {
            builder.setPositiveButton(positiveText, positiveListener);
        }
        if (!TextUtils.isEmpty(negativeText)) {
            builder.setNegativeButton(negativeText, negativeListener);
        }
        // show() creates the dialog and displays it. The returned dialog lets the caller dismiss
        // it later.
        return builder.show();
    }
}
