/*
 * Shows image answer options as square cells sized from the screen width. Each cell loads its
 * picture from the option value and marks it with a right icon, an error icon or a tint overlay,
 * depending on the bean's select state. Every bind reads the display width again from the
 * activity's window, so cell sizes follow the current screen. Taps report the position to an
 * OnImageClickListener, and the caller is left to change the select states and redraw.
 */
package com.cysavan.dxxd.adapter.exam;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.bean.ExamChoiceOptionBean;
import com.cysavan.dxxd.utils.ImageLoadUtils;

import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter{
    private List<ExamChoiceOptionBean> options;
    private List<Integer> drawableIds;
    private Activity activity;
    private OnImageClickListener listener;
    /**
     * When true, rows come from drawableIds and show local images with marks instead of loaded
     * pictures; the same flag decides getItemCount.
     */
    private boolean showAnswerState = false;
    private int screenWidth;

    public ImageAdapter(Activity activity, List<ExamChoiceOptionBean> options){
        this.options = options;
        this.activity = activity;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_exam_answer_image, parent, false);
        return new ImageViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindImageViewHolder((ImageViewHolder)holder, i);
    }

    /**
     * Edits the holder's own layout params object, so the sizes set below apply to this row's
     * views only.
     */
    public void bindImageViewHolder(final ImageViewHolder holder, final int position) {
        ViewGroup.LayoutParams layoutParams = holder.imageView.getLayoutParams();
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        if (showAnswerState){
            holder.rightMarkView.setVisibility(View.VISIBLE);
            layoutParams.height = screenWidth / 4;
            layoutParams.width = screenWidth / 4;
            if (position % 2 == 0){
                holder.rightMarkView.setImageResource(R.mipmap.yplan_answer_image_right);
            } else {
                holder.rightMarkView.setImageResource(R.mipmap.yplan_answer_image_error);
            }
            holder.imageView.setBackgroundResource(drawableIds.get(position));
        } else {
            // Cells are a third of the screen wide and square. On a display 1080 pixels wide, each
            // image and its overlay become 360 by 360 pixels. The same params object goes to both
            // views, so the overlay covers the image exactly.
            layoutParams.height = screenWidth / 3;
            layoutParams.width = screenWidth / 3;
            holder.imageView.setLayoutParams(layoutParams);
            holder.transparentView.setLayoutParams(layoutParams);
            // State 1 shows neither the mark nor the overlay, 2 shows only the overlay, 3 shows
            // the right mark and 4 shows the error mark. Any other value leaves both views as a
            // recycled row last had them.
            switch (options.get(position).getSelectState()){
                case 1:
                    holder.rightMarkView.setVisibility(View.GONE);
                    holder.transparentView.setVisibility(View.GONE);
                    break;
                case 2:
                    holder.rightMarkView.setVisibility(View.GONE);
                    holder.transparentView.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    holder.rightMarkView.setVisibility(View.VISIBLE);
                    holder.rightMarkView.setImageResource(R.mipmap.yplan_answer_image_right);
                    holder.transparentView.setVisibility(View.GONE);
                    break;
                case 4:
                    holder.rightMarkView.setVisibility(View.VISIBLE);
                    holder.rightMarkView.setImageResource(R.mipmap.yplan_answer_image_error);
                    holder.transparentView.setVisibility(View.GONE);
                    break;
            }
            // The same icon serves as the placeholder while loading and as the image after a
            // failed load; dontAnimate turns off the load transition.
            ImageLoadUtils.getImageRequest(YLApp.getAppContext(), options.get(position).getOptionValue())
                    .error(R.mipmap.icon_hepburn)
                    .placeholder((R.mipmap.icon_hepburn))
                    .dontAnimate()
                    .into(holder.imageView);
        }
        // The click target is the image view, not the whole row, and the position is the one
        // captured at bind time.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null){
                    listener.onImageClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Follows the same flag as binding, so each bound position exists in the list being read.
        return showAnswerState ? drawableIds.size() : options.size();
    }

    class ImageViewHolder extends RecyclerView.ViewHolder{
        ImageView imageView;
        ImageView transparentView;
        ImageView rightMarkView;
        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView)itemView.findViewById(R.id.iv_yplan_answer_image);
            transparentView = (ImageView)itemView.findViewById(R.id.iv_yplan_answer_image_transparent);
            rightMarkView = (ImageView)itemView.findViewById(R.id.iv_yplan_answer_isright);
        }
    }

    public void setListener(OnImageClickListener listener){
        this.listener = listener;
    }

    public interface OnImageClickListener{
        void onImageClick(int position);
    }
}
