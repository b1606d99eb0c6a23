/*
 * Binds the answer options of a choice question into text rows. Each row shows its bean's option
 * value and is styled by a numeric select state. A second mode, governed by showTexts, shows plain
 * strings instead, all in green with white text. Each row reports its position to an
 * OnChoiceClickListener; the adapter never changes a state itself, so the caller updates the beans
 * and requests a redraw to show a new choice or result.
 */
package com.cysavan.dxxd.adapter.exam;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.bean.ExamChoiceOptionBean;

import java.util.List;

public class ChoiceAdapter extends RecyclerView.Adapter {
    private List<ExamChoiceOptionBean> options;

    private List<String> textOptions;
    /**
     * Picks between textOptions and options for both binding and getItemCount, so the list that
     * matches the current flag must be set.
     */
    private boolean showTexts = false;

    private Activity activity;
    private OnChoiceClickListener listener;

    public ChoiceAdapter(Activity activity, List<ExamChoiceOptionBean> options) {
        this.options = options;
        this.activity = activity;
    }


    @Override
    public ChoiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_exam_answer_choice, parent, false);
        return new ChoiceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindChoiceViewHolder((ChoiceViewHolder) holder, i);
    }

    /**
     * In text mode every row gets the same green style, so all the strings look alike whatever
     * their position.
     */
    public void bindChoiceViewHolder(ChoiceViewHolder holder, final int position) {
        if (showTexts){
            holder.textView.setBackgroundResource(R.drawable.yplan_answer_choice_green_bg_item);
            holder.textView.setTextColor(activity.getResources().getColor(R.color.white));
            holder.textView.setText(textOptions.get(position));
        } else {
            holder.textView.setText(options.get(position).getOptionValue());
            // States 1 to 4 are normal, chosen, correct and wrong. Any other value sets no style,
            // so a recycled view keeps its previous background and colour.
            switch (options.get(position).getSelectState()) {
                case 1://正常
                    holder.textView.setBackgroundResource(R.drawable.yplan_answer_choice_gray_selete_item);
                    holder.textView.setTextColor(activity.getResources().getColor(R.color.black));
                    break;
                case 2://选择
                    holder.textView.setBackgroundResource(R.drawable.yplan_answer_choice_gray_bg_item);
                    holder.textView.setTextColor(activity.getResources().getColor(R.color.black));
                    break;
                case 3://正确
                    //显示：绿色背景
                    holder.textView.setBackgroundResource(R.drawable.yplan_answer_choice_green_bg_item);
                    holder.textView.setTextColor(activity.getResources().getColor(R.color.white));
                    break;
                case 4://错误
                    //显示：红色背景
                    holder.textView.setBackgroundResource(R.drawable.yplan_answer_choice_red_bg_item);
                    holder.textView.setTextColor(activity.getResources().getColor(R.color.white));
                    break;
            }
        }
        // The position is fixed when the row is bound, and listener is read on each click, so
        // registering it late still works.
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onChoiceClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Uses the same flag as binding, so each bound index fits the list that binding reads
        // from.
        return showTexts ? textOptions.size() : options.size();
    }

    class ChoiceViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public ChoiceViewHolder(View itemView) {
            super(itemView);

            textView = (TextView) itemView.findViewById(R.id.tv_item_yplan_answer_choice);
        }
    }

    public void setListener(OnChoiceClickListener listener) {
        this.listener = listener;
    }

    public interface OnChoiceClickListener {
        void onChoiceClick(int position);
    }
}
