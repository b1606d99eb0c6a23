/*
 * Wraps a list in a BaseQuickAdapter but binds nothing: convert is empty, and onBindViewHolder is
 * overridden with an empty body. Rows are therefore created but left as inflated.
 */
package com.cysavan.dxxd.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ExpressiveAdapter extends BaseQuickAdapter {
    public ExpressiveAdapter(@Nullable List data) {
        super(data);

    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {

    }

    /**
     * Because this override does not call super, the base adapter's binding never runs, so convert
     * is never reached.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


    }

}
