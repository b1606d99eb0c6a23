/*
 * Lists free downloads of one media type, mixing rows that are still downloading (view type 0)
 * with finished rows (view type 1). Each bind parses the bean's JSON extra for name, album,
 * duration and cover, and picks how to load the cover from the media type. For downloading rows it
 * installs a DownloadCallback on the bean, so progress callbacks redraw that holder's state text.
 * When a bound bean reports state 4, the CompleteListener is told; taps and close buttons reach
 * the ItemActionListener as data indexes.
 */
package com.cysavan.dxxd.adapter.download;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.bean.DownloadExtraBean;
import com.cysavan.dxxd.dao.MoreDownloadBean;
import com.cysavan.dxxd.download.DownloadCallback;
import com.cysavan.dxxd.fragment.download.DownloadingFreeFragment;
import com.cysavan.dxxd.fragment.video.DownloadUrlLoader;
import com.cysavan.dxxd.utils.ImageLoadUtils;
import com.cysavan.dxxd.utils.DurationUtils.DurationFormatter;

import java.util.List;

/**
 * 免费下载正在下载的adapter
 */

public class FreeDownloadingAdapter extends BaseMultiItemQuickAdapter<DownloadingFreeFragment.DownloadItem, BaseViewHolder> {

    private ItemActionListener itemActionListener;
    private Gson gson = new Gson();
    /**
     * Fixed at construction; it picks the type icon and the way the cover is loaded in
     * bindDownloadingItem.
     */
    private int mediaType;
    /**
     * Off by default; change it only through setEditMode so that rows are redrawn.
     */
    private boolean editMode = false;
    /**
     * Notified when a bound downloading bean reaches state 4; while null, completion goes
     * unreported.
     */
    private CompleteListener completeListener;

    public FreeDownloadingAdapter(List<DownloadingFreeFragment.DownloadItem> data, int mediaType) {
        super(data);
        this.mediaType = mediaType;
        // View type 0 uses the downloading layout and type 1 the success layout; the multi-item
        // base class reads the type from each DownloadItem.
        addItemType(0, R.layout.item_free_downloading);
        addItemType(1, R.layout.item_free_download_success);
    }

    @Override
    protected void convert(final BaseViewHolder holder, DownloadingFreeFragment.DownloadItem item) {
        bindDownloadingItem(holder, item);
    }

