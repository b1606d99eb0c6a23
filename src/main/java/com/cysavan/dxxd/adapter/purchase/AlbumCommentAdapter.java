/*
 * Shows album comments: name, relative posting time, intro, content, like count, avatar and a like
 * checkbox. Taps on the three like views go to the host's child-click listener. On comments whose
 * author matches YLApp.userId, a more button appears. It opens a popup, and choosing delete there
 * opens a confirm dialog. Confirming posts an Event with the row's adapter position on the default
 * EventBus. This adapter never removes the row itself; a subscriber must do it. mContext is cast
 * to Activity, so the adapter must be created with an Activity context.
 */
package com.cysavan.dxxd.adapter.purchase;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.bean.AlbumCommentBean;
import com.cysavan.dxxd.bean.Event;
import com.cysavan.dxxd.popup.TipsPopupWindow;
import com.cysavan.dxxd.utils.ImageLoadUtils;
import com.cysavan.dxxd.utils.TimeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AlbumCommentAdapter extends BaseQuickAdapter<AlbumCommentBean.ListBean, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder holder, AlbumCommentBean.ListBean item) {
        bindComment(holder, item);
    }

    public AlbumCommentAdapter(int layoutResId, @Nullable List<AlbumCommentBean.ListBean> data) {
        super(layoutResId, data);
    }


    protected void bindComment(final BaseViewHolder holder, AlbumCommentBean.ListBean bean) {
        holder.setText(R.id.tv_name, bean.getNickname());
        // in_time is parsed with the pattern shown and turned into relative text. If the string
        // does not match the pattern, the ParseException branch shows the raw string instead.
        try {
            holder.setText(R.id.tv_time, TimeUtils.getRelativeTime(
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(bean.getIn_time())));
        } catch (ParseException e) {
            holder.setText(R.id.tv_time, bean.getIn_time());
        }
        holder.setText(R.id.tv_info, bean.getIntro());
        holder.setText(R.id.tv_content, bean.getContent());
        holder.setText(R.id.tv_like, bean.getLike_count());
        ImageView headView = holder.getView(R.id.imv_head);
        ImageLoadUtils.getImageRequest(YLApp.getAppContext(), bean.getAvatar_url())
                .diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.icon_hepburn).into((headView));
        // Only the exact string "0" leaves the box unchecked. Any other value, null included,
        // checks it. The state is set in both branches because rows are recycled.
        if ("0".equals(bean.getIs_my_like())) {
            holder.setChecked(R.id.cb_like, false);
        } else {
            holder.setChecked(R.id.cb_like, true);
        }
        // Registering all three ids sends a tap on the count, the checkbox or the surrounding area
        // to the same child-click listener. The listener tells them apart by view id.
        holder.addOnClickListener(R.id.tv_like);
        holder.addOnClickListener(R.id.cb_like);
        holder.addOnClickListener(R.id.rl_like);

        final ImageView moreView = holder.getView(R.id.imv_more);
        String uId = YLApp.userId;
        String comId = bean.getUser_id();
        // uId must be non-null here or equals throws. Both branches set visibility, so a recycled
        // row from the current user's comment does not keep its button for someone else's.
        if (uId.equals(comId)) {
            moreView.setVisibility(View.VISIBLE);
        } else {
            moreView.setVisibility(View.GONE);
        }

        // A new listener replaces the old one on every bind. It captures this holder, so the
        // position is looked up when the tap happens.
        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //创建PopupWindow对象
                new TipsPopupWindow((Activity) mContext, moreView, false, true, false)
                        .setListener(new TipsPopupWindow.OnItemClickListener() {
                                         @Override
                                         public void onItemClick(View view) {
                                             switch (view.getId()) {
                                                 case R.id.tv_delete:
                                                     // getAdapterPosition is read when delete is chosen,
                                                     // not at bind time. This way it reflects the row's
                                                     // current place even if items moved after binding.
                                                     showDeleteConfirm(holder.getAdapterPosition());
                                                     break;
                                                 default:
                                                     break;
                                             }
                                         }
                                     }
                        );
            }
        });
    }

    /**
     * Builds a fresh confirm dialog for one position. The confirm action sits on the negative
     * button and cancel on the neutral one. Both dismiss the dialog.
     */
    public void showDeleteConfirm(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage("确认要删除吗？");
        builder.setNegativeButton("确认删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // 通知删除该位置的评论
                EventBus.getDefault()
                        .post(new Event<Integer>(
                                36865,
                                position));
            }
        });
        builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        if (!alertDialog.isShowing()) {
            alertDialog.show();
        }
    }
}
