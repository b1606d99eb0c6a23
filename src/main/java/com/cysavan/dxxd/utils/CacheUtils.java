/*
 * Reports and clears the app's internal and external cache directories through FileUtils, using
 * YLApp's application context.
 */
package com.cysavan.dxxd.utils;

import android.widget.Toast;

import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.utils.file.FileUtils;

/**
 * @desc「缓存工具类」
 */

public class CacheUtils {

    public static String getCacheSize() {
        String cacheSize = "";
        try {
            // The two directory sizes are summed before formatting. Any exception leaves an empty
            // string as the result.
            cacheSize = FileUtils.getFormatSize(FileUtils.getFolderSize(YLApp.getAppContext().getCacheDir()) + FileUtils.getFolderSize(YLApp.getAppContext().getExternalCacheDir()));
        } catch (Exception e) {

        }

        return cacheSize;
    }

    public static void clearCache() {
        FileUtils.clearAllCache(YLApp.getAppContext());
        Toast.makeText(YLApp.getAppContext(), "清除成功", Toast.LENGTH_SHORT).show();
    }
}
