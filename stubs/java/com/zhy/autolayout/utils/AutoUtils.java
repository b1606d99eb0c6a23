// Stand-in for AutoLayout's AutoUtils (com.zhy.autolayout.utils). autoSize scaled a view's
// design-pixel sizes to the screen; the app's layouts here give their sizes in dp, which Android
// already scales, so the view keeps the sizes its layout gives.
package com.zhy.autolayout.utils;

import android.view.View;

public class AutoUtils {

    private AutoUtils() {
    }

    public static void autoSize(View view) {
    }
}
