/*
 * Fills each recommended-user row with a nickname, follow state and avatar. The follow label and
 * its selected state both come from is_like, where any nonzero value means followed. Clicks on the
 * label go to the base adapter's child-click listener. The avatar string is resolved by
 * DownloadUrlLoader, whose image callback loads the result into this row's icon with full disk
 * caching.
 */
package com.cysavan.dxxd.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.bean.ManageRecommendBean;
import com.cysavan.dxxd.fragment.video.DownloadUrlLoader;
import com.cysavan.dxxd.utils.ImageLoadUtils;

import java.util.List;

public class SelectUpCenterAdapter extends BaseQuickAdapter<ManageRecommendBean, BaseViewHolder> {
    public SelectUpCenterAdapter(int layoutResId, @Nullable List<ManageRecommendBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ManageRecommendBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(final BaseViewHolder helper, final ManageRecommendBean item) {
        final ImageView iconView = helper.getView(R.id.icon);
        final TextView nameView = helper.getView(R.id.user_name);
        final TextView likeView = helper.getView(R.id.like);
        nameView.setText(item.getNickname());
        // Only registers the follow button for the base adapter's child-click callback; this
        // adapter never changes is_like itself, so the label updates only when the item is
        // rebound.
        helper.addOnClickListener(R.id.like);
        likeView.setSelected(item.getIs_like() != 0);
        if (item.getIs_like() != 0) {
            likeView.setText("已关注");
        } else {
            likeView.setText("+ 关注");
        }
        DownloadUrlLoader downloadUrlLoader = new DownloadUrlLoader(new DownloadUrlLoader.DownloadUrlCallback() {
            @Override
            public void onVideoUrl(String videoUrl, String tag) {
                //nothing
            }

            @Override
            public void onImageUrl(String imageUrl, String tag) {

                ImageLoadUtils.getImageRequest(YLApp.getAppContext(), tag).diskCacheStrategy(DiskCacheStrategy.ALL).into(iconView);
            }
        });
        // An exception from starting the lookup is only logged, and the rest of the row stays
        // bound.
        try {
            downloadUrlLoader.requestDownloadUrl(item.getAvatar_url(), "userIcon");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
