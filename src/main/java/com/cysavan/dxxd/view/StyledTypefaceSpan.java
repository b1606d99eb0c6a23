/*
 * Draws and measures text with a given Typeface object, while the font path string goes to
 * TypefaceSpan only as its family name. Drawing and measuring share applyTypeface, so measured
 * widths match what is drawn.
 */
package com.cysavan.dxxd.view;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class StyledTypefaceSpan extends TypefaceSpan {

    private final Typeface mTypeface;

    public StyledTypefaceSpan(String fontPath, Typeface typeface) {
        super(fontPath);
        mTypeface = typeface;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        applyTypeface(ds, mTypeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyTypeface(paint, mTypeface);
    }

    private static void applyTypeface(Paint paint, Typeface tf) {
        int oldStyle;
        Typeface old = paint.getTypeface();
        if (old == null) {
            oldStyle = Typeface.NORMAL;
        } else {
            oldStyle = old.getStyle();
        }

        // These are the style bits the old typeface had that tf lacks, which get faked: old
        // BOLD_ITALIC (3) and tf BOLD (1) give 3 & ~1 = 2, so only the italic skew is added.
        int fakeStyle = oldStyle & ~tf.getStyle();

        if ((fakeStyle & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }

        if ((fakeStyle & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }

        paint.setTypeface(tf);
    }

}
