/*
 * Binds message-center entries. Each row gets a title, time, subtitle and content, a red dot for
 * unread messages, and a head image loaded through ImageLoadUtils.
 */
package com.cysavan.dxxd.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.bean.MessageCenterBean;
import com.cysavan.dxxd.utils.ImageLoadUtils;

import java.util.List;

public class MessageCenterAdapter extends BaseQuickAdapter<MessageCenterBean, BaseViewHolder> {
    public MessageCenterAdapter(int layoutResId, @Nullable List<MessageCenterBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MessageCenterBean bean) {
        bindMessage(holder, bean);
    }

    protected void bindMessage(BaseViewHolder holder, MessageCenterBean bean){
        holder.setText(R.id.tv_message_name, bean.getTitle());
        holder.setText(R.id.tv_message_time, bean.getTime());
        holder.setText(R.id.tv_message_describe, bean.getSub_title());
        holder.setText(R.id.tv_message_content, bean.getContent());

        // Putting the constant first means a null is_view does not throw and is treated as read,
        // so the dot is hidden.
        if ("0".equals(bean.getIs_view())) {
            //未查看
            holder.setVisible(R.id.iv_message_red, true);
        } else {
            holder.setVisible(R.id.iv_message_red, false);
        }

        // The first entry of holdImageIds serves both while the image loads and when it fails. The
        // result is cross-faded in and cached on disk in full.
        ImageLoadUtils.getImageRequest(YLApp.getAppContext(), bean.getImage())
                .error(YLApp.holdImageIds[0])
                .placeholder(YLApp.holdImageIds[0])
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .crossFade()
                .into((ImageView) holder.getView(R.id.iv_message_headimg));
    }
}
