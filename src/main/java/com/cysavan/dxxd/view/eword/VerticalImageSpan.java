/*
 * ImageSpan that places its drawable vertically in one of several ways, chosen by the alignment
 * value passed to the constructor. getSize reports the drawable's width and rewrites the line's
 * font metrics so the line is tall enough for the image. draw works out the image's top edge from
 * the same alignment value, then draws it on a translated canvas. The one-argument constructor
 * uses alignment 3, which puts the image's top at the line top.
 */
package com.cysavan.dxxd.view.eword;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

/**
 * An ImageSpan with additional support for setting how it is aligned vertically within a
 * line of text.
 */
public class VerticalImageSpan extends ImageSpan {

    private WeakReference<Drawable> drawableRef;

    public VerticalImageSpan(Drawable drawable) {
        this(drawable, 3);
    }

    public VerticalImageSpan(Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
    }

    @Override
    public int getSize(
            Paint paint,
            CharSequence text,
            int start,
            int end,
            Paint.FontMetricsInt fontMetricsInt) {
        Rect drawableBounds = getCachedDrawable().getBounds();
        if (fontMetricsInt != null) {
            Paint.FontMetrics textFontMetrics = paint.getFontMetrics();

            // These are the gaps between top and ascent and between bottom and descent of the text
            // font. Adding them back keeps that extra room around the resized ascent or descent.
            float textTopDelta = textFontMetrics.top - textFontMetrics.ascent;
            float textBottomDelta = textFontMetrics.bottom - textFontMetrics.descent;

            // Alignment 1 changes only ascent and top, alignment 3 only descent and bottom, 4 all
            // four, and any other value only ascent and top.
            switch (mVerticalAlignment) {
                case 1: {
                    // drawable stands on the baseline
                    fontMetricsInt.ascent = -drawableBounds.height();
                    fontMetricsInt.top = (int) (fontMetricsInt.ascent + textTopDelta);
                    break;
                }
                case 3: {
                    // drawable hangs from the text ascent
                    float drawableBottomDelta = textFontMetrics.ascent + drawableBounds.height();
                    fontMetricsInt.descent = (int) drawableBottomDelta;
                    fontMetricsInt.bottom = (int) (drawableBottomDelta + textBottomDelta);
                    break;
                }
                case 4: {
                    // drawable centred on the text line
                    float textLineCenter =
                            textFontMetrics.descent - ((textFontMetrics.descent - textFontMetrics.ascent) / 2f);
                    // Example: an ascent of -20 and a descent of 4 give a line center of -8, so a
                    // 30 px drawable spans -23 to 7 (integer half 15).
                    float drawableTop = textLineCenter - (drawableBounds.height() / 2);
                    float drawableBottomDelta = textLineCenter + (drawableBounds.height() / 2);
                    fontMetricsInt.ascent = (int) drawableTop;
                    fontMetricsInt.top = (int) (drawableTop + textTopDelta);

                    fontMetricsInt.descent = (int) drawableBottomDelta;
                    fontMetricsInt.bottom = (int) (drawableBottomDelta + textBottomDelta);
                    break;
                }
                default: {
                    // drawable bottom at the text descent
                    float drawableBottomDelta = textFontMetrics.descent;
                    // Example: a descent of 5 and a 40 px drawable give an ascent of -35.
                    float drawableTop = drawableBottomDelta - drawableBounds.height();
                    fontMetricsInt.ascent = (int) drawableTop;
                    fontMetricsInt.top = (int) (drawableTop + textTopDelta);
                    break;
                }
            }
        }

        // bounds.right equals the drawable's width only when its bounds start at 0.
        return drawableBounds.right;
    }

    @Override
    public void draw(
            Canvas canvas,
            CharSequence text,
            int start,
            int end,
            float x,
            int top,
            int y,
            int bottom,
            Paint paint) {
        Drawable drawable = getDrawable();
        Rect rect = drawable.getBounds();

        float currentDrawableTop;
        switch (mVerticalAlignment) {
            case 1: {
                // y is the baseline, so alignment 1 rests the image on it; alignment 4 centers it
                // between top and bottom using integer division.
                currentDrawableTop = y - rect.height();
                break;
            }
            case 3: {
                currentDrawableTop = top;
                break;
            }
            case 4: {
                currentDrawableTop = top + ((bottom - top - rect.height()) / 2);
                break;
            }
            default: {
                currentDrawableTop = bottom - rect.height();
                break;
            }
        }

        canvas.save();
        // Translating the canvas lets the drawable draw at its own bounds origin; save and restore
        // keep the shift from reaching later text drawing.
        canvas.translate(x, currentDrawableTop);
        drawable.draw(canvas);
        canvas.restore();
    }

    private Drawable getCachedDrawable() {
        // The drawable is held weakly and fetched again from getDrawable once the reference has
        // been cleared.
        WeakReference<Drawable> wr = drawableRef;
        Drawable d = null;

        if (wr != null) {
            d = wr.get();
        }

        if (d == null) {
            d = getDrawable();
            drawableRef = new WeakReference<>(d);
        }

        return d;
    }
}
