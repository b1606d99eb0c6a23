/*
 * Shows trial course rows: title, teacher with formatted duration, and a cover image. The
 * placeholder image is chosen once per adapter from YLApp.holdImageIds2, and the cover prefers the
 * "1_1" extended URL.
 */
package com.cysavan.dxxd.adapter.purchase;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.bean.AlbumCourseListBean;
import com.cysavan.dxxd.utils.DurationUtils.DurationFormatter;
import com.cysavan.dxxd.utils.ImageLoadUtils;

import java.util.List;

public class AlbumPurchaseAuditionAdapter extends BaseQuickAdapter<AlbumCourseListBean.CourseListBean, BaseViewHolder> {
    private int coverIndex = 0;

    @Override
    protected void convert(BaseViewHolder holder, AlbumCourseListBean.CourseListBean item) {
        bindCourse(holder, item);
    }


    public AlbumPurchaseAuditionAdapter(int layoutResId, @Nullable List<AlbumCourseListBean.CourseListBean> data) {
        super(layoutResId, data);
        // Math.random()*9 truncates to 0 through 8. It is picked once per adapter, so every row in
        // one list shares the same placeholder and error image.
        coverIndex = (int) (Math.random() * 9);

        if (coverIndex >= YLApp.holdImageIds2.length) {
            coverIndex = 8;
        }
    }

    protected void bindCourse(BaseViewHolder holder, AlbumCourseListBean.CourseListBean bean) {
        holder.setText(R.id.tv_title, bean.getName());
        // Duration comes in seconds and is scaled to milliseconds. For example, "90" gives 90000.
        // An empty string is formatted as 0, but a non-numeric value makes parseInt throw.
        if (!"".equals(bean.getDuration())) {
            String duration = DurationFormatter.format(Integer.parseInt(bean.getDuration()) * 1000, 1);
            holder.setText(R.id.tv_describe, bean.getTeacher_name() + " - " + duration);
        } else {
            String duration = DurationFormatter.format(0, 1);
            holder.setText(R.id.tv_describe, bean.getTeacher_name() + " - " + duration);

        }
        int holdId = YLApp.holdImageIds2[coverIndex];
        String cover_url_326x121 = null;
        List<AlbumCourseListBean.CourseListBean.ExtCoverUrlBean> extCoverUrl = bean.getExt_cover_url();
        // The first extended cover whose type is "1_1" wins. Each entry's type must be non-null.
        // If no entry matches, the plain cover_url is used.
        for (AlbumCourseListBean.CourseListBean.ExtCoverUrlBean extCoverBean : extCoverUrl) {
            if (extCoverBean.getType().equals("1_1")) {
                cover_url_326x121 = extCoverBean.getUrl();
                break;
            }
        }
        if (cover_url_326x121 == null) {
            cover_url_326x121 = bean.getCover_url();
        }
        // Exceptions thrown while building the request are printed. Title and description have
        // already been set by then.
        try {
            ImageView imageView = holder.getView(R.id.iv_bg);
            ImageLoadUtils.getImageRequest(mContext, cover_url_326x121)
                    .fitCenter().placeholder(holdId)
                    .error(holdId)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
