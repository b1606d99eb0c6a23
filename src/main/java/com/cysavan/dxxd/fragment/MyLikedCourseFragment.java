/*
 * Shows the current user's liked courses as a paged, pull-to-refresh list and opens the player for
 * the course that is tapped. initView binds the views, sets the empty state and asks
 * UserDataRepository for page 1 with 10 items for YLApp.userId. Pull gestures ask for page 1 again
 * or for the next page. onLikedLoaded replaces or extends dataList according to isRefresh and
 * hands it to MyLikedCourseAdapter. A tap turns every loaded item into a course entry and starts
 * AudioActivity or ReadAudioActivity with the whole list and the tapped index, depending on the
 * album type.
 */
package com.cysavan.dxxd.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.AudioActivity;
import com.cysavan.dxxd.activity.ReadAudioActivity;
import com.cysavan.dxxd.adapter.MyLikedCourseAdapter;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.callback.UserCallbacks;
import com.cysavan.dxxd.base.YLBaseFragment;
import com.cysavan.dxxd.bean.AlbumCourseListBean;
import com.cysavan.dxxd.bean.MyLikedCourseBean;
import com.cysavan.dxxd.network.user.UserDataRepository;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 我喜欢的课程
 */

public class MyLikedCourseFragment extends YLBaseFragment implements UserCallbacks.LikeCallback {
    Unbinder unbinder;
    @BindView(R.id.my_liked_course_rv)
    RecyclerView my_liked_course_rv;
    @BindView(R.id.swipe)
    TwinklingRefreshLayout swipe;
    @BindView(R.id.layout_no_data)
    LinearLayout layout_no_data;
    @BindView(R.id.imv_no_data)
    ImageView imv_no_data;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;

    /**
     * True for the first load and after a refresh, so results replace dataList; a load-more sets
     * it to false so results are appended.
     */
    private boolean isRefresh = true;
    /**
     * One-based page index; it is reset to 1 on refresh, raised by 1 on load-more and lowered
     * again when a later page fails.
     */
    private int page = 1;
    /**
     * Read once in initView and reused for every page request.
     */
    private String userId;
    private MyLikedCourseAdapter adapter;
    private UserDataRepository presenter;
    /**
     * Every page loaded since the last refresh; the adapter gets this same list and openCourse
     * builds its playlist from it.
     */
    private List<MyLikedCourseBean.LikeListBean> dataList = new ArrayList<>();

    /**
     * The Bundle is empty, so this fragment takes no arguments.
     */
    public static MyLikedCourseFragment newInstance() {
        Bundle bundle = new Bundle();
        MyLikedCourseFragment fragment = new MyLikedCourseFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData() {
    }

    private void showEmptyView() {
        imv_no_data.setBackgroundResource(R.mipmap.default_class);
        tv_no_data.setText("暂无课程");
    }

    @Override
    public void initView() {
        unbinder = ButterKnife.bind(this, rootView);
        // Taken from the app-wide user id when the view is built; a later change to YLApp.userId
        // is not seen.
        userId = YLApp.userId;
        showEmptyView();
        presenter = new UserDataRepository(this);
        // Asks for the first page with a fixed page size of "10".
        presenter.loadMyLiked(userId, page + "", "10", "2");
        initRecyclerView();
        initRefreshLayout();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_my_liked_course, container, false);
    }

