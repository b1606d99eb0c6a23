package com.cysavan.dxxd.utils.cache;

import android.content.Context;

import com.cysavan.dxxd.utils.file.FileUtils;

/**
 * @desc「缓存目录清理」: empties the app's internal and external cache directories.
 */
public class CacheDirUtils {

    public static void clearCacheDir(Context context) {
        FileUtils.clearAllCache(context);
    }

    public static void clearDir(Context context) {
        clearCacheDir(context);
    }
}
