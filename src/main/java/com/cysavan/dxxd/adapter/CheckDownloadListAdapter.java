/*
 * Binds courses in a download selection list with a checkbox, a title and a cover image. The cover
 * comes from the first extra cover of type "1_1", or else from the course's default cover URL and
 * bucket id. It is loaded through ImageLoadUtils.loadImage with that bucket id. One placeholder
 * from YLApp.holdImageIds2 is chosen per adapter instance and shared by all its rows.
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
import com.cysavan.dxxd.bean.AlbumCourseListBean;
import com.cysavan.dxxd.utils.ImageLoadUtils;

import java.util.List;

public class CheckDownloadListAdapter extends BaseQuickAdapter {

    /**
     * Math.random() × 9 truncated to int gives 0 to 8; for example, 0.95 gives 8.55, which becomes
     * 8.
     */
    private int randomIndex=(int)(Math.random()*(9));

    public CheckDownloadListAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);

        // The index is checked against holdImageIds2 once, at construction, and set to 8 if it
        // reaches or passes the array length.
        if(randomIndex>= YLApp.holdImageIds2.length){
            randomIndex =8;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (AlbumCourseListBean.CourseListBean) item);
    }

    protected void bindItem(BaseViewHolder helper, AlbumCourseListBean.CourseListBean item) {
        // The checkbox is made visible on every bind.
        helper.setVisible(R.id.checkbox, true);


        final ImageView imageView=helper.getView(R.id.download_course_img);
        String coverUrl = item.getCover_url();
        int coverBucketSId = item.getCover_bucket_sid();
        List<AlbumCourseListBean.CourseListBean.ExtCoverUrlBean> ext_cover_url = item.getExt_cover_url();
        if (ext_cover_url!=null){
            for (AlbumCourseListBean.CourseListBean.ExtCoverUrlBean extCoverUrlBean : ext_cover_url) {
                // getType() must be non-null because equals is called on it. The break keeps the
                // first "1_1" match.
                if (extCoverUrlBean.getType().equals("1_1")){
                    coverUrl = extCoverUrlBean.getUrl();
                    coverBucketSId = extCoverUrlBean.getBucket_sid();
                    break;
                }
            }
        }
        final int placeholderId = YLApp.holdImageIds2[randomIndex];
        // The callback receives a request for coverUrl and the chosen bucket id. The same
        // placeholder is used while loading and on error, with the image fitted to the center.
        ImageLoadUtils.loadImage(YLApp.getAppContext(), coverUrl, new ImageLoadUtils.ImageLoadCallback() {
            @Override
            public void onImageRequest(DrawableTypeRequest<String> request) {
                request.fitCenter()
                        .placeholder(placeholderId)
                        .error(placeholderId)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(imageView);
            }
        }, coverBucketSId);

        // After the title, the checkbox's selected state is copied from item.isCheck() on each
        // bind, so a reused row shows its own bean's state.
        helper.setText(R.id.download_title,item.getName());
        ((ImageView) helper.getView(R.id.checkbox)).setSelected(item.isCheck());
    }
}
