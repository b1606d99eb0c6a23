/*
 * Lists the download entries of one album with BaseQuickAdapter. Each row shows the entry name and
 * image, hides the album-name label, and hides its divider on the last row. Taps on the content
 * and right areas are passed, as data-list positions, to an optional AlbumListActionListener.
 */
package com.cysavan.dxxd.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.bean.DownloadExtraBean;
import com.cysavan.dxxd.utils.ImageLoadUtils;

import java.util.List;

public class DownloadAlbumListAdapter extends BaseQuickAdapter<DownloadExtraBean, BaseViewHolder> {
    /**
     * Optional; a null listener makes taps do nothing.
     */
    private AlbumListActionListener listener;

    @Override
    protected void convert(BaseViewHolder helper, DownloadExtraBean item) {
        bindListItem(helper, item);
    }

    public void setListener(AlbumListActionListener listener) {
        this.listener = listener;
    }

    public DownloadAlbumListAdapter(@LayoutRes int layoutResId, @Nullable List<DownloadExtraBean> data) {
        super(layoutResId, data);
    }

    protected void bindListItem(final BaseViewHolder holder, DownloadExtraBean item) {
        holder.setText(R.id.download_title, item.getName());
        // The album-name view is hidden on every row of this list.
        holder.setVisible(R.id.download_album, false);
        final ImageView courseImage = holder.getView(R.id.download_course_img);
        ImageLoadUtils.loadImage(YLApp.getAppContext(), item.getImgUrl(), new ImageLoadUtils.ImageLoadCallback() {
            @Override
            public void onImageRequest(DrawableTypeRequest<String> builder) {
                builder.into(courseImage);
            }
        }, item.getImageUrlSid());


        // no divider below the last item
        int position = holder.getAdapterPosition() - getHeaderLayoutCount();
        // position has header views subtracted so it can be compared with the data size. With 5
        // entries and one header, adapter position 5 maps to 4 and loses its divider. Both
        // branches set visibility because a recycled row may carry the other state.
        if (getData().size() - 1 == position) {
            holder.setVisible(R.id.last_view, false);
        } else {
            holder.setVisible(R.id.last_view, true);
        }

        holder.getView(R.id.content_lay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Positions are recomputed from getAdapterPosition at click time rather than
                    // captured at bind time.
                    listener.onContentClick(holder.getAdapterPosition() - getHeaderLayoutCount());
                }
            }
        });
        holder.getView(R.id.right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRightClick(holder.getAdapterPosition() - getHeaderLayoutCount());
                }
            }
        });
    }

    public interface AlbumListActionListener {
        void onRightClick(int position);

        void onContentClick(int position);
    }
}
