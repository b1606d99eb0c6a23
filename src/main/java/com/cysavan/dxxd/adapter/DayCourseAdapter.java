/*
 * Binds a day's course list into a RecyclerView, where the first row uses a large featured layout
 * with a teacher avatar and every later row uses a compact album layout. On each bind, a cover URL
 * is chosen (a sized variant from the extended cover list is preferred), loaded through
 * ImageLoadUtils with a randomly picked error placeholder, and the duration is formatted. Tapping
 * a row records an analytics event and then opens one of two player screens. The screen receives
 * every course of the same album type and the tapped course's index among them. The adapter keeps
 * the list reference it was given and reads it again at click time.
 */
package com.cysavan.dxxd.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.AudioActivity;
import com.cysavan.dxxd.activity.ReadAudioActivity;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.bean.AlbumCourseListBean;
import com.cysavan.dxxd.bean.HomeBean;
import com.cysavan.dxxd.utils.AnalyticsUtils;
import com.cysavan.dxxd.utils.DurationUtils;
import com.cysavan.dxxd.utils.ImageLoadUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DayCourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This is the caller's list, not a copy. Null entries are skipped both at bind time and at
     * click time, and a null list gives zero rows.
     */
    private final List<HomeBean.CourseBean.DayCourseDataBean> dayCourses;
    private Activity activity;
    /**
     * Holds the index of the tapped course within the filtered same-type list. The click handler
     * writes it just before putting it into the Intent.
     */
    private int audioPosition;

    public DayCourseAdapter(Activity activity, List<HomeBean.CourseBean.DayCourseDataBean> dayCourses) {
        this.activity = activity;
        this.dayCourses = dayCourses;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Type 1 comes only from position 0 in getItemViewType. Every other row reports the
        // default type 0 and gets the album layout.
        if (viewType == 1) {
            View viewHead = LayoutInflater.from(activity).inflate(R.layout.item_home_zhuanji, parent, false);
            holder = new FeaturedViewHolder(viewHead);
        } else {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_index_album_rv, parent, false);
            holder = new AlbumViewHolder(view);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 1;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final HomeBean.CourseBean.DayCourseDataBean bean = dayCourses.get(position);
        // A null entry returns early, so the recycled row keeps the content and click listeners
        // from its earlier bind.
        if (bean == null) {
            return;
        }

        String coverUrl = bean.getCover_url();
        int coverSid = bean.getCover_bucket_sid();
        String albumName = bean.getAlbum_name();
        String teacherName = bean.getTeacher_name();
        String courseName = bean.getName();
        String duration = bean.getDuration();

        //计算果冻占位图显示的位置
        int i = (int) (Math.random() * 9);//范围0-8
        // Math.random() * 9 truncates to a value from 0 to 8, and an index at or past the table
        // length falls back to 8. This bind's image callbacks capture the same placeholder.
        final int placeholderIndex = i >= YLApp.holdImageIds.length ? 8 : i;
        final int placeholderId = YLApp.holdImageIds[placeholderIndex];

        if (holder instanceof AlbumViewHolder) {
            // Uses the first entry typed "1_1". If that entry's URL is empty, the bean's default
            // cover and sid stay in place, but the search still stops, so later "1_1" entries are
            // ignored.
            List<HomeBean.CourseBean.DayCourseDataBean.ExtCoverUrlBean> ext_cover_url = bean.getExt_cover_url();
            if (ext_cover_url != null) {
                for (HomeBean.CourseBean.DayCourseDataBean.ExtCoverUrlBean extCoverUrlBean : ext_cover_url) {
                    if ("1_1".equals(extCoverUrlBean.getType())) {
                        if (!"".equals(extCoverUrlBean.getUrl())) {
                            coverUrl = extCoverUrlBean.getUrl();
                            coverSid = extCoverUrlBean.getBucket_sid();
                        }
                        break;
                    }
                }
            }

            final AlbumViewHolder albumHolder = (AlbumViewHolder) holder;

            // A new listener is set on each bind so that the captured position matches this row.
            // Without an item listener, the click goes to the itemView listener set at the end of
            // this method, which does the navigation.
            albumHolder.albumLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position);
                    } else {
                        albumHolder.itemView.performClick();
                    }
                }
            });

            // The sid is passed with the URL as a one-element array. The request is completed only
            // inside the callback, which applies crossfade, the error placeholder, full disk
            // caching and centre crop.
            ImageLoadUtils.loadImage(activity, coverUrl, new ImageLoadUtils.ImageLoadCallback() {
                @Override
                public void onImageRequest(DrawableTypeRequest<String> request) {
                    request.crossFade().error(placeholderId).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(albumHolder.cover);
                }
            }, new int[]{coverSid});

            // Duration is a string of whole seconds. An empty string shows a zero duration;
            // otherwise the value is scaled to milliseconds before formatting, so "90" becomes
            // 90000.
            if ("".equals(duration)) {
                duration = DurationUtils.DurationFormatter.formatDuration(0, 1);
                albumHolder.courseCount.setText(duration);
            } else {
                duration = DurationUtils.DurationFormatter.formatDuration(Integer.parseInt(duration) * 1000, 1);
                albumHolder.courseCount.setText(duration);
            }

            // Wraps the album name in title marks, so Foo is shown as 《Foo》.
            StringBuffer text = new StringBuffer();
            text.append("《").append(albumName).append("》");
            albumHolder.albumName.setText(text);
            albumHolder.courseName.setText(courseName);
            albumHolder.teacherName.setText(teacherName);
        } else if (holder instanceof FeaturedViewHolder) {
            List<HomeBean.CourseBean.DayCourseDataBean.ExtCoverUrlBean> ext_cover_url = bean.getExt_cover_url();
            if (ext_cover_url != null) {
                for (HomeBean.CourseBean.DayCourseDataBean.ExtCoverUrlBean extCoverUrlBean : ext_cover_url) {
                    // Same lookup as the album row, but for the "67_30" cover variant, with the
                    // same rule for empty URLs.
                    if ("67_30".equals(extCoverUrlBean.getType())) {
                        if (!"".equals(extCoverUrlBean.getUrl())) {
                            coverUrl = extCoverUrlBean.getUrl();
                            coverSid = extCoverUrlBean.getBucket_sid();
                        }
                        break;
                    }
                }
            }

            String teacherAvatarUrl = bean.getTeacher_avatar_url();
            int teacherSid = bean.getTeacher_bucket_sid();

            final FeaturedViewHolder featuredHolder = (FeaturedViewHolder) holder;
            ImageLoadUtils.loadImage(activity, coverUrl, new ImageLoadUtils.ImageLoadCallback() {
                @Override
                public void onImageRequest(DrawableTypeRequest<String> request) {
                    request.crossFade().error(placeholderId).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(featuredHolder.cover);
                }
            }, new int[]{coverSid});
            // The avatar is loaded with its own sid and only disk caching, without the
            // placeholder, crossfade or cropping used for the cover.
            ImageLoadUtils.loadImage(activity, teacherAvatarUrl, new ImageLoadUtils.ImageLoadCallback() {
                @Override
                public void onImageRequest(DrawableTypeRequest<String> request) {
                    request.diskCacheStrategy(DiskCacheStrategy.ALL).into(featuredHolder.headAvatar);
                }
            }, new int[]{teacherSid});

            if ("".equals(duration)) {
                duration = DurationUtils.DurationFormatter.formatDuration(0, 1);
                featuredHolder.courseTime.setText(duration);
            } else {
                duration = DurationUtils.DurationFormatter.formatDuration(Integer.parseInt(duration) * 1000, 1);
                featuredHolder.courseTime.setText(duration);
            }

            StringBuffer text = new StringBuffer();
            text.append("《").append(albumName).append("》");
            featuredHolder.albumName.setText(text);
            featuredHolder.courseName.setText(courseName);
            featuredHolder.teacherName.setText(teacherName);
        }

        // This listener is set for both row types. It reads the bean captured at bind time, so it
        // acts on the data as it was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String albumType = bean.getAlbum_type();

                // The analytics event is sent before navigation. A JSON error is only printed, and
                // navigation still goes ahead.
                try {
                    JSONObject json = new JSONObject();
                    json.put("courseID", bean.getCourse_id());
                    json.put("albumID", bean.getAlbum_id());
                    json.put("albumTitle", bean.getAlbum_name());
                    json.put("courseTitle", bean.getName());
                    json.put("isbanner", false);
                    AnalyticsUtils.track("homeclick", json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                AlbumCourseListBean.AlbumBean albumBean = new AlbumCourseListBean.AlbumBean();
                // The album bean given to the next screen carries only the type id.
                albumBean.setType_id(albumType + "");
                // Type "2" opens AudioActivity and type "1" opens ReadAudioActivity. Any other
                // type only records the analytics event.
                if ("2".equals(albumType)) {
                    Intent intent = new Intent(activity, AudioActivity.class);
                    AlbumCourseListBean albumCourseListBean1 = new AlbumCourseListBean();
                    List<AlbumCourseListBean.CourseListBean> course_list = new ArrayList<>();
                    int i = 0;
                    // Collects every non-null course of type "2" in list order and records the
                    // tapped row's index among them. For example, with types 1, 2, 1, 2 and
                    // position 3 tapped, positions 1 and 3 are collected and audioPosition becomes
                    // 1.
                    for (int j = 0; j < dayCourses.size(); j++) {
                        HomeBean.CourseBean.DayCourseDataBean dayCourseDataBean = dayCourses.get(j);
                        if (dayCourseDataBean == null) {
                            continue;
                        }
                        if ("2".equals(dayCourseDataBean.getAlbum_type())) {
                            if (position == j) {
                                audioPosition = i;
                            }
                            i++;
                            AlbumCourseListBean.CourseListBean courseListBean = new AlbumCourseListBean.CourseListBean();
                            courseListBean.setCourse_id(dayCourseDataBean.getCourse_id());
                            courseListBean.setName(dayCourseDataBean.getName());
                            course_list.add(courseListBean);
                        }
                    }
                    albumCourseListBean1.setCourse_list(course_list);
                    albumCourseListBean1.setAlbum(albumBean);
                    intent.putExtra("courseDetailsBean", albumCourseListBean1);
                    intent.putExtra("position", audioPosition);
                    activity.startActivity(intent);
                } else if ("1".equals(albumType)) {
                    // Same collection as the branch above, but for courses of type "1".
                    Intent intent = new Intent(activity, ReadAudioActivity.class);
                    AlbumCourseListBean albumCourseListBean1 = new AlbumCourseListBean();
                    List<AlbumCourseListBean.CourseListBean> course_list = new ArrayList<>();
                    int i = 0;
                    for (int j = 0; j < dayCourses.size(); j++) {
                        HomeBean.CourseBean.DayCourseDataBean dayCourseDataBean = dayCourses.get(j);
                        if (dayCourseDataBean == null) {
                            continue;
                        }
                        if ("1".equals(dayCourseDataBean.getAlbum_type())) {
                            if (position == j) {
                                audioPosition = i;
                            }
                            i++;
                            AlbumCourseListBean.CourseListBean courseListBean = new AlbumCourseListBean.CourseListBean();
                            courseListBean.setCourse_id(dayCourseDataBean.getCourse_id());
                            courseListBean.setName(dayCourseDataBean.getName());
                            course_list.add(courseListBean);
                        }
                    }
                    albumCourseListBean1.setCourse_list(course_list);
                    albumCourseListBean1.setAlbum(albumBean);
                    intent.putExtra("courseDetailsBean", albumCourseListBean1);
                    intent.putExtra("position", audioPosition);
                    activity.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dayCourses != null ? dayCourses.size() : 0;
    }

    /**
     * Holds the views of the compact album row, looked up once when the holder is created.
     */
    private class AlbumViewHolder extends RecyclerView.ViewHolder {

        LinearLayout albumLayout;
        ImageView cover;
        TextView albumName;
        TextView courseName;
        TextView teacherName;
        TextView courseCount;
        View bottomView;

        public AlbumViewHolder(View itemView) {
            super(itemView);
            albumLayout = (LinearLayout) itemView.findViewById(R.id.ll_album);
            cover = (ImageView) itemView.findViewById(R.id.imv_album);
            albumName = (TextView) itemView.findViewById(R.id.tv_album_name);
            courseName = (TextView) itemView.findViewById(R.id.tv_course_name);
            teacherName = (TextView) itemView.findViewById(R.id.tv_teacher_name);
            courseCount = (TextView) itemView.findViewById(R.id.tv_course_count);
            bottomView = itemView.findViewById(R.id.view_bottom);
        }
    }

    /**
     * Holds the views of the featured first row, including the round teacher avatar.
     */
    private class FeaturedViewHolder extends RecyclerView.ViewHolder {

        LinearLayout albumLayout;
        ImageView cover;
        TextView albumName;
        TextView courseName;
        TextView teacherName;
        TextView courseTime;
        CircleImageView headAvatar;
        View bottomView;

        public FeaturedViewHolder(View itemView) {
            super(itemView);
            albumLayout = (LinearLayout) itemView.findViewById(R.id.ll_album);
            cover = (ImageView) itemView.findViewById(R.id.imv_cover);
            albumName = (TextView) itemView.findViewById(R.id.tv_album_name);
            courseName = (TextView) itemView.findViewById(R.id.tv_course_name);
            teacherName = (TextView) itemView.findViewById(R.id.tv_teacher_name);
            courseTime = (TextView) itemView.findViewById(R.id.tv_course_time);
            headAvatar = (CircleImageView) itemView.findViewById(R.id.imv_head);
            bottomView = itemView.findViewById(R.id.view_bottom);
        }
    }

    /**
     * Checked by the album layout's click handler. When it is null, the click falls through to the
     * row's own listener.
     */
    private OnItemClickListener itemClickListener;

    /**
     * Receives the adapter position of a tapped album layout.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
