// Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout), written from the app's
// calls: a layout around one scrolling content view (from the layout XML). Pulling the content down
// when it is at its top reveals the header view; released past the header's height it stays open,
// the header shows it is refreshing and the listener's onRefresh is called until finishRefreshing.
// Pulling up when the content is at its end does the same with the bottom view, onLoadMore and
// finishLoadmore. setEnableLoadmore(false) turns the pull up off.
package com.lcodecore.tkrefreshlayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class TwinklingRefreshLayout extends FrameLayout {

    private final int headHeight;
    private final int bottomHeight;
    private final int maxPull;
    private final int touchSlop;

    private IHeaderView headerView;
    private IBottomView bottomView;
    private RefreshListenerAdapter listener;

    private boolean enableLoadmore = true;
    private boolean refreshing = false;
    private boolean loadingMore = false;

    private float downY;
    /** 1 while pulling down, -1 while pulling up, 0 otherwise. */
    private int pullDir = 0;
    /** How far the content is moved: down when positive, up when negative. */
    private float offset = 0f;
    private ValueAnimator animator;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        headHeight = (int) (60 * density);
        bottomHeight = (int) (60 * density);
        maxPull = (int) (120 * density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setHeaderView(IHeaderView header) {
        if (headerView != null) {
            removeView(headerView.getView());
        }
        headerView = header;
        View view = header.getView();
        addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, headHeight, Gravity.TOP));
        view.setVisibility(View.INVISIBLE);
    }

    public void setBottomView(IBottomView bottom) {
        if (bottomView != null) {
            removeView(bottomView.getView());
        }
        bottomView = bottom;
        View view = bottom.getView();
        addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, bottomHeight, Gravity.BOTTOM));
        view.setVisibility(View.INVISIBLE);
    }

    public void setOnRefreshListener(RefreshListenerAdapter refreshListener) {
        listener = refreshListener;
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    /** Closes the header after a refresh. */
    public void finishRefreshing() {
        refreshing = false;
        animateTo(0f);
    }

    /** Closes the bottom view after a load. */
    public void finishLoadmore() {
        loadingMore = false;
        animateTo(0f);
    }

    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if ((headerView == null || child != headerView.getView())
                    && (bottomView == null || child != bottomView.getView())) {
                return child;
            }
        }
        return null;
    }

    private boolean startsPull(float dy) {
        View content = getContent();
        if (content == null || refreshing || loadingMore) {
            return false;
        }
        if (dy > touchSlop && !content.canScrollVertically(-1)) {
            pullDir = 1;
        } else if (dy < -touchSlop && enableLoadmore && !content.canScrollVertically(1)) {
            pullDir = -1;
        }
        return pullDir != 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pullDir = 0;
                return false;
            case MotionEvent.ACTION_MOVE:
                return pullDir != 0 || startsPull(ev.getY() - downY);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - downY;
                if (pullDir == 0 && !startsPull(dy)) {
                    return true;
                }
                // The content follows the finger at half speed, up to the longest pull.
                float pulled = (Math.abs(dy) - touchSlop) / 2f;
                pulled = Math.max(0f, Math.min(pulled, maxPull));
                setOffset(pullDir * pulled);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void release() {
        if (pullDir == 1 && offset >= headHeight) {
            refreshing = true;
            animateTo(headHeight);
            if (headerView != null) {
                headerView.startAnim();
            }
            if (listener != null) {
                listener.onRefresh(this);
            }
        } else if (pullDir == -1 && -offset >= bottomHeight) {
            loadingMore = true;
            animateTo(-bottomHeight);
            if (bottomView != null) {
                bottomView.startAnim();
            }
            if (listener != null) {
                listener.onLoadMore(this);
            }
        } else if (pullDir != 0) {
            animateTo(0f);
        }
        pullDir = 0;
    }

    private void setOffset(float value) {
        offset = value;
        View content = getContent();
        if (content != null) {
            content.setTranslationY(offset);
        }
        if (headerView != null) {
            View view = headerView.getView();
            view.setVisibility(offset > 0 ? View.VISIBLE : View.INVISIBLE);
            view.setTranslationY(offset - headHeight);
            if (!refreshing) {
                headerView.onPullingDown(offset / headHeight);
            }
        }
        if (bottomView != null) {
            View view = bottomView.getView();
            view.setVisibility(offset < 0 ? View.VISIBLE : View.INVISIBLE);
            view.setTranslationY(bottomHeight + offset);
            if (!loadingMore) {
                bottomView.onPullingUp(-offset / bottomHeight);
            }
        }
    }

    private void animateTo(final float target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (target == 0f) {
                    if (headerView != null) {
                        headerView.reset();
                    }
                    if (bottomView != null) {
                        bottomView.reset();
                    }
                }
            }
        });
        animator.start();
    }
}
