/*
 * Returns the activity's title from AppInfoUtils, or an empty string for a null activity.
 */
package com.cysavan.dxxd.config;

import android.app.Activity;

import com.cysavan.dxxd.utils.AppInfoUtils;

public class ActivityTitles {

    public static String getActivityTitle(Activity activity) {
        return null == activity ? "" : AppInfoUtils.getTitle(activity);
    }
}
