/*
 * Shows a user's liked courses in a RecyclerView, each row with name, teacher, duration and cover,
 * plus a swipe-out delete menu. The caller supplies the entries with setList and events go to an
 * OnItemActionListener, while binding fills a MyLikedCourseViewHolder from the entry at its
 * position. Pressing delete sends a request through a CourseRepository that uses this adapter as
 * its callback, then removes the entry locally and redraws. An emptied list and row taps are
 * reported to the listener. One placeholder index is chosen per adapter, so every row shares the
 * same fallback cover.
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

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.bean.CourseDetailsBean;
import com.cysavan.dxxd.bean.MyLikedCourseBean;
import com.cysavan.dxxd.callback.TipsCallbacks.CourseDetailCallback;
import com.cysavan.dxxd.data.CourseRepository;
import com.cysavan.dxxd.utils.ImageLoadUtils;
import com.cysavan.dxxd.utils.TimeUtils;
import com.tubb.smrv.SwipeHorizontalMenuLayout;

import java.util.List;

public class MyLikedCourseAdapter extends RecyclerView.Adapter implements
        CourseDetailCallback {
    /**
     * Held by reference, not copied, so a delete removes the entry from the caller's own list too.
     */
    private List<MyLikedCourseBean.LikeListBean> list;
    private int randomIndex;//随机默认封面图

    public void setList(List<MyLikedCourseBean.LikeListBean> list) {
        this.list = list;
    }

    public MyLikedCourseAdapter(Activity activity) {
        this.activity = activity;
        // The repository reports back through this adapter's CourseDetailCallback methods.
        courseCollector = new CourseRepository(this);
        // Math.random() * 9 truncates to 0..8, so 0.5 gives 4; an index not below
        // holdImageIds2.length is pulled back to 8.
        randomIndex = (int) (Math.random() * 9);
        if (randomIndex >= YLApp.holdImageIds2.length){
            randomIndex = 8;
        }
    }

    private Activity activity;
    private CourseRepository courseCollector;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public MyLikedCourseViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_my_liked_course_rv, parent, false);
        return new MyLikedCourseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((MyLikedCourseViewHolder) holder, position);
    }

    /**
     * Called from onBindViewHolder. A null list or null entry leaves the text and cover untouched,
     * but the row click handler is still set.
     */
    public void bindItem(final MyLikedCourseViewHolder holder, final int position) {
        if (list != null && list.get(position) != null) {
            final MyLikedCourseBean.LikeListBean likeBean = list.get(position);
            holder.courseName.setText(likeBean.getName());
            holder.teacherName.setText(likeBean.getTeacher_name());
            // Duration arrives as a string of seconds. An empty value or the text "null" hides the
            // view instead.
            String duration = likeBean.getDuration();
            if(!TextUtils.isEmpty(duration) && !duration.equals("null") && duration.length() > 0){
                holder.duration.setVisibility(View.VISIBLE);
                // Seconds are multiplied by 1000 for the formatter, and its result is split on ':'
                // so that "02:05" is shown as "- 02'05''".
                String time = TimeUtils.formatMinutesSeconds(Long.parseLong(duration)*1000);
                if(!TextUtils.isEmpty(time) && time.length() > 0){
                    String[] minutesSeconds = time.split(":");
                    if(minutesSeconds!=null && minutesSeconds.length>0){
                        holder.duration.setText("- "+minutesSeconds[0]+"\'"+minutesSeconds[1]+"\'\'");
                    }
                }
            }
            else{
                holder.duration.setVisibility(View.GONE);
            }
            // cover_url is the default, and the first extra cover whose type is "1_1" replaces it.
            String cover = likeBean.getCover_url();
            List<MyLikedCourseBean.LikeListBean.ExtCoverUrlBean> extCoverUrlBeans = likeBean.getExt_cover_url();
            if(extCoverUrlBeans != null) {
                for (MyLikedCourseBean.LikeListBean.ExtCoverUrlBean bean : extCoverUrlBeans) {
                    if (bean.getType().equals("1_1")) {
                        cover = bean.getUrl();
                        break;
                    }
                }
            }
            // The adapter's single chosen placeholder shows while loading and on failure, and
            // dontAnimate skips the transition.
            ImageLoadUtils.load(YLApp.getAppContext(), cover)
                    .error(YLApp.holdImageIds2[randomIndex])
                    .placeholder(YLApp.holdImageIds2[randomIndex])
                    .dontAnimate()
                    .into(holder.cover);

            holder.deleteMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The menu closes before the request goes out. The course id comes from the
                    // bean captured at bind time, and the same position is used for the removal.
                    holder.swipeLayout.smoothCloseMenu();
                    courseCollector.sendRequest(true, 0, Long.parseLong(YLApp.userId), Long.parseLong(likeBean.getCourse_id()),
                            "3", Long.parseLong(likeBean.getCourse_id()));
                    // After the removal every row is redrawn with notifyDataSetChanged, so each
                    // row is rebound with its new position.
                    list.remove(position);
                    setList(list);
                    notifyDataSetChanged();
                    // onListEmpty fires only when this removal leaves the list empty.
                    if( list.size() <= 0 && listener != null){
                        listener.onListEmpty();
                    }
                }
            });
        }

        // A row tap reports the position from the last bind to the listener, if one is set.
        holder.swipeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onItemClick(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A list that was never set gives zero rows.
        return list != null ? list.size() : 0;
    }

    /**
     * These callback bodies are empty, so replies from the repository change nothing here. The row
     * has already been removed by the time the request is sent.
     */
    @Override
    public void onError(String s) {

    }

    @Override
    public void onLikeResult(Object obj) {

    }

    @Override
    public void onCourseLoaded(CourseDetailsBean courseDetailsBean, boolean success) {

    }

    @Override
    public void onCachedCourseLoaded(CourseDetailsBean courseDetailsBean, boolean success) {

    }

    /**
     * Each child view is looked up once when the holder is created, so binding only sets values.
     */
    class MyLikedCourseViewHolder extends RecyclerView.ViewHolder {
        SwipeHorizontalMenuLayout swipeLayout;//左滑删除
        ImageView cover;//封面
        TextView courseName;//课程名称
        TextView teacherName;//主播名字
        TextView duration;//课程时长
        LinearLayout deleteMenu;

        public MyLikedCourseViewHolder(View itemView) {
            super(itemView);
            cover = (ImageView) itemView.findViewById(R.id.imv_album);
            deleteMenu = (LinearLayout) itemView.findViewById(R.id.smMenuViewRight);
            swipeLayout = (SwipeHorizontalMenuLayout) itemView.findViewById(R.id.sml);
            courseName = (TextView) itemView.findViewById(R.id.tv_course_name);
            teacherName = (TextView) itemView.findViewById(R.id.tv_teacher_name);
            duration = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }

    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Optional. While it is null, row taps and empty-list events are dropped.
     */
    private OnItemActionListener listener;

    public interface OnItemActionListener {
        void onListEmpty();

        void onItemClick(int position);
    }
}
