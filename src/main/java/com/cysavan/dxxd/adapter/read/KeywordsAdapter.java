/*
 * Binds numbered keyword rows for a BaseQuickAdapter; each row shows a zero-padded index, the
 * keyword in two fields and its translation.
 */
package com.cysavan.dxxd.adapter.read;

import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.bean.DeepLearnContentBean;

import java.util.List;

public class KeywordsAdapter extends BaseQuickAdapter {
    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        // Every data item must be a WordsBean; any other type throws ClassCastException here.
        convertWord( baseViewHolder,( DeepLearnContentBean.ExplainInfoBean.ParagraphBean.WordsBean) o);
    }

    public KeywordsAdapter(int layoutResId, @Nullable List data) {

        super(layoutResId, data);
    }
    protected void convertWord(BaseViewHolder helper, DeepLearnContentBean.ExplainInfoBean.ParagraphBean.WordsBean wordsBean) {
        // Zero-pads to two digits: position 0 shows "01", 8 shows "09", 9 shows "10".
        int position1 = helper.getAdapterPosition();
        if (position1<9){
            helper.setText(R.id.index_size,"0"+(position1+1));

        }else {
            helper.setText(R.id.index_size,""+(position1+1));

        }
        helper.setText(R.id.word,wordsBean.getKeywords());
        helper.setText(R.id.word_read,wordsBean.getKeywords());
        helper.setText(R.id.word_message,wordsBean.getTranslation()+"");
        TextView index_size = helper.getView(R.id.index_size);
        // The font asset is loaded again from assets on every bind.
        Typeface regularTypeface =
                Typeface.createFromAsset(mContext.getAssets(), "font/CormorantGaramond-Regular.ttf");
        index_size.setTypeface(regularTypeface);
    }
}
