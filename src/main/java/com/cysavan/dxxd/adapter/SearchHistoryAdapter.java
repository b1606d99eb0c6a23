/*
 * Lists search history strings in a RecyclerView and reports which entry was tapped by its
 * position. setHistories stores the caller's list reference without notifying, so the caller
 * refreshes the view afterwards. getItemCount follows the full list size, or 0 for null.
 */
package com.cysavan.dxxd.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cysavan.dxxd.R;

import java.util.List;

/**
 * Description：搜索历史适配器
 */

public class SearchHistoryAdapter extends RecyclerView.Adapter {
    private Activity activity;
    private HistoryItemClickListener listener;
    /**
     * This is the caller's own list, not a copy, so later changes to it show once the view is
     * refreshed.
     */
    private List<String> histories;

    public void setHistories(List<String> histories) {
        this.histories = histories;
    }

    public SearchHistoryAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHistoryViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHistory((HistoryViewHolder) holder,position);
    }

    public HistoryViewHolder createHistoryViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_search_history_rv, parent, false);
        return new HistoryViewHolder(view);
    }

    public void bindHistory(HistoryViewHolder holder, final int position){
        // Null or empty strings are not set, so a recycled row keeps the text it showed before.
        if (histories != null && !TextUtils.isEmpty(histories.get(position)) && histories.get(position).length() > 0) {
            holder.content.setText(histories.get(position));
        }
        // The handler is attached to the text view itself, not a wrapping layout. It passes the
        // position captured at bind time.
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return histories != null ? histories.size() : 0;
    }

    public void setListener(HistoryItemClickListener listener) {
        this.listener = listener;
    }

    public interface HistoryItemClickListener {
        void onItemClick(int position);
    }

    class HistoryViewHolder extends RecyclerView.ViewHolder {
        TextView content;
        public HistoryViewHolder(View itemView) {
            super(itemView);
            content = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }
}
