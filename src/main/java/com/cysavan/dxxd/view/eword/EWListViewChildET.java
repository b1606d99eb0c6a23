/*
 * Text view that sends presses on TouchableSpan text to that span instead of running TextView's
 * own touch handling. On ACTION_DOWN the point is mapped through the text layout to a character
 * offset, and the first TouchableSpan covering that offset gets the event. The public touch fields
 * are written by EWRecyclerView.findChildAt, not here.
 */
package com.cysavan.dxxd.view.eword;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannedString;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;

public class EWListViewChildET extends AppCompatTextView {

    public int touchX;
    public int touchY;

    private OnSpanClickListener onSpanClick;

    public interface OnSpanClickListener {

    }

    public OnSpanClickListener getOnSpanClick() {
        return onSpanClick;
    }

    public void setOnSpanClick(OnSpanClickListener onSpanClick) {
        this.onSpanClick = onSpanClick;
    }

    public EWListViewChildET(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public EWListViewChildET(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EWListViewChildET(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        setGravity(Gravity.LEFT);
        setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every path except a span hit returns false, so a down that misses all spans is not
        // consumed and the view gets no further events of that gesture.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Subtracting the padding and adding the scroll turns view coordinates into layout
            // coordinates.
            int x = (int) event.getX() - getTotalPaddingLeft() + getScrollX();
            int y = (int) event.getY() - getTotalPaddingTop() + getScrollY();

            Layout layout = getLayout();
            int line = layout.getLineForVertical(y);
            int offset = layout.getOffsetForHorizontal(line, x);

            final CharSequence txt = getText();
            if (txt instanceof Spannable) {
                TouchableSpan[] spans = ((Spannable) txt).getSpans(offset, offset, TouchableSpan.class);
                if (spans.length != 0) {
                    spans[0].onSpanTouch(this, event);
                    return true;
                }
            } else if (txt instanceof SpannedString) {
                TouchableSpan[] spans = ((SpannedString) txt).getSpans(offset, offset, TouchableSpan.class);
                if (spans.length != 0) {
                    spans[0].onSpanTouch(this, event);
                    return true;
                }
            }
        }

        return false;
    }
}
