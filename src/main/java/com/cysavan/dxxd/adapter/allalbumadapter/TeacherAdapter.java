/*
 * Binds one teacher card in the horizontal teacher strip. It loads the avatar into a circular
 * image view through the application context with full disk caching, then sets the teacher's name
 * and description. No placeholder or error image is set.
 */
package com.cysavan.dxxd.adapter.allalbumadapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.bean.AllAlbumBean;
import com.cysavan.dxxd.utils.ImageLoadUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class TeacherAdapter extends BaseQuickAdapter<AllAlbumBean.TeacherBean,BaseViewHolder> {
    public TeacherAdapter(@LayoutRes int layoutResId, @Nullable List<AllAlbumBean.TeacherBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AllAlbumBean.TeacherBean item) {
        bindTeacher(helper,item);
    }

    protected void bindTeacher(BaseViewHolder holder, AllAlbumBean.TeacherBean item) {
        CircleImageView iconCiv = holder.getView(R.id.teacher_icon);
        ImageLoadUtils.getImageRequest(YLApp.getAppContext(),item.getAvatar_url()).diskCacheStrategy(DiskCacheStrategy.ALL).into(iconCiv);
        holder.setText(R.id.teacher_name,item.getName());
        holder.setText(R.id.teacher_more,item.getDesc());
    }
}
