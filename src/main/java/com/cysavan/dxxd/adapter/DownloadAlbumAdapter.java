/*
 * Lists downloaded albums with BaseQuickAdapter. Each row shows the album name, the downloaded
 * episode count and a cover taken from the album's first download entry. Taps on the right area
 * and the content area go, as data-list positions, to an optional AlbumActionListener.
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
import com.cysavan.dxxd.bean.DownloadAlbumBean;
import com.cysavan.dxxd.utils.ImageLoadUtils;

import java.util.List;

public class DownloadAlbumAdapter extends BaseQuickAdapter<DownloadAlbumBean, BaseViewHolder> {
    /**
     * May stay null; taps are then ignored.
     */
    private AlbumActionListener listener;

    @Override
    protected void convert(BaseViewHolder helper, final DownloadAlbumBean item) {
        // BaseQuickAdapter calls convert for each data row; the work is done in protected
        // bindAlbum, which a subclass can override.
        bindAlbum(helper, item);
    }

    public void setListener(AlbumActionListener listener) {
        this.listener = listener;
    }

    public DownloadAlbumAdapter(@LayoutRes int layoutResId, @Nullable List<DownloadAlbumBean> data) {
        super(layoutResId, data);
    }

    protected void bindAlbum(final BaseViewHolder holder, DownloadAlbumBean item) {
        holder.setText(R.id.name, item.getName());
        holder.setText(R.id.size, "已下载" + item.getSize() + "集节目");
        final ImageView albumImage = holder.getView(R.id.album_img);
        // The item's download list must be non-empty, because the cover url and its sid come from
        // the first entry's album.
        ImageLoadUtils.loadImage(YLApp.getAppContext(), item.getDownloadExtraBeen().get(0).getAlbum().getAlbumImgUrl(), new ImageLoadUtils.ImageLoadCallback() {
            @Override
            public void onImageRequest(DrawableTypeRequest<String> builder) {
                builder.placeholder(R.mipmap.desk_more_show).into(albumImage);
            }
        }, item.getDownloadExtraBeen().get(0).getAlbum().getAlbumImgUrlSid());
        holder.getView(R.id.right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at click time and has header views subtracted, so it
                    // indexes the data list. With one header, the row at adapter position 3
                    // reports 2.
                    listener.onRightClick(holder.getAdapterPosition() - getHeaderLayoutCount());
                }
            }
        });
        holder.getView(R.id.content_lay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onContentClick(holder.getAdapterPosition() - getHeaderLayoutCount());
                }
            }
        });
    }

    public interface AlbumActionListener {
        void onRightClick(int position);

        void onContentClick(int position);
    }
}
