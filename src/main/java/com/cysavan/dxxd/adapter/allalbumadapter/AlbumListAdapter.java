/*
 * Binds one album card in a grid. It loads the album's cover, sets the album name, and builds a
 * caption from the teacher names and the episode count. The caption reads "更新至N集" (updated to N
 * episodes) while the album is unfinished, and "共N集" (N episodes in total) once it is finished.
 */
package com.cysavan.dxxd.adapter.allalbumadapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.bean.AllAlbumBean;
import com.cysavan.dxxd.utils.ImageLoadUtils;

import java.util.List;

public class AlbumListAdapter extends BaseQuickAdapter<AllAlbumBean.GenreBean.AlbumListBean,BaseViewHolder> {

    public AlbumListAdapter(@LayoutRes int layoutResId, @Nullable List<AllAlbumBean.GenreBean.AlbumListBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, AllAlbumBean.GenreBean.AlbumListBean item) {
        convertAlbumItem(helper,item);
    }

    protected void convertAlbumItem(BaseViewHolder holder, AllAlbumBean.GenreBean.AlbumListBean item) {
        ImageView imageView = holder.getView(R.id.album_img);
        ImageLoadUtils.getImageRequest(mContext,item.getCover_url())
                .error(R.mipmap.desk_more_show)
                .placeholder(R.mipmap.desk_more_show)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
        holder.setText(R.id.album_name, item.getName());
        // Keeps at most two names. For example, "A,B,C" becomes "A,B等", and "A,B" stays as it is.
        String albumTeacherNameS = abbreviateTeacherNames(item.getTeacher_name(), 2);
        StringBuffer sb = new StringBuffer();
        String isFinished = item.getIs_finished();
        // A missing flag, or the text "0", "null" or "false", counts as still updating. Any other
        // value counts as finished.
        if (isFinished == null || isFinished.equals("0") || isFinished.equals("null") || isFinished.equals("false")) {
            sb.append(albumTeacherNameS).append("|").append("更新至").append(item.getCourse_count()).append("集");
        } else {
            sb.append(albumTeacherNameS).append("|").append("共").append(item.getCourse_count()).append("集");
        }
        holder.setText(R.id.teacher_all, sb);
    }
    /**
     * Finds the n-th comma by searching from one past the previous hit. For "A,B,C" with n=2, j
     * becomes 1 and then 3, which gives "A,B" plus "等". If fewer than n commas follow, the whole
     * string is returned unchanged. The first search starts at index 1, so a comma at index 0 is
     * not counted.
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
