/*
 * Lists course note groups, one row per course. Each row shows the course name, a count of notes
 * flagged is_publish == 1, the totals of notes and answers, a preview and time taken from the
 * first note, and the course cover image. setItems supplies the data without refreshing the view.
 * A tap and a long press each report the row position to their own listener.
 */
package com.cysavan.dxxd.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.bean.PersonalTipsForTimeBean;
import com.cysavan.dxxd.utils.ImageLoadUtils;
import com.cysavan.dxxd.utils.TimeUtils;

import java.util.List;

public class TipsAdapter extends RecyclerView.Adapter {

    /**
     * Null until setItems is called; getItemCount treats that as zero.
     */
    private List<PersonalTipsForTimeBean.InfoListBean> items;
    private OnTipsClickListener clickListener;
    private OnItemLongClickListener longClickListener;
    private Activity activity;

    public void setItems(List<PersonalTipsForTimeBean.InfoListBean> items) {
        // Stores the reference only; the caller has to call a notify method to redraw.
        this.items = items;
    }

    public interface OnTipsClickListener {

        void onTipsClick(int position);
    }

    public interface OnItemLongClickListener {

        void onItemLongClick(int position);
    }

    public TipsAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because createTipsViewHolder is the only place holders are created.
        bindTips((TipsViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createTipsViewHolder(parent, viewType);
    }


    public TipsViewHolder createTipsViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(activity).inflate(R.layout.item_all_audio_rv, parent, false);
        return new TipsViewHolder(view);
    }

    class TipsViewHolder extends RecyclerView.ViewHolder {

        TextView titleText, contentText, noPublishText, tipsCountText, discussionText, timeText;
        ImageView tipsIcon;
        LinearLayout itemLayout;

