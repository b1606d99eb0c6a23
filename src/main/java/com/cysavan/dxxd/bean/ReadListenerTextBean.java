/*
 * Row model for a multi-type list built with BaseRecyclerViewAdapterHelper: the adapter calls
 * getItemType to pick which layout a row uses, while content, an expand flag and a ChangeTextSize
 * object describe the row. Every field is writable, so rows are built by setting values one by
 * one.
 */
package com.cysavan.dxxd.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ReadListenerTextBean implements MultiItemEntity {
    private AudioContBean.ChangeTextSize changeTextSize;
    private String content;
    private boolean expand;
    /**
     * Defaults to 0, so set it before the row reaches the adapter or the row reports type 0.
     */
    private int itemType;

    public AudioContBean.ChangeTextSize getChangeTextSize() {
        return changeTextSize;
    }

    public void setChangeTextSize(AudioContBean.ChangeTextSize changeTextSize) {
        this.changeTextSize = changeTextSize;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
