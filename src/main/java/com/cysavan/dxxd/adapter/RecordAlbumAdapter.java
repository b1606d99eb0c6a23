/*
 * Shows recorded albums as rows with cover, name, course count and recording count, and reports
 * row taps by index through AlbumClickListener. The whole list is replaced by setAlbums, which
 * redraws every row, and getAlbums returns that same list. Each row is inflated into an
 * AudioThinkPreViewHolder, whose views ButterKnife binds. bindAlbum then fills the row and loads
 * the cover through ImageLoadUtils with the album's bucket id and disk caching.
 */
package com.cysavan.dxxd.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.bean.AlbumRecordBean;
import com.cysavan.dxxd.utils.ImageLoadUtils;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

/***
 * @describtion 录音专辑列表
 ***/
public class RecordAlbumAdapter extends RecyclerView.Adapter {

    /**
     * Starts empty, so the count is 0 before setAlbums; setAlbums may store null, which
     * getItemCount treats as an empty list.
     */
    private List<AlbumRecordBean> albums = new ArrayList<>();
    private Activity activity;

    public RecordAlbumAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every row uses the one holder type, so the cast holds whatever the view type.
        bindAlbum((AudioThinkPreViewHolder) holder, position);
    }

    public AudioThinkPreViewHolder inflateHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent for layout params but not attached, since
        // RecyclerView attaches rows itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_record_album_rv, parent, false);
        return new AudioThinkPreViewHolder(view);
    }

    /**
     * Reads the album at position for each field; for example, an album with 3 courses and
     * getAllSize 12 shows 共3篇 and 12条录音.
     */
    public void bindAlbum(final AudioThinkPreViewHolder holder, final int position) {
        holder.albumName.setText(albums.get(position).getAlbumName());
        holder.albumCourseList.setText("共" + albums.get(position).getRecourdCourseBean().size() + "篇");
        holder.albumRecord.setText(albums.get(position).getAllSize() + "条录音");
        // The listener captures the position at bind time, and each rebind installs a new listener
        // with the current position.
        holder.itemLlRecordAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (albumClickListener != null) {
                    albumClickListener.onAlbumClick(position);
                }
            }
        });
        // The album's bucket id is passed along with the icon string, and the callback sets the
        // Glide request to cache all variants on disk and draw into this row's image.
        ImageLoadUtils.loadImage(
                YLApp.getAppContext(),
                albums.get(position).getAlbumIcon(),
                new ImageLoadUtils.ImageLoadCallback() {
                    @Override
                    public void onImageRequest(DrawableTypeRequest<String> requestBuilder) {
                        requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.imvAlbum);
                    }
                },
                new int[]{albums.get(position).getAlbumBucketSid()});
    }

    @Override
    public int getItemCount() {
        return albums == null ? 0 : albums.size();
    }

    /***
     * @describtion 专辑列表点击
     ***/
    public interface AlbumClickListener {
        void onAlbumClick(int position);
    }

    /**
     * Null until set, and taps are ignored until then.
     */
    private AlbumClickListener albumClickListener;

    public void setAlbumClickListener(AlbumClickListener albumClickListener) {
        this.albumClickListener = albumClickListener;
    }

    public void setAlbums(List<AlbumRecordBean> list) {
        // The list is stored, not copied, so later changes made through getAlbums appear only
        // after the adapter is notified.
        albums = list;
        notifyDataSetChanged();
    }

    public List<AlbumRecordBean> getAlbums() {
        return albums;
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter; its fields are
     * filled by the generated binding.
     */
    class AudioThinkPreViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imv_album)
        ImageView imvAlbum;
        @BindView(R.id.album_name)
        TextView albumName;
        @BindView(R.id.album_course_list)
        TextView albumCourseList;
        @BindView(R.id.album_record)
        TextView albumRecord;
        @BindView(R.id.item_ll_record_album)
        AutoRelativeLayout itemLlRecordAlbum;

        public AudioThinkPreViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
