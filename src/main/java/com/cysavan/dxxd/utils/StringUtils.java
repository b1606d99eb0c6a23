/*
 * Checks strings for Chinese characters and for emptiness.
 */
package com.cysavan.dxxd.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * @desc「字符串工具类」
 */
public class StringUtils {

    /**
     * The basic CJK ideograph block, U+4E00 to U+9FA5.
     */
    private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]");

    /** 是否含有中文字符 */
    public static boolean containsChinese(String text) {
        // find() succeeds on a single match, so one Chinese character is enough. null gives false.
        return text != null && CHINESE.matcher(text).find();
    }

    /** 中文文本（含有中文字符） */
    public static boolean isChinese(String text) {
        return containsChinese(text);
    }

    public static boolean isEmpty(String text) {
        // True for both null and "".
        return TextUtils.isEmpty(text);
    }
}
