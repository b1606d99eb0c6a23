/*
 * Binds quote cards: cover image, quote text, author, a date split into a large day and a
 * year-month line, the like count and state, and a share panel. Taps on like_num reach whoever
 * handles the adapter's child clicks. The save and share buttons call the OnQuoteActionListener
 * given to setListener instead. Those buttons pass the card's view_content view, not the tapped
 * button. The listener field is shared by all rows and read at click time.
 */
package com.cysavan.dxxd.adapter;

import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.bean.QuotesListBean;
import com.cysavan.dxxd.utils.ImageLoadUtils;

import java.util.List;

public class QuotesRecycleAdapter extends BaseQuickAdapter<QuotesListBean,BaseViewHolder> {

    /**
     * Each callback receives the card's view_content view, and the share callbacks also get the
     * quote text.
     */
    public interface OnQuoteActionListener {
        void onSaveLocal(View view);
        void onShareToPeople(View view, String quoteText);
        void onShareToMoments(View view, String quoteText);
    }

    /**
     * Stays null until setListener is called; the button handlers check for null, so taps are
     * ignored until then.
     */
    private OnQuoteActionListener listener;

    @Override
    protected void convert(BaseViewHolder viewHolder, QuotesListBean data) {
        bindQuote(viewHolder, data);
    }

    public QuotesRecycleAdapter(int layoutResId, @Nullable List<QuotesListBean> data) {
        super(layoutResId, data);
    }

    protected void bindQuote(final BaseViewHolder holder, final QuotesListBean quote) {
        ImageView imageView = holder.getView(R.id.imv_cover);
        final View contentView = holder.getView(R.id.view_content);
        ImageLoadUtils
                .getImageRequest(YLApp.getAppContext(), quote.getCover_url())
                .into(imageView);

        holder.setText(R.id.quotes_content, quote.getVerse_word());
        holder.setText(R.id.quotes_author, "— " + quote.getVerse_author() + " —");

        //拆分日期：年月、日、其余部分
        String yearMonth = quote.getVerse_date().substring(0, 7);
        // Expects a verse_date of the form yyyy-MM-dd followed by any remainder. Characters 0–6
        // give year-month, character 7 (the separator) is dropped, 8–9 give the day, and 10 onward
        // is the rest. A string shorter than 10 characters throws StringIndexOutOfBoundsException.
        String day = quote.getVerse_date().substring(8, 10);
        String rest = quote.getVerse_date().substring(10);

        holder.setText(R.id.day,day);
        // The mouth view shows year-month directly followed by the remainder, with the day
        // removed.
        holder.setText(R.id.mouth,yearMonth+rest);
        // Appending "" makes a String; passing the int itself would select BaseViewHolder's
        // setText overload that treats it as a string resource id.
        holder.setText(R.id.like_num,quote.getLike_count() + "");
        // Any nonzero isLike counts as liked.
        holder.getView(R.id.like_num).setSelected(quote.getIsLike() != 0);

        // The like tap is only registered here; the like logic lives in the adapter's
        // OnItemChildClickListener.
        holder.addOnClickListener(R.id.like_num);

        final View share = holder.getView(R.id.share);
        final View share_close = holder.getView(R.id.close);
        final View saveLocal = holder.getView(R.id.saveLocal);
        final View share2people = holder.getView(R.id.share2people);
        final View share2moments = holder.getView(R.id.share2pengyouquan);
        final View share_show = holder.getView(R.id.share_show);

        // A GONE panel becomes VISIBLE; a VISIBLE or INVISIBLE one becomes GONE.
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(share_show.getVisibility()==View.GONE){
                    share_show.setVisibility(View.VISIBLE);
                }else{
                    share_show.setVisibility(View.GONE);
                }
            }
        });

        // Tapping the panel background, or the close button below, hides the panel again.
        share_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share_show.setVisibility(View.GONE);
            }
        });

        share_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share_show.setVisibility(View.GONE);
            }
        });
        saveLocal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onSaveLocal(contentView);
                }
            }
        });
        share2people.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    // The handler captures this bind's quote, and the next bind replaces it.
                    listener.onShareToPeople(contentView, quote.getVerse_word());
                }
            }
        });
        share2moments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onShareToMoments(contentView, quote.getVerse_word());
                }
            }
        });
        //设置字体
        Typeface typeFace = Typeface.createFromAsset(mContext.getAssets(),"font/CormorantGaramond-Regular.ttf");
        ((TextView) holder.getView(R.id.quotes_content)).setTypeface(typeFace);
        // Both typefaces are loaded from the same asset file on every bind. The first is applied
        // to the quote text, the second to day, author and month.
        Typeface typeFace2 = Typeface.createFromAsset(mContext.getAssets(),"font/CormorantGaramond-Regular.ttf");
        TextView textView1 = holder.getView(R.id.day);
        TextView textView2 = holder.getView(R.id.quotes_author);
        TextView textView3 = holder.getView(R.id.mouth);
        textView2.setTypeface(typeFace2);
        textView1.setTypeface(typeFace2);
        textView3.setTypeface(typeFace2);

    }

    /**
     * The listener applies to all rows, including ones already bound, because handlers read the
     * field when tapped.
     */
    public void setListener(OnQuoteActionListener listener) {
        this.listener = listener;
    }
}
