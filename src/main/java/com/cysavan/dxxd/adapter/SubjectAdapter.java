/*
 * Shows subject groups, each row with a name, a description and a nested vertical list of that
 * subject's courses built by SubjectChildAdapter. Binding a row clears the nested adapter first,
 * so a recycled row never keeps a previous subject's courses. Tapping a course converts the whole
 * course list into AlbumCourseListBean form and opens the audio or the reading screen, passing
 * that list together with the tapped index.
 */
package com.cysavan.dxxd.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.AudioActivity;
import com.cysavan.dxxd.activity.ReadAudioActivity;
import com.cysavan.dxxd.bean.AlbumCourseListBean;
import com.cysavan.dxxd.bean.SubjectBean;

import java.util.ArrayList;
import java.util.List;

public class SubjectAdapter extends RecyclerView.Adapter {


    private Activity activity;

    /**
     * Set through setSubjects and read directly on every bind; null means no rows.
     */
    private List<SubjectBean.ContentBean> subjects;

    public void setSubjects(List<SubjectBean.ContentBean> subjects) {
        this.subjects = subjects;
    }

    public SubjectAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((SubjectViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return subjects != null ? subjects.size() : 0;
    }

    /**
     * Inflates the parent row layout without attaching it; RecyclerView adds it itself.
     */
    public SubjectViewHolder inflateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_subject_parent_rv, parent, false);
        return new SubjectViewHolder(view);
    }

    public void bindHolder(final SubjectViewHolder holder, final int position) {
        if (subjects != null && subjects.get(position) != null) {
            // Name and description are set whether or not the subject has any courses.
            SubjectBean.ContentBean bean = subjects.get(position);
            holder.typeText.setText(bean.getName());
            holder.infoText.setText(bean.getDesc());
            final List<SubjectBean.ContentBean.CourseBean> courses = bean.getCourse();
            // The nested list is set up only when there is at least one course and the first
            // course is non-null. Otherwise the child RecyclerView is left empty.
            holder.courseList.setAdapter(null);
            if (courses != null && courses.size() > 0) {
                SubjectBean.ContentBean.CourseBean courseBean = courses.get(0);
                if (courseBean != null && bean.getCourse() != null && bean.getCourse().size() > 0) {
                    setupCourseList(holder.courseList, courses);
                }
            }
        }
    }

    /**
     * Creates a fresh layout manager, animator and child adapter each time a row is bound. Nested
     * scrolling is turned off so the inner list does not scroll on its own inside the outer one.
     */
    private void setupCourseList(final RecyclerView recyclerList, final List<SubjectBean.ContentBean.CourseBean> courses) {
        recyclerList.setLayoutManager(new LinearLayoutManager(activity));
        recyclerList.setItemAnimator(new DefaultItemAnimator());
        recyclerList.setNestedScrollingEnabled(false);
        final SubjectChildAdapter childAdapter = new SubjectChildAdapter(activity);
        childAdapter.setCourses(courses);
        recyclerList.setAdapter(childAdapter);

        childAdapter.setListener(new SubjectChildAdapter.SubjectItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Rebuilds the full list on every click so the opened screen can page through all
                // courses of this subject, starting at the tapped one.
                List<AlbumCourseListBean.CourseListBean> courseListBeans = new ArrayList<>();
                for (int i = 0; i < courses.size(); i++) {
                    SubjectBean.ContentBean.CourseBean courseBean = courses.get(i);
                    courseListBeans.add(toCourseListBean(courseBean));
                }
                // The album type of the tapped course picks the screen: 2 opens AudioActivity, 1
                // opens ReadAudioActivity, and any other number does nothing. A non-numeric value
                // makes parseInt throw.
                int type_id = Integer.parseInt(courses.get(position).getAlbum_type());
                AlbumCourseListBean.AlbumBean albumBean = new AlbumCourseListBean.AlbumBean();
                // The album carries only the type id; its other fields are left unset.
                albumBean.setType_id(type_id + "");
                if (type_id == 2) {
                    Intent intent = new Intent(activity, AudioActivity.class);
                    AlbumCourseListBean albumCourseListBean = new AlbumCourseListBean();
                    albumCourseListBean.setAlbum(albumBean);
                    albumCourseListBean.setCourse_list(courseListBeans);
                    // Both branches use the same extra keys, "courseDetailsBean" and "position",
                    // so the receiving screens read the same payload.
                    intent.putExtra("courseDetailsBean", albumCourseListBean);
                    intent.putExtra("position", position);
                    activity.startActivity(intent);
                } else if (type_id == 1) {
                    Intent intent = new Intent(activity, ReadAudioActivity.class);
                    AlbumCourseListBean albumCourseListBean = new AlbumCourseListBean();
                    albumCourseListBean.setCourse_list(courseListBeans);
                    albumCourseListBean.setAlbum(albumBean);
                    intent.putExtra("courseDetailsBean", albumCourseListBean);
                    intent.putExtra("position", position);
                    activity.startActivity(intent);
                }
            }
        });
    }

    /**
     * Copies the fields a course screen needs one by one from the subject's course type; fields
     * not listed here stay at their defaults in the new bean.
     */
    private AlbumCourseListBean.CourseListBean toCourseListBean(SubjectBean.ContentBean.CourseBean courseBean) {
        AlbumCourseListBean.CourseListBean bean = new AlbumCourseListBean.CourseListBean();
        bean.setCourse_id(courseBean.getCourse_id());
        bean.setAlbum_id(courseBean.getAlbum_id());
        bean.setAlbum_name(courseBean.getAlbum_name());
        bean.setAlbum_type(courseBean.getAlbum_type());
        bean.setName(courseBean.getName());
        bean.setCover_url(courseBean.getCover_url());
        bean.setTeacher_name(courseBean.getTeacher_name());
        bean.setDuration(courseBean.getDuration());
        bean.setNote_cnt(courseBean.getNote_cnt());
        bean.setLike_cnt(courseBean.getLike_cnt());
        return bean;
    }

    class SubjectViewHolder extends RecyclerView.ViewHolder {

        /**
         * Nested list for this subject's courses; it is given a new adapter on every bind.
         */
        RecyclerView courseList;

        TextView typeText, infoText;

        public SubjectViewHolder(View itemView) {
            super(itemView);
            courseList = itemView.findViewById(R.id.rv_subject_child);
            typeText = itemView.findViewById(R.id.tv_type);
            infoText = itemView.findViewById(R.id.tv_info);
        }

    }
}
