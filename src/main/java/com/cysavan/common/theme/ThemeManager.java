package com.cysavan.common.theme;

import android.content.Context;

/**
 * The reading theme chosen for the page backgrounds: "" (default), "green", "yellow" or "night",
 * kept in preferences by {@link com.cysavan.helper.EventBusHelper} when a theme is posted.
 */
public class ThemeManager {

    public static final String PREFS_NAME = "theme_prefs";
    public static final String KEY_THEME_MODE = "theme_mode";

    private final Context context;

    public ThemeManager(Context context) {
        this.context = context;
    }

    /** 当前主题 */
    public String getThemeMode() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_THEME_MODE, "");
    }
}
