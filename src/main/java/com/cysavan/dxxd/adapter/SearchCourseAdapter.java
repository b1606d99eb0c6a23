/*
 * Shows course search results in a RecyclerView, one row per course from the list given to
 * setCourses. Each bind picks a cover and loads it with a fixed placeholder and error image. It
 * also turns the duration into a minutes-and-seconds label and renders the highlighted name as
 * HTML. setCourses and setExpandAll only store values, so the caller refreshes the view;
 * getItemCount shows at most three rows until expandAll is set. Taps report the bound position to
 * CourseItemClickListener.
 */
package com.cysavan.dxxd.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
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
import com.cysavan.dxxd.bean.SearchBean;
import com.cysavan.dxxd.utils.ImageLoadUtils;
import com.cysavan.dxxd.utils.TimeUtils;

import java.util.List;

public class SearchCourseAdapter extends RecyclerView.Adapter {
    private Activity activity;
    private CourseItemClickListener listener;
    private boolean expandAll;
    private List<SearchBean.CourseBean> courses;

    public void setCourses(List<SearchBean.CourseBean> courses) {
        this.courses = courses;
    }

    public void setExpandAll(boolean expandAll) {
        this.expandAll = expandAll;
    }

    public SearchCourseAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCourseViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCourse((CourseViewHolder) holder,position);
    }

    public CourseViewHolder createCourseViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_search_course_rv, parent, false);
        return new CourseViewHolder(view);
    }

    public void bindCourse(final CourseViewHolder holder, final int position) {
        // Filling is skipped for a null list or null entry, but the click handler below is
        // attached either way.
        if (courses != null && courses.get(position) != null) {
            SearchBean.CourseBean bean = courses.get(position);
            String coverUrl = bean.getCover_url();
            // The plain cover URL and its sid are the defaults kept when no extended cover
            // matches.
            int sid = bean.getCover_bucket_sid();
            // prefer the first square ("1_1") cover if one exists
            if (bean.getExt_cover_url() != null) {
                for (SearchBean.CourseBean.ExtCoverUrlBean ext :
                        bean.getExt_cover_url()) {
                    // getType() is called on every entry checked, so each entry needs a non-null
                    // type for equals to work.
                    if (ext.getType().equals("1_1")) {
                        coverUrl = ext.getUrl();
                        sid = ext.getBucket_sid();
                        break;
                    }
                }
            }
            ImageLoadUtils.loadImage(YLApp.getAppContext(), coverUrl, new ImageLoadUtils.ImageLoadCallback() {
                @Override
                public void onImageRequest(DrawableTypeRequest<String> requestBuilder) {
                    // hold61_1 shows both while loading and when loading fails. dontAnimate stops
                    // a fade when a recycled row receives a new image.
                    requestBuilder.error(R.mipmap.hold61_1).placeholder(R.mipmap.hold61_1).dontAnimate().into(holder.cover);
                }
            }, new int[]{sid});
            holder.teacherName.setText(bean.getTeacher_name());
            String time = bean.getDuration();
            // An empty string or the literal text "null" hides the label instead of being parsed.
            if (!TextUtils.isEmpty(time) && !time.equals("null") && time.length() > 0) {
                holder.courseTime.setVisibility(View.VISIBLE);
                // The duration must be a decimal number, since parseLong throws otherwise. It is
                // multiplied by 1000 before formatting.
                String timeStr = TimeUtils.formatMinutesSeconds(Long.parseLong(time) * 1000);
                if (!TextUtils.isEmpty(timeStr) && timeStr.length() > 0) {
                    String[] timeArray = timeStr.split(":");
                    if (timeArray != null && timeArray.length > 0) {
                        // This reads the first two colon-separated parts, so the formatted result
                        // must contain a colon. For example, "02:05" becomes "02'05''".
                        holder.courseTime.setText(timeArray[0] + "'" + timeArray[1] + "''");
                    }
                }
            } else {
                // GONE removes the label's space, and it also clears a duration a recycled row
                // showed before.
                holder.courseTime.setVisibility(View.GONE);
            }
            // Only the first highlighted name is shown, as HTML, so that list must not be empty.
            holder.courseName.setText(Html.fromHtml(bean.getHighlight().getName().get(0)));
            holder.albumName.setText(bean.getAlbum_name());
        }
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // This is the same cap as the other search lists: 5 courses give 3 rows unless expandAll
        // is true; 3 or fewer always show in full.
        return courses != null ? (courses.size() <= 3 ? courses.size() : (expandAll ? courses.size() : 3)) : 0;
    }

    public void setListener(CourseItemClickListener listener) {
        this.listener = listener;
    }

    public interface CourseItemClickListener {
        void onItemClick(int position);
    }

    class CourseViewHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView teacherName;
        TextView courseName;
        TextView albumName;
        TextView courseTime;
        LinearLayout layout;
        View bottomView;

        public CourseViewHolder(View itemView) {
            super(itemView);
            layout = (LinearLayout) itemView.findViewById(R.id.ll_album);
            cover = (ImageView) itemView.findViewById(R.id.imv_album);
            albumName = (TextView) itemView.findViewById(R.id.tv_album_name);
            courseName = (TextView) itemView.findViewById(R.id.tv_course_name);
            teacherName = (TextView) itemView.findViewById(R.id.tv_teacher_name);
            courseTime = (TextView) itemView.findViewById(R.id.tv_course_time);
            bottomView = itemView.findViewById(R.id.view_bottom);
        }
    }
}
