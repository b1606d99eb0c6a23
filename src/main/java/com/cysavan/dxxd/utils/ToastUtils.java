/*
 * Shows short toasts, optionally skipping empty messages.
 */
package com.cysavan.dxxd.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * @desc「Toast 工具类」
 */
public class ToastUtils {

    public static void showToast(Context context, String message) {
        // The message is shown as given, even when it is empty.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** 内容为空时不弹出 */
    public static void showToastIfNotEmpty(Context context, CharSequence message) {
        // null and "" both count as empty, so no toast appears.
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
