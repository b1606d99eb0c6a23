/*
 * Binds the purchase options of an album, one row per goods bean. The row's layout position alone
 * picks the variant: even positions show the group-study option with its period and training
 * dates, and odd positions show the self-study option with its validity. Every row then gets a
 * highlighted or grey background from the bean's select flag.
 */
package com.cysavan.dxxd.adapter.purchase;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.bean.AlbumCourseListBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 购买专辑中的商品列表适配器
 */

public class AlbumPurchaseClassifyContentAdapter extends BaseQuickAdapter {

    public AlbumPurchaseClassifyContentAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindGoodsItem(helper, (AlbumCourseListBean.GoodsBean) item);
    }

    protected void bindGoodsItem(BaseViewHolder helper, AlbumCourseListBean.GoodsBean goodsBean) {
        // The parity of the layout position decides the variant, not any bean field, so position 0
        // always shows group study and position 1 self study, whatever the bean holds.
        switch (helper.getLayoutPosition() % 2) {
            case 0://一起学
                helper.setText(R.id.tv_title, "一起学");
                String trainingPeriod = goodsBean.getTraining_period();
                helper.setText(R.id.tv_periodicals, String.format("（第%s期）", trainingPeriod));
                helper.getView(R.id.tv_periodicals).setVisibility(View.VISIBLE);
                String startTime = goodsBean.getTraining_start_time();
                String endTime = goodsBean.getTraining_end_time();
                SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
                // Start and end times are Unix seconds held as strings, so they are parsed and
                // multiplied by 1000 to give the milliseconds Date expects.
                String startTimeStr = sdf.format(new Date(Long.parseLong(startTime) * 1000));
                String endTimeStr = sdf.format(new Date(Long.parseLong(endTime) * 1000));
                helper.setText(R.id.tv_expiry_date, String.format("学习时间：%s-%s", startTimeStr, endTimeStr));
                helper.setText(R.id.tv_content, String.format("%s开学，课程老师将邀请你加入微信班级，与同学一起学习", startTimeStr));
                break;
            case 1://自己学
                helper.setText(R.id.tv_title, "自己学");
                // ext_rights_time is divided by 24 as a count of hours, and integer division drops
                // partial days: 50 hours gives 2 days.
                long day = goodsBean.getExt_rights_time() / 24;
                // Five years or more counts as permanent. 43800 hours gives 1825 days and 1825 /
                // 365 = 5, so the text reads permanent; 1824 days gives 4, so the day count is
                // shown.
                if (day / 365 >= 5) {
                    helper.setText(R.id.tv_expiry_date, "有效期：永久有效");
                } else {
                    helper.setText(R.id.tv_expiry_date, String.format("有效期：%s天", day));
                }
                helper.getView(R.id.tv_periodicals).setVisibility(View.GONE);
                helper.setText(R.id.tv_content, "立即解锁，有效期内任意收听");
                break;
        }
        // Both branches set a background, so a recycled row never keeps the previous item's
        // highlight.
        if (goodsBean.isSelect()) {
            helper.setBackgroundRes(R.id.ll_content, R.drawable.album_purchase_green_line_item);
        } else {
            helper.setBackgroundRes(R.id.ll_content, R.drawable.album_purchase_grey_bg_item);
        }
    }
}
