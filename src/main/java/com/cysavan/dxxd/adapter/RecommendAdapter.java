/*
 * Shows recommended items as rows with a cover image, a title and an intro. A row tap is reported
 * to an ItemClickListener by position. The list is set and read from outside, and getRecommends
 * returns that same list so callers can look up the tapped item.
 */
package com.cysavan.dxxd.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.bean.CourseDetailsBean;
import com.cysavan.dxxd.utils.ImageLoadUtils;

import java.util.List;

public class RecommendAdapter extends RecyclerView.Adapter {
    private Activity activity;
    private List<CourseDetailsBean.RecommendBean> recommends;
    private ItemClickListener itemClickListener;

    /**
     * Does not notify the adapter, so the caller refreshes after setting.
     */
    public void setRecommends(List<CourseDetailsBean.RecommendBean> recommends) {
        this.recommends = recommends;
    }

    public List<CourseDetailsBean.RecommendBean> getRecommends() {
        return recommends;
    }

    public RecommendAdapter(Activity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRecommendHolder(parent, viewType);
    }

    @NonNull
    public RecommendHolder createRecommendHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_audio_recommend_rv, parent, false);
        return new RecommendHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindRecommend((RecommendHolder) holder, i);
    }

    public void bindRecommend(final RecommendHolder h, final int position) {
        // The list must have an entry at this position. A null entry skips the image and text, but
        // the click listener below is still attached.
        final CourseDetailsBean.RecommendBean r = recommends.get(position);
        if (r != null) {
            // Loads the cover through ImageLoadUtils with the item's bucket id, cached on disk
            // with DiskCacheStrategy.ALL.
            ImageLoadUtils.loadImage(YLApp.getAppContext(), r.getImgurl(), new ImageLoadUtils.ImageLoadCallback() {
                @Override
                public void onImageRequest(DrawableTypeRequest<String> imageRequest) {
                    imageRequest.diskCacheStrategy(DiskCacheStrategy.ALL).into(h.coverImage);
                }
            }, new int[]{r.getBucket_sid()});
            h.titleView.setText(r.getTitle());
            h.descView.setText(r.getIntro());
        }
        // Reports the position captured at bind time, so a row that has moved without a rebind
        // reports its old position.
        h.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reports 0 when no list has been set.
        return recommends != null ? recommends.size() : 0;
    }

    class RecommendHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView descView;
        LinearLayout itemLayout;
        ImageView coverImage;
        public RecommendHolder(View itemView) {
            super(itemView);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.item_ll_recommend);
            titleView = (TextView) itemView.findViewById(R.id.item_tv_title);
            descView = (TextView) itemView.findViewById(R.id.item_tv_desc);
            coverImage = (ImageView) itemView.findViewById(R.id.item_imv_recommend);
        }
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
