/*
 * Lets a TextView with clickable links still pass taps that miss every link on to its parent view,
 * through one shared instance.
 */
package com.cysavan.dxxd.view;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

public class ParentClickLinkMovement extends LinkMovementMethod {
    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        boolean handle = super.onTouchEvent(widget, buffer, event);
        // When LinkMovementMethod handles nothing and the finger lifts, the parent's
        // performClick() result becomes the return value; other actions keep super's result.
        if (!handle && event.getAction() == MotionEvent.ACTION_UP) {
            ViewParent parent = widget.getParent();
            if (parent instanceof ViewGroup) {
                handle = ((ViewGroup) parent).performClick();
            }
        }
        return handle;
    }

    /**
     * The instance is created on the first call and returned on every call after that.
     */
    public static ParentClickLinkMovement getInstance() {
        if (instance == null) {
            instance = new ParentClickLinkMovement();
        }
        return instance;
    }

    private static ParentClickLinkMovement instance;
}
