/*
 * Wraps an item view for the adapter library's BaseViewHolder, adding no fields or behaviour.
 */
package com.cysavan.dxxd.holder;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 媒体切换 ViewHolder
 */
public class MediaChangeViewHolder extends BaseViewHolder {

    public MediaChangeViewHolder(View view) {
        super(view);
    }
}
