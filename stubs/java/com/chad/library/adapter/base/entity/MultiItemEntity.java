// Stand-in for BaseRecyclerViewAdapterHelper's MultiItemEntity: an item that tells
// BaseMultiItemQuickAdapter which of its row layouts it takes.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
