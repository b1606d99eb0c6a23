/*
 * Fills each video row of a user's page with the Chinese title, view count, formatted duration,
 * publish date and thumbnail. The publish time is read as seconds since the epoch and shown as
 * yyyy-MM-dd in the default time zone, while the duration goes through DurationUtils. The
 * thumbnail string is resolved by DownloadUrlLoader, and a view tag makes a late result for a row
 * that has since been rebound get dropped.
 */
package com.cysavan.dxxd.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.bean.UpUserVideoListBean;
import com.cysavan.dxxd.fragment.video.DownloadUrlLoader;
import com.cysavan.dxxd.utils.ImageLoadUtils;
import com.cysavan.dxxd.utils.DurationUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class UpCenterAdapter extends BaseQuickAdapter<UpUserVideoListBean, BaseViewHolder> {
    public UpCenterAdapter(int layoutResId, @Nullable List<UpUserVideoListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UpUserVideoListBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(final BaseViewHolder helper, final UpUserVideoListBean bean) {
        String title_ch = bean.getVideo_name_zh();
        String view_content = bean.getView_count();
        String duration = bean.getDuration();
        String in_time = bean.getPublish_time();

        // Example: an in_time of "1500000000" is multiplied to milliseconds before formatting; a
        // non-numeric in_time throws out of bindItem, because only the duration parse is guarded.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        //发布时间（秒）转为日期
        Date date = new Date(Long.parseLong(in_time) * 1000);
        String time = formatter.format(date);

        // Nothing is shown when duration is missing or not an integer.
        String pTime = "";
        try {
            pTime = DurationUtils.formatDuration(Integer.parseInt(duration));
        } catch (Exception e) {
            e.printStackTrace();
        }

        helper.setText(R.id.title_ch, title_ch);
        helper.setText(R.id.view_content, "播放量:" + view_content);
        helper.setText(R.id.duration, pTime);
        helper.setText(R.id.in_time, time);

        final String thumb_url = bean.getThumb_url();
        ImageView icon = helper.getView(R.id.icon);
        // The icon is tagged with this bind's URL string and its old image is cleared, so a
        // recycled row shows nothing until its own thumbnail arrives.
        icon.setTag(R.id.icon, thumb_url);
        icon.setImageDrawable(null);

        DownloadUrlLoader downloadUrlLoader = new DownloadUrlLoader(new DownloadUrlLoader.DownloadUrlCallback() {

            @Override
            public void onVideoUrl(String videoUrl, String tag) {
                //nothing
            }

            @Override
            public void onImageUrl(String imageUrl, String tag) {
                ImageView imageView = helper.getView(R.id.icon);
                // Compares by reference with the string captured at bind time; after a rebind to
                // another item, the tag holds a different object and this result is ignored.
                if (imageView.getTag(R.id.icon) != thumb_url) {
                    return;
                }
                ImageLoadUtils.getImageRequest(YLApp.getAppContext(), tag).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
            }
        });
        try {
            // A failing request is only logged, and the icon stays empty.
            downloadUrlLoader.requestDownloadUrl(thumb_url, "icon");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
