/*
 * Lists downloaded courses stored as MoreDownloadBean rows. Each row carries a JSON extra, parsed
 * on every bind into a DownloadExtraBean for its title, album name and image. An edit mode,
 * switched by setEditMode, shows a checkbox on every row, and each checkbox's selected state
 * mirrors the item's check flag. Taps on the content and right areas go, as data-list positions,
 * to an optional CourseActionListener.
 */
package com.cysavan.dxxd.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.bean.DownloadExtraBean;
import com.cysavan.dxxd.dao.MoreDownloadBean;
import com.cysavan.dxxd.utils.ImageLoadUtils;

import java.util.List;

public class DownloadCourseAdapter extends BaseQuickAdapter<MoreDownloadBean, BaseViewHolder> {
    private CourseActionListener listener;

    @Override
    protected void convert(BaseViewHolder helper, MoreDownloadBean item) {
        bindCourse(helper, item);
    }

    public DownloadCourseAdapter(@LayoutRes int layoutResId, @Nullable List<MoreDownloadBean> data) {
        super(layoutResId, data);
    }

    protected void bindCourse(final BaseViewHolder holder, MoreDownloadBean item) {
        // Parsed again on each bind; nothing is cached between binds.
        DownloadExtraBean downloadExtraBean = new Gson().fromJson(item.getExtra(), DownloadExtraBean.class);
        holder.setText(R.id.download_title, downloadExtraBean.getName());
        // Setting the empty string when the album name is null clears text left over from a
        // recycled row.
        if (downloadExtraBean.getAlbum().getName() != null) {
            holder.setText(R.id.download_album, downloadExtraBean.getAlbum().getName());
        } else {
            holder.setText(R.id.download_album, "");
        }
        final ImageView courseImage = holder.getView(R.id.download_course_img);
        ImageLoadUtils.loadImage(YLApp.getAppContext(), downloadExtraBean.getImgUrl(), new ImageLoadUtils.ImageLoadCallback() {
            @Override
            public void onImageRequest(DrawableTypeRequest<String> builder) {
                builder.placeholder(R.mipmap.hold41_1).centerCrop().into(courseImage);
            }
        }, downloadExtraBean.getImageUrlSid());

        // Visibility is set in both branches so recycled rows follow the current mode.
        if (editMode) {
            holder.getView(R.id.checkbox).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.checkbox).setVisibility(View.GONE);
        }

        // Selection is shown through setSelected from item.isCheck(), and it is set even while the
        // checkbox is hidden.
        holder.getView(R.id.checkbox).setSelected(item.isCheck());

        holder.getView(R.id.content_lay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Read at click time with header views subtracted, so the value indexes
                    // getData().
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

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        // Setting the current mode again does nothing; a real change rebinds all rows so every
        // checkbox shows or hides.
        if (editMode == this.editMode) {
            return;
        }
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    /**
     * Starts false, so rows show no checkbox until setEditMode(true) is called.
     */
    private boolean editMode = false;

    public void setListener(CourseActionListener listener) {
        this.listener = listener;
    }

    public interface CourseActionListener {
        void onRightClick(int position);

        void onContentClick(int position);
    }
}
