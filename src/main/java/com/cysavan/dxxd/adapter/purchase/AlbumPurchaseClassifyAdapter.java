/*
 * Shows goods options as chips with their short names. A bean with isSelect gets a filled
 * background and white text; any other gets an outlined background and accent-coloured text. The
 * adapter only reads the flag, so the caller must update the beans and refresh to move the
 * selection.
 */
package com.cysavan.dxxd.adapter.purchase;

import android.graphics.Color;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.bean.AlbumCourseListBean;

import java.util.List;

public class AlbumPurchaseClassifyAdapter extends BaseQuickAdapter<AlbumCourseListBean.GoodsBean, BaseViewHolder> {


    @Override
    protected void convert(BaseViewHolder holder, AlbumCourseListBean.GoodsBean item) {
        bindGoods(holder, item);
    }

    public AlbumPurchaseClassifyAdapter(int layoutResId, @Nullable List<AlbumCourseListBean.GoodsBean> data) {
        super(layoutResId, data);
    }

    protected void bindGoods(BaseViewHolder holder, AlbumCourseListBean.GoodsBean bean) {
        holder.setText(R.id.tv_content, bean.getGoods_name_short());
        // Both branches set background and text colour because recycled rows would otherwise keep
        // the previous chip's look.
        if (bean.isSelect()) {
            holder.setBackgroundRes(R.id.tv_content, R.drawable.radio_fm_blue_circle_corner);
            holder.setTextColor(R.id.tv_content, Color.parseColor("#ffffff"));
        } else {
            holder.setBackgroundRes(R.id.tv_content, R.drawable.radio_fm_blue_line_circle_corner);
            holder.setTextColor(R.id.tv_content, Color.parseColor("#1fb8ca"));

        }
    }
}
