/*
 * Binds one album tile inside a T.R.E.E group grid. It loads the cover, sets the name, and builds
 * the teacher caption. With teacherNameOnly false, the caption adds either an "updated to N
 * episodes" or an "N episodes in total" suffix, depending on the finished flag.
 */
package com.cysavan.dxxd.adapter.allalbumadapter;

import android.app.Activity;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.bean.AllAlbumBean;
import com.cysavan.dxxd.utils.ImageLoadUtils;

import java.util.List;

public class TreeItemAdapter extends BaseQuickAdapter<AllAlbumBean.TREEBean.AlbumTreeBean,BaseViewHolder> {
    /**
     * When true, the caption shows only the abbreviated teacher names, with no episode count.
     */
    private boolean teacherNameOnly = false;

    public TreeItemAdapter(@LayoutRes int layoutResId, @Nullable List<AllAlbumBean.TREEBean.AlbumTreeBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, AllAlbumBean.TREEBean.AlbumTreeBean item) {
        bindAlbumTreeItem(helper,item);
    }

    protected void bindAlbumTreeItem(BaseViewHolder holder, AllAlbumBean.TREEBean.AlbumTreeBean item) {
        ImageView imageView = holder.getView(R.id.album_img);
        // mContext must be an Activity. The cover is not loaded once that Activity is finishing.
        if (!((Activity) mContext).isFinishing())
            ImageLoadUtils.getImageRequest(YLApp.getAppContext(),item.getCover_url()).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(imageView);
        holder.setText(R.id.album_name,item.getName());

        String teacherName = item.getTeacher_name();
        String teacherNameS = abbreviateTeacherNames(teacherName, 2);

        if (teacherNameOnly) {
            StringBuffer stringBuffer = new StringBuffer();
            holder.setText(R.id.teacher_all, stringBuffer.append(teacherNameS));
        } else  {
            StringBuffer sb = new StringBuffer();
            String isFinished = item.getIs_finished();
            // A null flag, "0", "null" or "false" counts as still updating. Anything else counts
            // as finished.
            if (isFinished == null || isFinished.equals("0")|| isFinished.equals("null") || isFinished.equals("false")){

                sb.append(teacherNameS).append("|").append("更新至").append(item.getCourse_count()).append("集");
            }else {
                sb.append(teacherNameS).append("|").append("共").append(item.getCourse_count()).append("集");
            }
            holder.setText(R.id.teacher_all,sb);
        }
    }

    /**
     * Keeps the text up to the n-th comma and appends "等". For "A,B,C" with n=2 the result is
     * "A,B等". If fewer than n commas exist after index 0, the whole string is returned.
     */
    private String abbreviateTeacherNames(final String teacherName, final int n) {
        int i = 0;
        int j = 0;
        while(i++ < n) {
            j = teacherName.indexOf(',', ++j);
            if (j == -1) {
                return teacherName;
            }
        }
        return teacherName.substring(0, j) + "等";
    }
}
