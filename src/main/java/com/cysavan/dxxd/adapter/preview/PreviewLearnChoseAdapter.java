/*
 * Shows preview words as rows that hold only the paraphrase, never the word itself. The base
 * adapter calls convert for each bound row, and convert hands off to the protected bindParaphrase.
 */
package com.cysavan.dxxd.adapter.preview;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.bean.DeepLearnContentBean;

import java.util.List;

public class PreviewLearnChoseAdapter extends BaseQuickAdapter<DeepLearnContentBean.PreviewWordsBean, BaseViewHolder> {


    @Override
    protected void convert(BaseViewHolder holder, DeepLearnContentBean.PreviewWordsBean item) {
        bindParaphrase(holder, item);
    }

    /**
     * The layout passed here needs a key_word_content view. A key_word view is never filled by
     * this adapter.
     */
    public PreviewLearnChoseAdapter(int layoutResId, @Nullable List<DeepLearnContentBean.PreviewWordsBean> data) {
        super(layoutResId, data);
    }

    /**
     * 绑定单词信息
     *
     * @param holder helper
     */
    protected void bindParaphrase(BaseViewHolder holder, DeepLearnContentBean.PreviewWordsBean bean) {
        // Only the meaning is written. This is the one difference from the adapter that also binds
        // the word.
        holder.setText(R.id.key_word_content, bean.getParaphrase());
    }
}
