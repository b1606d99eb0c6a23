/*
 * Binds one teacher per row: name and description are set as text, and the avatar is loaded
 * through ImageLoadUtils with full disk caching and a fallback icon on error.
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

import java.util.List;

/**
 * 专辑加载的老师列表适配器
 */

public class AlbumPurchaseTeacherAdapter extends BaseQuickAdapter {

    public AlbumPurchaseTeacherAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every item must be a TeacherBean; any other type fails this cast with
        // ClassCastException.
        bindTeacher(helper, (AlbumCourseListBean.AlbumBean.AlbumIntroBean.TeacherBean) item);
    }

    protected void bindTeacher(BaseViewHolder helper, AlbumCourseListBean.AlbumBean.AlbumIntroBean.TeacherBean teacherBean) {
        helper.setText(R.id.tv_name, teacherBean.getName());
        helper.setText(R.id.tv_describe, teacherBean.getDesc());
        ImageLoadUtils.getImageRequest(mContext, teacherBean.getAvatar_url())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.mipmap.icon_hepburn)
                .into((ImageView) helper.getView(R.id.imv_head));
    }
}
