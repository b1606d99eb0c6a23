/*
 * Binds recommended albums on the radio home page: name, shortened teacher list, an update label
 * with an optional blue dot, a free-type tag and a cover image. The dot depends on a per-album
 * preference keyed by id and update time, and it shows until false is stored under that key.
 */
package com.cysavan.dxxd.adapter.radiostation;

import android.graphics.drawable.Drawable;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.bean.RadioStationHomePageBean;
import com.cysavan.dxxd.utils.ImageLoadUtils;
import com.cysavan.dxxd.utils.PrefsUtils;

import java.util.List;

/**
 * 广播站首页，课程列表Adapter
 */

public class RadioHomeListAdapter extends BaseQuickAdapter<RadioStationHomePageBean.RecommendAlbumsBean, BaseViewHolder> {

   /**
    * Compared with each album's is_free: the free-type tag is hidden when is_free equals 0 and
    * shown for any other value.
    */
   int freeType=0;

    public RadioHomeListAdapter(@LayoutRes int layoutResId, @Nullable List<RadioStationHomePageBean.RecommendAlbumsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, RadioStationHomePageBean.RecommendAlbumsBean bean) {
        bindRecommendAlbum(helper, bean);
    }

    //绑定专辑数据信息
    protected void bindRecommendAlbum(BaseViewHolder helper, RadioStationHomePageBean.RecommendAlbumsBean bean) {

        //设置课程名称
        helper.setText(R.id.album_name, bean.getName());

        /**
         * 设置老师
         */
        try {
            // More than two names are cut to the first two plus 等, e.g. "A,B,C" becomes "A,B等";
            // one or two names are shown as given. If teacher_name is null, the exception is
            // caught and tv_name keeps whatever text the recycled view held.
            String teacher_name = bean.getTeacher_name();
            String[] split = teacher_name.split(",");
            if (split.length>2){
                helper.setText(R.id.tv_name, split[0]+","+split[1]+"等");
            }else{
                helper.setText(R.id.tv_name,teacher_name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        /**
         * 设置课程时间
         */
        try {
            TextView tvDay = helper.getView(R.id.tv_day);
            Drawable nav_up = this.mContext.getResources().getDrawable(R.drawable.radio_blue_circle_point);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set here to
            // its minimum size; without bounds the dot would not show.
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            // Made visible first so that a view hidden for an earlier album shows again, unless
            // the empty-label case below hides it.
            helper.setVisible(R.id.tv_day, true);
            // The key joins the prefix, the id and update_time, e.g. id 7 with update_time 1500
            // gives HOME_RADIO_STATION_ALBUMS_ISLOOK71500. With no stored value the default true
            // applies, so a new update time shows the dot again.
            if ((Boolean) PrefsUtils.get(this.mContext, "HOME_RADIO_STATION_ALBUMS_ISLOOK" + bean.getId() + bean.getUpdate_time(), true)) {
                if ("".equals(bean.getUpdate_time_str())) {
                    helper.setVisible(R.id.tv_day, false);
                } else {
                    tvDay.setCompoundDrawables(nav_up, null, null, null);
                }
            } else {
                // Cleared explicitly because a recycled view may still hold the dot.
                tvDay.setCompoundDrawables(null, null, null, null);
            }
            helper.setText(R.id.tv_day, bean.getUpdate_time_str());
        } catch (Exception e) {
            e.printStackTrace();
        }

        /**
         * 设置课程封面图片
         */
        ImageView albumImg = helper.getView(R.id.album_img);
        if (freeType==bean.getIs_free()){
            helper.setVisible(R.id.tv_radio_free_type,false);
        }else{
            helper.setVisible(R.id.tv_radio_free_type,true);
        }
        // Loaded through the plain request builder with the application context, without the
        // bucket id that the other adapters pass to ImageLoadUtils.
        ImageLoadUtils.getImageRequest(YLApp.getAppContext(), bean.getCover_url()) .error(R.mipmap.desk_more_show).placeholder(R.mipmap.desk_more_show).diskCacheStrategy(DiskCacheStrategy.ALL).into(albumImg);

    }

}
