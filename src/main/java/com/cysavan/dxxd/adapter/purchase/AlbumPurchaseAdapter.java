/*
 * Each row is a section title string. bindSection matches it against three fixed titles and fills
 * the row's nested RecyclerView from the shared albumCourse bean with teachers, trial courses or
 * comments. Each section gets a freshly inflated footer. The teacher footer toggles between two
 * entries and the full list. The trial footer opens the full course list, and the comment footer
 * opens the comment page. Tapping a teacher opens the teacher page, and tapping a trial course
 * opens the audio or read player chosen by the album's type_id. A title matching none of the three
 * gets only a layout manager.
 */
package com.cysavan.dxxd.adapter.purchase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.AlbumCourseListActivity;
import com.cysavan.dxxd.activity.AudioActivity;
import com.cysavan.dxxd.activity.ReadAudioActivity;
import com.cysavan.dxxd.activity.TeacherActivity;
import com.cysavan.dxxd.activity.purchase.AlbumCommentActivity;
import com.cysavan.dxxd.bean.AlbumCourseListBean;
import com.cysavan.dxxd.utils.AnalyticsUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AlbumPurchaseAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Set once in the constructor and read on every bind and click. Each section dereferences its
     * album, intro, course list or comment list without null checks.
     */
    private AlbumCourseListBean albumCourse;

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        bindSection(holder, item);

    }

    public AlbumPurchaseAdapter(int layoutResId, @Nullable List<String> data, final AlbumCourseListBean albumCourse) {
        super(layoutResId, data);
        this.albumCourse = albumCourse;
    }

    protected void bindSection(BaseViewHolder holder, final String item) {
        RecyclerView recyclerView = holder.getView(R.id.recyclerview);
        // The layout manager and nested adapter are replaced on every bind, because a recycled
        // holder may have shown a different section.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        holder.setText(R.id.tv_title, item);
        // The footer is inflated with no parent and once per bind, so each nested adapter gets its
        // own footer view and no view ends up with two parents.
        final View footlayout = LayoutInflater.from(mContext).inflate(R.layout.item_album_footer, null, false);
        final TextView tvfoot = (TextView) footlayout.findViewById(R.id.tv_describe);
        final ImageView ivfoot = (ImageView) footlayout.findViewById(R.id.iv_arrow);
        switch (item) {
            case "主讲名师":
                final List<AlbumCourseListBean.AlbumBean.AlbumIntroBean.TeacherBean> teacher = albumCourse.getAlbum().getAlbum_intro().getTeacher();
                final AlbumPurchaseTeacherAdapter teacherAdapter;
                // With more than two teachers, list is a separate copy holding the first two. For
                // example, with 5 teachers: first tap shows all 5 with the up arrow, next tap goes
                // back to 2 with the down arrow. With 2 or fewer, the full list is used and no
                // footer is added.
                if (teacher.size() > 2) {
                    final List<AlbumCourseListBean.AlbumBean.AlbumIntroBean.TeacherBean> list = new ArrayList<>();
                    list.add(teacher.get(0));
                    list.add(teacher.get(1));
                    teacherAdapter = new AlbumPurchaseTeacherAdapter(R.layout.item_album_teacher, list);
                    recyclerView.setAdapter(teacherAdapter);
                    tvfoot.setText("查看全部");
                    ivfoot.setImageResource(R.mipmap.album_purchase_arrow_down);
                    teacherAdapter.addFooterView(footlayout);
                    footlayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AnalyticsUtils.setViewId(footlayout, "albumsale_allteacher");
                            if (list.size() > 2) {
                                list.clear();
                                list.add(teacher.get(0));
                                list.add(teacher.get(1));
                                // The string event is posted only when collapsing back to two, not
                                // when expanding.
                                EventBus.getDefault().post("EVENT_ALBUM_PURCHASE_TEACHER");
                                ivfoot.setImageResource(R.mipmap.album_purchase_arrow_down);
                            } else {
                                list.clear();
                                list.addAll(teacher);
                                ivfoot.setImageResource(R.mipmap.album_purchase_arrow_up);
                            }
                            // The same list instance is passed back each time. setNewData swaps
                            // the adapter's data and refreshes the rows.
                            teacherAdapter.setNewData(list);
                        }
                    });

                } else {
                    teacherAdapter = new AlbumPurchaseTeacherAdapter(R.layout.item_album_teacher, teacher);

                    recyclerView.setAdapter(teacherAdapter);
                }
                teacherAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        Bundle bundle = new Bundle();
                        // The position indexes the full teacher list. The collapsed rows are
                        // teacher 0 and 1, so indices match in both states. The id must be a
                        // numeric string or parseInt throws.
                        bundle.putInt("teacherId", Integer.parseInt(teacher.get(position).getId()));
                        TeacherActivity.start(mContext, bundle);
                    }
                });
                break;
            case "试听":
                final List<AlbumCourseListBean.CourseListBean> course_list = albumCourse.getCourse_list();
                final AlbumPurchaseAuditionAdapter auditionAdapte;
                // At most the first two courses are shown. The footer is always added and opens
                // the full course list with the album id and title.
                if (course_list.size() > 2) {
                    final List<AlbumCourseListBean.CourseListBean> list1 = new ArrayList<>();
                    list1.add(course_list.get(0));
                    list1.add(course_list.get(1));
                    auditionAdapte = new AlbumPurchaseAuditionAdapter(R.layout.item_album_audition, list1);
                    recyclerView.setAdapter(auditionAdapte);
                } else {
                    auditionAdapte = new AlbumPurchaseAuditionAdapter(R.layout.item_album_audition, course_list);
                    recyclerView.setAdapter(auditionAdapte);
                }
                tvfoot.setText("全部课程");
                ivfoot.setImageResource(R.mipmap.album_purchase_arrow_right);
                auditionAdapte.addFooterView(footlayout);
                footlayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //相册课程详情
                        AnalyticsUtils.setViewId(footlayout, "albumsale_allcourse");
                        Bundle bundle = new Bundle();
                        bundle.putInt("albumId", Integer.parseInt(albumCourse.getAlbum().getId()));
                        bundle.putString("albumTitle", albumCourse.getAlbum().getName());
                        AlbumCourseListActivity.start(mContext, bundle);
                    }
                });

                auditionAdapte.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        if (course_list == null) {
                            String albumTypeId = albumCourse.getAlbum().getType_id();
                            boolean albumIsFinish = false;
                            try {
                                albumIsFinish = albumCourse.getAlbum().getIs_finished().equals("1");
                            } catch (Exception e) {
                            }
                            int typeId = Integer.parseInt(albumTypeId);
                            AlbumCourseListBean.AlbumBean album = new AlbumCourseListBean.AlbumBean();
                            album.setType_id(typeId + "");
                            Intent intent;
                            if (typeId == 2) {
                                intent = new Intent(mContext, AudioActivity.class);
                                AlbumCourseListBean courseListBean = new AlbumCourseListBean();
                                courseListBean.setCourse_list(course_list);
                                courseListBean.setAlbum(album);
                                intent.putExtra("courseDetailsBean", courseListBean);
                                intent.putExtra("position", position);
                                intent.putExtra("albumIsFinish", albumIsFinish);
                                mContext.startActivity(intent);
                            } else if (typeId == 1) {
                                intent = new Intent(mContext, ReadAudioActivity.class);
                                AlbumCourseListBean courseListBean = new AlbumCourseListBean();
                                courseListBean.setCourse_list(course_list);
                                courseListBean.setAlbum(album);
                                intent.putExtra("courseDetailsBean", courseListBean);
                                intent.putExtra("position", position);
                                intent.putExtra("albumIsFinish", albumIsFinish);
                                mContext.startActivity(intent);
                            }
                        } else if (course_list != null) {
                            Intent intent;
                            // Finds the first course with the tapped course_id. For example, with
                            // ids [a, b, a], tapping position 2 reads id a and sends index 0. The
                            // shown rows are the first entries of course_list, so get(position)
                            // reads the same course that was tapped.
                            int index = -1;
                            String course_id = course_list.get(position).getCourse_id();
                            // 找到第一个相同课程ID的位置
                            for (AlbumCourseListBean.CourseListBean bean : course_list) {
                                index++;
                                if (bean.getCourse_id().equals(course_id)) {
                                    break;
                                }
                            }
                            // The player gets the full course list and a new AlbumBean carrying
                            // only type_id. albumIsFinish is true only for "1", and any exception
                            // leaves it false. Type 2 opens AudioActivity and type 1 opens
                            // ReadAudioActivity. Any other type starts nothing.
                            String albumTypeId = albumCourse.getAlbum().getType_id();
                            boolean albumIsFinish = false;
                            try {
                                albumIsFinish = albumCourse.getAlbum().getIs_finished().equals("1");
                            } catch (Exception e) {
                            }

                            int typeId = Integer.parseInt(albumTypeId);
                            AlbumCourseListBean.AlbumBean album = new AlbumCourseListBean.AlbumBean();
                            album.setType_id(typeId + "");
                            if (typeId == 2) {
                                intent = new Intent(mContext, AudioActivity.class);
                                AlbumCourseListBean courseListBean = new AlbumCourseListBean();
                                courseListBean.setCourse_list(course_list);
                                courseListBean.setAlbum(album);
                                intent.putExtra("courseDetailsBean", courseListBean);
                                intent.putExtra("position", index);
                                intent.putExtra("albumIsFinish", albumIsFinish);
                                mContext.startActivity(intent);
                            } else if (typeId == 1) {
                                intent = new Intent(mContext, ReadAudioActivity.class);
                                AlbumCourseListBean courseListBean = new AlbumCourseListBean();
                                courseListBean.setCourse_list(course_list);
                                courseListBean.setAlbum(album);
                                intent.putExtra("courseDetailsBean", courseListBean);
                                intent.putExtra("position", index);
                                intent.putExtra("albumIsFinish", albumIsFinish);
                                mContext.startActivity(intent);
                            }
                        }

                    }
                });
                break;
            case "评价":
                final List<AlbumCourseListBean.CommentListBean.ListBean> comment_list = albumCourse.getComment_list().getList();

                final AlbumPurchaseEvaluateAdapter evaluateAdapter;
                // The choice depends on total_rows, not the list size. So total_rows > 2 requires
                // comment_list to hold at least two entries, or get(1) throws.
                if (albumCourse.getComment_list().getTotal_rows() > 2) {
                    final List<AlbumCourseListBean.CommentListBean.ListBean> list3 = new ArrayList<>();
                    list3.add(comment_list.get(0));
                    list3.add(comment_list.get(1));
                    evaluateAdapter = new AlbumPurchaseEvaluateAdapter(R.layout.item_album_evaluate, list3);
                } else {
                    evaluateAdapter = new AlbumPurchaseEvaluateAdapter(R.layout.item_album_evaluate, comment_list);
                    recyclerView.setAdapter(evaluateAdapter);
                }
                recyclerView.setAdapter(evaluateAdapter);
                // Shows the server-side total, not the rows displayed. For example, total_rows 15
                // shows 查看15条评论 under two comments.
                tvfoot.setText("查看" + albumCourse.getComment_list().getTotal_rows() + "条评论");
                ivfoot.setImageResource(R.mipmap.album_purchase_arrow_right);
                evaluateAdapter.addFooterView(footlayout);
                footlayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnalyticsUtils.setViewId(footlayout, "albumsale_allevaluation");
                        Bundle bundle = new Bundle();
                        // The bundle carries albumId, paytype_id and is_permissions. mContext must
                        // be an Activity for this cast.
                        bundle.putInt("albumId", Integer.parseInt(albumCourse.getAlbum().getId()));
                        bundle.putString("paytype_id", albumCourse.getAlbum().getPaytype_id());
                        bundle.putInt("is_permissions", albumCourse.getAlbum().getIs_permissions());
                        AlbumCommentActivity.start((Activity) mContext, bundle);
                    }
                });
                evaluateAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    }
                });
                break;
        }
    }

}
