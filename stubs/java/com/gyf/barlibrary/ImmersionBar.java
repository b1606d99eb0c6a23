// Stand-in for ImmersionBar (com.gyf.barlibrary), written from the app's calls: with(activity)
// gives a builder for the activity's window; init() applies it. The status bar is made transparent
// with the content drawn under it, its icons dark when statusBarDarkFont(true) was asked (below
// Android 6, where icons cannot be dark, the bar is tinted black by the given alpha instead);
// hideBar hides the bars; keyboardEnable keeps input fields above the soft keyboard by padding the
// content by the keyboard's height. destroy() releases the window and the keyboard watcher.
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

public class ImmersionBar {

    private Window window;
    private boolean darkFont = false;
    private float darkAlpha = 0f;
    private BarHide barHide;
    private boolean keyboardEnable = false;
    private ViewTreeObserver.OnGlobalLayoutListener keyboardWatcher;

    private ImmersionBar(Activity activity) {
        this.window = activity.getWindow();
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    /** A fragment's bar is its activity's. */
    public static ImmersionBar with(Fragment fragment) {
        return new ImmersionBar(fragment.getActivity());
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        return statusBarDarkFont(isDarkFont, 0f);
    }

    /** alpha darkens the bar where the system cannot draw dark icons. */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float statusAlpha) {
        this.darkFont = isDarkFont;
        this.darkAlpha = isDarkFont ? statusAlpha : 0f;
        return this;
    }

    public ImmersionBar hideBar(BarHide barHide) {
        this.barHide = barHide;
        return this;
    }

    public ImmersionBar keyboardEnable(boolean enable) {
        this.keyboardEnable = enable;
        return this;
    }

    public void init() {
        if (window == null) {
            return;
        }
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        boolean canDarkIcons = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        if (darkFont && canDarkIcons) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (darkFont) {
            window.setStatusBarColor(Color.argb((int) (darkAlpha * 255), 0, 0, 0));
        } else {
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        if (barHide == BarHide.FLAG_HIDE_BAR) {
            flags |= View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        window.getDecorView().setSystemUiVisibility(flags);
        if (keyboardEnable) {
            watchKeyboard();
        } else {
            stopWatchingKeyboard();
        }
    }

    /** Pads the content by the part of the window the soft keyboard covers. */
    private void watchKeyboard() {
        if (keyboardWatcher != null) {
            return;
        }
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        final View decorView = window.getDecorView();
        final ViewGroup content = (ViewGroup) decorView.findViewById(android.R.id.content);
        final int basePadding = content.getPaddingBottom();
        keyboardWatcher = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                decorView.getWindowVisibleDisplayFrame(visible);
                int covered = decorView.getHeight() - visible.bottom;
                // Less than a fifth of the window is a navigation bar, not a keyboard.
                int keyboardHeight = covered > decorView.getHeight() / 5 ? covered : 0;
                if (content.getPaddingBottom() != basePadding + keyboardHeight) {
                    content.setPadding(content.getPaddingLeft(), content.getPaddingTop(),
                            content.getPaddingRight(), basePadding + keyboardHeight);
                }
            }
        };
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardWatcher);
    }

    private void stopWatchingKeyboard() {
        if (keyboardWatcher != null) {
            window.getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(keyboardWatcher);
            keyboardWatcher = null;
        }
    }

    /** Called from onDestroy: lets go of the window. */
    public void destroy() {
        if (window != null) {
            stopWatchingKeyboard();
        }
        window = null;
    }
}
