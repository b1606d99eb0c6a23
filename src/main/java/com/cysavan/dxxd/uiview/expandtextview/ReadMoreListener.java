/*
 * Callbacks that ExpandTextView fires when a click expands or folds its content.
 */
package com.cysavan.dxxd.uiview.expandtextview;

public interface ReadMoreListener {
    // 展开时的回调
    void onExpand();
    // 折叠时的回调
    void onCollapse();
}