        public TipsViewHolder(View itemView) {

            super(itemView);

            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            contentText = (TextView) itemView.findViewById(R.id.tv_tips_content);
            tipsCountText = (TextView) itemView.findViewById(R.id.tv_tips_num);  // 总数
            noPublishText = (TextView) itemView.findViewById(R.id.tv_tips_no_publich); // 未发布
            discussionText = (TextView) itemView.findViewById(R.id.tv_discussion_num);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
            tipsIcon = (ImageView) itemView.findViewById(R.id.imv_tips);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.item_ll_all_audio);
        }

    }

    public void bindTips(final TipsViewHolder holder, final int position) {

        // A null list or a null item skips every view update, but the listeners below are still
        // attached.
        if (items != null && items.get(position) != null) {

            final PersonalTipsForTimeBean.InfoListBean bean = items.get(position);

            // course_basic is read without a null check here and again for the cover image.
            holder.titleText.setText(bean.getCourse_basic().getName());

            // 计算未发布心得
            List<PersonalTipsForTimeBean.InfoListBean.NoteAnswerListBean> note_answer_list = bean
                    .getNote_answer_list();

            // 未发布心得条数
            int noPublishCount = 0;

            // note_answer_list must not be null. Null entries inside it are skipped, and only
            // notes with is_publish equal to 1 are counted.
            for (int i = 0; i < note_answer_list.size(); i++) {

                PersonalTipsForTimeBean.InfoListBean.NoteAnswerListBean noteAnswerListBean =
                        note_answer_list.get(i);

                if (noteAnswerListBean != null && noteAnswerListBean.getIs_publish() == 1) {

                    //（未发布条数）
                    noPublishCount++;
                }
            }

            // 处理未发布数量
            if (noPublishCount > 0) {

                holder.noPublishText.setVisibility(View.VISIBLE);
                // For example, a count of 2 shows "(2篇未发布)".
                holder.noPublishText.setText("(" + noPublishCount + "篇未发布)");
            } else {

                holder.noPublishText.setVisibility(View.GONE);
            }

            // 处理心得和回答总数
            if ("0".equals(bean.getNote_cnt())) {

                // note_cnt must parse as an integer. The total adds the counted notes: note_cnt
                // "3" with 2 counted shows "5篇心得". When note_cnt is "0" the text is still set but
                // the view is hidden.
                holder.tipsCountText.setText((noPublishCount + Integer.parseInt(bean.getNote_cnt())) + "篇心得");
                holder.tipsCountText.setVisibility(View.GONE);

            } else {

                holder.tipsCountText.setText((noPublishCount + Integer.parseInt(bean.getNote_cnt())) + "篇心得");
                holder.tipsCountText.setVisibility(View.VISIBLE);
            }

            // A non-zero answer_cnt of "4" shows "回答4个问题"; "0" hides the view.
            if ("0".equals(bean.getAnswer_cnt())) {

                holder.discussionText.setVisibility(View.GONE);

            } else {

                holder.discussionText.setVisibility(View.VISIBLE);
                holder.discussionText.setText("回答" + bean.getAnswer_cnt() + "个问题");
            }

            // With an empty note_answer_list, the preview and time views are cleared.
            if (bean.getNote_answer_list().size() > 0) {

                // 取第一条内容
                String iteamContent = bean.getNote_answer_list().get(0).getContent();

                // 处理无文字有图
                StringBuilder builder = new StringBuilder();
                // Only index 0 passes the i < 1 check, so the placeholders come from the first
                // note alone. Two images give "[图片]   [图片]   ", and no images give empty text.
                if (TextUtils.isEmpty(iteamContent)) {

                    for (int i = 0; i < note_answer_list.size(); i++) {

                        if (i < 1) {

                            if (note_answer_list.get(i).getImages_url() != null && note_answer_list.get(i)
                                    .getImages_url().size() > 0) {

                                for (int j = 0; j < note_answer_list.get(i).getImages_url().size(); j++) {
                                    builder.append("[图片]");
                                    builder.append("   ");
                                }
                            }
                        }
                    }
                    // 图片 + ； 展示
                    holder.contentText.setText(builder.toString());
                    // 纯文本内容展示内容展示
                } else {

                    holder.contentText.setText(iteamContent);
                }

                // 时间展示
                if (bean.getNote_answer_list().get(0).getIs_publish() == 1) {

                    String inTime = bean.getNote_answer_list().get(0).getIn_time();
                    long dateTime = Long.parseLong(inTime);
                    // * 1000
                    long milliseconds = dateTime * 1000;
                    String time = TimeUtils.formatDate(milliseconds);
                    holder.timeText.setText(time);

                } else {

                    String numTime = bean.getNote_answer_list().get(0).getNum_time();
                    long dateTime = Long.parseLong(numTime);
                    // * 1000
                    long milliseconds = dateTime * 1000;
                    String time = TimeUtils.formatDate(milliseconds);
                    holder.timeText.setText(time);
                }
            } else {

                holder.contentText.setText("");
                holder.timeText.setText("");
            }

            // 图片加载
            ImageLoadUtils.loadImage(activity, bean.getCourse_basic().getCover_url(),
                    new ImageLoadUtils.ImageLoadCallback() {
                        @Override
                        public void onImageRequest(com.bumptech.glide.DrawableTypeRequest<String> request) {

                            request
                                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                                    .into((holder.tipsIcon));
                        }
                    }, bean.getCourse_basic().getCover_bucket_sid());
        }

        // 长按删除
        holder.itemLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                if (longClickListener != null) {

                    // Passes the position fixed at bind time.
                    longClickListener.onItemLongClick(position);
                }

                // The long press is consumed when a long click listener is set, so the click
                // listener below does not also run when the press is released.
                return longClickListener != null;
            }
        });

        // 进入详情页
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (clickListener != null) {

                    // The same bind-time position is passed here, so after the list changes
                    // without a redraw it can point at a different item.
                    clickListener.onTipsClick(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public void setClickListener(OnTipsClickListener listener) {

        this.clickListener = listener;
    }

    public void setLongClickListener(OnItemLongClickListener listener) {

        this.longClickListener = listener;
    }

}
