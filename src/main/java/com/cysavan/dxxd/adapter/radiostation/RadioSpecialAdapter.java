/*
 * Lists radio specials as a title plus a cover chosen from each item's extra cover entries. Covers
 * load through ImageLoadUtils with a Glide request that center-crops, rounds corners and
 * cross-fades. The first of YLApp.holdImageIds serves as both placeholder and error image.
 */
package com.cysavan.dxxd.adapter.radiostation;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.bean.RadioSpecialBean;
import com.cysavan.dxxd.transform.RoundedCornersTransformation;
import com.cysavan.dxxd.utils.ImageLoadUtils;

import java.util.List;

/**
 * 广播专题
 */

public class RadioSpecialAdapter extends BaseQuickAdapter<RadioSpecialBean.ListBean, BaseViewHolder> {
    public RadioSpecialAdapter(int layoutResId, @Nullable List<RadioSpecialBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RadioSpecialBean.ListBean item) {

        bindSpecial(helper, item);
    }

    /**
     * Only cover entries of type "67_30" are loaded. If no entry matches, no image load starts for
     * this item and the placeholder is shown. If several match, each one starts a load into the same view.
     */
    protected void bindSpecial(BaseViewHolder helper, RadioSpecialBean.ListBean item) {
        helper.setText(R.id.tv_title, item.getName());
        final ImageView ivSpecial = helper.getView(R.id.iv_radio_special);
        boolean matched = false;
        for (int i = 0; i < item.getExt_cover_url().size(); i++) {
            // Putting the constant first means a null type simply fails to match.
            if ("67_30".equals(item.getExt_cover_url().get(i).getType())) {
                matched = true;
                ImageLoadUtils.loadImage(this.mContext, item.getExt_cover_url().get(i).getUrl(), new ImageLoadUtils.ImageLoadCallback() {
                    @Override
                    public void onImageRequest(DrawableTypeRequest<String> builder) {
                        // Center crop runs before the rounded-corner transform, so radius 2 is
                        // applied to the already cropped image.
                        builder.transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CenterCrop(YLApp.getAppContext()), new RoundedCornersTransformation(YLApp.getAppContext(), 2)}) .error(YLApp.holdImageIds[0]).placeholder(YLApp.holdImageIds[0])  .diskCacheStrategy(DiskCacheStrategy.ALL) .crossFade() .into(ivSpecial);
                    }
                }, item.getExt_cover_url().get(i).getBucket_sid());
            }
        }
        if (!matched) {
            // Clearing cancels any load that a recycled view still has pending from an earlier
            // item, so that load cannot overwrite the placeholder set next.
            Glide.clear(ivSpecial);
            ivSpecial.setImageResource(YLApp.holdImageIds[0]);
        }
    }
}
