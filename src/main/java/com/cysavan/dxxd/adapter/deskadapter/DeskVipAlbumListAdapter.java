/*
 * Binds the desk list of albums, where each row shows a cover, the album name, an episode-count
 * line, an update badge and, for purchased albums, a VIP validity line. The constructor reads the
 * purchased-album list from a locally cached JSON entry, and setPurchasedAlbums can later replace
 * it and redraw all rows. bindAlbumItem picks the cover source by desk type and builds the
 * subtitle. It then either shows the update badge and stops, or looks the album up among the
 * purchases to word its validity.
 */
package com.cysavan.dxxd.adapter.deskadapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.bean.AlbumMYPurchaseBean;
import com.cysavan.dxxd.bean.DeskDataBean;
import com.cysavan.dxxd.bean.HomeBean;
import com.cysavan.dxxd.dao.CacheDaoBean;
import com.cysavan.dxxd.dao.CacheDaoUtil;
import com.cysavan.dxxd.utils.ImageLoadUtils;
import com.cysavan.dxxd.utils.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 桌面的课程列表显示的适配器
 * 显示VIP到期的时间
 */

public class DeskVipAlbumListAdapter extends BaseQuickAdapter<DeskDataBean, BaseViewHolder> {
    /**
     * Index into YLApp.holdImageIds chosen once as 0–8 and clamped to 8 when past the array
     * length; every row uses that image when its cover fails to load.
     */
    private int backgroundIndex = 0;
    private List<AlbumMYPurchaseBean> purchasedAlbums;
    //已经更新课程的列表
    private List<HomeBean.CourseBean.DayCourseDataBean> updatedCourses=new ArrayList<>();

    public DeskVipAlbumListAdapter(@LayoutRes int layoutResId, @Nullable List<DeskDataBean> data) {
        super(layoutResId, data);
        backgroundIndex= (int) (Math.random()*9);
        backgroundIndex=backgroundIndex>= YLApp.holdImageIds.length?8:backgroundIndex;
        //获取本地的数据库数据展示最后展示的数据
        CacheDaoBean purchasedList = CacheDaoUtil.INSTANCE.queryByFrom("MY_BUY_ALBUM_LIST");
        // With no cached entry purchasedAlbums stays null, and every row hides its VIP line until
        // setPurchasedAlbums is called.
        if (purchasedList != null) {
            String data2 = purchasedList.getData();
            Gson gson = new Gson();
            purchasedAlbums = gson.fromJson(data2, new TypeToken<List<AlbumMYPurchaseBean>>() {
            }.getType());
        }
    }

    /**
     * Replaces the purchase list and rebinds every row, since any row's VIP line may change.
     */
    public void setPurchasedAlbums(List<AlbumMYPurchaseBean> purchasedAlbums) {
        this.purchasedAlbums = purchasedAlbums;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, DeskDataBean item) {
        bindAlbumItem(helper, item);
    }

