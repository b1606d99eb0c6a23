/*
 * Shows the user's purchased albums: name, cover, two action frames and one validity line in
 * tv_time. The renew frame is shown only for album_id "6". The add frame is shown only when
 * xdy_info has a wechat value, and it is hidden again for expired albums. Both frames are
 * registered as child-click targets for the host.
 */
package com.cysavan.dxxd.adapter.purchase;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.bean.AlbumMYPurchaseBean;
import com.cysavan.dxxd.utils.ImageLoadUtils;
import com.cysavan.dxxd.utils.TimeUtils;
import com.zhy.autolayout.AutoFrameLayout;

import java.text.SimpleDateFormat;
import java.util.List;

public class AlbumMyPurchaseAdapter extends BaseQuickAdapter<AlbumMYPurchaseBean, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder holder, AlbumMYPurchaseBean item) {
        bindPurchase(holder, item);
    }

    public AlbumMyPurchaseAdapter(int layoutResId, @Nullable List<AlbumMYPurchaseBean> data) {
        super(layoutResId, data);
    }

    protected void bindPurchase(BaseViewHolder holder, AlbumMYPurchaseBean bean) {
        holder.setText(R.id.tv_name, bean.getName());
        ImageView imageView = (ImageView) holder.getView(R.id.iv_album_bg);
        ImageLoadUtils.getImageRequest(mContext, bean.getCover_url())
                .diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.desk_more_show).into(imageView);

        AutoFrameLayout frameLayout = (AutoFrameLayout) holder.getView(R.id.tv_renew);
        AutoFrameLayout textView = (AutoFrameLayout) holder.getView(R.id.tv_add);
        // Each visibility is set in both branches because the view holder may carry state from
        // another album.
        if (bean.getXdy_info() != null && bean.getXdy_info().getWechat() != null) {
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
        if ("6".equals(bean.getAlbum_id())) {
            frameLayout.setVisibility(View.VISIBLE);
        } else {
            frameLayout.setVisibility(View.GONE);
        }
        // An end time at or past the fixed cutoff shows permanent validity. Otherwise, with
        // start=100 and end=200 in ms: now=150 gives the end date plus the expiry suffix, now=50
        // gives the class start date, and now=250 gives expired and hides the add frame. Any
        // exception, such as a null or unparsable time, is swallowed, and tv_time keeps its
        // previous text.
        try {
            long currentTime = System.currentTimeMillis();
            long endEternal = TimeUtils.parseDateTime("2099-01-01 00:00:00");
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long start = format.parse(bean.getStart_time()).getTime();
            long end = format.parse(bean.getEnd_time()).getTime();
            String startTime = TimeUtils.formatDate(start);
            String endTime = TimeUtils.formatDate(end);
            // duration is actually the end time in milliseconds from TimeUtils. The
            // SimpleDateFormat values above are used only to build the display strings.
            long duration = TimeUtils.parseDateTime(bean.getEnd_time());
            long startTimeMillis = TimeUtils.parseDateTime(bean.getStart_time());
            if (duration >= endEternal) {
                holder.setText(R.id.tv_time, "永久有效");
            } else {
                if (currentTime <= duration && currentTime > startTimeMillis) {
                    holder.setText(R.id.tv_time, endTime.replaceAll("\\.", "-") + "到期");
                } else if (currentTime <= startTimeMillis) {
                    holder.setText(R.id.tv_time, String.format("开班日期: %s", startTime.replaceAll("\\.", "-")));
                } else {
                    holder.setText(R.id.tv_time, "已过期");
                    textView.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
        }
        // These registrations sit outside the try, so they happen even when time parsing fails.
        holder.addOnClickListener(R.id.tv_renew);
        holder.addOnClickListener(R.id.tv_add);
    }
}
