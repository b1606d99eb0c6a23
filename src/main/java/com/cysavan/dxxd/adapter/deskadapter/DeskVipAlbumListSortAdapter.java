/*
 * Binds the draggable list used to reorder desk albums, showing only each album's cover, name and
 * episode-count line. The drag support comes from BaseItemDraggableAdapter, and convert just
 * delegates to bindAlbumItem.
 */
package com.cysavan.dxxd.adapter.deskadapter;

import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.bean.DeskDataBean;
import com.cysavan.dxxd.utils.ImageLoadUtils;

import java.util.List;

public class DeskVipAlbumListSortAdapter extends BaseItemDraggableAdapter<DeskDataBean, BaseViewHolder> {

    public DeskVipAlbumListSortAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeskDataBean item) {
        bindAlbumItem(helper, item);
    }

    protected void bindAlbumItem(final BaseViewHolder helper, DeskDataBean dataBean) {
        final ImageView albumIcon = helper.getView(R.id.album_icon);
        // Desk type "2" takes the extra cover of type "3_4" with its bucket id; with no break the
        // last such entry wins, and with no extra covers no image is loaded.
        if (dataBean.getDesk_info().getType().equals("2")) {
            List<DeskDataBean.ExtCoverUrlBean> ext_cover_url = dataBean.getExt_cover_url();
            if (ext_cover_url != null && ext_cover_url.size() > 0) {
                String coverUrl = dataBean.getCover_url();
                int bucket_sid = dataBean.getCover_bucket_sid();
                for (DeskDataBean.ExtCoverUrlBean extCoverUrlBean : ext_cover_url) {
                    if (extCoverUrlBean.getTypeX().equals("3_4")) {
                        coverUrl = extCoverUrlBean.getUrl();
                        bucket_sid = extCoverUrlBean.getBucket_sid();
                    }
                }
                ImageLoadUtils.loadImage(YLApp.getAppContext(), coverUrl, new ImageLoadUtils.ImageLoadCallback() {
                    @Override
                    public void onImageRequest(DrawableTypeRequest<String> builder) {
                        builder
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(albumIcon);
                    }
                }, new int[]{bucket_sid});
            }
        } else {
            // Other entries load cover_url with DiskCacheStrategy.RESULT, so only the transformed
            // image is cached on disk; neither branch sets an error image.
            ImageLoadUtils.loadImage(YLApp.getAppContext(), dataBean.getCover_url(), new ImageLoadUtils.ImageLoadCallback() {
                @Override
                public void onImageRequest(DrawableTypeRequest<String> builder) {
                    builder
                            .diskCacheStrategy(DiskCacheStrategy.RESULT)
                            .into(albumIcon);
                }
            }, new int[]{dataBean.getCover_bucket_sid()});
        }

        helper.setText(R.id.album_title, dataBean.getName());
        String course_count = dataBean.getCourse_count();
        String is_finished = dataBean.getIs_finished();
        String listen_course_set = dataBean.getListen_course_set();
        StringBuffer stringBuffer = new StringBuffer();
        // Same subtitle as the desk list: "共N集 " when is_finished is "1", otherwise "更新至N集 ", plus
        // "| 上次学习M集" when listen_course_set is set and is not "", "null", "false" or "0".
        if (course_count != null) {
            //已经完成了
            if ("1".equals(is_finished)) {
                stringBuffer.append("共").append(course_count).append("集 ");
            } else {
                //没有完成
                stringBuffer.append("更新至").append(course_count).append("集 ");
            }
        }
        //则表明以前学习过
        if (!"".equals(listen_course_set) && !"null".equals(listen_course_set) && !"false".equals(listen_course_set) && !"0".equals(listen_course_set)) {
            if (listen_course_set != null) {
                stringBuffer.append("| 上次学习").append(listen_course_set).append("集");
            }
        }
        helper.setText(R.id.all_and_last_time, stringBuffer);
    }
}
