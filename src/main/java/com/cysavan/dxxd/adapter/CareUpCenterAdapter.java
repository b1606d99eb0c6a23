/*
 * Shows followed users with their nickname, a fixed followed label and an avatar. Taps on
 * ll_no_care and tv_care are reported as child clicks. For the avatar, a DownloadUrlLoader
 * resolves avatar_url as a "userIcon", and the resolved URL is loaded in onImageUrl. If that
 * request throws, avatar_url itself is loaded instead.
 */
package com.cysavan.dxxd.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.bean.LikeUpCenterBean;
import com.cysavan.dxxd.fragment.video.DownloadUrlLoader;
import com.cysavan.dxxd.utils.ImageLoadUtils;

import java.util.List;

public class CareUpCenterAdapter extends BaseQuickAdapter {
    @SuppressWarnings("unchecked")
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (LikeUpCenterBean) item);
    }

    public CareUpCenterAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    protected void bindItem(BaseViewHolder helper, final LikeUpCenterBean  item) {

        String avatar_url = item.getAvatar_url();
        item.getIs_like();
        String nickname = item.getNickname();

        // Both views go to the OnItemChildClickListener, which tells them apart by view id.
        helper.addOnClickListener(R.id.ll_no_care);
        helper.addOnClickListener(R.id.tv_care);

        item.getUnique_id();
        item.getDescription();

        // Declared final so the loader callback can load the image into it later.
        final ImageView imageView = helper.getView(R.id.imv_head);
        helper.setText(R.id.tv_name,nickname);
        helper.setText(R.id.tv_care,"已关注");

        // A new loader is created on every bind. Only onImageUrl acts; onVideoUrl is empty.
        DownloadUrlLoader downloadUrlLoader= new DownloadUrlLoader(new DownloadUrlLoader.DownloadUrlCallback() {
            @Override
            public void onVideoUrl(String s, String s1) {

            }

            @Override
            public void onImageUrl(String s, String s1) {

                // The first callback argument is used as the image URL; the second is not read
                // here.
                ImageLoadUtils.getImageRequest(YLApp.getAppContext(),s)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(imageView);
            }
        });


        try {

            // If the request throws, the catch loads the raw avatar_url directly. Any exception
            // from that fallback is caught too, which leaves the view unchanged.
            downloadUrlLoader.requestDownloadUrl(avatar_url, "userIcon");
        } catch (Exception e) {

            try {
                ImageLoadUtils.getImageRequest(YLApp.getAppContext(),avatar_url)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(imageView);
            } catch (Exception e1) {

            }
        }


    }
}
