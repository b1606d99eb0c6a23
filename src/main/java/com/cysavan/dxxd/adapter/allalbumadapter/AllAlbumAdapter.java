/*
 * Drives the outer vertical list of the all-albums screen, where each row is one section chosen by
 * its item type. bindSection sets the row's title and visibility, then gives the row's inner
 * RecyclerView a fresh layout manager and a section-specific child adapter. The child adapter is
 * one of PushAlbumAdapter, TreeAdapter, TeacherAdapter, AlbumListAdapter or ExpressiveAdapter.
 * Item clicks in the inner lists open the subject, teacher or album course screens with ids passed
 * in a Bundle. One spacing decoration is shared across rebinds, so the adapter tracks which inner
 * list currently holds it.
 */
package com.cysavan.dxxd.adapter.allalbumadapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.AlbumCourseListActivity;
import com.cysavan.dxxd.activity.SubjectActivity;
import com.cysavan.dxxd.activity.TeacherActivity;
import com.cysavan.dxxd.adapter.ExpressiveAdapter;
import com.cysavan.dxxd.bean.AllAlbumBean;
import com.cysavan.dxxd.bean.AllAlbumListBean;
import com.cysavan.dxxd.bean.TreeBean;
import com.cysavan.dxxd.decoration.SpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class AllAlbumAdapter extends BaseQuickAdapter<AllAlbumListBean,BaseViewHolder> {
    /**
     * One letter per TREE group, taken in order. The case-2 loop indexes this array by group
     * position, so it expects at most four groups.
     */
    private String[] treeIds = {"T","R","E","E"};
    /**
     * Whether the special grid's spacing decoration is attached, and to which inner list. It is
     * added once, because addItemDecoration stacks a new decoration on every call when a row is rebound.
     */
    private boolean decorationAdded = false;
    /**
     * The single decoration instance, kept so that it can be removed from the list it was added
     * to.
     */
    private SpacingItemDecoration spacingDecoration;
    /**
     * The inner list that currently holds spacingDecoration. It is only meaningful while
     * decorationAdded is true.
     */
    private RecyclerView decoratedList;

    public AllAlbumAdapter(@Nullable List<AllAlbumListBean> data){
        super(R.layout.item_allabum,data);
    }

    /**
     * Calls the base implementation directly, so the override below can route through here without
     * recursing into itself.
     */
    public void detachViewHolder(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        detachViewHolder(holder);
    }

    @Override
    protected void convert(BaseViewHolder helper, AllAlbumListBean item) {
        bindSection(helper, item);
    }

    //初始化节目展示列表
    protected void bindSection(BaseViewHolder helper,final AllAlbumListBean item) {
        // The inner list belongs to the recycled row, so everything set here must be reset for
        // whichever section the row now shows.
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        RecyclerView.RecycledViewPool pool = recyclerView.getRecycledViewPool();
        // Keeps up to 10 spare views of view type 0 in the pool, and caches 10 off-screen items.
        pool.setMaxRecycledViews(0,10);
        recyclerView.setItemViewCacheSize(10);

        // Nested scrolling is disabled so that the outer list handles the scroll gestures.
        recyclerView.setNestedScrollingEnabled(false);
        int type = item.getType();
        // Moves the decoration off a recycled row when the pairing is wrong. That happens when
        // this list holds it but the row is no longer type 1, or when the row is type 1 but a
        // different list holds it. For example, if the decorated row is rebound as a genre
        // section, the decoration is removed here. A type-1 bind then re-adds it below.
        if (decorationAdded && (recyclerView == decoratedList) != (type == 1)) {
            decoratedList.removeItemDecoration(spacingDecoration);
            decorationAdded = false;
        }
        // A type outside 1, 2, 3, 4 and 6 changes nothing, so the row keeps whatever it was last
        // bound to.
        switch (type){
            case 1 :
                helper.setGone(R.id.content,false);
                helper.setGone(R.id.close,false);
                helper.setText(R.id.title,"推荐专题");
                final List<AllAlbumBean.SpecialBean> special = item.getSpecial();
                final PushAlbumAdapter pushAlbumAdapter = new PushAlbumAdapter(R.layout.item_allalbum_pushitem, special);
                // The grid manager must be set before bindToRecyclerView. PushAlbumAdapter
                // installs its span lookup when it attaches, and only if a GridLayoutManager is
                // already present.
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
                if (!decorationAdded){
                    // The decoration is built with the special count at the moment it is added.
                    // Later rebinds of a type-1 row reuse it as long as it stays on the same list.
                    spacingDecoration = new SpacingItemDecoration(20,special.size());
                    recyclerView.addItemDecoration(spacingDecoration);
                    decoratedList = recyclerView;
                    decorationAdded = true;
                }

                pushAlbumAdapter.bindToRecyclerView(recyclerView);
                pushAlbumAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The click position indexes the same special list that the adapter was
                        // built from. mContext must be an Activity because of the cast.
                        String specialId = special.get(position).getId();
                        Bundle bundle = new Bundle();
                        bundle.putString("specialId", specialId);
                        SubjectActivity.start((Activity) mContext, bundle);
                    }
                });

                break;
            case 2 :
                final List<AllAlbumBean.TREEBean> tREE = item.getTREE();
                helper.setGone(R.id.content,false);
                helper.setGone(R.id.close,false);
                helper.setText(R.id.title,"T.R.E.E 能力进阶课程");

                // Builds the list as one summary item (type 2) followed by one group item (type 1)
                // per TREE entry, each group labelled with a letter from treeIds. For example,
                // three groups give four items: the summary, then T, R and E.
                List<TreeBean> list = new ArrayList<>();
                for (int i = 0; i < tREE.size() + 1; i++) {
                    TreeBean treeBean = new TreeBean();
                    if (i == 0) {
                        treeBean.setType(2);
                    } else {
                        treeBean.setType(1);
                        treeBean.setTree(tREE.get(i - 1).getAlbum_tree());
                        treeBean.setTree_id(treeIds[i - 1]);
                    }
                    list.add(treeBean);
                }
                final TreeAdapter treeAdapter = new TreeAdapter(list);
                recyclerView.setNestedScrollingEnabled(false);
                // A horizontal strip of group columns. Vertical scrolling is switched off, so
                // vertical drags go to the outer list.
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false){

                    @Override
                    public boolean canScrollVertically() {
                        //Similarly you can customize "canScrollHorizontally()" for managing horizontal scroll
                        return false;
                    }
                });
                treeAdapter.bindToRecyclerView(recyclerView);

                break;
            case 3:
                final List<AllAlbumBean.TeacherBean> teacher = item.getTeacher();
                helper.setGone(R.id.content,false);
                helper.setGone(R.id.close,false);
                helper.setText(R.id.title,"东学西读名师");
                final TeacherAdapter teacherAdapter = new TeacherAdapter(R.layout.item_all_teacher,teacher);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                teacherAdapter.bindToRecyclerView(recyclerView);
                teacherAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        AllAlbumBean.TeacherBean teacherBean = teacherAdapter.getData().get(position);
                        Bundle bundle = new Bundle();
                        // The teacher id arrives as text and must parse as an int.
                        bundle.putInt("teacherId", Integer.parseInt(teacherBean.getId()));
                        TeacherActivity.start(mContext, bundle);

                    }
                });

                break;
            case 4:
                final List<AllAlbumBean.GenreBean.AlbumListBean> album_list = item.getGenreBean().getAlbum_list();
                // Only genre sections show the content line, which holds the genre's headings.
                // Every other section hides it.
                helper.setGone(R.id.content,true);
                helper.setGone(R.id.close,false);
                helper.setText(R.id.title,item.getGenreBean().getGenre_name());
                helper.setText(R.id.content,item.getGenreBean().getHeadings());
                final AlbumListAdapter albumListAdapter = new AlbumListAdapter(R.layout.item_teacher_test,album_list);
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
                albumListAdapter.bindToRecyclerView(recyclerView);
                albumListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The click position indexes album_list, the same list the adapter
                        // displays.
                        AllAlbumBean.GenreBean.AlbumListBean data = album_list.get(position);
                        String albumId = data.getAlbum_id();
                        String isFinished = data.getIs_finished();
                        Bundle bundle = new Bundle();
                        // Here only "1" counts as finished. A null is_finished counts as not
                        // finished.
                        try {
                            if ("1".equals(isFinished)) {
                                bundle.putBoolean("albumIsFinish", true);
                            } else {
                                bundle.putBoolean("albumIsFinish", false);
                            }
                            bundle.putString("albumTitle", data.getName());
                        } catch (Exception e) {
                            bundle.putBoolean("albumIsFinish", false);
                        }
                        // This line is outside the try, so the catch above covers only the
                        // finished flag and the title. The album id must parse as an int.
                        bundle.putInt("albumId", Integer.parseInt(albumId));
                        AlbumCourseListActivity.start(mContext, bundle);
                    }
                });

                break;

            case 6 :
                //表达力构建
                helper.setGone(R.id.content,false);
                helper.setGone(R.id.close,false);
                helper.setText(R.id.title,"表达力构建");

                // Starts with no items, so the section shows only its header.
                ExpressiveAdapter expressiveAdapter = new ExpressiveAdapter(new ArrayList<>());
                // Inflated with a null parent, so the header view is created without layout params
                // from a parent.
                View headerView = LayoutInflater.from(mContext).inflate(R.layout.header_expressive, null);
                expressiveAdapter.setHeaderView(headerView);
                headerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // The header always opens the same fixed album id with a fixed title. No
                        // data from the item is used here.
                        bundle.putInt("albumId", 98);
                        bundle.putString("albumTitle", "表达力构建");
                        AlbumCourseListActivity.start(mContext, bundle);
                    }
                });

                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                expressiveAdapter.bindToRecyclerView(recyclerView);

                break;
        }
    }
}
