package com.cysavan.dxxd.utils;

import android.content.Context;

/**
 * @desc「屏幕尺寸工具类」: the screen size, as {@link DensityUtils} gives it.
 */
public class ScreenUtils {

    /** 屏幕宽度（px） */
    public static int getScreenWidth(Context context) {
        return DensityUtils.getScreenWidth(context);
    }

    /** 屏幕高度（px） */
    public static int getScreenHeight(Context context) {
        return DensityUtils.getScreenHeight(context);
    }
}
