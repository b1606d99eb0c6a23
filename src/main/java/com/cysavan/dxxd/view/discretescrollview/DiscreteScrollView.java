package com.cysavan.dxxd.view.discretescrollview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.cysavan.dxxd.view.discretescrollview.transform.ScaleTransformer;

/**
 * Horizontal RecyclerView that always comes to rest with one item centred (like a pager of
 * cards). It reports the centred item, scroll start and end, and the scroll position, and lets an
 * item transformer restyle the items as they move.
 */
public class DiscreteScrollView extends RecyclerView {

    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private ScaleTransformer itemTransformer;
    private CurrentItemChangeListener<ViewHolder> currentItemChangeListener;
    private ScrollStateChangeListener<ViewHolder> scrollStateChangeListener;
    private int currentPosition = NO_POSITION;
    private boolean scrolling;
    private boolean centeringPadding;

    public DiscreteScrollView(Context context) {
        this(context, null);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        snapHelper.attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_DRAGGING && !scrolling) {
                    scrolling = true;
                    if (scrollStateChangeListener != null) {
                        scrollStateChangeListener.onScrollStart(holderAt(currentPosition), currentPosition);
                    }
                } else if (newState == SCROLL_STATE_IDLE) {
                    int position = centeredPosition();
                    if (scrolling) {
                        scrolling = false;
                        if (scrollStateChangeListener != null) {
                            scrollStateChangeListener.onScrollEnd(holderAt(position), position);
                        }
                    }
                    notifyCurrentItem(position);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                applyItemTransform();
                if (scrollStateChangeListener != null && getChildCount() > 0) {
                    View centre = snapHelper.findSnapView(getLayoutManager());
                    if (centre != null) {
                        scrollStateChangeListener.onScroll(offsetOf(centre));
                    }
                }
            }
        });
    }

    public void setItemTransformer(ScaleTransformer transformer) {
        itemTransformer = transformer;
        applyItemTransform();
    }

    public void setCurrentItemChangeListener(CurrentItemChangeListener<ViewHolder> listener) {
        currentItemChangeListener = listener;
    }

    public void setScrollStateChangeListener(ScrollStateChangeListener<ViewHolder> listener) {
        scrollStateChangeListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (!centeringPadding && getChildCount() > 0) {
            // Side padding of half the free width, so the first and last items can be centred.
            centeringPadding = true;
            int side = Math.max(0, (getWidth() - getChildAt(0).getWidth()) / 2);
            setClipToPadding(false);
            setPadding(side, getPaddingTop(), side, getPaddingBottom());
            // Lays the items out again from the first one, now centred (a layout asked for while
            // laying out would be dropped, so it is asked for afterwards).
            post(new Runnable() {
                @Override
                public void run() {
                    scrollToPosition(0);
                }
            });
            return;
        }
        applyItemTransform();
        if (currentPosition == NO_POSITION && getChildCount() > 0) {
            notifyCurrentItem(centeredPosition());
        }
    }

    /** Offset of a child's centre from this view's centre, in child widths. */
    private float offsetOf(View child) {
        float childCenter = (child.getLeft() + child.getRight()) / 2f;
        float parentCenter = getWidth() / 2f;
        int width = Math.max(1, child.getWidth());
        return (childCenter - parentCenter) / width;
    }

    private void applyItemTransform() {
        if (itemTransformer == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            itemTransformer.transformItem(child, offsetOf(child));
        }
    }

    private int centeredPosition() {
        View centre = snapHelper.findSnapView(getLayoutManager());
        return centre == null ? NO_POSITION : getChildAdapterPosition(centre);
    }

    private ViewHolder holderAt(int position) {
        return position == NO_POSITION ? null : findViewHolderForAdapterPosition(position);
    }

    private void notifyCurrentItem(final int position) {
        if (position == NO_POSITION || position == currentPosition) {
            return;
        }
        currentPosition = position;
        // Posted, so a listener may change the adapter (not allowed during layout or scroll).
        post(new Runnable() {
            @Override
            public void run() {
                if (currentItemChangeListener != null && position == currentPosition) {
                    currentItemChangeListener.onCurrentItemChanged(holderAt(position), position);
                }
            }
        });
    }

    public interface CurrentItemChangeListener<T extends ViewHolder> {
        /** The item at adapterPosition is now the centred one. */
        void onCurrentItemChanged(T viewHolder, int adapterPosition);
    }

    public interface ScrollStateChangeListener<T extends ViewHolder> {
        void onScrollStart(T currentItemHolder, int adapterPosition);

        void onScrollEnd(T currentItemHolder, int adapterPosition);

        /** position: the centred item's offset from the centre, in item widths. */
        void onScroll(float position);
    }
}
