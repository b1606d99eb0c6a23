/*
 * Interface fields are implicitly public static final, so every path here is worked out once, when
 * the interface is first used. Each folder is a direct child of rootDir, which sits under the
 * external storage directory.
 */
package com.cysavan.dxxd.config;

import android.os.Environment;

import java.io.File;

/**
 * Static constants and common paths for local storage.
 */
public interface StoragePaths {
    /**
     * Both API_BASE and defaultApiBase copy ApiConfig.baseUrl, so reading either one runs
     * ApiConfig's static initializer.
     */
    String API_BASE = ApiConfig.baseUrl;
    String defaultApiBase = ApiConfig.baseUrl;
    String rootDir = Environment.getExternalStorageDirectory().getPath() + File.separator + "dxxd";
    String cacheDir = rootDir + File.separator + "cache";
    String updateDir = rootDir + File.separator + "update";
    String imageDir = rootDir + File.separator + "image";
    String videoDir = rootDir + File.separator + "video";
    String audioDir = rootDir + File.separator + "audio";
    String logDir = rootDir + File.separator + "Log";
    String apkDir = rootDir + File.separator + "apk";

}