    private void initRecyclerView() {
        my_liked_course_rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        my_liked_course_rv.setItemAnimator(new DefaultItemAnimator());
        adapter = new MyLikedCourseAdapter(getActivity());
        my_liked_course_rv.setAdapter(adapter);
        adapter.setListener(new MyLikedCourseAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(int position) {
                openCourse(position);
            }

            @Override
            public void onListEmpty() {
                showContent(false);
            }
        });
    }

    private void openCourse(int position) {
        // Converts every loaded item, not only the tapped one, so the player receives the whole
        // list and the tapped index stays valid in it.
        List<AlbumCourseListBean.CourseListBean> list = new ArrayList<>();
        if (dataList != null) {
            for (int i = 0; i < dataList.size(); i++) {
                list.add(toCourseBean(dataList.get(i)));
            }
        }
        if (dataList != null) {
            // The tapped item's album type picks the player; parseInt throws if the value is not a
            // number.
            int type_id = Integer.parseInt(dataList.get(position).getAlbum_type());
            AlbumCourseListBean.AlbumBean album = new AlbumCourseListBean.AlbumBean();
            album.setType_id(type_id + "");
            //根据专辑类型判断是音频还是阅读
            if (type_id == 2) {//音频
                Intent intent = new Intent(getActivity(), AudioActivity.class);
                AlbumCourseListBean albumCourseList = new AlbumCourseListBean();
                albumCourseList.setCourse_list(list);
                albumCourseList.setAlbum(album);
                // Both players receive the same two extras: the course list with its album under
                // "courseDetailsBean" and the tapped index under "position".
                intent.putExtra("courseDetailsBean", albumCourseList);
                intent.putExtra("position", position);
                startActivity(intent);
            } else if (type_id == 1) {//阅读
                Intent intent = new Intent(getActivity(), ReadAudioActivity.class);
                AlbumCourseListBean albumCourseList = new AlbumCourseListBean();
                albumCourseList.setCourse_list(list);
                albumCourseList.setAlbum(album);
                intent.putExtra("courseDetailsBean", albumCourseList);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        }
    }

    /**
     * Copies the fields the players read from a liked item into a new course entry.
     */
    private AlbumCourseListBean.CourseListBean toCourseBean(MyLikedCourseBean.LikeListBean bean) {
        AlbumCourseListBean.CourseListBean courseBean = new AlbumCourseListBean.CourseListBean();
        courseBean.setCourse_id(bean.getCourse_id());
        courseBean.setAlbum_id(bean.getAlbum_id());
        courseBean.setAlbum_name(bean.getAlbum_name());
        courseBean.setAlbum_type(bean.getAlbum_type());
        courseBean.setName(bean.getName());
        courseBean.setCover_url(bean.getCover_url());
        courseBean.setTeacher_name(bean.getTeacher_name());
        courseBean.setDuration(bean.getDuration());
        courseBean.setNote_cnt(bean.getNote_cnt());
        courseBean.setLike_cnt(bean.getLike_cnt());
        return courseBean;
    }

    private void initRefreshLayout() {
        SinaRefreshView headerView = new SinaRefreshView(getActivity());
        headerView.setTextColor(0xff745D5C);
        swipe.setHeaderView(headerView);

        LoadingView loadingView = new LoadingView(getActivity());
        swipe.setBottomView(loadingView);

        swipe.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Waits 1600 ms before reloading, which keeps the header animation visible for at
                // least that long.
                swipe.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // swipe is null once onDestroyView has unbound the views, so a task that
                        // runs late stops here.
                        if (swipe == null) return;
                        isRefresh = true;
                        page = 1;
                        presenter.loadMyLiked(userId, page + "", "10", "2");
                        swipe.finishRefreshing();
                    }
                }, 1600);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                swipe.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (swipe == null) return;
                        isRefresh = false;
                        // The page is raised before the request; onLikedFailed lowers it again if
                        // that request fails.
                        page += 1;
                        presenter.loadMyLiked(userId, page + "", "10", "2");
                        swipe.finishLoadmore();
                    }
                }, 1600);
            }

        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every bound view field; the swipe null checks depend on this.
        unbinder.unbind();
    }

    @Override
    public void onLikedLoaded(Object body, boolean success) {
        // Ignores results that arrive after the view has been destroyed.
        if (swipe == null) return;
        if (isRefresh) {
            swipe.finishRefreshing();
        } else {
            swipe.finishLoadmore();
        }
        if (body != null) {
            // The repository hands back an untyped body, so it is cast to the expected bean here.
            MyLikedCourseBean bean = (MyLikedCourseBean) body;
            if (bean == null) return;
            List<MyLikedCourseBean.LikeListBean> date = bean.getLike_list();
            if (isRefresh) {
                dataList.clear();
                dataList.addAll(date);
            } else {
                dataList.addAll(date);
            }
            // The empty state appears only when nothing is loaded; an empty load-more keeps the
            // rows already shown.
            if (dataList.size() > 0) {
                showContent(true);
            } else {
                showContent(false);
            }
            adapter.setList(dataList);
            if (isRefresh) {
                adapter.notifyDataSetChanged();
            } else {
                // Announces only the appended rows: with 20 rows after appending a page of 10,
                // insertion starts at 20 - 10 = 10 with a count of 10.
                adapter.notifyItemRangeInserted(dataList.size() - date.size(), date.size());
            }
            if (date.size() <= 0) return;
        } else {
            showContent(false);
        }
    }

    @Override
    public void onLikedFailed(String error) {
        // Rolls the page back only for a failed load-more past page 1, so page never drops below
        // 1: with page at 2 when page 2 fails, it returns to 1 and the next load-more asks for 2
        // again.
        if (!isRefresh && page > 1) {
            page -= 1;
        }
        // The message is shown only while the fragment is attached to an activity.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Switches between the list and the empty-state layout; exactly one of them is visible.
     */
    private void showContent(boolean hasData) {
        if (hasData) {
            my_liked_course_rv.setVisibility(View.VISIBLE);
            layout_no_data.setVisibility(View.GONE);
        } else {
            my_liked_course_rv.setVisibility(View.GONE);
            layout_no_data.setVisibility(View.VISIBLE);
        }
    }
}
