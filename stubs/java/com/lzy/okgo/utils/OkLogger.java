// Stand-in for OkGo's OkLogger (com.lzy.okgo.utils): writes to the Android log under "OkGo".
package com.lzy.okgo.utils;

import android.util.Log;

public class OkLogger {

    private OkLogger() {
    }

    public static void e(String msg) {
        Log.e("OkGo", msg);
    }
}
