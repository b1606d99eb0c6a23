/*
 * Shows one row per day with its date and weekday, and nests an ItemTypeRecycleAdapter in each row
 * for that day's entries. Item clicks and like taps from every nested list go to one
 * QuotesListener supplied by the host. Only the first day row shows the link to the quotes screen.
 */
package com.cysavan.dxxd.adapter.newhome;

import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.quotes.QuotesActivity;
import com.cysavan.dxxd.bean.NewHomePageBean;

import java.util.List;

public class NewHomeRecycleAdapter extends BaseQuickAdapter<NewHomePageBean, BaseViewHolder> {

    /**
     * May be null, in which case clicks are ignored. It is read when a click happens, so it can be
     * set after rows are bound.
     */
    public QuotesListener listener;

    public void setListener(QuotesListener listener) {
        this.listener = listener;
    }


    public NewHomeRecycleAdapter(int layoutResId, @Nullable List<NewHomePageBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewHomePageBean item) {
        bindDay(helper, item);
    }

    protected void bindDay(BaseViewHolder holder, final NewHomePageBean item) {
        holder.setText(R.id.day_time, item.getFormat_date());
        holder.setText(R.id.talls, item.getWeek_day());
        TextView day = holder.getView(R.id.day_time);
        TextView mouth = holder.getView(R.id.talls);
        Typeface typeface = Typeface.createFromAsset(mContext.getAssets(),"font/CormorantGaramond-Regular.ttf");
        day.setTypeface(typeface);
        mouth.setTypeface(typeface);


        RecyclerView item_recycle = holder.getView(R.id.item_recycle);
        // A new inner adapter is created on every bind, so the nested list always shows this day's
        // getList(). The click listeners below index into that same adapter's data.
        final ItemTypeRecycleAdapter albumListAdapter = new ItemTypeRecycleAdapter(item.getList());
        item_recycle.setLayoutManager(new LinearLayoutManager(mContext));
        // Turning off nested scrolling makes the inner list move with the outer list instead of
        // scrolling on its own.
        item_recycle.setNestedScrollingEnabled(false);
        item_recycle.setFocusableInTouchMode(false);
        item_recycle.requestFocus();
        albumListAdapter.bindToRecyclerView(item_recycle);

        albumListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position is the index inside the inner list, so it selects that day's entry
                // rather than a day.
                NewHomePageBean.ListBean listBean = albumListAdapter.getData().get(position);
                if (listener != null) {
                    listener.onQuoteClick(listBean);
                }
            }
        });

        albumListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                NewHomePageBean.ListBean bean = albumListAdapter.getData().get(position);
                // Passed on as isLiked. Neither adapter changes the selected state on click, so
                // this is the state set at bind time from getIsLike.
                boolean isSelected = view.isSelected();
                if (listener != null) {
                    listener.onQuoteChildClick(bean, isSelected, view);
                }
            }
        });
        View mouth_quotes = holder.getView(R.id.mouth_quotes);
        // The quotes link appears only on the day at position 0. The else branch hides it again
        // when a holder that was first is reused further down.
        if (holder.getAdapterPosition() == 0) {
            mouth_quotes.setVisibility(View.VISIBLE);
            mouth_quotes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    QuotesActivity.start(mContext, null);
                }
            });
        } else {
            mouth_quotes.setVisibility(View.GONE);
        }
    }

    public interface QuotesListener {
        void onQuoteClick(NewHomePageBean.ListBean bean);

        /**
         * isLiked receives the tapped view's selected state.
         */
        void onQuoteChildClick(NewHomePageBean.ListBean bean, boolean isLiked, View view);
    }

}
