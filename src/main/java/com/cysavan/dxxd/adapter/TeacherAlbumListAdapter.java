/*
 * Fills each row of a teacher's album list with a cover, album name and summary line. The cover
 * loads through ImageLoadUtils with the album's bucket id, center-cropped and disk-cached, with a
 * fixed image shown while loading and on error. The summary joins the teacher names, shortened by
 * abbreviateNames after two names, with either a total course count or an updated-to count,
 * depending on is_finished.
 */
package com.cysavan.dxxd.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.bean.TeacherInfosBean;
import com.cysavan.dxxd.utils.ImageLoadUtils;

import java.util.List;

public class TeacherAlbumListAdapter extends BaseQuickAdapter<TeacherInfosBean.AlbumListBean, BaseViewHolder> {
    public TeacherAlbumListAdapter(@LayoutRes int layoutResId, @Nullable List<TeacherInfosBean.AlbumListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeacherInfosBean.AlbumListBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(final BaseViewHolder helper, final TeacherInfosBean.AlbumListBean bean) {
        final ImageView albumImage = helper.getView(R.id.album_img);
        ImageLoadUtils.loadImage(YLApp.getAppContext(), bean.getCover_url(), new ImageLoadUtils.ImageLoadCallback() {
                    @Override
                    public void onImageRequest(DrawableTypeRequest<String> requestBuilder) {
                        requestBuilder.error(R.mipmap.desk_more_show)
                                .placeholder(R.mipmap.desk_more_show)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .centerCrop().into(albumImage);
                    }
                },
                new int[]{bean.getCover_bucket_sid()});

        helper.setText(R.id.album_name, bean.getName());
        String teacherName = abbreviateNames(bean.getTeacher_name(), 2);

        StringBuffer summary = new StringBuffer();
        String is_finished = bean.getIs_finished();
        // is_finished arrives as a string: null, "0", "null" and "false" all mean still updating,
        // and any other value means finished; for example, "1" with 12 courses gives name|共12集.
        if (is_finished != null && !is_finished.equals("0") && !is_finished.equals("null") && !is_finished.equals("false")) { //非连载
            summary.append(teacherName).append("|").append("共").append(bean.getCourse_count()).append("集");
        } else {  //连载课程
            summary.append(teacherName).append("|").append("更新至").append(bean.getCourse_count()).append("集");
        }
        helper.setText(R.id.teacher_all, summary);
    }

    // 名字中逗号达到i个时，截到第i个逗号前并加"等"
    private String abbreviateNames(String str, int i) {
        // Example with i=2: "A,B,C" finds commas at 1 and 3 and returns "A,B等"; "A,B" runs out
        // after one comma and comes back unchanged.
        int index = 0;
        int count = 0;//记录出现的次数
        while (count < i) {
            index = str.indexOf(",", index + 1);
            if (index == -1) {
                return str;
            }
            count++;
        }
        // index is the position of the i-th comma found, so that comma and everything after it are
        // dropped.
        str = str.substring(0, index) + "等";
        return str;
    }


}
