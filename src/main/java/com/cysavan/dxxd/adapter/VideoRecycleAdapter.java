/*
 * Binds paragraphs of free text content into a multi-type list, showing text paragraphs in a text
 * view and image paragraphs in an image view loaded through ImageLoadUtils. Each paragraph's type
 * string picks the view type.
 */
package com.cysavan.dxxd.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.bean.FreeTextContentBean;
import com.cysavan.dxxd.utils.ImageLoadUtils;

public class VideoRecycleAdapter extends BaseMultiItemQuickAdapter {

    protected VideoRecycleAdapter() {

        // Passes no initial data to the base adapter.
        super(null);

    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {

        // Every item must be a ParagraphEntity; anything else fails the cast.
        bindEntity(helper, (ParagraphEntity) item);

    }

    protected void bindEntity(BaseViewHolder holder, ParagraphEntity entity) {

        switch (holder.getItemViewType()) {

            case ParagraphEntity.TYPE_TEXT:
                holder.setText(R.id.ewe_text, entity.getParagraph().getContent());

                break;
            case ParagraphEntity.TYPE_IMAGE:
                ImageView imageView = holder.getView(R.id.item_imv_content);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });

                // The paragraph content is used as the image source.
                ImageLoadUtils.getImageRequest(YLApp.getAppContext(),
                        entity.getParagraph().getContent())
                        .into(imageView);
                break;

            default:

                break;

        }

    }

    public static class ParagraphEntity implements MultiItemEntity {

        FreeTextContentBean.ParagraphBean paragraph;

        public FreeTextContentBean.ParagraphBean getParagraph() {
            return paragraph;
        }

        @Override
        public int getItemType() {

            // Maps "text" to TYPE_TEXT and "image" to TYPE_IMAGE; any other value returns 0, which
            // bindEntity handles by doing nothing. The paragraph and its type must be non-null.
            String type = paragraph.getType();
            if (type.equals("text")) {

                return TYPE_TEXT;

            } else if (type.equals("image")) {

                return TYPE_IMAGE;

            }

            return 0;

        }

        private static final int TYPE_TEXT = 0x10;
        private static final int TYPE_IMAGE = 0x20;

    }

}
