/*
 * A StaggeredGridLayoutManager that works out its own measured size by measuring every adapter
 * item instead of relying on the default measurement. onMeasure measures each item through
 * measureChild and adds its main-axis size to the currently shortest column. The tallest column
 * becomes the main-axis size, and the widest item times the span count becomes the cross-axis
 * size, both then bounded by the incoming specs. measureBuffer and columnHeights are scratch state
 * shared between these methods.
 */
package com.cysavan.dxxd.utils;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

public class ExStaggeredGridLayoutManager extends StaggeredGridLayoutManager {
    /**
     * Filled by measureChild: [0] is the width and [1] the height, both including margins.
     */
    private int[] measureBuffer = new int[2];
    /**
     * One entry per span, rebuilt on each onMeasure. Each entry holds the summed main-axis sizes
     * of the items placed in that span.
     */
    private int[] columnHeights;

    public ExStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);

        int width = 0;
        int height = 0;

        int itemCount = getItemCount();
        columnHeights = new int[getSpanCount()];

        int unspecifiedSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        boolean vertical = getOrientation() == VERTICAL;
        // Each item gets one span's share of the space without padding, with the padding added
        // back, in the parent's mode. For example, width 1000, padding 20 and 2 spans give 980 / 2
        // + 20 = 510 px. The other axis is unspecified.
        int spanSpec = vertical
                ? View.MeasureSpec.makeMeasureSpec((widthSize - horizontalPadding) / getSpanCount()
                        + horizontalPadding, widthMode)
                : View.MeasureSpec.makeMeasureSpec((heightSize - verticalPadding) / getSpanCount()
                        + verticalPadding, heightMode);

        // Every adapter item is measured, not only the visible ones, so the cost grows with the
        // item count.
        for (int i = 0; i < itemCount; i++) {
            measureChild(recycler, i, vertical ? spanSpec : unspecifiedSpec,
                    vertical ? unspecifiedSpec : spanSpec, measureBuffer);

            if (getOrientation() == VERTICAL) {
                // Greedy placement: each item joins the shortest column, with ties going to the
                // lowest index.
                columnHeights[findShortestColumn(columnHeights)] += measureBuffer[1];
                width = Math.max(width, measureBuffer[0]);
            } else {
                columnHeights[findShortestColumn(columnHeights)] += measureBuffer[0];
                height = Math.max(height, measureBuffer[1]);
            }
        }

        if (getOrientation() == VERTICAL) {
            // For example, heights 100, 60 and 50 in 2 spans go to column 0 (100), column 1 (60)
            // and then column 1 again (110), so the height is 110.
            height = getMaxValue(columnHeights);
            width *= getSpanCount();
        } else {
            width = getMaxValue(columnHeights);
            height *= getSpanCount();
        }


        // EXACTLY overrides the computed size; AT_MOST clamps it. The cross-axis size is the
        // widest item times the span count.
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
                width = widthSize;
                break;
            case View.MeasureSpec.AT_MOST:
                width = Math.min(width, widthSize);
                break;
            default:
                break;
        }
        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
                break;
            case View.MeasureSpec.AT_MOST:
                height = Math.min(height, heightSize);
                break;
            default:
                break;
        }

        setMeasuredDimension(width, height);


    }

    /**
     * Gets a view for the position from the recycler and measures it against the given specs less
     * the layout manager's padding. It writes the view's size plus margins into measuredDimension
     * and hands the view back to the recycler. Any exception is swallowed, which leaves the buffer
     * unchanged.
     */
    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec,
                              int[] measuredDimension) {
        if (position >= getItemCount()) {
            return;
        }
        try {
            //recycler.getViewForPosition(position)表示创建view对象
            View view = recycler.getViewForPosition(position);
            if (view == null) {
                return;
            }

            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view
                    .getLayoutParams();
            //item上下左右的padding和外部支持的padding
            int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                    getPaddingLeft() + getPaddingRight(), p.width);
            int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                    getPaddingTop() + getPaddingBottom(), p.height);
            //对view进行measure
            view.measure(childWidthSpec, childHeightSpec);


            measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
            measuredDimension[1] = view.getMeasuredHeight() + p.topMargin + p.bottomMargin;

            recycler.recycleView(view);
        } catch (Exception e) {
            //does nothing
        }
    }

    /**
     * Needs a non-empty array, since it reads index 0 first.
     */
    private int getMaxValue(int[] array) {
        int maxValue = array[0];
        for (int value : array) {
            maxValue = value > maxValue ? value : maxValue;
        }
        return maxValue;
    }

    /**
     * Returns the first index that holds the smallest value, so ties go to the lower column.
     */
    private int findShortestColumn(int[] columnHeights) {
        int shortestHeight = columnHeights[0];
        int index = 0;
        for (int i = 0; i < columnHeights.length; i++) {
            int height = columnHeights[i];
            if (height < shortestHeight) {
                shortestHeight = height;
                index = i;
            }
        }
        return index;
    }

}
