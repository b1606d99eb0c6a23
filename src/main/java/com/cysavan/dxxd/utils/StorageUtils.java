package com.cysavan.dxxd.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.util.Locale;

/**
 * @desc「存储空间」: internal (phone data) or external storage, sizes as GB numbers with one
 * decimal ("16.0"), which callers parse and add up.
 */
public class StorageUtils {

    /** internal: the phone's data storage; otherwise the external storage */
    public static String getStoragePath(Context context, boolean internal) {
        File dir = internal ? Environment.getDataDirectory() : Environment.getExternalStorageDirectory();
        return dir.getAbsolutePath();
    }

    /** 剩余空间（G） */
    public static String getAvailableSpace(Context context, boolean internal) {
        StatFs statFs = new StatFs(getStoragePath(context, internal));
        return toGb(statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong());
    }

    /** 总空间（G） */
    public static String getTotalSpace(Context context, boolean internal) {
        StatFs statFs = new StatFs(getStoragePath(context, internal));
        return toGb(statFs.getBlockCountLong() * statFs.getBlockSizeLong());
    }

    private static String toGb(long bytes) {
        return String.format(Locale.US, "%.1f", bytes / 1024f / 1024f / 1024f);
    }
}
