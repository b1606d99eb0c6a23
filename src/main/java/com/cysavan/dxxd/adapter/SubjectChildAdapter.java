/*
 * Shows the courses of one subject section in a RecyclerView, one row per entry of the list given
 * to setCourses. The constructor picks one placeholder image, and every cover this adapter loads
 * uses it, so all rows in one list share it. Binding sets the divider and click handler first,
 * then fills the cover, duration, names and teacher from the course bean. getItemCount returns the
 * full list size with no cap. setCourses only stores the list, so the caller refreshes the view.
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
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.bean.SubjectBean;
import com.cysavan.dxxd.utils.ImageLoadUtils;
import com.cysavan.dxxd.utils.TimeUtils;

import java.util.List;

/**
 * Description：专栏子项适配器
 */

public class SubjectChildAdapter extends RecyclerView.Adapter {
    private Activity activity;
    private SubjectItemClickListener listener;
    private List<SubjectBean.ContentBean.CourseBean> courses;
    /**
     * This index into YLApp.holdImageIds2 stays fixed for the adapter's lifetime.
     */
    private int placeholderIndex;

    public void setCourses(List<SubjectBean.ContentBean.CourseBean> courses) {
        this.courses = courses;
    }

    public SubjectChildAdapter(Activity activity) {
        this.activity = activity;
        // pick a random placeholder image for this adapter
        placeholderIndex = (int) (Math.random() * 9);
        if (placeholderIndex >= YLApp.holdImageIds2.length) {
            placeholderIndex = 8;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createChildViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindChild((SubjectChildViewHolder) holder,position);
    }

    public SubjectChildViewHolder createChildViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_subject_child_rv, parent, false);
        return new SubjectChildViewHolder(view);
    }

    public void bindChild(final SubjectChildViewHolder holder, final int position) {
        // This runs before the null checks and reads courses.size(). A null list never gets here
        // because getItemCount is then 0 and no row is bound.
        updateDividerVisibility(position, holder.bottomView);
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
        // Null entries skip filling, so a recycled row keeps its previous cover and text.
        if (courses != null && courses.get(position) != null) {
            final SubjectBean.ContentBean.CourseBean bean = courses.get(position);
            String coverUrl = bean.getCover_url();
            int sid = bean.getCover_bucket_sid();
            List<SubjectBean.ContentBean.CourseBean.ExtCoverUrlBean> extCovers = bean.getExt_cover_url();
            if (extCovers != null) {
                // The loop has no break, so each entry typed "1_1" overwrites the choice and the
                // last match wins. With no match, the plain cover URL and sid stay.
                for (int i = 0; i < extCovers.size(); i++) {
                    if (extCovers.get(i).getType().equals("1_1")) {
                        coverUrl = extCovers.get(i).getUrl();
                        sid = extCovers.get(i).getBucket_sid();
                    }
                }
            }
            ImageLoadUtils.loadImage(YLApp.getAppContext(), coverUrl, new ImageLoadUtils.ImageLoadCallback() {
                @Override
                public void onImageRequest(DrawableTypeRequest<String> requestBuilder) {
                    // The placeholder chosen in the constructor shows both while loading and when
                    // the load fails.
                    requestBuilder.error(YLApp.holdImageIds2[placeholderIndex])
                            .placeholder(YLApp.holdImageIds2[placeholderIndex])
                            .dontAnimate().into(holder.cover);
                }
            }, new int[]{sid});
            holder.teacherName.setText(bean.getTeacher_name());
            String time = bean.getDuration();
            if (!TextUtils.isEmpty(time) && !time.equals("null") && time.length() > 0) {
                holder.courseTime.setVisibility(View.VISIBLE);
                // The duration must be a decimal number, since parseLong throws on other text. It
                // is multiplied by 1000 before formatting.
                String timeStr = TimeUtils.formatMinutesSeconds(Long.parseLong(time) * 1000);
                if (!TextUtils.isEmpty(timeStr) && timeStr.length() > 0) {
                    String[] timeArray = timeStr.split(":");
                    if (timeArray.length > 0) {
                        // The formatted value must contain a colon because index 1 is read. For
                        // example, "12:30" becomes "12'30''".
                        holder.courseTime.setText(timeArray[0] + "'" + timeArray[1] + "''");
                    }
                }
            } else {
                // GONE clears a duration left from a recycled row and frees the label's space.
                holder.courseTime.setVisibility(View.GONE);
            }
            // This shows the plain course name, not a highlighted HTML one.
            holder.courseName.setText(bean.getName());
            holder.albumName.setText(bean.getAlbum_name());
            holder.teacherName.setText(bean.getTeacher_name());
        }
    }

    @Override
    public int getItemCount() {
        // Every course gets a row; there is no three-row cap here.
        return courses != null ? courses.size() : 0;
    }

    public void setListener(SubjectItemClickListener listener) {
        this.listener = listener;
    }

    private void updateDividerVisibility(int position, View view) {
        // Only the last row hides its bottom divider. With 4 courses, position 3 gets GONE and
        // positions 0 to 2 get VISIBLE.
        if (position == courses.size() - 1) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    public interface SubjectItemClickListener {
        void onItemClick(int position);
    }

    class SubjectChildViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layout;
        ImageView cover;
        TextView albumName;
        TextView courseName;
        TextView teacherName;
        TextView courseTime;
        TextView goldContent;
        View bottomView;
        public SubjectChildViewHolder(View itemView) {
            super(itemView);
            layout = (LinearLayout) itemView.findViewById(R.id.ll_subject_child);
            cover = (ImageView) itemView.findViewById(R.id.imv_album);
            albumName = (TextView) itemView.findViewById(R.id.tv_album_name);
            courseName = (TextView) itemView.findViewById(R.id.tv_course_name);
            teacherName = (TextView) itemView.findViewById(R.id.tv_teacher_name);
            courseTime = (TextView) itemView.findViewById(R.id.tv_course_time);
            goldContent = (TextView) itemView.findViewById(R.id.tv_gold_content);
            bottomView = itemView.findViewById(R.id.view_bottom);
        }
    }
}
