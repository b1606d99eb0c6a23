/*
 * Builds the pages of a quote-image picker, where each page shows the same quote text and author
 * over a different background image. Text, author and images are set through setters. The setters
 * do not notify the pager, so only pages created after a change pick it up. Each live page's root
 * view is kept in itemViews by position from instantiateItem until destroyItem, and getItemViews
 * exposes that map.
 */
package com.cysavan.dxxd.adapter.viewpager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.bean.SaveImgCheckBean;
import com.cysavan.dxxd.utils.ImageLoadUtils;
import com.cysavan.dxxd.utils.StringUtils;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class SaveImagePagerAdapter extends PagerAdapter {

    private ArrayList<Integer> selectedPositions;

    private List<SaveImgCheckBean> images;
    public ArrayMap<Integer, View> itemViews;
    /**
     * Both typefaces are loaded once from assets in the constructor and shared by all pages.
     */
    private final Typeface contentTypeface;
    private final Typeface authorTypeface;
    private String content;
    private String author;
    private final Context context;

    public SaveImagePagerAdapter(Context context) {
        this.context = context;
        selectedPositions = new ArrayList<>();
        itemViews = new ArrayMap<>();
        contentTypeface = Typeface.createFromAsset(context.getAssets(), "font/CrimsonText-Italic.ttf");
        authorTypeface = Typeface.createFromAsset(context.getAssets(), "font/OSP-DIN.ttf");
    }

    public int getCount() {
        return images == null ? 0 : images.size();
    }

    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        // Keeps itemViews limited to pages the pager currently holds.
        if (this.itemViews.containsKey(position)) {
            this.itemViews.remove(position);
        }
        container.removeView((View) object);
    }

    public Object instantiateItem(final ViewGroup container, int position) {
        final View itemView =
                LayoutInflater.from(container.getContext()).inflate(R.layout.item_viewpager_saveimg,
                        container, false);

        final TextView tv_gold_author =
                (TextView) itemView.findViewById(R.id.tv_gold_author);
        final View line2 = itemView.findViewById(R.id.line2);
        final View line1 = itemView.findViewById(R.id.line1);
        final TextView tvGoldContent = (TextView) itemView.findViewById(R.id.tv_gold_content);
        if (this.content != null) {
            // The asset typeface is applied only when the text has no Chinese characters;
            // otherwise the layout's default font stays.
            if (!StringUtils.containsChinese(this.content)) {
                tvGoldContent.setTypeface(contentTypeface);
            }
            tvGoldContent.setText(this.content);
        }
        if (this.author != null) {
            if (!StringUtils.containsChinese(this.author)) {
                tv_gold_author.setTypeface(authorTypeface);
            }
            tv_gold_author.setText(this.author);
        }


        final AutoLinearLayout bg = (AutoLinearLayout) itemView.findViewById(R.id.bg);

        // Type picks the colour scheme: "1" gives a transparent panel with white text, "2" a
        // transparent panel with black text, and "3" or null a white panel with black text. Any
        // other value matches no case and leaves the layout's colours.
        final SaveImgCheckBean bean = this.images.get(position);
        String type = bean.getType();
        if (type != null) {
            switch (type) {
                case "1":
                    bg.setBackgroundColor(Color.parseColor("#00000000"));
                    applyTextColor(tv_gold_author, line2, line1, tvGoldContent,
                            Color.parseColor("#ffffff"));
                    break;
                case "2":
                    bg.setBackgroundColor(Color.parseColor("#00000000"));
                    applyTextColor(tv_gold_author, line2, line1, tvGoldContent,
                            Color.parseColor("#000000"));
                    break;
                case "3":
                    bg.setBackgroundColor(Color.parseColor("#ffffffff"));
                    applyTextColor(tv_gold_author, line2, line1, tvGoldContent,
                            Color.parseColor("#000000"));
                    break;
            }
        } else {
            bg.setBackgroundColor(Color.parseColor("#ffffffff"));
            applyTextColor(tv_gold_author, line2, line1, tvGoldContent, Color
                    .parseColor("#000000"));
        }

        final AutoLinearLayout bigBg = (AutoLinearLayout) itemView.findViewById(R.id.big_bg);
        final String imageUrl = bean.getImgUrl();
        ImageLoadUtils.loadImage(YLApp.getAppContext(), imageUrl, new ImageLoadUtils.ImageLoadCallback() {
            @Override
            public void onImageRequest(DrawableTypeRequest<String> requestBuilder) {
                // The drawable goes into the outer container's background rather than an
                // ImageView, so the text panel draws on top of the image.
                requestBuilder.into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource,
                                                GlideAnimation<? super GlideDrawable> glideAnimation) {
                        // setBackground exists from API 16; older devices use the deprecated
                        // setBackgroundDrawable.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            bigBg.setBackground(resource);
                        } else {
                            bigBg.setBackgroundDrawable(resource);
                        }
                    }
                });
            }
        }, bean.getBucket_sid());

        // Registered before returning, so the page is in itemViews while the pager holds it;
        // destroyItem removes it.
        this.itemViews.put(position, itemView);
        container.addView(itemView);
        return (itemView);
    }

    /**
     * Applies one colour to both text views and both divider lines, so the text and lines always
     * match.
     */
    private void applyTextColor(TextView tv_gold_author, View line2, View line1,
                                TextView tvGoldContent, int color) {
        tv_gold_author.setTextColor(color);
        tvGoldContent.setTextColor(color);
        line2.setBackgroundColor(color);
        line1.setBackgroundColor(color);
    }

    public ArrayMap<Integer, View> getItemViews() {
        return this.itemViews;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setImages(List<SaveImgCheckBean> images) {
        this.images = images;
    }

}
