// Stand-in for tubb's SwipeMenu (com.tubb.smrv.SwipeHorizontalMenuLayout): a row whose right-side menu is
// revealed by swiping the content to the left. The content is the child with id "smContentView" (else
// the first child), the menu the child with id "smMenuViewRight" (else the last child). A released drag
// opens the menu when it is more than half out; a tap on the row is a click while the menu is closed and
// closes it while it is open.
package com.tubb.smrv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * Only the right-hand menu is handled here: a child with id smMenuViewLeft, which tubb's layout
 * reveals by swiping right, is laid out as a plain FrameLayout child and never opens, because the
 * scroll is clamped at zero.
 */
public class SwipeHorizontalMenuLayout extends FrameLayout {
    private static final int ANIMATION_MS = 250;

    private final Scroller scroller;
    private final int touchSlop;
    private final int contentId;
    private final int menuId;
    private View contentView;
    private View menuView;
    private float downX;
    private float downY;
    private float lastX;
    private boolean dragging;

    public SwipeHorizontalMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeHorizontalMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeHorizontalMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        contentId = getResources().getIdentifier("smContentView", "id", context.getPackageName());
        menuId = getResources().getIdentifier("smMenuViewRight", "id", context.getPackageName());
    }

    /** Finds the content and the menu among the children (called on each layout). */
    private void findChildren() {
        contentView = childById(contentId);
        menuView = childById(menuId);
        if (contentView == null && getChildCount() > 0) {
            contentView = getChildAt(0);
        }
        if (menuView == null && getChildCount() > 1) {
            menuView = getChildAt(getChildCount() - 1);
        }
    }

    private View childById(int id) {
        if (id == 0) {
            return null;
        }
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getId() == id) {
                return getChildAt(i);
            }
        }
        return null;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        findChildren();
        if (menuView != null && menuView != contentView) {
            // The menu sits just right of the content; scrolling by its width brings it in.
            int width = right - left;
            int menuTop = getPaddingTop();
            menuView.layout(width, menuTop, width + menuView.getMeasuredWidth(), menuTop + menuView.getMeasuredHeight());
        }
    }

    private int menuWidth() {
        return menuView == null || menuView == contentView ? 0 : menuView.getWidth();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY) && menuWidth() > 0) {
                    dragging = true;
                    lastX = ev.getX();
                    disallowParentIntercept();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
                // a tap on the content of an open row closes it instead of reaching the content
                if (getScrollX() > 0 && ev.getX() < getWidth() - getScrollX()) {
                    smoothCloseMenu();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop && menuWidth() > 0) {
                    dragging = true;
                    disallowParentIntercept();
                }
                if (dragging) {
                    int target = (int) (getScrollX() + lastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(menuWidth(), target)), 0);
                }
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    if (getScrollX() > menuWidth() / 2) {
                        openMenu();
                    } else {
                        smoothCloseMenu();
                    }
                } else if (getScrollX() > 0) {
                    smoothCloseMenu();
                } else {
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (getScrollX() > menuWidth() / 2) {
                    openMenu();
                } else {
                    smoothCloseMenu();
                }
                return true;
            default:
                return true;
        }
    }

    private void openMenu() {
        smoothScrollTo(menuWidth());
    }

    private void disallowParentIntercept() {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    public void smoothCloseMenu() {
        smoothScrollTo(0);
    }

    private void smoothScrollTo(int x) {
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, ANIMATION_MS);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }
}
