/*
 * Shows finished downloads as a list, taking each row's title, album and cover from the JSON extra
 * string on its MoreDownloadBean, parsed anew on every bind. Each row has a checkbox whose
 * selected state mirrors the bean's check flag. Taps on the content area or the right-hand view go
 * to one ItemClickListener as data-list indexes with header rows subtracted.
 */
package com.cysavan.dxxd.adapter.download;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.bean.DownloadExtraBean;
import com.cysavan.dxxd.dao.MoreDownloadBean;
import com.cysavan.dxxd.utils.ImageLoadUtils;

/**
 * 下面是正常状态的下载成功列表
 */

public class FreeDownloadAdapter extends BaseQuickAdapter<MoreDownloadBean, BaseViewHolder> {
    /**
     * Receives row taps; while null, taps are ignored.
     */
    private ItemClickListener itemClickListener;
    /**
     * Decides whether rows show the checkbox; read on every bind.
     */
    private boolean editMode;

    protected FreeDownloadAdapter() {
        super(0);
    }

    @Override
    protected void convert(final BaseViewHolder holder, MoreDownloadBean item) {
        bindItem(holder, item);
    }

    protected void bindItem(final BaseViewHolder holder, MoreDownloadBean item) {
        DownloadExtraBean extraBean = new Gson().fromJson(item.getExtra(), DownloadExtraBean.class);
        holder.setText(R.id.download_title, extraBean.getName());
        // Both branches set the album text so that a recycled row never keeps the previous item's
        // album name.
        if (extraBean.getAlbum().getName() != null) {
            holder.setText(R.id.download_album, extraBean.getAlbum().getName());
        } else {
            holder.setText(R.id.download_album, "");
        }
        ImageView coureeImage = holder.getView(R.id.download_course_img);

        ImageLoadUtils.getImageRequest(mContext, extraBean.getImgUrl()).centerCrop().into(coureeImage);

        // Visibility is set in both branches for the same recycling reason.
        if (editMode) {
            holder.getView(R.id.checkbox).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.checkbox).setVisibility(View.GONE);
        }
        holder.getView(R.id.checkbox).setSelected(item.isCheck());

        holder.getView(R.id.content_lay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The position is read when the tap happens, not at bind time, so it stays
                    // correct after rows move; subtracting the header count turns it into an index
                    // into the data list.
                    itemClickListener.onContentClick(holder.getAdapterPosition() - getHeaderLayoutCount());
                }
            }
        });
        holder.getView(R.id.right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onRightClick(holder.getAdapterPosition() - getHeaderLayoutCount());
                }
            }
        });
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface ItemClickListener {
        /**
         * 右边的点击回调
         * @param position
         */
        void onRightClick(int position);

        /**
         * 中间内容点击回调
         * @param position
         */
        void onContentClick(int position);
    }
}
