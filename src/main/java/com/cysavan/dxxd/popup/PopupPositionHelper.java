/*
 * Computes a screen position for a popup next to an anchor view, placing it below the anchor when
 * it fits and above otherwise, and shows the arrow that points back at the anchor.
 */
package com.cysavan.dxxd.popup;

import android.view.View;

import com.cysavan.dxxd.utils.DensityUtils;

/**
 * popup位置辅助类
 */

public class PopupPositionHelper {

    /**
     * Returns {x, y} in screen pixels; as a side effect it measures contentView and sets the
     * visibility of both arrows.
     */
    public static int[] calculatePosition(View anchor, View contentView,
                                          View upArrow, View downArrow) {

        final int[] location = new int[2];
        /**
         * anchor view与屏幕的位置
         */
        int[] anchorLocation = new int[2];
        anchor.getLocationOnScreen(anchorLocation);
        final int anchorHeight = anchor.getHeight();

        int screenHeight = DensityUtils.getScreenHeight(anchor.getContext());// 屏幕高度
        int screenWidth = DensityUtils.getScreenWidth(anchor.getContext());

        boolean onBottom = true;
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int menuHeight = contentView.getMeasuredHeight();// popup高度
        int menuWidth = contentView.getMeasuredWidth();// popup宽度

        // anchor view距离屏幕底部的距离不小于popup的高度，则显示在下边，既onBottom=true;
        // 否则显示在上边。
        if (screenHeight - anchorLocation[1] - anchorHeight < menuHeight) {
            // Example: screen height 1920, anchor top 1700 and height 100 leave 120 px below; a
            // 300 px popup does not fit, so y becomes 1700 - 300 = 1400.
            onBottom = false;
        }
        if (!onBottom) { /* 显示在上边 */
            // x is screenWidth - menuWidth in both cases, so the popup touches the right screen
            // edge.
            location[0] = screenWidth - menuWidth;
            location[1] = anchorLocation[1] - menuHeight;
            upArrow.setVisibility(View.INVISIBLE);
            downArrow.setVisibility(View.VISIBLE);
        } else {
            location[0] = screenWidth - menuWidth;
            location[1] = anchorLocation[1] + anchorHeight;
            upArrow.setVisibility(View.VISIBLE);
            downArrow.setVisibility(View.INVISIBLE);
        }
        return location;
    }
}
