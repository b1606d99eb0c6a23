package com.cysavan.dxxd.view.touch;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * Drags the touched view within the bounds of {@link #getContainer()} and
 * consumes the gesture when the finger moved more than 20px in total.
 */
public abstract class DraggableTouchListener implements View.OnTouchListener {

    /**
     * Per-MOVE deltas are measured from the last processed event, not from ACTION_DOWN, because
     * the view has already been moved by the earlier deltas.
     */
    private int lastRawX;

    private int lastRawY;

    private int downRawX;
    private int downRawY;

    protected abstract View getContainer();

    private boolean moved = false;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Both positions start here: down* measures the total drag at ACTION_UP, last* the
                // step between MOVE events.
                downRawX = lastRawX = (int) event.getRawX();
                downRawY = lastRawY = (int) event.getRawY();
                moved = false;
                // A clickable view takes DOWN itself and still sends MOVE here; any other view
                // needs DOWN consumed to receive the rest of the gesture.
                return !v.isClickable();
            case MotionEvent.ACTION_MOVE:
                int dx = (int) event.getRawX() - lastRawX;
                int dy = (int) event.getRawY() - lastRawY;

                int left = v.getLeft() + dx;
                int top = v.getTop() + dy;
                int right = v.getRight() + dx;
                int bottom = v.getBottom() + dy;

                // Each clamp recomputes the opposite edge so the view keeps its width and height.
                if (left < getContainer().getLeft()) {
                    left = getContainer().getLeft();
                    right = left + v.getWidth();
                }
                if (top < getContainer().getTop()) {
                    top = getContainer().getTop();
                    bottom = top + v.getHeight();
                }
                // Right and bottom are clamped after left and top, so in a view larger than the
                // container the right and bottom edges win.
                if (right > getContainer().getRight()) {
                    right = getContainer().getRight();
                    left = right - v.getWidth();
                }
                if (bottom > getContainer().getBottom()) {
                    bottom = getContainer().getBottom();
                    top = bottom - v.getHeight();
                }
                v.layout(left, top, right, bottom);
                lastRawX = (int) event.getRawX();
                lastRawY = (int) event.getRawY();
                // Copying the position into margins keeps the view where it was dragged on the
                // parent's next layout pass. This assumes the parent is a RelativeLayout.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.leftMargin = v.getLeft();
                lp.topMargin = v.getTop();
                lp.setMargins(v.getLeft(), v.getTop(), 0, 0);
                v.setLayoutParams(lp);
                v.postInvalidate();
                break;
            case MotionEvent.ACTION_UP:
                int disX = Math.abs((int) event.getRawX() - downRawX);
                int disY = Math.abs((int) event.getRawY() - downRawY);
                // DOWN clears moved and only UP sets it, so MOVE returns false within a gesture,
                // and exactly 20px is not a move.
                moved = 20 < disX || 20 < disY;
                break;
        }
        return moved;
    }
}
