package com.cysavan.dxxd.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * @desc「SharedPreferences 工具类」: one preferences file for the whole app. The stored type
 * follows the value: put() picks the setter from the value's class, get() picks the getter from
 * the default's class, so callers cast the result to the type of the default they pass.
 */
public class PrefsUtils {

    /** 保存在手机里面的文件名 */
    public static final String FILE_NAME = "share_data";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 保存数据: String, Integer, Boolean, Float and Long are stored as themselves, anything else
     * as its toString().
     */
    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, String.valueOf(object));
        }
        editor.apply();
    }

    /**
     * 得到保存数据: the getter is chosen by the default's type; a null default reads a String.
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = prefs(context);
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        return sp.getString(key, (String) defaultObject);
    }

    /** 移除某个key值已经对应的值 */
    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

    /** 返回所有的键值对 */
    public static Map<String, ?> getAll(Context context) {
        return prefs(context).getAll();
    }
}
