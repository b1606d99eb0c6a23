/*
 * Multi-type adapter for article content. Text rows show a SpannableString sized relative to
 * screen width, and image rows load a picture and report taps as child clicks. Each ArticleItem
 * carries its type, and BaseMultiItemQuickAdapter maps that type to one of the two layouts
 * registered in the constructor.
 */
package com.cysavan.dxxd.adapter;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.utils.DensityUtils;
import com.cysavan.dxxd.utils.ImageLoadUtils;
import com.cysavan.dxxd.utils.StringUtils;

import java.util.List;

public class ArticleRecycleAdapter extends BaseMultiItemQuickAdapter {
    /**
     * getItemType returns the stored type, which must equal one of the two registered ids (16 or
     * 32) to get a layout.
     */
    public static class ArticleItem implements MultiItemEntity {
        private int type;
        private String imageUrl;
        SpannableString content;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setType(int type) {
            this.type = type;
        }

        public SpannableString getContent() {
            return content;
        }

        public void setContent(SpannableString content) {
            this.content = content;
        }


        @Override
        public int getItemType() {
            return type;
        }

    }

    /**
     * These ids are private, so code building an ArticleItem must pass the literal values 16 or
     * 32.
     */
    private static final int TYPE_TEST_ECONTENT = 16;
    private static final int TYPE_AUDIO_IMG_CONTENT = 32;

    @SuppressWarnings("unchecked")
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (ArticleItem) item);
    }


    public ArticleRecycleAdapter(List data) {
        super(data);

        // Each registration maps a type id to the layout that is inflated for rows of that type.
        addItemType(TYPE_TEST_ECONTENT, R.layout.item_test_eword);
        addItemType(TYPE_AUDIO_IMG_CONTENT, R.layout.item_audio_content_rv2);

    }

    protected void bindItem(final BaseViewHolder helper, ArticleItem item) {
        // The holder's view type equals the item's getItemType, so the switch selects the same
        // branch.
        switch(helper.getItemViewType()){
            case TYPE_TEST_ECONTENT:
                // The span must be non-null, because toString is called on it.
                final SpannableString span = item.getContent();
                // text size in pixels, scaled from a 750-wide design
                if (!StringUtils.isEmpty(span.toString())) {
                    // On a 1080-px-wide screen, non-empty text gets 1080 / 750 × 34 = 48.96 px,
                    // and empty text gets × 28 = 40.32 px. The font is loaded from assets on every
                    // bind of a non-empty row.
                    final TextView ewe_text = helper.getView(R.id.ewe_text);
                    ewe_text.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/CormorantGaramond-Regular.ttf"));
                    ((TextView) helper.getView(R.id.ewe_text)).setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (DensityUtils.getScreenWidth(mContext) * 1.0 / 750.0) * 34.0F);
                } else {
                    ((TextView) helper.getView(R.id.ewe_text)).setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (DensityUtils.getScreenWidth(mContext) * 1.0 / 750.0) * 28.0F);
                }
                // The text is set after the size in both cases.
                helper.setText(R.id.ewe_text, span);
                break;
            case TYPE_AUDIO_IMG_CONTENT:
                // Registering the image makes taps on it reach the adapter's
                // OnItemChildClickListener.
                helper.addOnClickListener(R.id.item_imv_content);
                ImageView itemImvContent = helper.getView(R.id.item_imv_content);
                ImageLoadUtils.getImageRequest(mContext,item.getImageUrl())
                        .into(itemImvContent);
                break;

        }
    }

}
