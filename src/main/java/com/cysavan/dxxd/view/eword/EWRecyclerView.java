/*
 * RecyclerView that turns a single tap into the English word under the finger. Every touch event
 * goes to a GestureDetector first and then to the normal RecyclerView handling, so scrolling still
 * works. On a tap, findChildAt picks the EWListViewChildET row under the point and stores the
 * point on it. offsetForTouch then maps that point to a text offset and records the line's
 * position in lineOffset, and getWordAt widens the offset to a run of ASCII letters and
 * apostrophes. The listener receives the word, the row's top and lineOffset, or onTapNothing when
 * no row matched.
 */
package com.cysavan.dxxd.view.eword;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.regex.Pattern;

public class EWRecyclerView extends RecyclerView {

    public interface OnWordSelectListener {
        void onWordTapped(MotionEvent event, String word, int urlTop, int lineOffst);

        void onTapNothing();
    }

    private OnWordSelectListener onWordSelect;

    public OnWordSelectListener getOnWordSelect() {
        return onWordSelect;
    }

    public void setOnWordSelect(OnWordSelectListener onWordSelect) {
        this.onWordSelect = onWordSelect;
    }

    Context context;

    public EWRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public EWRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EWRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(final Context context) {
        this.context = context;
        // The detector must exist before any touch arrives, because onTouchEvent calls it
        // unconditionally; every constructor goes through init.
        gestureDetector = new GestureDetector(context, new GestureListener());
        initListeners();
    }

    public class GestureListener implements GestureDetector.OnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            touchedChild = findChildAt(x, y);

            if (touchedChild != null) {
                // offsetForTouch has to run before lineOffset is read below, because it writes
                // that field as a side effect.
                selectedWord = getWordAt(
                        touchedChild.getText(),
                        offsetForTouch(
                                touchedChild.getLayout(),
                                touchedChild.touchX,
                                touchedChild.touchY));

                int urlTop = touchedChild.getTop();

                if (onWordSelect != null)
                    onWordSelect.onWordTapped(event, selectedWord, urlTop, lineOffset);
            } else {
                if (onWordSelect != null)
                    onWordSelect.onTapNothing();
            }

            // This return value has no effect: onTouchEvent discards the detector's result and
            // always falls through to super.
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }
    }

    private EWListViewChildET touchedChild;
    /**
     * Pixel offset of the tapped line inside its row, written by offsetForTouch and passed to
     * onWordTapped.
     */
    private int lineOffset = 0;

    private GestureDetector gestureDetector;
    private String selectedWord;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);

        // The super call keeps normal scrolling and child touch handling; the detector only
        // observes the events.
        return super.onTouchEvent(event);
    }

    public int offsetForTouch(Layout layout, int x, int y) {
        int lineHeight = layout.getHeight() / layout.getLineCount();

        // vertical position of the touch (y + scroll position - 10)
        int offset = y + getScrollY() - 10;

        // line at the given vertical position
        int line = layout.getLineForVertical(offset);
        lineOffset = line * lineHeight;
        return layout.getOffsetForHorizontal(line, x);
    }

    public String getWordAt(CharSequence allText, final int offsetTouched) {
        // Start and end come from two separate scans around the same offset. When the offset sits
        // on a non-word character or at the end of the text, both return it unchanged and the word
        // is empty.
        final int start = findWordStart(allText, offsetTouched);
        final int end = findWordEnd(allText, offsetTouched);

        String word = "";

        if (start >= 0 && end >= 0) {
            word = allText.subSequence(start, end).toString();
        }

        return word;
    }

    public int findWordStart(CharSequence allText, int offset) {
        String allTxt = allText.toString();

        if (offset >= allTxt.length())
            return offset;

        // search brakes to the left
        int subStart = offset >= 20 ? offset - 20 : 0;
        // The backward scan looks at no more than 20 characters before offset, so a longer word is
        // cut 20 characters before the tapped one.
        String subStr = allTxt.subSequence(subStart, offset).toString();

        // A word character is an apostrophe or an ASCII letter; anything else, including digits
        // and accented letters, ends the word.
        if (Pattern.compile("[^'A-Za-z]").matcher("" + allTxt.charAt(offset))
                .find())
            return offset;

        int subStrOffset = subStr.length();
        do {
            subStrOffset--;
            if (subStrOffset < 0)
                break;

            char ch = subStr.charAt(subStrOffset);
            if (Pattern.compile("[^'A-Za-z]").matcher("" + ch).find())
                break;

        } while (true);

        int r = subStrOffset + 1;
        int off = (subStr.length() - r);

        offset -= off;
        return offset;
    }

    public int findWordEnd(CharSequence allText, int offset) {
        String str = allText.toString();
        if (offset >= str.length())
            return offset;

        int subEnd = str.length();
        // The forward window ends 20 characters after offset or at the end of the text, whichever
        // comes first.
        if (offset <= subEnd - 20)
            subEnd = offset + 20;
        String subStr = str.subSequence(offset, subEnd).toString();

        if (Pattern.compile("[^'A-Za-z]").matcher("" + str.charAt(offset))
                .find())
            return offset;

        int subStrOffset = 0;
        do {
            if (subStrOffset >= subStr.length())
                break;

            char ch = subStr.charAt(subStrOffset);
            if (Pattern.compile("[^'A-Za-z]").matcher("" + ch).find())
                break;

            subStrOffset++;
        } while (true);

        // Continuing the example, the scan from offset 4 passes n, the apostrophe and t, then
        // stops at the space. The end is 7, so getWordAt returns "don't".
        offset += subStrOffset;

        return offset;
    }

    EWListViewChildET findChildAt(int x, int y) {
        // The search direction depends on which half of the view holds y. From the top, the first
        // row whose bottom is at or below y wins; from the bottom, the last row whose top is at or
        // above y wins. A tap in a gap between rows therefore resolves to the row below in the
        // upper half and the row above in the lower half. Children that are not EWListViewChildET
        // are skipped.
        boolean fromTop = y < getHeight() / 2;

        int childCount = getChildCount();
        if (childCount <= 0)
            return null;

        if (fromTop) {
            for (int i = 0; i < childCount; i++) {
                if (getChildAt(i) instanceof EWListViewChildET) {
                    EWListViewChildET v = (EWListViewChildET) getChildAt(i);
                    int bottom = v.getBottom();
                    if (y <= bottom) {
                        // touchY is made relative to the row's top, while touchX is passed on
                        // unchanged.
                        v.touchY = y - v.getTop();
                        v.touchX = x;
                        return v;
                    }
                }
            }
        } else {
            for (int i = childCount - 1; i >= 0; i--) {
                View child =  getChildAt(i);
                if (child instanceof EWListViewChildET) {
                    EWListViewChildET v = (EWListViewChildET) child;
                    int top = v.getTop();
                    if (y >= top) {
                        v.touchY = y - v.getTop();
                        v.touchX = x;
                        return v;
                    }
                }
            }
        }

        return null;
    }

    private void initListeners() {
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }
}
