package com.cysavan.dxxd.adapter.radiostation;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.d_2;
import com.bumptech.glide.load.b.b_2;
import com.bumptech.glide.load.resource.bitmap.e;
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
     * this item. If several match, each one starts a load into the same view.
     */
    protected void bindSpecial(BaseViewHolder helper, RadioSpecialBean.ListBean item) {
        helper.setText(R.id.tv_title, item.getName());
        final ImageView ivSpecial = helper.getView(R.id.iv_radio_special);
        // getExt_cover_url must return a non-null list, otherwise size() throws.
        for (int i = 0; i < item.getExt_cover_url().size(); i++) {
            if ("67_30".equals(item.getExt_cover_url().get(i).getType())) {
                ImageLoadUtils.loadImage(this.mContext, item.getExt_cover_url().get(i).getUrl(), new ImageLoadUtils.ImageLoadCallback() {
                    @Override
                    public void onImageRequest(d_2<String> builder) {
                        builder.a(new com.bumptech.glide.load.resource.bitmap.d_2[]{new e(YLApp.getAppContext()), new RoundedCornersTransformation(YLApp.getAppContext(), 2)}) .b(YLApp.holdImageIds[0]).a(YLApp.holdImageIds[0])  .a(b_2.ALL) .c() .a(ivSpecial);
                    }
                }, item.getExt_cover_url().get(i).getBucket_sid());
            }
        }
    }
}
