/*
 * Shows preview words as list rows, one per entry. The base adapter calls convert for each bound
 * row, and convert hands off to bindWord. Because bindWord is protected, a subclass can change how
 * a row is filled without touching convert.
 */
package com.cysavan.dxxd.adapter.preview;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.bean.DeepLearnContentBean;

import java.util.List;

public class PreviewLearnAdapter extends BaseQuickAdapter<DeepLearnContentBean.PreviewWordsBean, BaseViewHolder> {


    @Override
    protected void convert(BaseViewHolder holder, DeepLearnContentBean.PreviewWordsBean item) {
        bindWord(holder, item);
    }

    /**
     * layoutResId is the row layout that the base adapter inflates, and it must contain key_word
     * and key_word_content. The annotation allows data to be null.
     */
    public PreviewLearnAdapter(int layoutResId, @Nullable List<DeepLearnContentBean.PreviewWordsBean> data) {
        super(layoutResId, data);
    }


    /**
     * 绑定单词信息
     *
     * @param holder helper
     */
    protected void bindWord(BaseViewHolder holder, DeepLearnContentBean.PreviewWordsBean bean) {
        // Puts the word in key_word and its paraphrase in key_word_content, so every row shows
        // both.
        holder.setText(R.id.key_word, bean.getWord());
        holder.setText(R.id.key_word_content, bean.getParaphrase());
    }

}