    protected void bindAlbumItem(final BaseViewHolder helper, DeskDataBean dataBean){
        helper.addOnClickListener(R.id.imv_more);
        final ImageView albumIcon= helper.getView(R.id.album_icon);
        final int holdImage= YLApp.holdImageIds[backgroundIndex];
        // Desk type "2" prefers the first extra cover of type "3_4" together with its own bucket
        // id, falling back to cover_url; if the entry has no extra covers at all, no image load
        // starts for the row.
        if(dataBean.getDesk_info().getType().equals("2")){
            List<DeskDataBean.ExtCoverUrlBean> ext_cover_url = dataBean.getExt_cover_url();
            if (ext_cover_url != null && ext_cover_url.size() > 0) {
                String coverUrl = dataBean.getCover_url();
                int bucket_sid = dataBean.getCover_bucket_sid();
                for (DeskDataBean.ExtCoverUrlBean extCoverUrlBean : ext_cover_url) {
                    if (extCoverUrlBean.getTypeX().equals("3_4")) {
                        coverUrl = extCoverUrlBean.getUrl();
                        bucket_sid = extCoverUrlBean.getBucket_sid();
                        break;
                    }
                }
                ImageLoadUtils.loadImage(YLApp.getAppContext(), coverUrl, new ImageLoadUtils.ImageLoadCallback() {
                    @Override
                    public void onImageRequest(DrawableTypeRequest<String> builder) {
                        builder
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .error(holdImage)
                                .into(albumIcon);
                    }
                }, new int[]{bucket_sid});
            }
        }else{
            ImageLoadUtils.loadImage(YLApp.getAppContext(), dataBean.getCover_url(), new ImageLoadUtils.ImageLoadCallback() {
                @Override
                public void onImageRequest(DrawableTypeRequest<String> builder) {
                    builder
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .error(holdImage)
                            .into(albumIcon);
                }
            }, new int[]{dataBean.getCover_bucket_sid()});
        }

        helper.setText(R.id.album_title,dataBean.getName());
        String course_count = dataBean.getCourse_count();
        String is_finished = dataBean.getIs_finished();
        String listen_course_set =  dataBean.getListen_course_set();
        StringBuffer stringBuffer=new StringBuffer();
        // For example, count "12", is_finished "0" and listen_course_set "3" give "更新至12集 |
        // 上次学习3集"; the last-studied part is added only when listen_course_set is not null, "",
        // "null", "false" or "0".
        if(course_count!=null){
            //已经完成了
            if("1".equals(is_finished)){
                stringBuffer.append("共").append(course_count).append("集 ");
            }else{
                //没有完成
                stringBuffer.append("更新至").append(course_count).append("集 ");
            }
        }
        //则表明以前学习过
        if(!"".equals(listen_course_set)&&!"null".equals(listen_course_set)&&!"false".equals(listen_course_set)&&!"0".equals(listen_course_set)){
            if(listen_course_set!=null){
                stringBuffer.append("| 上次学习").append(listen_course_set).append("集");
            }
        }
        helper.setText(R.id.all_and_last_time,stringBuffer);
        //更新左上角是否更新的显示
        final View update=helper.getView(R.id.update);
        boolean  hasUpdate = false;
        // A course whose album id equals the desk entry's id shows the badge, and the method
        // returns early, skipping the purchase lookup.
        for (HomeBean.CourseBean.DayCourseDataBean updatedCourses : updatedCourses) {
            if(updatedCourses!=null&&updatedCourses.getAlbum_id().equals(dataBean.getDesk_info().getId())){
                hasUpdate=true;
                break;
            }
        }
        if(hasUpdate){
            update.setVisibility(View.VISIBLE);
            return;
        }else{
            update.setVisibility(View.GONE);
        }
        //开通日期或者过期
        AlbumMYPurchaseBean target=null;
        /*当获取不到数据库和购买的课程列表是默认为false*/
        boolean isVip=false;
        // A purchase matches by album_id, and the first match is used.
        if(purchasedAlbums!=null&&purchasedAlbums.size()>0){
            for (AlbumMYPurchaseBean purchasedAlbum : purchasedAlbums) {
                if(purchasedAlbum.getAlbum_id().equals(dataBean.getAlbum_id())){
                    isVip=true;
                    target=purchasedAlbum;
                    break;
                }
            }
        }
        final TextView vipTime= helper.getView(R.id.vip_time);
        if(isVip){
            // Any parse failure skips the rest of this block, leaving vip_time's text and
            // visibility as they were.
            try {
                long currentTime=System.currentTimeMillis();
                // An end time at or past 2099-01-01 00:00:00 counts as permanent.
                long termineTime = TimeUtils.parseDateTime("2099-01-01 00:00:00");
                SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String startTimeLong= TimeUtils.formatDate(sdf.parse(target.getStart_time()).getTime());
                String endTimeLong= TimeUtils.formatDate(sdf.parse(target.getEnd_time()).getTime());
                //结束的时间
                long endTime= TimeUtils.parseDateTime(target.getEnd_time());
                long startTime=TimeUtils.parseDateTime(target.getStart_time());
                // The order of checks is permanent first, then active (start < now <= end) showing
                // the end date, then not yet started showing the start date, and otherwise
                // expired; formatted dates have their dots replaced with dashes.
                if(endTime>=termineTime){
                    vipTime.setText("永久有效");
                }else if (currentTime <=endTime && currentTime >startTime){
                    vipTime.setText(endTimeLong.replaceAll("\\.","-")+"到期");
                }else if(currentTime<=startTime){
                    vipTime.setText(String.format("开班日期: %s", startTimeLong.replaceAll("\\.", "-")));
                }else{
                    vipTime.setText("已过期");
                }
                vipTime.setVisibility(View.VISIBLE);
            }catch (Exception e){}
        }else{
            vipTime.setVisibility(View.GONE);
        }
    }
}
