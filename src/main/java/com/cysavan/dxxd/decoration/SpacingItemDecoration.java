package com.cysavan.dxxd.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Sets horizontal offsets for a two-column grid; when the item count is odd the first item takes a
 * whole row.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    private int itemCount;//条目总数，只按奇偶区分
    /**
     * 自定义分割线
     *
     * @param spacing 列与列的间距
     * @param itemCount 条目总数，奇数时第一个item单独占满一行
     */
    public SpacingItemDecoration(int spacing, int itemCount) {
        this.spacing = spacing;
        this.itemCount = itemCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // Every branch below overwrites both sides, so these full-spacing values never reach
        // layout.
        outRect.right = spacing ;
        outRect.left = spacing ;

        //偶数个
        if (itemCount % 2 == 0) {
            //计算该item在第几列
            if (parent.getChildLayoutPosition(view) % 2 == 0) {
                //代表在第一列
                outRect.left = 0;
                // Each side of the gap takes half, e.g. spacing 20 gives 10 + 10; odd spacing
                // loses 1 to integer division (15 gives 7 + 7).
                outRect.right = spacing /2;
            } else {
                //代表在第二列
                outRect.right = 0;
                outRect.left = spacing /2;
            }

        } else {
            //奇数个：第一个item单独占满一行，之后的item两列排列
            if (parent.getChildLayoutPosition(view) == 0) {
                outRect.left = 0;
                outRect.right = 0;
            } else if (parent.getChildLayoutPosition(view) % 2 == 0) {
                //代表在第二列
                outRect.right = 0;
                outRect.left = spacing/2;
            } else {
                //代表在第一列
                outRect.left = 0;
                outRect.right = spacing/2;
            }
        }

    }

}
