/*
 * Keeps the page count, the selected page and the latest scroll position and offset, which
 * MagicIndicator passes in through the IPagerNavigator callbacks. Each change invalidates the view
 * so onDraw redraws it. onMeasure and circleX use the same row width, so hit-testing in
 * onTouchEvent finds the dots where they are drawn. Sizes are given in dp and converted with the
 * screen density.
 */
package com.cysavan.dxxd.uiview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

/**
 * MagicIndicator navigator drawing one dot per page. The dot of the current page is larger and
 * darker, and grows or shrinks with the pager's scroll offset. A tap on a dot reports its index.
 */
public class ScaleCircleNavigator extends View implements IPagerNavigator {

    private int circleCount;
    private int currentIndex;
    /**
     * Page the pager is scrolled from; only this dot and the next one are enlarged.
     */
    private int scrollIndex;
    private float scrollOffset;

    private final float minRadius;
    private final float maxRadius;
    private final float circleSpacing;
    private final int normalColor = Color.parseColor("#D8D8D8");
    private final int selectedColor = Color.parseColor("#1FB8CA");
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float touchSlop;

    private float downX;
    private float downY;
    private CircleClickListener circleClickListener;

    public ScaleCircleNavigator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        minRadius = 3 * density;
        maxRadius = 4 * density;
        circleSpacing = 8 * density;
        touchSlop = 8 * density;
        paint.setStyle(Paint.Style.FILL);
    }

    public void setCircleCount(int count) {
        circleCount = count;
        requestLayout();
        invalidate();
    }

    public void setCircleClickListener(CircleClickListener listener) {
        circleClickListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example at density 2 with 3 dots: 3 * 8 * 2 + 2 * 16 = 80 px plus padding; the height is
        // 16 px plus padding.
        int width = (int) (circleCount * maxRadius * 2 + Math.max(0, circleCount - 1) * circleSpacing)
                + getPaddingLeft() + getPaddingRight();
        int height = (int) (maxRadius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private float circleX(int index) {
        float total = circleCount * maxRadius * 2 + Math.max(0, circleCount - 1) * circleSpacing;
        // Centres the row in the actual width; with a count of 0 no dot is drawn or hit.
        float left = (getWidth() - total) / 2;
        return left + maxRadius + index * (maxRadius * 2 + circleSpacing);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        for (int i = 0; i < circleCount; i++) {
            float fraction = 0;
            if (i == scrollIndex) {
                // Example with scrollOffset 0.3: this dot gets fraction 0.7 and radius 3 + 1 * 0.7
                // = 3.7 dp in the selected colour, and the next dot gets 0.3 and 3.3 dp in the
                // normal colour; the colour flips once the fraction is above 0.5.
                fraction = 1 - scrollOffset;
            } else if (i == scrollIndex + 1) {
                fraction = scrollOffset;
            }
            float radius = minRadius + (maxRadius - minRadius) * fraction;
            paint.setColor(fraction > 0.5f ? selectedColor : normalColor);
            canvas.drawCircle(circleX(i), centerY, radius, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // Claims the gesture only when a listener is set, so the up event reaches this
                // view; without one, the touch passes to the parent.
                return circleClickListener != null;
            case MotionEvent.ACTION_UP:
                // A tap counts only if the finger moved less than 8 dp on each axis; a drag is
                // consumed but reports nothing.
                if (circleClickListener != null && Math.abs(event.getX() - downX) < touchSlop
                        && Math.abs(event.getY() - downY) < touchSlop) {
                    int nearest = -1;
                    float best = Float.MAX_VALUE;
                    // Picks the dot whose centre is nearest in x, so a tap between two dots goes
                    // to the closer one and a tap outside the row goes to the end dot.
                    for (int i = 0; i < circleCount; i++) {
                        float distance = Math.abs(circleX(i) - event.getX());
                        if (distance < best) {
                            best = distance;
                            nearest = i;
                        }
                    }
                    if (nearest >= 0) {
                        circleClickListener.onClick(nearest);
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        scrollIndex = position;
        scrollOffset = positionOffset;
        invalidate();
    }

    public void onPageSelected(int position) {
        currentIndex = position;
        scrollIndex = position;
        // Resets the offset so only the selected dot is drawn at full size.
        scrollOffset = 0;
        invalidate();
    }

    public void onPageScrollStateChanged(int state) {
    }

    public void onAttachToMagicIndicator() {
        // Restores the drawn position from the last selected page when attached again.
        scrollIndex = currentIndex;
        invalidate();
    }

    public void onDetachFromMagicIndicator() {
    }

    /**
     * Only relayouts and redraws; the number of dots changes only through setCircleCount.
     */
    public void notifyDataSetChanged() {
        requestLayout();
        invalidate();
    }

    /**
     * Tap on a dot; index is the page the dot stands for.
     */
    public interface CircleClickListener {
        void onClick(int index);
    }
}
