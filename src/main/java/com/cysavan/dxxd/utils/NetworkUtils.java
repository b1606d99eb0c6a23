/*
 * Answers whether the device has a connected network, and whether that connection is WiFi or
 * mobile. It reads the active NetworkInfo from ConnectivityManager.
 */
package com.cysavan.dxxd.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * @desc「网络状态工具类」
 */
public class NetworkUtils {

    private static NetworkInfo activeInfo(Context context) {
        // Uses the application context, so the system service is not tied to the caller's
        // Activity.
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service gives null, and the callers below read that as not connected.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /** 是否有网络连接 */
    public static boolean isConnected(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * Same as isConnected.
     */
    public static boolean isNetworkConnected(Context context) {
        return isConnected(context);
    }

    /**
     * Same as isConnected.
     */
    public static boolean isNetworkAvailable(Context context) {
        return isConnected(context);
    }

    /** 当前连接是否为 WiFi */
    public static boolean isWifi(Context context) {
        NetworkInfo info = activeInfo(context);
        // True only when a network is connected and its type is WiFi. Other types, such as mobile,
        // give false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Same as isWifi.
     */
    public static boolean isWifiConnected(Context context) {
        return isWifi(context);
    }

    /** 当前连接是否为移动网络 */
    public static boolean isMobile(Context context) {
        NetworkInfo info = activeInfo(context);
        // True only when the connected type is mobile. WiFi and any other type give false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }
}
