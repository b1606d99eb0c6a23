/*
 * Shows a list of strings as tappable gap-answer rows and forwards the position of each tap to an
 * OnGapClickListener. All rows share one background, white or gray, chosen by a flag.
 */
package com.cysavan.dxxd.adapter.exam;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cysavan.dxxd.R;

import java.util.List;

public class GapAdapter extends RecyclerView.Adapter {
    private List<String> texts;
    private Activity activity;
    private OnGapClickListener listener;
    /**
     * Read on every bind. Changing it through setWhiteBackground requests no redraw, so only rows
     * bound after the change use the new background.
     */
    boolean whiteBackground = false;

    public GapAdapter(Activity activity, List<String> texts){
        this.texts = texts;
        this.activity = activity;
    }
    @Override
    public GapViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_exam_answer_gap, parent, false);
        return new GapViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindGapViewHolder((GapViewHolder)holder, i);
    }

    /**
     * The background is set in both branches, so a recycled row always follows the current flag.
     * Text colour is not touched here and comes from the layout.
     */
    public void bindGapViewHolder(GapViewHolder holder, final int position) {
        if (whiteBackground){
            holder.textView.setBackgroundResource(R.drawable.yplan_answer_choice_white_bg_item);
        } else {
            holder.textView.setBackgroundResource(R.drawable.yplan_answer_choice_gray_bg_item);
        }
        holder.textView.setText(texts.get(position));
        // The position is captured at bind time, while the listener field is read at click time.
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null){
                    listener.onGapClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return texts.size();
    }

    class GapViewHolder extends RecyclerView.ViewHolder{
        TextView textView;
        public GapViewHolder(View itemView) {
            super(itemView);
            textView = (TextView)itemView.findViewById(R.id.tv_item_yplan_answer_gap);
        }
    }

    public void setListener(OnGapClickListener listener){
        this.listener = listener;
    }

    /**
     * Call this before the rows are bound, or request a redraw afterwards, for the change to show.
     */
    public void setWhiteBackground(boolean whiteBackground){
        this.whiteBackground = whiteBackground;
    }

    public interface OnGapClickListener{
        void onGapClick(int position);
    }
}
