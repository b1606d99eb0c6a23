/*
 * Shows album search results in a RecyclerView, one row per album from the list given to
 * setAlbums. setAlbums and setExpandAll only store their values and do not notify the
 * RecyclerView, so the caller must refresh the view after calling them. getItemCount limits the
 * list to three rows unless expandAll is set. Row taps are passed as adapter positions to the
 * registered AlbumItemClickListener.
 */
package com.cysavan.dxxd.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.bean.SearchBean;
import com.cysavan.dxxd.utils.ImageLoadUtils;

import java.util.List;

public class SearchAlbumAdapter extends RecyclerView.Adapter {
    private Activity activity;
    private AlbumItemClickListener listener;
    /**
     * When false, a list longer than three shows only its first three entries.
     */
    private boolean expandAll;
    private List<SearchBean.AlbumBean> albums;

    public void setAlbums(List<SearchBean.AlbumBean> albums) {
        this.albums = albums;
    }

    public void setExpandAll(boolean expandAll) {
        this.expandAll = expandAll;
    }

    public SearchAlbumAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createAlbumViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindAlbum((AlbumViewHolder) holder,position);
    }

    public AlbumViewHolder createAlbumViewHolder(ViewGroup parent, int viewType){
        // The Activity is used only for inflation. Inflating with parent and attachToRoot false
        // gives the row the RecyclerView's layout params without adding it to the parent here.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_search_album_rv, parent, false);
        return new AlbumViewHolder(view);
    }

    public void bindAlbum(final AlbumViewHolder holder, final int position){
        // A null list or null entry skips filling, so a recycled holder keeps its earlier content.
        // The click handler below is still attached.
        if (albums != null && albums.get(position) != null) {
            final SearchBean.AlbumBean bean = albums.get(position);
            // The cover loads with the application context, not the Activity. Its bucket sid goes
            // to the image helper in a one-element array.
            ImageLoadUtils.loadImage(YLApp.getAppContext(), bean.getCover_url(), new ImageLoadUtils.ImageLoadCallback() {
                @Override
                public void onImageRequest(DrawableTypeRequest<String> requestBuilder) {
                    requestBuilder.dontAnimate().into(holder.cover);
                }
            }, new int[]{bean.getCover_bucket_sid()});
            holder.teacherName.setText(bean.getTeacher_name());
            // The count is wrapped between the characters 共 and 集.
            holder.courseCount.setText("共" + bean.getCourse_count() + "集");
            // The highlight name list must hold at least one entry, because get(0) throws on an
            // empty list. Its HTML markup is rendered as styled text.
            holder.albumName.setText(Html.fromHtml(bean.getHighlight().getName().get(0)));
        }
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // position is captured when the row is bound, so the listener gets the index
                    // the row had at its last bind.
                    listener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Row count examples: a list of 2 shows 2 rows. A list of 5 shows 3 rows with expandAll
        // false and 5 with it true. A null list shows 0.
        return albums != null ? (albums.size() <= 3 ? albums.size() : (expandAll ? albums.size() :3)) : 0;
    }

    public void setListener(AlbumItemClickListener listener) {
        this.listener = listener;
    }

    public interface AlbumItemClickListener {
        void onItemClick(int position);
    }

    class AlbumViewHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView teacherName;
        TextView albumName;
        TextView courseCount;
        LinearLayout layout;
        View bottomView;
        public AlbumViewHolder(View itemView) {
            super(itemView);
            layout = (LinearLayout) itemView.findViewById(R.id.ll_album);
            cover = (ImageView) itemView.findViewById(R.id.imv_album);
            albumName = (TextView) itemView.findViewById(R.id.tv_album_name);
            teacherName = (TextView) itemView.findViewById(R.id.tv_teacher_name);
            courseCount = (TextView) itemView.findViewById(R.id.tv_course_count);
            bottomView = itemView.findViewById(R.id.view_bottom);
        }
    }
}