    protected void bindDownloadingItem(final BaseViewHolder holder, DownloadingFreeFragment.DownloadItem item) {
        final MoreDownloadBean bean = item.getBean();
        final DownloadExtraBean extraBean = gson.fromJson(bean.getExtra(), DownloadExtraBean.class);

        holder.setText(R.id.course_name, extraBean.getName());
        // Any failure while reading the album name, such as a missing album object, falls back to
        // fixed text instead of aborting the bind.
        try {
            holder.setText(R.id.album_name, extraBean.getAlbum().getName());
        } catch (Exception e) {
            holder.setText(R.id.album_name, "测试数据");
        }
        holder.setText(R.id.vocabulary_Or_Duration, DurationFormatter.formatDuration(extraBean.getDuration()));
        final ImageView coureeImage = holder.getView(R.id.download_course_img);
        final ImageView typeView = holder.getView(R.id.img_type);

        // Type 0 loads the stored cover URL directly. Type 1 sets only the icon and loads no
        // cover. Type 2 first resolves the stored image URL through DownloadUrlLoader, then loads
        // the cover from its image callback. Any other value changes neither the icon nor the
        // cover.
        switch (mediaType) {
            case 0:
                typeView.setImageResource(R.mipmap.free_listen);
                ImageLoadUtils.getImageRequest(YLApp.getAppContext(), extraBean.getImgUrl())
                        .placeholder(R.mipmap.hold41_1).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(coureeImage);
                break;
            case 1:
                typeView.setImageResource(R.mipmap.free_listen);
                break;
            case 2:
                typeView.setImageResource(R.mipmap.free_video);
                DownloadUrlLoader loader = new DownloadUrlLoader(new DownloadUrlLoader.DownloadUrlCallback() {
                    @Override
                    public void onVideoUrl(String url, String tag) {

                    }

                    @Override
                    public void onImageUrl(String url, String tag) {
                        ImageLoadUtils.getImageRequest(YLApp.getAppContext(), url)
                                .placeholder(R.mipmap.hold41_1).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(coureeImage);
                    }
                });
                // A failure while starting the URL request is printed and swallowed, so the rest
                // of the row still binds.
                try {
                    loader.requestDownloadUrl(extraBean.getImgUrl(), "icon");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

        if (editMode) {
            holder.getView(R.id.checkbox).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.checkbox).setVisibility(View.GONE);
        }
        holder.getView(R.id.checkbox).setSelected(bean.isCheck());
        // Closing first collapses the swipe menu, so the row isn't left swiped open, and then
        // reports the row's data index.
        holder.getView(R.id.right_close).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((EasySwipeMenuLayout) holder.getView(R.id.es)).resetStatus();
                if (itemActionListener != null) {
                    itemActionListener.onCloseClick(holder.getAdapterPosition() - getHeaderLayoutCount());
                }
            }
        });
        // Only downloading rows track progress. The bean's listener is replaced on every bind, so
        // it points at the holder that last showed the bean. All three callbacks just redraw the
        // state text.
        if (holder.getItemViewType() == 0) {
            bean.setListener(new DownloadCallback() {
                @Override
                public void onUpdate(MoreDownloadBean bean) {
                    updateStateText(holder, bean);
                }

                @Override
                public void onFinish(MoreDownloadBean bean) {
                    updateStateText(holder, bean);
                }

                @Override
                public void onError(MoreDownloadBean bean, String errorMsg, Exception e) {
                    updateStateText(holder, bean);
                }
            });
            holder.getView(R.id.content_lay).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemActionListener != null) {
                        itemActionListener.onContentClick(holder.getAdapterPosition() - getHeaderLayoutCount());
                    }
                }
            });

            // Draws the current state right away instead of waiting for the next callback.
            updateStateText(holder, bean);
        } else {
            holder.getView(R.id.content_lay).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemActionListener != null) {
                        itemActionListener.onCompletedContentClick(holder.getAdapterPosition() - getHeaderLayoutCount());
                    }
                }
            });
        }
    }

    private void updateStateText(BaseViewHolder holder, MoreDownloadBean bean) {
        List<DownloadingFreeFragment.DownloadItem> data = getData();
        // A callback can arrive after this holder has been recycled for another row. The update is
        // applied only if the holder's position lies within the data and the item there has the
        // same course id as the reporting bean.
        int position = holder.getAdapterPosition() - getHeaderLayoutCount();
        if (position >= 0 && position < data.size()
                && data.get(position).getBean().getCourseId() == bean.getCourseId()) {
            // States 0 and 1 both read as waiting. State 4 leaves the text alone and only fires
            // the CompleteListener. States 2, 3 and 5 set both the text and the progress bar.
            switch (bean.getState()) {
                case 0:
                case 1:
                    holder.setText(R.id.state_text, "等待下载");
                    holder.setTextColor(R.id.state_text, Color.parseColor("#7f000000"));
                    // Progress is treated as a fraction, scaled to 0–100 and truncated by the int
                    // cast.
                    holder.setProgress(R.id.progressBar, (int) (bean.getProgress() * 100), 100);
                    break;
                case 2:
                    if (data.get(position).getBean().getCourseId() == bean.getCourseId()) {
                        // For example, a progress of 0.375 becomes 37 and shows as 正在下载37%.
                        holder.setText(R.id.state_text, "正在下载" + (int) (bean.getProgress() * 100) + "%");
                        holder.setTextColor(R.id.state_text, Color.parseColor("#1fb8ca"));
                        holder.setProgress(R.id.progressBar, (int) (bean.getProgress() * 100), 100);
                    }
                    break;
                case 3:
                    holder.setText(R.id.state_text, "已暂停");
                    holder.setTextColor(R.id.state_text, Color.parseColor("#7f000000"));
                    holder.setProgress(R.id.progressBar, (int) (bean.getProgress() * 100), 100);
                    break;
                case 4:
                    if (data.size() > position && data.get(position).getBean().getCourseId() == bean.getCourseId()) {
                        // Completion carries no index or bean, only the signal.
                        if (completeListener != null) {
                            completeListener.onComplete();
                        }
                    }
                    break;
                case 5:
                    holder.setText(R.id.state_text, "下载错误");
                    holder.setTextColor(R.id.state_text, Color.parseColor("#7f000000"));
                    holder.setProgress(R.id.progressBar, (int) (bean.getProgress() * 100), 100);
                    break;
            }
        }
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        // Redraws every row only when the mode actually changes, so repeated calls with the same
        // value do nothing.
        if (editMode != this.editMode) {
            this.editMode = editMode;
            notifyDataSetChanged();
        }
    }

    public void setItemActionListener(ItemActionListener listener) {
        itemActionListener = listener;
    }

    public void setCompleteListener(CompleteListener completeListener) {
        this.completeListener = completeListener;
    }

    public interface ItemActionListener {
        void onCloseClick(int position);

        void onContentClick(int position);

        void onCompletedContentClick(int position);
    }

    public interface CompleteListener {
        void onComplete();
    }
}
