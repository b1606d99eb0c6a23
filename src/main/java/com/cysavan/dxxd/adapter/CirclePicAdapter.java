/*
 * Shows a list of images as square tiles, each a third of the screen width minus a fixed margin.
 * The image is loaded by its file key and bucket id through ImageLoadUtils. Tapping a tile opens
 * ImageShowActivity with the whole URL list and the tapped index in a Bundle. The list is held by
 * reference, and the item count follows its size.
 */
package com.cysavan.dxxd.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.DrawableTypeRequest;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.ImageShowActivity;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.bean.ImageUrlBean;
import com.cysavan.dxxd.utils.DensityUtils;
import com.cysavan.dxxd.utils.ImageLoadUtils;

import java.util.ArrayList;

public class CirclePicAdapter extends RecyclerView.Adapter<CirclePicAdapter.PicViewHolder> {

    /**
     * Held by reference. On click, the whole list is put into the Bundle under "urls", not just
     * the tapped entry.
     */
    private ArrayList<ImageUrlBean> imageUrls;
    private Context context;


    public CirclePicAdapter(Context context,ArrayList<ImageUrlBean> imageUrls) {
        this.context=context;
        this.imageUrls = imageUrls;
    }

    @Override
    public PicViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflating with a null root means the item root's XML layout parameters are not applied.
        // The tile size is set in code during binding instead.
        View v = View.inflate(viewGroup.getContext(), R.layout.item_circle_pic_show, null);
        return new PicViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final PicViewHolder holder, final int position) {

        //set width and height for container
        ViewGroup.LayoutParams params = holder.container.getLayoutParams();
        // Width and height use the same formula, so each tile is square. For example, a 1080 px
        // screen at density 3 gives 28 dp = 84 px, so (1080 - 84) / 3 = 332 px per side.
        params.height = (DensityUtils.getScreenWidth(holder.container.getContext())- DensityUtils.dip2px(holder.container.getContext(), 28.0f))/3;
         params.width = (DensityUtils.getScreenWidth(holder.container.getContext())- DensityUtils.dip2px(holder.container.getContext(), 28.0f))/3;
        holder.container.setLayoutParams(params);

        //set image width and height
        ViewGroup.LayoutParams imageParams = holder.image.getLayoutParams();
        imageParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        imageParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The padding is in raw pixels, not dp, so it looks smaller on denser screens.
        holder.image.setPadding(0, 10, 0, 10);
        holder.image.setLayoutParams(imageParams);

        // The URL bean supplies the file key and a one-element bucket id array. The callback
        // receives the request builder and finishes it with center crop and cross-fade into this
        // tile's ImageView.
        ImageLoadUtils.loadImage(YLApp.getAppContext(),
                imageUrls.get(position).getFile_key(),
                new ImageLoadUtils.ImageLoadCallback() {

                    @Override
                    public void onImageRequest(DrawableTypeRequest<String> requestBuilder) {
                        requestBuilder
                                .centerCrop()
                                .crossFade()
                                .into(holder.image);
                    }
                },
                new int[]{
                        imageUrls.get(position).getBucket_sid()
                });

        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The position is the one captured when this tile was bound, and it is sent as the
                // start index for the viewer.
                bundle.putSerializable("urls",imageUrls);
                bundle.putInt("position",position);
                ImageShowActivity.start(context,bundle);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list yields zero items rather than a NullPointerException.
        return imageUrls !=null? imageUrls.size(): 0;
    }


    class PicViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        RelativeLayout container;
        public PicViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.imv);
            container = (RelativeLayout) itemView.findViewById(R.id.rl_imv);
        }
    }

}
