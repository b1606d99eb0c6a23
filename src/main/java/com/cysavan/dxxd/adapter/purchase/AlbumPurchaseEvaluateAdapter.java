/*
 * Binds one album comment per row. The posting time is parsed and shown as a relative time through
 * TimeUtils, and the raw text is shown instead when it cannot be parsed. The nickname, content and
 * avatar fill the rest of the row.
 */
package com.cysavan.dxxd.adapter.purchase;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.bean.AlbumCourseListBean;
import com.cysavan.dxxd.utils.ImageLoadUtils;
import com.cysavan.dxxd.utils.TimeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 专辑购买页评价适配器
 */

public class AlbumPurchaseEvaluateAdapter extends BaseQuickAdapter {


    public AlbumPurchaseEvaluateAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every item must be a comment ListBean; any other type fails this cast with
        // ClassCastException.
        bindComment(helper, (AlbumCourseListBean.CommentListBean.ListBean) item);
    }

    protected void bindComment(BaseViewHolder helper, AlbumCourseListBean.CommentListBean.ListBean listBean) {
        // A posting time that does not match this pattern throws ParseException, and the catch
        // then shows the string unchanged.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = sdf.parse(listBean.getIn_time());
            helper.setText(R.id.tv_time, TimeUtils.getRelativeTime(date));

        } catch (ParseException e) {
            helper.setText(R.id.tv_time, listBean.getIn_time());
        }
        helper.setText(R.id.tv_name, listBean.getNickname());
        helper.setText(R.id.tv_content, listBean.getContent());
        // The avatar is loaded into the row's head image with every cached form kept on disk, and
        // a failed load shows the fallback icon.
        ImageLoadUtils.getImageRequest(mContext, listBean.getAvatar_url())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.mipmap.icon_hepburn)
                .into((ImageView) helper.getView(R.id.imv_head));
    }

}
