/*
 * Fills a RecyclerView with one row per album from a personal-tips summary: each row shows a cover
 * image, the album name, a course count and optional counts of notes and answers. The list is
 * handed in through setAlbums and read on every bind, so a caller must notify the adapter after
 * replacing it. Row taps are not handled here but are forwarded as the row position to an optional
 * ItemClickListener.
 */
package com.cysavan.dxxd.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.bean.PersonalTipsForAlbumBean;
import com.cysavan.dxxd.utils.ImageLoadUtils;

import java.util.List;

public class AlbumTipsAdapter extends RecyclerView.Adapter {

    private Activity activity;

    /**
     * Null until setAlbums is called; getItemCount then reports zero rows and bindHolder skips the
     * content.
     */
    private List<PersonalTipsForAlbumBean.AlbumListBean> albums;

    public void setAlbums(List<PersonalTipsForAlbumBean.AlbumListBean> albums) {
        this.albums = albums;
    }

    public AlbumTipsAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((AlbumTipsViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return albums != null ? albums.size() : 0;
    }

    /**
     * Inflates the row layout against the parent without attaching it, because RecyclerView
     * attaches rows itself.
     */
    public AlbumTipsViewHolder inflateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_album_tips_rv, parent, false);
        return new AlbumTipsViewHolder(view);
    }

    public void bindHolder(final AlbumTipsViewHolder holder, final int position) {
        if (albums != null && albums.get(position) != null) {
            final PersonalTipsForAlbumBean.AlbumListBean bean = albums.get(position);
            // The cover request gets its bucket id along with the URL; the callback finishes the
            // request by caching all variants on disk and loading the image into the row's cover
            // view.
            ImageLoadUtils.loadImage(activity, bean.getCover_url(), new ImageLoadUtils.ImageLoadCallback() {
                @Override
                public void onImageRequest(DrawableTypeRequest<String> requestRequest) {
                    requestRequest.diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.cover);
                }
            }, bean.getCover_bucket_sid());
            holder.albumName.setText(bean.getName());
            holder.audioCount.setText("共" + bean.getCourse_num() + "篇");
            // A note count that is empty, null or exactly "0" hides its label; any other string is
            // shown as it is, so "3" becomes "3篇心得".
            if (TextUtils.isEmpty(bean.getNote_num()) || bean.getNote_num().equals("0") || bean.getNote_num().length() <= 0) {
                holder.tipsCount.setVisibility(View.GONE);
            } else {
                holder.tipsCount.setVisibility(View.VISIBLE);
                holder.tipsCount.setText(bean.getNote_num() + "篇心得");
            }
            if (TextUtils.isEmpty(bean.getNaswer_num()) || bean.getNaswer_num().equals("0") || bean.getNaswer_num().length() <= 0) {
                holder.questionCount.setVisibility(View.GONE);
            } else {
                holder.questionCount.setVisibility(View.VISIBLE);
                holder.questionCount.setText(bean.getNaswer_num() + "个回答");
            }
            // The separator between the two labels appears only when both counts pass the same
            // test, so notes "3" with answers "0" shows the note label alone and hides the
            // separator.
            if (!TextUtils.isEmpty(bean.getNaswer_num()) && !bean.getNaswer_num().equals("0") && bean.getNaswer_num().length() > 0
                    && !TextUtils.isEmpty(bean.getNote_num()) && !bean.getNote_num().equals("0") && bean.getNote_num().length() > 0) {
                holder.splitQuestion.setVisibility(View.VISIBLE);
            } else {
                holder.splitQuestion.setVisibility(View.GONE);
            }
        }
        // The listener is attached even when the album entry is null, and it reports the position
        // captured at bind time rather than looking it up on click.
        holder.tipsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    class AlbumTipsViewHolder extends RecyclerView.ViewHolder {

        ImageView cover;
        LinearLayout tipsLayout;
        TextView albumName, audioCount, tipsCount, questionCount, splitQuestion;

        public AlbumTipsViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.imv_album);
            tipsLayout = itemView.findViewById(R.id.item_ll_album_tips);
            albumName = itemView.findViewById(R.id.tv_album_name);
            audioCount = itemView.findViewById(R.id.tv_audio_num);
            tipsCount = itemView.findViewById(R.id.tv_tips_count);
            questionCount = itemView.findViewById(R.id.tv_question_count);
            splitQuestion = itemView.findViewById(R.id.tv_tips_split_question);
        }

    }

    /**
     * Optional; when unset, taps on a row do nothing.
     */
    private ItemClickListener itemClickListener;

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
