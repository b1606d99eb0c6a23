/*
 * Shows a list of listened courses in a RecyclerView. setCourseList supplies the list, and
 * getItemCount and onBindViewHolder read it. Each row shows the course name, the listening total,
 * a trimmed listen time and a cover image. getItemViewType picks the layout code, and
 * onCreateViewHolder inflates the matching holder. Only the row at position 0 shows its top view,
 * and a tap on a course row reaches the listener given to setOnItemClickListener as that row's
 * position.
 */
package com.cysavan.dxxd.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.bean.LearnCalendarListBean;
import com.cysavan.dxxd.utils.ImageLoadUtils;

import java.util.List;

public class LearnCalendarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and compared in onCreateViewHolder; any code
     * other than 1 inflates the path2 layout.
     */
    private final int viewTypePath1 = 1;
    private final int viewTypePath2 = 2;
    private Activity activity;
    private List<LearnCalendarListBean.CourseListBean> courseList;//当前需要展示的数据

    public LearnCalendarAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * 设置数据源
     *
     * @param courseList
     */
    public void setCourseList(List<LearnCalendarListBean.CourseListBean> courseList) {
        // Only the reference is stored and no notify call is made, so the caller must refresh the
        // view; null makes getItemCount report 0.
        this.courseList = courseList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Each code gets its own layout and holder type, and onBindViewHolder branches on that
        // holder type.
        if (viewType == viewTypePath1) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_learn_path1_rv, parent, false);
            holder = new Path1ViewHolder(view);
        } else {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_learn_path2_rv, parent, false);
            holder = new Path2ViewHolder(view);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets code 1, so each row is created as a Path1ViewHolder.
        return viewTypePath1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {


        if (holder instanceof Path1ViewHolder) {
            Path1ViewHolder path1ViewHolder = (Path1ViewHolder) holder;

            // A null list or a null entry skips the text and image binding, but the top view and
            // the click listener below are still set.
            if (courseList != null) {
                if (courseList.get(position) != null) {
                    LearnCalendarListBean.CourseListBean bean = courseList.get(position);
                    path1ViewHolder.courseNameText.setText(bean.getName());
                    int learnTotal = bean.getCourse_listen_times();
                    // Under 60 the total stays in seconds, so 59 shows 听课59s; from 60 up, integer
                    // division drops the remainder, so 150 shows 听课2min.
                    if (learnTotal < 60) {
                        path1ViewHolder.learnTotalText.setText("听课" + learnTotal + "s");
                    } else {
                        path1ViewHolder.learnTotalText.setText("听课" + learnTotal / 60 + "min");
                    }

                    // 去掉前10个字符后显示
                    String learnTime = bean.getListen_time().substring(10);
                    // listen_time must be non-null and at least 10 characters long, or substring
                    // throws; for a 19-character value only the last 9 characters are shown.
                    path1ViewHolder.learnTimeText.setText(learnTime);

                    // The plain cover URL is the fallback; the first ext cover entry whose type is
                    // 1_1 replaces it, and the break keeps later matches from overriding it.
                    String courseImageUrl = bean.getCover_url();
                    List<LearnCalendarListBean.CourseListBean.ExtCoverUrlBean> extCoverUrlBeen = bean.getExt_cover_url();
                    if (extCoverUrlBeen != null) {
                        for (LearnCalendarListBean.CourseListBean.ExtCoverUrlBean bean1 : extCoverUrlBeen) {
                            if (bean1.getType().equals("1_1")) {
                                courseImageUrl = bean1.getUrl();
                                break;
                            }
                        }
                    }
                    // The same mipmap is used as the placeholder while loading and as the image on
                    // failure.
                    ImageLoadUtils.getImageRequest(activity, courseImageUrl).error(R.mipmap.hold31_1).placeholder(R.mipmap.hold31_1).dontAnimate().into(path1ViewHolder.courseImage);
                }
            }
            updateVisibility(path1ViewHolder.topView, position);

            // position is final and captured here, so a click reports the position the row had
            // when it was bound.
            path1ViewHolder.courseLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(position);
                }
            });

        } else if (holder instanceof Path2ViewHolder) {

            Path2ViewHolder path2ViewHolder = (Path2ViewHolder) holder;
            updateVisibility(path2ViewHolder.topView, position);

            path2ViewHolder.tipsAnswerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }

    }

    /**
     * GONE means other rows reserve no space for the view, and the else branch resets recycled
     * holders that were last bound at position 0.
     */
    private void updateVisibility(View topView, int position) { //只有第一项显示顶部视图
        if (position == 0) {
            topView.setVisibility(View.VISIBLE);
        } else {
            topView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return courseList != null ? courseList.size() : 0;
    }

    /**
     * Looks up the row's views once per holder, so each bind only sets values on them.
     */
    class Path1ViewHolder extends RecyclerView.ViewHolder {

        View topView;
        RelativeLayout courseLayout;
        TextView learnTimeText;
        TextView learnTotalText;
        TextView courseNameText;
        ImageView courseImage;

        public Path1ViewHolder(View itemView) {
            super(itemView);
            topView = itemView.findViewById(R.id.view_top);
            courseLayout = (RelativeLayout) itemView.findViewById(R.id.rl_course);
            learnTimeText = (TextView) itemView.findViewById(R.id.tv_learn_time);
            learnTotalText = (TextView) itemView.findViewById(R.id.tv_learn_total);
            courseNameText = (TextView) itemView.findViewById(R.id.tv_course_name);
            courseImage = (ImageView) itemView.findViewById(R.id.imv_course);
        }
    }

    class Path2ViewHolder extends RecyclerView.ViewHolder {

        View topView;
        RelativeLayout tipsAnswerLayout;
        TextView learnTimeText;
        TextView courseNameText;

        public Path2ViewHolder(View itemView) {
            super(itemView);
            topView = itemView.findViewById(R.id.view_top);
            tipsAnswerLayout = (RelativeLayout) itemView.findViewById(R.id.rl_tips_answer);
            learnTimeText = (TextView) itemView.findViewById(R.id.tv_learn_time);
            courseNameText = (TextView) itemView.findViewById(R.id.tv_course_name);
        }
    }

    /**
     * A course row click calls it with the bound position.
     */
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
