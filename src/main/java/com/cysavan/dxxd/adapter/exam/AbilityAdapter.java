/*
 * Shows tag options as text chips for either ability or interest beans. A chip is green with white
 * text when its bean is selected and gray with black text otherwise. A flag set only by the
 * three-argument constructor picks which list feeds both the row count and the binding, so the
 * list of the other mode stays null. The adapter never changes a selection itself: each chip only
 * reports its position to a registered listener, which is left to update the beans and redraw.
 */
package com.cysavan.dxxd.adapter.exam;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.bean.ExamAbilityBean;
import com.cysavan.dxxd.bean.ExamInterestBean;

import java.util.List;

public class AbilityAdapter extends RecyclerView.Adapter {
    List<ExamInterestBean> interests;
    List<ExamAbilityBean> abilities;
    /**
     * When true, abilities drives both getItemCount and binding; the two-argument constructor
     * leaves it false, so interests is used instead.
     */
    boolean useAbility = false;
    private Activity activity;
    private OnOptionClickListener listener;

    public AbilityAdapter(Activity activity, List<ExamInterestBean> interests){
        this.interests = interests;
        this.activity = activity;
    }

    public AbilityAdapter(Activity activity, List<ExamAbilityBean> abilities, boolean useAbility){
        this.abilities = abilities;
        this.activity = activity;
        this.useAbility = useAbility;
    }

    /**
     * Replaces the interest list and redraws every row. It does not switch modes, so in ability
     * mode the new list is stored but not shown.
     */
    public void setInterests(List<ExamInterestBean> interests){
        this.interests = interests;
        notifyDataSetChanged();
    }

    @Override
    public OptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_study_plan_option, parent, false);
        return new OptionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindOptionViewHolder((OptionViewHolder)holder, i);
    }

    /**
     * Both branches apply the same two styles and differ only in bean type. Every path sets both
     * background and text colour, so a recycled row never keeps the look of the item it showed
     * before.
     */
    public void bindOptionViewHolder(OptionViewHolder holder, final int position) {
        if (useAbility){
            ExamAbilityBean ability = abilities.get(position);
            holder.textView.setText(ability.getTag_name());
            if (ability.isSelect()){
                holder.textView.setBackgroundResource(R.drawable.yplan_answer_choice_green_bg_item);
                holder.textView.setTextColor(activity.getResources().getColor(R.color.white));
            } else {
                holder.textView.setBackgroundResource(R.drawable.yplan_answer_choice_gray_bg_item);
                holder.textView.setTextColor(activity.getResources().getColor(R.color.black));
            }
        } else {
            ExamInterestBean interest = interests.get(position);
            holder.textView.setText(interest.getTag_name());
            if (interest.isSelect()){
                holder.textView.setBackgroundResource(R.drawable.yplan_answer_choice_green_bg_item);
                holder.textView.setTextColor(activity.getResources().getColor(R.color.white));
            } else {
                holder.textView.setBackgroundResource(R.drawable.yplan_answer_choice_gray_bg_item);
                holder.textView.setTextColor(activity.getResources().getColor(R.color.black));
            }
        }

        // The position is captured when the row is bound, while listener is read when the click
        // happens. A listener registered after binding therefore still receives clicks.
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onOptionClick(position);
                }
            }
        });
    }

    public interface OnOptionClickListener{
        void onOptionClick(int position);
    }

    @Override
    public int getItemCount() {
        // The count follows the same flag as binding, so each position handed to binding exists in
        // the list it reads from.
        return useAbility ? abilities.size() : interests.size();
    }

    class OptionViewHolder extends RecyclerView.ViewHolder{
        TextView textView;
        public OptionViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.tv_item_study_plan_option);
        }
    }

    public void setListener(OnOptionClickListener listener) {
        this.listener = listener;
    }
}
