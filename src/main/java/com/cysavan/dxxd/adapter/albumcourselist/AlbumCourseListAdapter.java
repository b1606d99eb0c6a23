/*
 * Fills one course row of an album list: name, optional teacher, a formatted duration, flags for
 * last listened, learning complete and free listening, and a cover image. convert casts each raw
 * item and hands it to bindItem, which reads only the bean and the placeholder index fixed when
 * the adapter was built. The cover URL and its bucket sid go to ImageLoadUtils, whose callback
 * configures the Glide request and targets the row's image view.
 */
package com.cysavan.dxxd.adapter.albumcourselist;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.bean.AlbumCourseListBean;
import com.cysavan.dxxd.utils.DurationUtils.DurationFormatter;
import com.cysavan.dxxd.utils.ImageLoadUtils;

import java.util.List;

/**
 * Course rows of an album; every row of one adapter shares one placeholder image.
 */
public class AlbumCourseListAdapter extends BaseQuickAdapter {

    /**
     * Index into YLApp.holdImageIds2, set once in the constructor and read on every bind.
     */
    private int placeholderIndex = 0;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The base adapter is raw, so items arrive as Object; anything other than a CourseListBean
        // fails this cast.
        bindItem(helper, (AlbumCourseListBean.CourseListBean) item);
    }

    public AlbumCourseListAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
        // Math.random() * 9 truncates to 0 through 8; a value at or past the end of holdImageIds2
        // is replaced by 8.
        placeholderIndex = (int) (Math.random() * 9);
        if (placeholderIndex >= YLApp.holdImageIds2.length) {
            placeholderIndex = 8;
        }
    }

    protected void bindItem(BaseViewHolder holder, AlbumCourseListBean.CourseListBean data) {
        if (data != null) {
            holder.setText(R.id.course_name, data.getName());
            if (data.getTeacher_name() != null) {
                holder.setText(R.id.course_teacher_name, data.getTeacher_name());
            }
            // Duration is a numeric string multiplied by 1000 before formatting, e.g. "90" becomes
            // 90000; an empty string formats as 0.
            if (!"".equals(data.getDuration())) {
                holder.setText(R.id.course_duration, DurationFormatter.formatDuration(Integer.parseInt(data.getDuration()) * 1000, 1));
            } else {
                holder.setText(R.id.course_duration, DurationFormatter.formatDuration(0, 1));
            }
            final int placeholderId = YLApp.holdImageIds2[placeholderIndex];
            // Only an is_listen of "1" shows the marker; null or any other value hides it, and
            // both cases set visibility because row views are reused.
            if (data.getIs_listen() == null) {
                holder.setVisible(R.id.last_listener, false);
            } else {
                if (data.getIs_listen().equals("1")) {
                    holder.setVisible(R.id.last_listener, true);
                } else {
                    holder.setVisible(R.id.last_listener, false);
                }
            }
            // 优先使用 1_1 比例的封面，否则使用默认封面
            String coverStr = null;
            int bucketSid = 0;
            // Takes the first entry typed 1_1 and keeps its bucket sid paired with its URL; the
            // cover_url fallback below swaps in its own sid too.
            for (AlbumCourseListBean.CourseListBean.ExtCoverUrlBean item : data.getExt_cover_url()) {
                if (item.getType().equals("1_1")) {
                    coverStr = item.getUrl();
                    bucketSid = item.getBucket_sid();
                    break;
                }
            }
            if (coverStr == null) {
                coverStr = data.getCover_url();
                bucketSid = data.getCover_bucket_sid();
            }
            final ImageView imageView;

            // Exceptions from this lookup are swallowed, so a layout lacking the view still binds
            // the remaining fields; the next block works the same way.
            try {
                View desFlag = holder.getView(R.id.course_learn_finish);
                if (data.getIs_learning_complete() == 1) {
                    desFlag.setVisibility(View.VISIBLE);
                } else {
                    desFlag.setVisibility(View.GONE);
                }
            } catch (Exception e) {

            }
            try {
                View testFlag = holder.getView(R.id.test_learn);
                if (data.getIs_free_listening() == 1) {
                    testFlag.setVisibility(View.VISIBLE);
                } else {
                    testFlag.setVisibility(View.GONE);
                }
            } catch (Exception e) {

            }

            try {
                // imageView is final so the anonymous callback can target it; the request is only
                // built when the view exists.
                imageView = holder.getView(R.id.download_course_img);
                if (imageView != null) {
                    // The same placeholder goes to both calls of the request.
                    ImageLoadUtils.loadImage(YLApp.getAppContext(), coverStr,
                            new ImageLoadUtils.ImageLoadCallback() {
                                @Override
                                public void onImageRequest(DrawableTypeRequest<String> requestBuilder) {
                                    requestBuilder
                                            .fitCenter()
                                            .placeholder(placeholderId)
                                            .error(placeholderId)
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .into(imageView);
                                }
                            }, bucketSid);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
