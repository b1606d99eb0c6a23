/*
 * Base class for spans that EWListViewChildET finds under a press and calls through onSpanTouch.
 * Each instance takes a serial from a static counter, and its text is drawn underlined in the
 * paint's link color.
 */
package com.cysavan.dxxd.view.eword;

import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;
import android.view.MotionEvent;
import android.view.View;

public abstract class TouchableSpan extends CharacterStyle implements UpdateAppearance {

    private static int idCounter;

    static {
        idCounter = 0;
    }

    private int serial;

    public TouchableSpan() {
        super();
        serial = idCounter++;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(true);
    }

    public abstract void onSpanTouch(View v, MotionEvent event);
}
