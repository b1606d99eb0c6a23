/*
 * Lists the questions of a finished test and marks each one right or wrong from the answer bean at
 * the same index, highlighting one selected row. Questions drive the row count while answers are
 * read by the same position, so answers needs at least as many entries as questions. Taps only
 * report a position; the caller moves the highlight by calling setSelectedPosition, which redraws
 * every row.
 */
package com.cysavan.dxxd.adapter.exam;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.bean.ExamUploadingAnswerBean;

import java.util.ArrayList;
import java.util.List;

public class UploadResultAdapter extends RecyclerView.Adapter{
    private List<String> questions;
    private Activity activity;
    private OnResultClickListener listener;
    List<ExamUploadingAnswerBean> answers = new ArrayList<>();
    /**
     * Starts at 0, so the first question is highlighted before any selection is made.
     */
    int selectedPosition = 0;

    public UploadResultAdapter(Activity activity, List<String> questions, List<ExamUploadingAnswerBean> answers){
        this.questions = questions;
        this.activity = activity;
        this.answers = answers;
    }


    @Override
    public ResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_exam_result_qustion, parent, false);
        return new ResultViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindResultViewHolder((ResultViewHolder)holder, i);
    }

    /**
     * A test_result of 1 counts as right and any other value is drawn as wrong. Unselected rows
     * are gray with black text and a coloured icon. The selected row turns green when right or red
     * when wrong, with white text and a white icon.
     */
    public void bindResultViewHolder(ResultViewHolder holder, final int position) {
        holder.textView.setText(questions.get(position));
        Drawable drawable = activity.getResources().getDrawable(R.mipmap.exam_result_item_green_right);
        if (1 == answers.get(position).getTest_result()){
            drawable = activity.getResources().getDrawable(R.mipmap.exam_result_item_green_right);
            holder.textView.setBackgroundResource(R.drawable.yplan_answer_choice_gray_bg_item);
            holder.textView.setTextColor(activity.getResources().getColor(R.color.black));
            if (position == selectedPosition){
                drawable = activity.getResources().getDrawable(R.mipmap.exam_result_item_white_right);
                holder.textView.setBackgroundResource(R.drawable.yplan_answer_choice_green_bg_item);
                holder.textView.setTextColor(activity.getResources().getColor(R.color.white));
            }
        } else {
            drawable  = activity.getResources().getDrawable(R.mipmap.exam_result_item_red_error);
            holder.textView.setBackgroundResource(R.drawable.yplan_answer_choice_gray_bg_item);
            holder.textView.setTextColor(activity.getResources().getColor(R.color.black));
            if (position == selectedPosition){
                drawable = activity.getResources().getDrawable(R.mipmap.exam_result_item_white_error);
                holder.textView.setBackgroundResource(R.drawable.yplan_answer_choice_red_bg_item);
                holder.textView.setTextColor(activity.getResources().getColor(R.color.white));
            }
        }
        // setCompoundDrawables draws using the drawable's bounds, so they are set here to its
        // minimum size; without bounds the icon would have no size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        holder.textView.setCompoundDrawables(null, null, drawable, null);
        // The position is fixed at bind time and the listener is read at click time.
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onResultClick(position);
                }
            }
        });
    }

    class ResultViewHolder extends RecyclerView.ViewHolder{
        TextView textView;
        public ResultViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.tv_item_test_result_question);
        }
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    public void setListener(OnResultClickListener listener) {
        this.listener = listener;
    }

    /**
     * notifyDataSetChanged rebinds every row, so the previously selected row and the new one both
     * restyle in a single call.
     */
    public void setSelectedPosition(int position){
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public interface OnResultClickListener{
        void onResultClick(int position);
    }
}
