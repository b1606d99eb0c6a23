/*
 * Builds the home screen list: a header row with today's date and four shortcut entries, one row
 * for each day that has courses or specials, and a footer row. The constructor copies the days
 * into its own list framed by null entries at the first and last index, and getItemViewType uses
 * those two positions to choose the header and footer layouts. Each day row nests a vertical list
 * driven by DayCourseAdapter. For the first day only, it also shows a two-column grid of specials
 * driven by IndexSubjectAdapter. Header taps are forwarded to a HeaderClickListener set through
 * setListener.
 */
package com.cysavan.dxxd.adapter;

import android.app.Activity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.bean.HomeBean;
import com.cysavan.dxxd.decoration.SpacingItemDecoration;
import com.cysavan.dxxd.fragment.IndexFragment;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class IndexAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Index 0 and the last index always hold null placeholders for the header and footer, and the
     * real days sit between them.
     */
    private ArrayList<IndexFragment.CourseItem> items = new ArrayList<>();
    private Activity activity;
    private HeaderClickListener listener;

    public IndexAdapter(Activity activity, List<IndexFragment.CourseItem> items) {
        this.activity = activity;
        this.items.add(null);
        for (int i = 0; i < items.size(); i++) {
            final IndexFragment.CourseItem courseItem = items.get(i);
            // Null days are dropped. A day is kept if it has at least one course or at least one
            // special, so a day with no courses and two specials still gets a row.
            if (courseItem != null) {
                //如果列表中的专辑课程以及专题列表都为0, 那这一天就不添加到列表
                if ((courseItem.getCourse().getDay_course_data() != null && courseItem.getCourse().getDay_course_data().size() > 0)
                        || (courseItem.getSpecials() != null && courseItem.getSpecials().size() > 0)) {
                    this.items.add(courseItem);
                }
            }
        }
        this.items.add(null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;
        if (viewType == 1) {
            View viewHead = LayoutInflater.from(activity).inflate(R.layout.heard_index_top, parent, false);
            holder = new HeaderViewHolder(viewHead);
        } else if (viewType == 2) {
            View viewBottom = LayoutInflater.from(activity).inflate(R.layout.bottom_index_view, parent, false);
            holder = new FooterViewHolder(viewBottom);
        } else {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_index_update_rv, parent, false);
            holder = new UpdateViewHolder(view);
        }

        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header and the last position is the footer; the rest use the default
        // type 0. With no qualifying days, the list is just the header followed by the footer.
        if (position == 0) {
            return 1;
        } else if (position == items.size() - 1) {
            return 2;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof UpdateViewHolder) {
            UpdateViewHolder holder1 = (UpdateViewHolder) holder;
            // Only the placeholders are null, and they bind to other holder types, so this check
            // only guards day rows.
            IndexFragment.CourseItem item = items.get(position);
            if (item == null) {
                return;
            }

            //专题课程
            List<HomeBean.SpecialBean> specials = item.getSpecials();
            HomeBean.CourseBean course = item.getCourse();
            String day = course.getDay();
            String week = course.getWeek();
            holder1.dayTime.setText(day);
            holder1.week.setText(week);

            //专辑课程
            List<HomeBean.CourseBean.DayCourseDataBean> dayCourseDataBeen = course.getDay_course_data();
            List<HomeBean.CourseBean.DayCourseDataBean> dayCourseDataBeen1 = new ArrayList<>();
            //收集专辑类型为1或2的课程
            for (int i = 0; dayCourseDataBeen != null && i < dayCourseDataBeen.size(); i++) {
                HomeBean.CourseBean.DayCourseDataBean bean = dayCourseDataBeen.get(i);
                if ("2".equals(bean.getAlbum_type()) || "1".equals(bean.getAlbum_type())) {
                    dayCourseDataBeen1.add(bean);
                }
            }

            // The filtered list replaces the day's data in place. Later binds of this row
            // therefore filter an already filtered list, and DayCourseAdapter sees only these
            // courses.
            item.getCourse().setDay_course_data(dayCourseDataBeen1);
            dayCourseDataBeen = dayCourseDataBeen1;

            // A day that has only specials hides its course block. The nested course list is
            // rebuilt only when there is at least one course.
            if (dayCourseDataBeen != null && dayCourseDataBeen.size() > 0) {
                holder1.updateLayout.setVisibility(View.VISIBLE);
            } else {
                holder1.updateLayout.setVisibility(View.GONE);
            }

            if (dayCourseDataBeen != null && dayCourseDataBeen.size() > 0) {
                setupAlbumList(holder1.albumRecycler, dayCourseDataBeen);
            }

            //只在第一条数据处理专题列表数据
            if (position == 1 && specials != null && specials.size() > 0) {
                setupSubjectGrid(holder1.subjectRecycler, specials);
            } else {
                holder1.subjectRecycler.setAdapter(null);
                holder1.subjectRecycler.setVisibility(View.GONE);
                clearSubjectDecoration(holder1.subjectRecycler);
            }
        } else if (holder instanceof HeaderViewHolder) {
            //设置日期
            Calendar instance = Calendar.getInstance();
            // Calendar.MONTH is zero-based, so 0 maps to Jan. and 11 maps to Dec. DATE is the day
            // of the month.
            int month = instance.get(Calendar.MONTH);
            int day = instance.get(Calendar.DATE);
            String strMonth = "";
            switch (month) {
                case 0:
                    strMonth = "Jan.";
                    break;
                case 1:
                    strMonth = "Feb.";
                    break;
                case 2:
                    strMonth = "Mar.";
                    break;
                case 3:
                    strMonth = "Apr.";
                    break;
                case 4:
                    strMonth = "May.";
                    break;
                case 5:
                    strMonth = "Jun.";
                    break;
                case 6:
                    strMonth = "Jul.";
                    break;
                case 7:
                    strMonth = "Aug.";
                    break;
                case 8:
                    strMonth = "Sep.";
                    break;
                case 9:
                    strMonth = "Oct.";
                    break;
                case 10:
                    strMonth = "Nov.";
                    break;
                case 11:
                    strMonth = "Dec.";
                    break;
            }

            ((HeaderViewHolder) holder).month.setText(strMonth + "");
            ((HeaderViewHolder) holder).day.setText(day + "");

            ((HeaderViewHolder) holder).specialLayout.setOnClickListener(this);
            ((HeaderViewHolder) holder).freeFmLayout.setOnClickListener(this);
            ((HeaderViewHolder) holder).lifeLayout.setOnClickListener(this);
            ((HeaderViewHolder) holder).allClassLayout.setOnClickListener(this);
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * All four header shortcuts share this handler, and the receiver tells them apart by the
     * clicked view. Clicks that arrive before setListener is called are dropped.
     */
    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onViewClick(v);
        }
    }

    /**
     * Holds the views of one day row. Only the date, the week, the course block and the two nested
     * lists are bound by this adapter.
     */
    class UpdateViewHolder extends RecyclerView.ViewHolder {

        TextView dayTime;
        TextView week;
        ImageView cover;
        TextView courseName;
        CircleImageView teacherHead;
        TextView teacherName;
        TextView courseTime;
        TextView albumName;
        RecyclerView albumRecycler;
        RecyclerView subjectRecycler;
        LinearLayout updateLayout;

        public UpdateViewHolder(View itemView) {
            super(itemView);
            dayTime = (TextView) itemView.findViewById(R.id.tv_day_time);
            week = (TextView) itemView.findViewById(R.id.tv_week);
            cover = (ImageView) itemView.findViewById(R.id.imv_cover);
            courseName = (TextView) itemView.findViewById(R.id.tv_course_name);
            teacherHead = (CircleImageView) itemView.findViewById(R.id.imv_head);
            teacherName = (TextView) itemView.findViewById(R.id.tv_teacher_name);
            courseTime = (TextView) itemView.findViewById(R.id.tv_course_time);
            albumName = (TextView) itemView.findViewById(R.id.tv_album_name);
            albumRecycler = (RecyclerView) itemView.findViewById(R.id.rv_album);
            subjectRecycler = (RecyclerView) itemView.findViewById(R.id.rv_subject);
            updateLayout = (LinearLayout) itemView.findViewById(R.id.ll_index_update);
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {

        TextView month;
        TextView day;
        LinearLayout specialLayout;
        LinearLayout freeFmLayout;
        LinearLayout lifeLayout;
        LinearLayout allClassLayout;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            month = (TextView) itemView.findViewById(R.id.tv_month);
            day = (TextView) itemView.findViewById(R.id.tv_day);
            specialLayout = (LinearLayout) itemView.findViewById(R.id.ll_special);
            freeFmLayout = (LinearLayout) itemView.findViewById(R.id.ll_free_fm);
            lifeLayout = (LinearLayout) itemView.findViewById(R.id.ll_life);
            allClassLayout = (LinearLayout) itemView.findViewById(R.id.ll_all_class);
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 设置专辑列表数据
     */
    private void setupAlbumList(RecyclerView recyclerList, List<HomeBean.CourseBean.DayCourseDataBean> dayCourseDataBeen) {
        // A new DayCourseAdapter is created on every bind, and nested scrolling is turned off for
        // the inner list.
        recyclerList.setLayoutManager(new LinearLayoutManager(activity));
        recyclerList.setNestedScrollingEnabled(false);
        recyclerList.setAdapter(new DayCourseAdapter(activity, dayCourseDataBeen));
    }

    /**
     * 设置专题列表数据
     */
    private void setupSubjectGrid(RecyclerView recycler, List<HomeBean.SpecialBean> specials) {
        // Any earlier decoration is removed before a new one is added, so rebinding does not stack
        // spacing.
        recycler.setVisibility(View.VISIBLE);
        GridLayoutManager manager = new GridLayoutManager(activity, 2);
        recycler.setNestedScrollingEnabled(false);
        recycler.setLayoutManager(manager);
        recycler.setItemAnimator(new DefaultItemAnimator());
        recycler.setAdapter(new IndexSubjectAdapter(activity, specials));
        clearSubjectDecoration(recycler);
        // The decoration gets a spacing of 20 and the number of specials. It is then stored in the
        // view's tag under R.id.rv_subject so that clearSubjectDecoration can find it later.
        SpacingItemDecoration decoration = new SpacingItemDecoration(20, specials.size());
        recycler.addItemDecoration(decoration);
        recycler.setTag(R.id.rv_subject, decoration);
    }

    /**
     * Does nothing when the tag holds no decoration, so it can be called on a grid that never had
     * one.
     */
    private void clearSubjectDecoration(RecyclerView recycler) {
        Object old = recycler.getTag(R.id.rv_subject);
        if (old instanceof RecyclerView.ItemDecoration) {
            recycler.removeItemDecoration((RecyclerView.ItemDecoration) old);
            recycler.setTag(R.id.rv_subject, null);
        }
    }

    public void setListener(HeaderClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the header view that was clicked.
     */
    public interface HeaderClickListener {
        void onViewClick(View view);
    }
}
