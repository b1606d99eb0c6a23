/*
 * Lists the user's tips grouped by course: each row shows the course title, teacher, duration and
 * cover, with the tips for that course in a nested MyTipsAdapter list. Entries without basic
 * course data are filtered out when the list is set, so binding can read course_basic directly.
 * Tapping the course title opens the audio or reading screen for that single course. A write
 * action in the nested list is forwarded to TipsActionListener, and an empty nested list removes
 * its course row from this adapter.
 */
package com.cysavan.dxxd.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.AudioActivity;
import com.cysavan.dxxd.activity.ReadAudioActivity;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.bean.AlbumCourseListBean;
import com.cysavan.dxxd.bean.PersonalTipsForTimeBean;
import com.cysavan.dxxd.utils.ImageLoadUtils;
import com.cysavan.dxxd.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TimeTipsAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private List<PersonalTipsForTimeBean.InfoListBean> infoList;
    /**
     * Overwritten with the latest bound position on every bind.
     */
    private int position = 1048575;

    public TimeTipsAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Needs a non-null list. The list is kept by reference and filtered in place, so entries whose
     * course_basic is null are removed from the caller's list as well.
     */
    public void setInfoList(List<PersonalTipsForTimeBean.InfoListBean> infoList) {
        this.infoList = infoList;
        Iterator<PersonalTipsForTimeBean.InfoListBean> iterator = infoList.iterator();
        while (iterator.hasNext()) {
            PersonalTipsForTimeBean.InfoListBean next = iterator.next();
            if (next.getCourse_basic() == null) {
                iterator.remove();
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindHolder((TimeTipsViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return infoList != null ? infoList.size() : 0;
    }

    @NonNull
    public TimeTipsViewHolder inflateHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_time_all_tips_rv, parent, false);
        return new TimeTipsViewHolder(view);
    }

    public void bindHolder(@NonNull final TimeTipsViewHolder holder, final int position) {
        this.position = position;
        // The divider view above the row is hidden for the first row only.
        if (position != 0) {
            holder.titleView.setVisibility(View.VISIBLE);
        } else {
            holder.titleView.setVisibility(View.GONE);
        }
        if (infoList != null && infoList.get(position) != null) {
            final PersonalTipsForTimeBean.InfoListBean bean = infoList.get(position);
            if (bean != null && bean.getCourse_basic() != null) {
                /**
                 * 课程名字
                 */
                holder.titleText.setText(bean.getCourse_basic().getName());
                /**
                 * 老师名字
                 */
                holder.teacherText.setText(bean.getCourse_basic().getTeacher_name());
                /**
                 * 时长
                 */
                String duration = bean.getCourse_basic().getDuration();
                // A duration that is empty or the literal string "null" hides the label; otherwise
                // it must be a whole number, which is multiplied by 1000 before formatting.
                if (TextUtils.isEmpty(duration) || duration.equals("null") || duration.length() <= 0) {
                    holder.durationText.setVisibility(View.GONE);
                } else {
                    holder.durationText.setVisibility(View.VISIBLE);
                    String minuteSecond = TimeUtils.formatMinutesSeconds(Long.parseLong(duration) * 1000);
                    if (!TextUtils.isEmpty(minuteSecond) && minuteSecond.length() > 0) {
                        // The formatted value is split on its colon and rewritten with prime
                        // marks, so a result of "03:25" becomes "- 03'25''".
                        String[] split = minuteSecond.split(":");
                        if (split != null && split.length > 0) {
                            holder.durationText.setText("- " + split[0] + "'" + split[1] + "''");
                        }
                    }
                }
                /**
                 * 封面
                 */
                String cover = bean.getCourse_basic().getCover_url();
                // The default cover and bucket id are replaced by the first extended cover whose
                // type is "1_1"; if none matches, the default pair is kept. Expects
                // getExt_cover_url to return a non-null list.
                int bucketSid = bean.getCourse_basic().getCover_bucket_sid();
                for (PersonalTipsForTimeBean.InfoListBean.CourseBasicBean.ExtCoverUrlBean urlBean : bean.getCourse_basic().getExt_cover_url()) {
                    String type = urlBean.getType();
                    if ("1_1".equals(type)) {
                        cover = urlBean.getUrl();
                        bucketSid = urlBean.getBucket_sid();
                        break;
                    }
                }
                // Loads with the application context rather than the activity; the callback caches
                // all variants on disk and fills the row's cover view.
                ImageLoadUtils.loadImage(YLApp.getAppContext(), cover, new ImageLoadUtils.ImageLoadCallback() {
                    @Override
                    public void onImageRequest(DrawableTypeRequest<String> requestRequest) {
                        requestRequest.diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.cover);
                    }
                }, bucketSid);
                /**
                 * 心得回答库
                 */
                setupNoteAnswerList(holder, bean.getNote_answer_list(), position);
                // Course id, album type and name are copied into final locals for the click
                // listener, which builds a one-course list from them.
                final String course_id = bean.getCourse_basic().getCourse_id();
                /**
                 * 点击课程名  到课程详情
                 */
                final String album_type = bean.getCourse_basic().getAlbum_type();
                final String course_name = bean.getCourse_basic().getName();

                holder.titleInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Uses the same type rule as the subject list: 2 opens AudioActivity, 1
                        // opens ReadAudioActivity, other values do nothing, and a non-numeric
                        // album_type makes parseInt throw.
                        int type_id = Integer.parseInt(album_type);
                        AlbumCourseListBean.AlbumBean aBean = new AlbumCourseListBean.AlbumBean();
                        ArrayList<AlbumCourseListBean.CourseListBean> courseListBeen = new ArrayList<>();
                        // This "2" is overwritten below by the parsed type before either screen is
                        // started.
                        aBean.setType_id("2");
                        AlbumCourseListBean.CourseListBean songBean = new AlbumCourseListBean.CourseListBean();
                        songBean.setCourse_id(course_id);
                        songBean.setName(course_name);
                        courseListBeen.add(songBean);
                        aBean.setType_id(type_id + "");
                        if (type_id == 2) {
                            Intent intent = new Intent(activity, AudioActivity.class);
                            AlbumCourseListBean one_bean = new AlbumCourseListBean();
                            one_bean.setCourse_list(courseListBeen);
                            one_bean.setAlbum(aBean);
                            intent.putExtra("courseDetailsBean", one_bean);
                            // Position is always 0 because the list holds only the tapped course.
                            intent.putExtra("position", 0);
                            activity.startActivity(intent);
                        } else if (type_id == 1) {
                            Intent intent = new Intent(activity, ReadAudioActivity.class);
                            AlbumCourseListBean one_bean = new AlbumCourseListBean();
                            one_bean.setCourse_list(courseListBeen);
                            one_bean.setAlbum(aBean);
                            intent.putExtra("courseDetailsBean", one_bean);
                            intent.putExtra("position", 0);
                            activity.startActivity(intent);
                        }
                    }
                });
            }
        }
    }

    /**
     * Builds a new nested adapter for this row's tips on each bind and wires its callbacks back to
     * this adapter. The position argument is this row's index at bind time, and the callbacks use
     * it later.
     */
    private void setupNoteAnswerList(TimeTipsViewHolder holder, List<PersonalTipsForTimeBean.InfoListBean.NoteAnswerListBean> tips, final int position) {
        holder.answerList.setLayoutManager(new LinearLayoutManager(activity));
        holder.answerList.setItemAnimator(new DefaultItemAnimator());
        final MyTipsAdapter tipsAdapter = new MyTipsAdapter(activity);
        tipsAdapter.setTips(tips);
        holder.answerList.setAdapter(tipsAdapter);
        tipsAdapter.setItemSelectListener(new MyTipsAdapter.OnItemSelectListener() {
        });
        tipsAdapter.setWriteListener(new MyTipsAdapter.OnWriteListener() {
            @Override
            public void onWrite(int tipPosition) {
                // Looks up this course row again and forwards its course id, album id, album name
                // and course name; tipPosition is not used.
                if (actionListener != null) {
                    PersonalTipsForTimeBean.InfoListBean bean = infoList.get(position);
                    actionListener.onTipsAction(bean.getCourse_id(), bean.getAlbum_id(), bean.getCourse_basic().getAlbum_name(), bean.getCourse_basic().getName());
                }
            }
        });
        tipsAdapter.setEmptyListener(new MyTipsAdapter.OnEmptyListener() {
            @Override
            public void onEmpty() {
                // Removes the course row at the bind-time index and redraws every row, which also
                // rebinds the remaining rows with their new indexes.
                infoList.remove(position);
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Holder for one course row; answerList hosts the nested tips list and titleInfo receives the
     * course-title taps.
     */
    class TimeTipsViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout root;
        ImageView cover;
        TextView durationText, titleText, teacherText;
        RecyclerView answerList;
        View titleView;
        LinearLayout titleInfo;

        public TimeTipsViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.ll_my_tips);
            durationText = itemView.findViewById(R.id.tv_total_time);
            titleText = itemView.findViewById(R.id.tv_title);
            teacherText = itemView.findViewById(R.id.tv_teacher_name);
            cover = itemView.findViewById(R.id.imv_course);
            answerList = itemView.findViewById(R.id.rv_all_tips);
            titleView = itemView.findViewById(R.id.view_title);
            titleInfo = itemView.findViewById(R.id.ll_title_info);
        }

    }

    /**
     * Optional; when unset, write actions from the nested lists are ignored.
     */
    private TipsActionListener actionListener;

    public void setActionListener(TipsActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public interface TipsActionListener {
        /**
         * Called with plain string fields taken from the row's entry and its course_basic.
         */
        void onTipsAction(String course_id, String album_id, String album_name, String course_name);
    }

}
