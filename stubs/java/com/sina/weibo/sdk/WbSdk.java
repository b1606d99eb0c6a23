// Stand-in for the Sina Weibo share SDK (com.sina.weibo.sdk.WbSdk): no Weibo client is present here.
package com.sina.weibo.sdk;

import android.content.Context;

public class WbSdk {

    /** Whether the Weibo client is installed: it never is on this machine. */
    public static boolean isWbInstall(Context context) {
        return false;
    }

    /** Multi-image sharing needs the Weibo client. */
    public static boolean supportMultiImage(Context context) {
        return isWbInstall(context);
    }
}
