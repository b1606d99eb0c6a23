/*
 * Shows up to nine selected photo paths in a grid, with an add cell while fewer than nine are
 * chosen. With fewer than nine, position 0 is the add cell that opens PhotoPicker on the current
 * selection and each later position shows the path one slot earlier; with exactly nine, positions
 * map straight to paths and the add cell is hidden. Thumbnails load from local files through
 * Glide, and delete or tap on a photo is reported to OnPhotoClickListener with its index in the
 * path list.
 */
package com.cysavan.dxxd.adapter.photo;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.base.YLBaseActivity;

import java.io.File;
import java.util.ArrayList;

public class PhotoGridAdapter extends RecyclerView.Adapter<PhotoGridAdapter.PhotoViewHolder> {
    private LayoutInflater inflater;
    private OnPhotoClickListener listener;
    private Context context;
    /**
     * Starts empty so getItemCount returns 1, the add cell alone, before any photos are set.
     */
    private ArrayList<String> photoPaths = new ArrayList<String>();

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        bindPhotoItem(holder, position);
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public PhotoGridAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list object and does not notify, so the owner must refresh the grid
     * itself after calling this.
     */
    public void setPhotos(ArrayList<String> paths) {
        photoPaths = paths;//添加的图片存放在集合中
    }

    public PhotoViewHolder createHolder(ViewGroup parent, int viewType) {
        //填充item的布局文件
        View view = inflater.inflate(R.layout.layout_item_select_photo, parent, false);
        return new PhotoViewHolder(view);
    }

    public void bindPhotoItem(PhotoViewHolder holder, final int position) {
        //当集合中数据等于九张时隐藏添加图片
        if (photoPaths.size() == 9) {
            holder.addLayout.setVisibility(View.GONE);//隐藏添加按钮
            holder.photoImage.setVisibility(View.VISIBLE);
            holder.deleteButton.setVisibility(View.VISIBLE);
            //加载图片
            Uri uri = Uri.fromFile(new File(photoPaths.get(position)));//将图片添加到到imageView中
            // Glide loading and both click listeners are set up only when the library's
            // canLoadImage accepts the image view's context.
            if (me.iwf.photopicker.utils.AndroidLifecycleUtils.canLoadImage(holder.photoImage.getContext())) {
                Glide
                        .with(context)
                        .load(uri)
                        .centerCrop()
                        .thumbnail(0.1f)
                        .placeholder(R.drawable.__picker_ic_photo_black_48dp)
                        .error(R.drawable.__picker_ic_broken_image_black_48dp)
                        .into(holder.photoImage);
                // With nine photos there is no add cell, so the bound position is the photo index
                // itself.
                holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onPhotoDelete(position);
                        }
                    }
                });
                holder.photoImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onPhotoClick(position);
                        }
                    }
                });
            }
        } else if (photoPaths.size() < 9) {
            // Position 0 is the add cell whenever fewer than nine photos exist.
            if (position == 0) {
                holder.addLayout.setVisibility(View.VISIBLE);
                holder.photoImage.setVisibility(View.GONE);
                holder.deleteButton.setVisibility(View.GONE);
                holder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the picker capped at nine, camera shown, preview off, with the
                        // current paths preselected, started from YLBaseActivity's current
                        // activity.
                        me.iwf.photopicker.PhotoPicker
                                .builder()
                                .setPhotoCount(9)//选择的最大数量
                                .setShowCamera(true)
                                .setPreviewEnabled(false)
                                .setSelected(photoPaths)
                                .start(YLBaseActivity.getCurrentActivity());
                    }
                });
            } else {
                holder.addLayout.setVisibility(View.GONE);
                holder.photoImage.setVisibility(View.VISIBLE);
                holder.deleteButton.setVisibility(View.VISIBLE);
                //加载图片
                Uri uri = Uri.fromFile(new File(photoPaths.get(position - 1)));//将图片添加到到imageView中
                if (me.iwf.photopicker.utils.AndroidLifecycleUtils.canLoadImage(holder.photoImage.getContext())) {
                    Glide
                            .with(context)
                            .load(uri)
                            .centerCrop()
                            .thumbnail(0.1f)
                            .placeholder(R.drawable.__picker_ic_photo_black_48dp)
                            .error(R.drawable.__picker_ic_broken_image_black_48dp)
                            .into(holder.photoImage);
                }
                holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onPhotoDelete(position - 1);
                        }
                    }
                });
                holder.photoImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onPhotoClick(position - 1);
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra cell for the add button, capped at nine: 3 paths give 4 cells, 8 give 9, and 9
        // give 10 capped to 9, with no add cell. A null list gives 0.
        int count = photoPaths != null ? photoPaths.size() + 1 : 0;
        //最多显示九项
        if (count > 9) {
            count = 9;
        }
        return count;
    }

    public void setOnPhotoClickListener(OnPhotoClickListener listener) {
        this.listener = listener;
    }

    /**
     * Positions passed to both callbacks are indexes into photoPaths, already corrected for the
     * add cell.
     */
    public interface OnPhotoClickListener {
        void onPhotoDelete(int position);

        void onPhotoClick(int position);
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        private ImageView photoImage;
        private ImageView addImage;
        private RelativeLayout addLayout;
        private ImageView deleteButton;
        private View rootView;

        /**
         * Runs AutoLayout's autoSize on the item, then caches its subviews once so binds skip
         * findViewById.
         */
        public PhotoViewHolder(View itemView) {
            super(itemView);
            com.zhy.autolayout.utils.AutoUtils.autoSize(itemView);
            photoImage = (ImageView) itemView.findViewById(R.id.select_img_small_show);
            deleteButton = (ImageView) itemView.findViewById(R.id.delete_img);
            addImage = (ImageView) itemView.findViewById(R.id.item_imv_add);
            addLayout = (RelativeLayout) itemView.findViewById(R.id.rl_imv_add);
            rootView = itemView;
        }
    }
}
