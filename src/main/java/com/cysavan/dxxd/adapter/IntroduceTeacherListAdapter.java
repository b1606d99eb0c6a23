/*
 * Binds each teacher entry to a row. The avatar is loaded through ImageLoadUtils into a round
 * image view, and the name and description fill two text views. convert delegates straight to
 * covertTeacher, so subclasses can override or reuse the row binding.
 */
package com.cysavan.dxxd.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.bean.AlbumCourseListBean;
import com.cysavan.dxxd.utils.ImageLoadUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class IntroduceTeacherListAdapter extends BaseQuickAdapter<AlbumCourseListBean.AlbumBean.AlbumIntroBean.TeacherBean, BaseViewHolder> {
    public IntroduceTeacherListAdapter(@LayoutRes int layoutResId, @Nullable List<AlbumCourseListBean.AlbumBean.AlbumIntroBean.TeacherBean> list) {
        super(layoutResId, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, AlbumCourseListBean.AlbumBean.AlbumIntroBean.TeacherBean teacherBean) {
        covertTeacher(holder, teacherBean);
    }

    protected void covertTeacher(BaseViewHolder holder, AlbumCourseListBean.AlbumBean.AlbumIntroBean.TeacherBean articleTeacherIntro) {
        // Declared final so the anonymous callback below can target this view once ImageLoadUtils
        // hands over the request.
        final CircleImageView teacherImage = holder.getView(R.id.teacher_img);
        ImageLoadUtils.loadImage(YLApp.getAppContext(), articleTeacherIntro.getAvatar_url(), new ImageLoadUtils.ImageLoadCallback() {
            @Override
            public void onImageRequest(DrawableTypeRequest<String> imageRequest) {
                // Sets no error or placeholder drawable, so a failed load leaves the view with
                // whatever it already showed; only the cache strategy is set.
                imageRequest
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(teacherImage);
            }
        }, new int[]{articleTeacherIntro.getAvatar_bucket_sid()});

        holder.setText(R.id.teacher_name, articleTeacherIntro.getName());
        holder.setText(R.id.teacher_info, articleTeacherIntro.getDesc());
    }
}
