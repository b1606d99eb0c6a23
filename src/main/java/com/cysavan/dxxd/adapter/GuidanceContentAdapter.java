/*
 * Renders paragraph rows in one of three text sizes. The index comes from the ITEM_TEXT_SIZE
 * preference, defaulting to 1. Text not detected as Chinese gets a serif font from the assets and
 * larger sizes. Sizes are scaled from a 750px design width to the screen width. setTextSizeIndex
 * changes the size and rebinds every row.
 */
package com.cysavan.dxxd.adapter;

import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.bean.DeepLearnContentBean;
import com.cysavan.dxxd.utils.DensityUtils;
import com.cysavan.dxxd.utils.PrefsUtils;
import com.cysavan.dxxd.utils.StringUtils;

import java.util.List;

public class GuidanceContentAdapter extends BaseQuickAdapter {
    /**
     * Design sizes in px at 750px width, indexed 0 to 2 by textSizeIndex; an index outside that
     * range throws when a row is bound.
     */
    private int[] fontSizes = new int[]{24, 28, 32};
    private int[] englishFontSizes = new int[]{30, 34, 38};
    private int textSizeIndex = 1;

    public GuidanceContentAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
        try {
            // If the stored value is missing or cannot be read as an int, the exception is
            // swallowed and the index stays 1.
            textSizeIndex = (int) PrefsUtils.get(YLApp.getAppContext(), "ITEM_TEXT_SIZE", 1);
        } catch (Exception e) {

        }
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindParagraph(helper, (DeepLearnContentBean.ExplainInfoBean.ParagraphBean) item);
    }

    protected void bindParagraph(BaseViewHolder holder, DeepLearnContentBean.ExplainInfoBean.ParagraphBean paragraph) {
        boolean isChinese = StringUtils.isChinese(paragraph.getContent());
        TextView textView = holder.getView(R.id.ewe_text);

        // sizes are given for a 750px wide design and scaled to the screen width
        if (!isChinese) {
            // On a 1080px wide screen at index 1, English text gets 1080 / 750 × 34 = 48.96px,
            // while Chinese text gets 1080 / 750 × 28 = 40.32px.
            textView.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/CormorantGaramond-Regular.ttf"));
            ((TextView) (holder.getView(R.id.ewe_text))).setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (DensityUtils.getScreenWidth(mContext) * 1.0 / 750.0) * englishFontSizes[textSizeIndex]);
        } else {
            ((TextView) (holder.getView(R.id.ewe_text))).setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (DensityUtils.getScreenWidth(mContext) * 1.0 / 750.0) * fontSizes[textSizeIndex]);
        }
        holder.setText(R.id.ewe_text, paragraph.getContent());

    }

    /**
     * The new index must be 0 to 2; it is not saved to preferences here, and every visible row is
     * rebound to apply it.
     */
    public void setTextSizeIndex(int pos) {
        this.textSizeIndex = pos;
        notifyDataSetChanged();
    }
}
