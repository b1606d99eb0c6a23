package com.cysavan.helper;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysavan.common.theme.ThemeManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 换肤: the reading theme ("" default, "green", "yellow", "night") is applied to registered
 * activities and views and re-applied to all of them when a new theme is posted. A view takes
 * part through its tag "skin:&lt;resource name&gt;:&lt;background|textColor|src&gt;": the theme
 * gives it the color, drawable or mipmap named "&lt;resource name&gt;_&lt;theme&gt;" (the plain name
 * for the default theme, or when the themed one does not exist), e.g.
 * "skin:play_list_bottom_bg:background" is play_list_bottom_bg_night in the night theme.
 */
public class EventBusHelper {

    private static final String TAG_PREFIX = "skin:";

    private static EventBusHelper instance;

    private Context appContext;
    private String themeMode;
    private final List<WeakReference<Object>> targets = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private EventBusHelper() {
    }

    public static synchronized EventBusHelper getInstance() {
        if (instance == null) {
            instance = new EventBusHelper();
        }
        return instance;
    }

    /**
     * 注册 Activity 或 View：应用当前主题，主题变化时再应用. A view takes the theme at once; an
     * activity (registered while its layout is not set yet) once the current message is done.
     */
    public void register(final Object target) {
        targets.add(new WeakReference<>(target));
        if (target instanceof Activity) {
            remember((Activity) target);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    apply(rootOf(target));
                }
            });
        } else {
            remember(((View) target).getContext());
            apply((View) target);
        }
    }

    public void unregister(Object target) {
        for (Iterator<WeakReference<Object>> it = targets.iterator(); it.hasNext(); ) {
            Object item = it.next().get();
            if (item == null || item == target) {
                it.remove();
            }
        }
    }

    /** 视图加入换肤 */
    public void attach(View view) {
        register(view);
    }

    /** 切换主题，保存并应用到所有注册的界面 */
    public void post(String themeMode) {
        this.themeMode = themeMode;
        if (appContext != null) {
            appContext.getSharedPreferences(ThemeManager.PREFS_NAME, Context.MODE_PRIVATE).edit()
                    .putString(ThemeManager.KEY_THEME_MODE, themeMode).apply();
        }
        for (Iterator<WeakReference<Object>> it = targets.iterator(); it.hasNext(); ) {
            Object target = it.next().get();
            if (target == null) {
                it.remove();
            } else {
                apply(rootOf(target));
            }
        }
    }

    private void remember(Context context) {
        if (appContext == null) {
            appContext = context.getApplicationContext();
            themeMode = new ThemeManager(appContext).getThemeMode();
        }
    }

    /** an activity's window content, null while it has none */
    private static View rootOf(Object target) {
        return target instanceof Activity ? ((Activity) target).getWindow().peekDecorView() : (View) target;
    }

    private void apply(View view) {
        if (view == null) {
            return;
        }
        Object tag = view.getTag();
        if (tag instanceof String && ((String) tag).startsWith(TAG_PREFIX)) {
            String[] parts = ((String) tag).split(":");
            if (parts.length == 3) {
                applyAttr(view, parts[1], parts[2]);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                apply(group.getChildAt(i));
            }
        }
    }

    private void applyAttr(View view, String name, String attr) {
        Resources res = view.getResources();
        String pkg = view.getContext().getPackageName();
        String themed = themeMode == null || themeMode.isEmpty() ? name : name + "_" + themeMode;
        for (String type : new String[]{"color", "drawable", "mipmap"}) {
            int id = res.getIdentifier(themed, type, pkg);
            if (id == 0) {
                id = res.getIdentifier(name, type, pkg);
            }
            if (id == 0) {
                continue;
            }
            boolean color = "color".equals(type);
            if ("background".equals(attr)) {
                if (color) {
                    view.setBackgroundColor(res.getColor(id));
                } else {
                    view.setBackgroundResource(id);
                }
            } else if ("textColor".equals(attr) && view instanceof TextView && color) {
                ((TextView) view).setTextColor(res.getColorStateList(id));
            } else if ("src".equals(attr) && view instanceof ImageView && !color) {
                ((ImageView) view).setImageResource(id);
            }
            return;
        }
    }
}
