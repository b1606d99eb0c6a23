/*
 * Shows a draggable list of download tasks and keeps each row's status, progress bar, title, album
 * and cover image in step with its bean. Each bind registers a callback on the bean, so progress,
 * finish and error events all redraw the row through updateState. updateState first checks that
 * the holder still shows a bean with the same course id. When a task reaches the finished state,
 * the adapter posts an event carrying the bean and queues a handler message that removes the item
 * from the data and the view. Positions handed to the item listener are data indexes, with header
 * rows subtracted.
 */
package com.cysavan.dxxd.adapter;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.bean.DownloadExtraBean;
import com.cysavan.dxxd.dao.MoreDownloadBean;
import com.cysavan.dxxd.download.DownloadCallback;
import com.cysavan.dxxd.common.MoreDownloadHolder;
import com.cysavan.dxxd.utils.ImageLoadUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class DownloadingAdapter extends BaseItemDraggableAdapter {

    /**
     * One Gson instance is reused to parse every bean's JSON extra on each bind.
     */
    private Gson gson = new Gson();
    private OnItemActionListener listener;
    /**
     * Finished items are removed through this handler, not inline in updateState, so the removal
     * runs as a separate queued message on the looper of the thread that built the adapter.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // obj holds the finished bean, as set in updateState; the row position counts headers.
            int index = getData().indexOf(msg.obj);
            // An index of -1 means the bean is no longer in the data, for example after a delete,
            // so there is nothing to remove.
            if (index >= 0) {
                getData().remove(index);
                notifyItemRemoved(index + getHeaderLayoutCount());
            }
            return false;
        }
    });

    public DownloadingAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The cast assumes every item is a MoreDownloadBean; any other type throws
        // ClassCastException here.
        bindViewData(helper, (MoreDownloadBean) item);
    }

    protected void bindViewData(final BaseViewHolder holder, final MoreDownloadBean bean) {
        // The callback captures the holder being bound now, so a recycled row reacts to the bean
        // it currently shows; all three events only redraw, and updateState drops them when the
        // row has moved on to another course.
        bean.setListener(new DownloadCallback() {
            @Override
            public void onUpdate(MoreDownloadBean bean) {
                updateState(holder,bean);
            }

            @Override
            public void onFinish(MoreDownloadBean bean) {
                updateState(holder,bean);
            }

            @Override
            public void onError(MoreDownloadBean bean, String msg, Exception e) {
                updateState(holder,bean);
            }
        });
        DownloadExtraBean extraBean = gson.fromJson(bean.getExtra(), DownloadExtraBean.class);
        holder.setText(R.id.course_name, extraBean.getName());
        // Any exception from the album lookup, such as a missing album, falls back to fixed
        // placeholder text instead of failing the bind.
        try {
            holder.setText(R.id.album_name, extraBean.getAlbum().getName());
        } catch (Exception e) {
            holder.setText(R.id.album_name,"测试数据");
        }
        // The swipe menu is closed before the listener runs; the reported position is the adapter
        // position minus headers, so row 3 with one header gives data index 2.
        holder.getView(R.id.right_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((EasySwipeMenuLayout) holder.getView(R.id.es)).resetStatus();
                if (listener != null)
                    listener.onDeleteClicked(holder.getAdapterPosition() - getHeaderLayoutCount());
            }
        });
        holder.getView(R.id.content_lay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onContentClicked(holder.getAdapterPosition() - getHeaderLayoutCount());
            }
        });
        // Held in a final local so the image callback can load into it once the request is built.
        final ImageView view = holder.getView(R.id.download_course_img);
        // ImageLoadUtils builds the request, and the callback configures it with a placeholder,
        // center crop and full disk caching before targeting the cover view.
        ImageLoadUtils.loadImage(YLApp.getAppContext(), extraBean.getImgUrl(), new ImageLoadUtils.ImageLoadCallback() {
            @Override
            public void onImageRequest(com.bumptech.glide.DrawableTypeRequest<String> builder) {
                builder.placeholder(R.mipmap.hold41_1).centerCrop().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).into(view);
            }
        },new int[]{extraBean.getImageUrlSid()});
        // Draws the current state once at bind time, so the row is correct before the bean's first
        // callback arrives.
        updateState(holder,bean);
    }

    /**
     * Redraws only the status text, its color and the progress bar, and does nothing unless the
     * holder's data index still holds a bean with this course id.
     */
    private void updateState(BaseViewHolder holder,MoreDownloadBean bean) {
        List<MoreDownloadBean> list = getData();
        int position = holder.getAdapterPosition() - getHeaderLayoutCount();
        if (position >= 0 && list.size() > position && list.get(position).getCourseId() == bean.getCourseId())
        switch (bean.getState()) {
            case 2: // downloading
                if (list.size() > position && list.get(position).getCourseId() == bean.getCourseId()) {
                    // Progress is a fraction scaled to a truncated percent, so 0.456 is shown as
                    // 45 and the bar is set to 45 of 100.
                    holder.setText(R.id.state_text, "正在下载" + (int) (bean.getProgress() * 100) + "%");
                    holder.setTextColor(R.id.state_text, Color.parseColor("#1fb8ca"));
                    holder.setProgress(R.id.progressBar, (int) (bean.getProgress() * 100), 100);
                }
                break;
            case 5: // error
                holder.setText(R.id.state_text, "下载错误");
                holder.setTextColor(R.id.state_text, Color.parseColor("#99000000"));
                holder.setProgress(R.id.progressBar, (int) (bean.getProgress() * 100), 100);
                break;
            case 0:
            case 1: // waiting
                holder.setText(R.id.state_text, "等待下载");
                holder.setTextColor(R.id.state_text, Color.parseColor("#99000000"));
                holder.setProgress(R.id.progressBar, (int) (bean.getProgress() * 100), 100);
                break;
            case 3: // paused
                holder.setText(R.id.state_text, "已暂停");
                holder.setTextColor(R.id.state_text, Color.parseColor("#99000000"));
                holder.setProgress(R.id.progressBar, (int) (bean.getProgress() * 100), 100);
                break;
            case 4: // finished: notify listeners and remove the item from this list
                // hasMessages(0, bean) stops repeated finish or update calls that arrive before
                // the queued removal runs from posting a second event and a second removal.
                if (list.size()>position&&list.get(position).getCourseId() == bean.getCourseId() && !handler.hasMessages(0, bean)) {
                    // The posted event carries a one-item list holding only the finished bean,
                    // with hasMore set.
                    MoreDownloadHolder holder1 = new MoreDownloadHolder();
                    holder1.setHasMore(true);
                    ArrayList<MoreDownloadBean> holderList = new ArrayList<>();
                    holderList.add(bean);
                    holder1.setDownloads(holderList);
                    EventBus.getDefault().post(holder1);
                    // The data item is removed by the handler, which then notifies the view at the
                    // adapter position with headers, so data index 3 with one header becomes row 4.
                    Message message = handler.obtainMessage();
                    message.what = 0;
                    message.obj = bean;
                    handler.sendMessage(message);
                }
                break;

        }
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Both callbacks receive data indexes, with header rows already subtracted from the adapter
     * position.
     */
    public interface OnItemActionListener {
        void onDeleteClicked(int position);
        void onContentClicked(int position);
    }
}
