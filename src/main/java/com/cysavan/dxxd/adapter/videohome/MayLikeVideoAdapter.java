/*
 * Binds each suggested-video row with the Chinese title, view count, formatted duration and
 * publish date, then resolves the thumbnail asynchronously. Before the request starts, the
 * thumbnail URL is stored as a tag on the icon view. The loader's callback compares against that
 * tag, so it can tell whether the recycled row still shows the same video.
 */
package com.cysavan.dxxd.adapter.videohome;

import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.bean.UpUserVideoListBean;
import com.cysavan.dxxd.fragment.video.DownloadUrlLoader;
import com.cysavan.dxxd.utils.DurationUtils.DurationFormatter;
import com.cysavan.dxxd.utils.ImageLoadUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MayLikeVideoAdapter
        extends BaseQuickAdapter<UpUserVideoListBean, BaseViewHolder> {

    protected MayLikeVideoAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, UpUserVideoListBean item) {
        bindVideo(helper,item);
    }

    protected void bindVideo(final BaseViewHolder holder, UpUserVideoListBean bean) {
        String title=bean.getVideo_name_zh();
        String viewCount=bean.getView_count();
        String duration=bean.getDuration();
        String inTime=bean.getPublish_time();
        Log.e(TAG,inTime);
        // publish_time is epoch seconds, multiplied by 1000 for Date and formatted as
        // year-month-day in the device's default time zone. A null or non-numeric value makes
        // parseLong throw.
        String time = new SimpleDateFormat("yyyy-MM-dd").format
                (new Date(Long.parseLong(inTime)* 1000L));
        // This empty text is kept when duration is missing or not an integer; any parse or format
        // failure is logged.
        String showTime="";
        try {
           // duration is parsed as a whole number before formatting; for example "95" is passed as
           // 95, and formatDuration decides the output.
           showTime = DurationFormatter.formatDuration
                   (Integer.parseInt(duration));
        }catch (Exception e){
            Log.e(TAG, "duration: " + duration, e);
        }
        holder.setText(R.id.title_ch, title);
        holder.setText(R.id.view_content, "播放量:"+viewCount);
        holder.setText(R.id.duration, showTime);
        holder.setText(R.id.in_time, time);
        final String urlString=bean.getThumb_url();
        // The tag is keyed by the view id. It is written before the request, so the callback
        // always compares against the latest bind.
        holder.getView(R.id.icon).setTag(R.id.icon, urlString);
        // The thumbnail is resolved asynchronously; only the image callback is used, and the
        // result is ignored if the row has since been bound to another video.
        DownloadUrlLoader loader=new DownloadUrlLoader(new DownloadUrlLoader.DownloadUrlCallback() {
            @Override
            public void onVideoUrl(String s, String s1) {

            }

            @Override
            public void onImageUrl(String s, String taskid) {
                ImageView imageView = holder.getView(R.id.icon);
                if (!TextUtils.equals(urlString, (String) imageView.getTag(R.id.icon))) {
                    return;
                }
                ImageLoadUtils.loadImage(YLApp.getAppContext(),s)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(imageView);
            }
        });
        try{
            // Exceptions thrown while starting the request are only printed, and this bind then
            // does not update the icon.
            loader.requestDownloadUrl(urlString,"icon");

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
