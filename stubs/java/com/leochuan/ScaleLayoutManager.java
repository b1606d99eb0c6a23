// Stand-in for ViewPagerLayoutManager's ScaleLayoutManager (com.leochuan): a horizontal carousel that keeps
// one item centred, items `itemSpace` apart, the others scaled down (to 0.8 one item away from the centre).
// With setInfinite(true) the items repeat without end in both directions.
package com.leochuan;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class ScaleLayoutManager extends RecyclerView.LayoutManager {
    private static final float MIN_SCALE = 0.8f;

    private final int itemSpace;
    private boolean infinite;
    /** Scroll distance in px; item i is centred when offset == i * interval. */
    private float offset;
    private int itemWidth;
    private int itemHeight;

    public ScaleLayoutManager(Context context, int itemSpace) {
        this.itemSpace = itemSpace;
    }

    public void setInfinite(boolean enable) {
        infinite = enable;
        requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    private int interval() {
        return itemWidth + itemSpace;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            offset = 0;
            return;
        }
        if (itemWidth == 0) {
            View probe = recycler.getViewForPosition(0);
            measureChildWithMargins(probe, 0, 0);
            itemWidth = getDecoratedMeasuredWidth(probe);
            itemHeight = getDecoratedMeasuredHeight(probe);
            recycler.recycleView(probe);
        }
        offset = clampOffset(offset, state.getItemCount());
        fill(recycler, state.getItemCount());
    }

    private float clampOffset(float value, int count) {
        if (infinite || interval() == 0) {
            return value;
        }
        return Math.max(0, Math.min(value, (count - 1) * interval()));
    }

    private void fill(RecyclerView.Recycler recycler, int count) {
        detachAndScrapAttachedViews(recycler);
        int interval = interval();
        if (interval <= 0) {
            return;
        }
        int center = getWidth() / 2;
        int first = (int) Math.floor((offset - center - itemWidth) / interval);
        int last = (int) Math.ceil((offset + center + itemWidth) / interval);
        for (int i = first; i <= last; i++) {
            int position = infinite ? ((i % count) + count) % count : i;
            if (position < 0 || position >= count) {
                continue;
            }
            View child = recycler.getViewForPosition(position);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int width = getDecoratedMeasuredWidth(child);
            int height = getDecoratedMeasuredHeight(child);
            float childCenter = center + i * interval - offset;
            int left = (int) (childCenter - width / 2f);
            int top = (getHeight() - height) / 2;
            layoutDecoratedWithMargins(child, left, top, left + width, top + height);
            float distance = Math.min(1f, Math.abs(childCenter - center) / interval);
            float scale = 1f - (1f - MIN_SCALE) * distance;
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
        // items that scrolled out of view go back to the pool
        for (RecyclerView.ViewHolder scrap : new ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(scrap.itemView);
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0 || dx == 0) {
            return 0;
        }
        float target = clampOffset(offset + dx, state.getItemCount());
        int consumed = (int) (target - offset);
        offset = target;
        fill(recycler, state.getItemCount());
        return consumed;
    }

    @Override
    public void scrollToPosition(int position) {
        offset = position * interval();
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        recyclerView.smoothScrollBy((int) (position * interval() - offset), 0);
    }

    /** Distance in px from the current offset to the nearest centred item. */
    int getOffsetToCenter() {
        int interval = interval();
        if (interval <= 0) {
            return 0;
        }
        float nearest = Math.round(offset / interval) * (float) interval;
        return (int) (nearest - offset);
    }
}
