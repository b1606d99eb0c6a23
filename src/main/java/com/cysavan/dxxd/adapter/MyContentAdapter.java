/*
 * Binds "my content" rows chosen by type. Types 1 to 3 fill a text layout with an icon, title,
 * intro and cover. Type 1 shows a word count there, while types 2 and 3 show a formatted duration.
 * Type 4 switches to an image layout and splits word_date into day and month parts drawn in a
 * custom font. Taps on the row and on the "right" view go to OnContentClickListener when one is
 * set.
 */
package com.cysavan.dxxd.adapter;

import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.bean.MyContentBean;
import com.cysavan.dxxd.utils.ImageLoadUtils;
import com.cysavan.dxxd.utils.DurationUtils.DurationFormatter;

import java.util.List;

public class MyContentAdapter extends BaseQuickAdapter<MyContentBean, BaseViewHolder> {


    /**
     * May stay null, and both click handlers check it before calling.
     */
    OnContentClickListener listener;

    public MyContentAdapter(int layoutResId, @Nullable List<MyContentBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MyContentBean myContentBean) {
        convertContent(holder, myContentBean);
    }

    protected void convertContent(final BaseViewHolder holder, final MyContentBean content) {

        String title = content.getTitle();
        int type = content.getType();
        String durationStr = content.getDuration();
        int duration = 0;
        try {
            // A null or non-numeric duration throws, the exception is caught, and duration stays 0
            // before formatting.
            duration = Integer.parseInt(durationStr);
        }catch (Exception e){

        }
        // Formatted for every row, but only types 2 and 3 display it.
        String formatDuration = DurationFormatter.format(duration);
        int vocabulary = content.getVocabulary();
        String cover = content.getCover();
        String cover2 = content.getCover2();
        ImageView imv = holder.getView(R.id.imv_cover);
        // A type outside 1 to 4 fills nothing and leaves both layouts' visibility as the view
        // already had it.
        switch (type) {
            case 1:
                //新闻
                holder.getView(R.id.text_content).setVisibility(View.VISIBLE);
                holder.getView(R.id.image_content).setVisibility(View.GONE);
                holder.setImageResource(R.id.image, R.mipmap.free_news);
                holder.setText(R.id.intro, content.getSub_title());
                holder.setText(R.id.title, content.getTitle());
                holder.setText(R.id.vocabulary_Or_Duration, vocabulary + "");
                ImageLoadUtils.getImageRequest(mContext, cover)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(imv);
                break;
            case 2:
                //听力
                holder.getView(R.id.text_content).setVisibility(View.VISIBLE);
                holder.getView(R.id.image_content).setVisibility(View.GONE);
                holder.setImageResource(R.id.image, R.mipmap.free_listen);
                holder.setText(R.id.intro, content.getSub_title());
                holder.setText(R.id.title, content.getTitle());
                holder.setText(R.id.vocabulary_Or_Duration, formatDuration);
                ImageLoadUtils.getImageRequest(mContext, cover)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(imv);
                break;
            case 3:
                //视频
                holder.getView(R.id.text_content).setVisibility(View.VISIBLE);
                holder.getView(R.id.image_content).setVisibility(View.GONE);
                holder.setImageResource(R.id.image, R.mipmap.free_video);
                holder.setText(R.id.intro, content.getSub_title());
                holder.setText(R.id.title, content.getTitle());
                holder.setText(R.id.vocabulary_Or_Duration, formatDuration);
                ImageLoadUtils.getImageRequest(mContext, cover)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(imv);
                break;
            case 4:
                // The font file is loaded from assets again each time a type 4 row is bound.
                Typeface typeface = Typeface.createFromAsset(mContext.getAssets(),
                        "font/CormorantGaramond-Regular.ttf");
                // Needs a word_date of at least 10 characters or substring throws. For a value
                // shaped "yyyy-MM-dd HH:mm", mouth is "yyyy-MM", day is "dd" and date is " HH:mm".
                String mouth = content.getWord_date().substring(0, 7);
                String day = content.getWord_date().substring(8, 10);
                String date = content.getWord_date().substring(10);

                TextView tvDay = holder.getView(R.id.day);
                TextView mouthTv = holder.getView(R.id.mouth);
                ImageView imvBig = holder.getView(R.id.image_big);
                tvDay.setText(day);
                // The part after the day is appended to the month text, so the month view shows
                // everything except the day.
                mouthTv.setText(mouth+date);
                tvDay.setTypeface(typeface);
                mouthTv.setTypeface(typeface);
                ImageLoadUtils.getImageRequest(mContext, cover2)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(imvBig);
                // The text layout is hidden and the image layout shown after filling it, because a
                // recycled view may carry the other layout's visibility.
                holder.getView(R.id.text_content).setVisibility(View.GONE);
                holder.getView(R.id.image_content).setVisibility(View.VISIBLE);
                break;
        }
        // Set on every bind so the click reports the content now shown in this row.
        holder.getView(R.id.content_lay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onContentClick(content);
                }
            }
        });
        holder.getView(R.id.right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at click time and the header count is subtracted to
                    // give a data index. With one header and adapter position 3, the listener
                    // receives 2.
                    listener.onRightClick(holder.getAdapterPosition() - getHeaderLayoutCount());
                }
            }
        });
    }

    public void setOnContentClickListener(OnContentClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for the two tap targets. The right view reports a data-list index, and the row
     * reports the bound item itself.
     */
    public interface OnContentClickListener {
        void onRightClick(int position);

        void onContentClick(MyContentBean content);
    }

}
