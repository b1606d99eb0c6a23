/*
 * Shows the recordings of one course and is nested inside the rows of NewAllRecordAdapter. Each
 * row shows the total length, the recording timestamp, a now-time label, the album play button and
 * a background image. The more button opens a popup: delete asks for confirmation and removes the
 * recording from the local database, and share posts the bean on the EventBus. Unless the adapter
 * is expanded, the list shows at most three rows. The owner sets the playing highlight through
 * setSelectedPosition and learns of deletions through OnRecordRemovedListener.
 */
package com.cysavan.dxxd.adapter.viewpager;

import android.content.DialogInterface;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.AllRecordActivity;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.bean.AlbumRecordListBean;
import com.cysavan.dxxd.dao.SaveRecordAudioBean;
import com.cysavan.dxxd.dao.SaveRecordAudioDaoUtil;
import com.cysavan.dxxd.popup.TipsPopupWindow;
import com.cysavan.dxxd.utils.DurationUtils.DurationFormatter;
import com.cysavan.dxxd.utils.ImageLoadUtils;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 录音记录页
 */
public class ItemNewAllRecordAdapter extends
        BaseQuickAdapter<AlbumRecordListBean, BaseViewHolder> {

    /**
     * When false, getItemCount caps the list at three rows; the data itself is left untouched.
     */
    private boolean expanded;
    private boolean playing;
    /**
     * Only the row whose adapter position equals this value reflects the playing flag; every
     * other row draws its album view unselected.
     */
    private int selectedPosition = 104857;
    private OnRecordRemovedListener removedListener;

    @Override
    protected void convert(BaseViewHolder holder, AlbumRecordListBean item) {
        bindRecord(holder, item);
    }

    public ItemNewAllRecordAdapter(@LayoutRes int layoutResId,
                                   @Nullable List<AlbumRecordListBean> data) {
        super(layoutResId, data);
    }

    /**
     * 绑定数据
     *
     * @param holder holder
     * @param bean   bean-》AlbumRecordListBean
     */
    protected void bindRecord(final BaseViewHolder holder,
                              AlbumRecordListBean bean) {
        //录音时间
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // inTime is used directly as milliseconds. recordTime is cast to int before formatTime.
        String time = simpleDateFormat.format(new Date(bean.getInTime()));
        holder.setText(R.id.tv_total_time, DurationFormatter.formatTime((int) bean.getRecordTime()) + "");
        holder.setText(R.id.tv_publish_time, time + "");
        holder.setText(R.id.tv_now_time, "00:00");
        holder.addOnClickListener(R.id.imv_album);

        View viewMore = holder.getView(R.id.imv_more);
        // The position is captured now and fixed into the more-button listener, so a deletion
        // reports the position this row had at this bind.
        int position = holder.getAdapterPosition();
        setMoreClickListener(viewMore, position, bean);

        // The now-time label is reset to "00:00" on every bind, whatever the playing state.
        if (position == selectedPosition) {
            View view2 = holder.getView(R.id.imv_album);
            if (playing) {
                holder.setText(R.id.tv_now_time, "00:00");
                view2.setSelected(playing);
            }else {
                view2.setSelected(playing);
                holder.setText(R.id.tv_now_time, "00:00");
            }
        } else {
            View view2 = holder.getView(R.id.imv_album);
            view2.setSelected(false);
        }
        final ImageView background = holder.getView(R.id.imv_bg);
        // ImageLoadUtils builds the Glide request from the icon URL and the getIconBucketSid
        // value, and hands it back here to load into the background view.
        ImageLoadUtils.loadImage(YLApp.getAppContext(), bean.getIconUrl(), new ImageLoadUtils.ImageLoadCallback() {
            @Override
            public void onImageRequest(com.bumptech.glide.DrawableTypeRequest<String> request) {
                request.into(background);
            }
        }, new int[]{bean.getIconBucketSid()});

    }

    private void setMoreClickListener(final View viewMore, final int position, final AlbumRecordListBean bean) {
        viewMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mContext must be an AllRecordActivity or the cast throws. A new popup is created
                // on each tap and is given the more button.
                final TipsPopupWindow popupWindow = new TipsPopupWindow((AllRecordActivity) mContext, viewMore, false, true, true);
                popupWindow.setListener(new TipsPopupWindow.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view) {
                        switch (view.getId()) {
                            case R.id.tv_delete:
                                showDeleteDialog(position, bean);
                                break;
                            //这里是分享
                            case R.id.tv_share:
                                // Sharing is handed off by posting the record bean itself on the
                                // default EventBus, for whatever subscriber takes
                                // AlbumRecordListBean.
                                EventBus.getDefault().post(bean);
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        });
    }

    /**
     * 删除录音对话框 dialog
     */
    private void showDeleteDialog(final int position, final AlbumRecordListBean bean) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage("是否删除该录音？");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The record is looked up by file path through queryOneByRecordFilePath first; if that
                // throws, the first match from queryByRecordFilePath is deleted instead.
                String filePath = bean.getRecordFilePath();
                try {
                    SaveRecordAudioBean saveBean = SaveRecordAudioDaoUtil.INSTANCE.queryOneByRecordFilePath(filePath);
                    if (saveBean != null) {
                        SaveRecordAudioDaoUtil.INSTANCE.delete(saveBean);
                        Toast.makeText(mContext, "已经删除该录音", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    List<SaveRecordAudioBean> saveRecordAudioBeans = SaveRecordAudioDaoUtil.INSTANCE.queryByRecordFilePath(filePath);
                    if (saveRecordAudioBeans != null && saveRecordAudioBeans.size() > 0) {
                        SaveRecordAudioBean saveBean = saveRecordAudioBeans.get(0);
                        SaveRecordAudioDaoUtil.INSTANCE.delete(saveBean);
                        Toast.makeText(mContext, "已经删除该录音", Toast.LENGTH_SHORT).show();
                    }
                }
                // The listener is called even when no database row matched, so the owner drops the
                // item either way.
                if (removedListener != null)
                    removedListener.onRecordRemoved(position);
                dialog.dismiss();
            }
        });
        final AlertDialog dialog = builder.create();
        if (!dialog.isShowing()) {
            // With cancelling turned off, the two buttons are the only way to close the dialog.
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    @Override
    public int getItemCount() {
        // For example, 5 records show 3 rows when collapsed and 5 when expanded, while 2 records
        // show 2 either way.
        return expanded ? super.getItemCount() : (super.getItemCount() > 3 ? 3 : super.getItemCount());
    }


    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        // Both setters rebind every row so the cap and the playing state apply at once.
        notifyDataSetChanged();
    }

    /**
     * Sets which row reflects the playing flag. Passing a position that no row has clears the
     * highlight from all rows.
     */
    public void setSelectedPosition(int position, boolean playing) {
        this.selectedPosition = position;
        this.playing = playing;
        notifyDataSetChanged();
    }

    public void setOnRecordRemovedListener(OnRecordRemovedListener removedListener) {
        this.removedListener = removedListener;
    }


    /**
     * Receives the adapter position captured when the deleted row was last bound.
     */
    public interface OnRecordRemovedListener {
        public void onRecordRemoved(int position);
    }
}
