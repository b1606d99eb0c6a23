/*
 * Binds the recommended-specials grid inside the type-1 section. When the number of specials is
 * odd, the first item takes the full width of the two-column grid and uses the cover tagged
 * "67_30". Every other item takes one column and uses the "4_3" cover. onAttachedToRecyclerView
 * provides the span sizes, and it only acts if a GridLayoutManager is already set when the adapter
 * attaches. Both the binding code and the span lookup read the current data size, so they follow
 * changes to the list. For example, five specials give one wide item and then two rows of two.
 */
package com.cysavan.dxxd.adapter.allalbumadapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.bean.AllAlbumBean;
import com.cysavan.dxxd.utils.ImageLoadUtils;

import java.util.List;

public class PushAlbumAdapter extends BaseQuickAdapter<AllAlbumBean.SpecialBean,BaseViewHolder> {


    public PushAlbumAdapter(@LayoutRes int layoutResId, @Nullable List<AllAlbumBean.SpecialBean> data) {
        super(layoutResId, data);
    }




    @Override
    protected void convert(BaseViewHolder helper, AllAlbumBean.SpecialBean item) {
        bindSpecialItem(helper,item);
    }



    protected void bindSpecialItem(BaseViewHolder holder, AllAlbumBean.SpecialBean item) {
        // 1 when the number of items is odd, 0 when it is even.
        int i = getData().size() % 2;//数据个数为奇数时为1
        String imgUrl = "";
        final ImageView imageView = holder.getView(R.id.album_img);
        if (i == 1) {

            // Subtracts header rows, so that the first data item is treated as position 0 when the
            // adapter has headers.
            if (holder.getAdapterPosition() - this.getHeaderLayoutCount() == 0) {
                // Takes the first cover whose type matches and stops searching. If no cover
                // matches, imgUrl keeps its initial value.
                for (AllAlbumBean.SpecialBean.ExtCoverUrlBean extCoverUrlBean : item.getExt_cover_url())
                    if (extCoverUrlBean.getType().equals("67_30")){
                        imgUrl = extCoverUrlBean.getUrl();
                        break;
                    }
                // Loads through the application context rather than the row's context.
                ImageLoadUtils.getImageRequest(YLApp.getAppContext(),imgUrl).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
                holder.setText(R.id.name,item.getName());
            } else {
                for (AllAlbumBean.SpecialBean.ExtCoverUrlBean extCoverUrlBean : item.getExt_cover_url())
                    if (extCoverUrlBean.getType().equals("4_3")) {
                        imgUrl = extCoverUrlBean.getUrl();
                        break;
                    }
                ImageLoadUtils.getImageRequest(YLApp.getAppContext(),imgUrl).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
                holder.setText(R.id.name,item.getName());
            }
        } else {

            for (AllAlbumBean.SpecialBean.ExtCoverUrlBean extCoverUrlBean : item.getExt_cover_url())
                if (extCoverUrlBean.getType().equals("4_3")) {
                    imgUrl = extCoverUrlBean.getUrl();
                    break;
                }
            ImageLoadUtils.getImageRequest(YLApp.getAppContext(),imgUrl).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
            holder.setText(R.id.name,item.getName());

        }

    }




    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int size = getData().size();
                    int i = size % 2;
                    return (i == 1) && position == 0 ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }
}
