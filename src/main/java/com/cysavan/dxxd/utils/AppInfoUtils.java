/*
 * Reads the installed versionCode and an Activity's title as a String.
 */
package com.cysavan.dxxd.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * @desc「应用信息」
 */
public class AppInfoUtils {

    /** 当前版本号 versionCode */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // 0 means the package could not be found.
            return 0;
        }
    }

    /** 页面标题 */
    public static String getTitle(Activity activity) {
        // getTitle returns a CharSequence, so it is turned into a String here.
        return activity.getTitle().toString();
    }
}
