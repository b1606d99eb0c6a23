/*
 * Lists discussion questions, showing each title and how many people joined. Taps on a row are
 * forwarded with the view and position to an ItemClickListener. The question list is set from
 * outside and read on every bind.
 */
package com.cysavan.dxxd.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysavan.helper.EventBusHelper;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.bean.CourseDetailsBean;

import java.util.List;

public class QuestionPreviewAdapter extends RecyclerView.Adapter {
    private Activity activity;
    private List<CourseDetailsBean.QuestionBean> questions;
    private ItemClickListener itemClickListener;

    /**
     * Does not notify the adapter, so the caller refreshes after setting.
     */
    public void setQuestions(List<CourseDetailsBean.QuestionBean> questions) {
        this.questions = questions;
    }

    public QuestionPreviewAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createQuestionHolder(parent, viewType);
    }

    public QuestionHolder createQuestionHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_think_preview_rv, parent, false);
        return new QuestionHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindQuestion((QuestionHolder) holder, i);
    }

    public void bindQuestion(QuestionHolder h, final int position) {
        // The list must have an entry at this position. A null entry leaves the recycled row's old
        // text and listener in place.
        final CourseDetailsBean.QuestionBean q = questions.get(position);
        if (q != null) {
            h.titleView.setText(q.getTitle());
            // The answer count is shown followed by a fixed suffix.
            h.countView.setText(q.getAnswer_cnt() + "人参与讨论");
            h.previewLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click is forwarded only while both the activity and a listener are set.
                    if (activity != null && itemClickListener != null) {
                        itemClickListener.onItemClick(v, position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return questions != null ? questions.size() : 0;
    }

    class QuestionHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        RelativeLayout previewLayout;
        TextView countView;
        public QuestionHolder(View itemView) {
            super(itemView);
            // Each newly created holder registers its item view with EventBusHelper.
            EventBusHelper.getInstance().register(itemView);
            titleView = (TextView) itemView.findViewById(R.id.item_tv_content);
            previewLayout = (RelativeLayout) itemView.findViewById(R.id.item_rl_think_preview);
            countView = (TextView) itemView.findViewById(R.id.item_tv_count);
        }
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
