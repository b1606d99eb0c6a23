/*
 * Binds each section of an album overview whose row holds a nested RecyclerView, choosing content
 * by the item's type: 1 a two-column grid of specials, 2 a horizontal T.R.E.E strip, 3 a
 * horizontal teacher list, 4 a two-column grid for one genre, 6 a header-only expressive list;
 * other types get only the shared list settings. Every bind builds a fresh child adapter and
 * layout manager, while item decorations stay on the nested list across binds. Clicks in the
 * children open SubjectActivity, TeacherActivity or AlbumCourseListActivity with ids packed in a
 * Bundle.
 */
package com.cysavan.dxxd.adapter.allalbum;

import android.app.Activity;
import android.os.Bundle;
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
import com.cysavan.dxxd.adapter.allalbumadapter.AlbumListAdapter;
import com.cysavan.dxxd.adapter.allalbumadapter.PushAlbumAdapter;
import com.cysavan.dxxd.adapter.allalbumadapter.TeacherAdapter;
import com.cysavan.dxxd.adapter.allalbumadapter.TreeAdapter;
import com.cysavan.dxxd.bean.AllAlbumBean;
import com.cysavan.dxxd.bean.AllAlbumListBean;
import com.cysavan.dxxd.bean.TreeBean;
import com.cysavan.dxxd.decoration.SpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class AllAlbumAdapter extends BaseQuickAdapter {

    /**
     * Set on the first type 1 bind; addItemDecoration appends rather than replaces, so without
     * this flag each rebind would stack another spacing decoration. It applies to the whole
     * adapter, not to one nested list.
     */
    private boolean decorationAdded;

    /**
     * Letters given in order to the TREE entries, entry i getting treeIds[i]; the section
     * therefore expects at most four entries.
     */
    private String treeIds[] = {"T", "R", "E", "E"};

    @Override
    protected void convert(BaseViewHolder holder, Object o) {
        bindSection(holder, (AllAlbumListBean) o);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        // Goes through detachViewHolder, whose super call keeps the base class's detach handling.
        detachViewHolder((BaseViewHolder) holder);
    }

    protected void bindSection(BaseViewHolder holder, AllAlbumListBean item) {
        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        // Applied on every bind whatever the type: up to 10 recycled views of type 0, 10 cached
        // views, and nested scrolling off so the outer list drives scrolling.
        recyclerView.getRecycledViewPool().setMaxRecycledViews(0, 10);
        recyclerView.setItemViewCacheSize(10);
        recyclerView.setNestedScrollingEnabled(false);
        switch (item.getType()) {
            case 1://推荐专题
                // setGone with false hides the view; only case 4 shows the content text, filled
                // with the genre headings.
                holder.setGone(R.id.content, false);
                holder.setGone(R.id.close, false);
                holder.setText(R.id.title, "推荐专题");
                final List<AllAlbumBean.SpecialBean> specials = item.getSpecial();
                PushAlbumAdapter pushAlbumAdapter = new PushAlbumAdapter(R.layout.item_allalbum_pushitem, specials);
                GridLayoutManager pushLayoutManager = new GridLayoutManager(mContext, 2);
                recyclerView.setLayoutManager(pushLayoutManager);
                if (!decorationAdded) {
                    // Spacing 20 and the specials count go to SpacingItemDecoration; later binds
                    // keep the decoration sized by the first one.
                    recyclerView.addItemDecoration(new SpacingItemDecoration(20, specials.size()));
                    decorationAdded = true;
                }
                pushAlbumAdapter.bindToRecyclerView(recyclerView);
                pushAlbumAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Indexes the specials list captured at bind time; the cast requires
                        // mContext to be an Activity.
                        String id = specials.get(position).getId();
                        Bundle bundle = new Bundle();
                        bundle.putString("specialId", id);
                        SubjectActivity.start((Activity) mContext, bundle);
                    }
                });
                break;
            case 2:
                final List<AllAlbumBean.TREEBean> data = item.getTREE();
                holder.setGone(R.id.content, false);
                holder.setGone(R.id.close, false);
                holder.setText(R.id.title, "T.R.E.E 能力进阶课程");
                List<TreeBean> treeBeans = new ArrayList<>();
                // Builds data.size() + 1 beans: index 0 is a type 2 bean with no tree data, the
                // rest type 1 beans wrapping TREE entry i - 1. Four entries give [type 2, T, R, E,
                // E].
                for (int i = 0; i < data.size() + 1; i++) {
                    TreeBean treeBean = new TreeBean();
                    if (i == 0) {
                        treeBean.setType(2);
                    } else {
                        treeBean.setType(1);
                        treeBean.setTree(data.get(i - 1).getAlbum_tree());
                        treeBean.setTree_id(treeIds[i - 1]);
                    }
                    treeBeans.add(treeBean);
                }
                TreeAdapter treeAdapter = new TreeAdapter(treeBeans);
                recyclerView.setNestedScrollingEnabled(false);
                // Overrides canScrollVertically to false so the strip only scrolls horizontally.
                LinearLayoutManager treeLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                recyclerView.setLayoutManager(treeLayoutManager);
                treeAdapter.bindToRecyclerView(recyclerView);
                break;
            case 3:
                final List<AllAlbumBean.TeacherBean> teacherBeans = item.getTeacher();
                holder.setGone(R.id.content, false);
                holder.setGone(R.id.close, false);
                holder.setText(R.id.title, "东学西读名师");
                final TeacherAdapter teacherAdapter = new TeacherAdapter(R.layout.item_all_teacher, teacherBeans);
                RecyclerView.LayoutManager teacherLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
                recyclerView.setLayoutManager(teacherLayoutManager);
                teacherAdapter.bindToRecyclerView(recyclerView);
                teacherAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Reads the bean from the adapter's current data; the id string must parse
                        // as an int or parseInt throws NumberFormatException.
                        AllAlbumBean.TeacherBean teacherBean = teacherAdapter.getData().get(position);
                        Bundle bundle = new Bundle();
                        bundle.putInt("teacherId", Integer.parseInt(teacherBean.getId()));
                        TeacherActivity.start(mContext, bundle);
                    }
                });
                break;
            case 4:
                final List<AllAlbumBean.GenreBean.AlbumListBean> albumLists = item.getGenreBean().getAlbum_list();
                holder.setGone(R.id.content, true);
                holder.setGone(R.id.close, false);
                holder.setText(R.id.title, item.getGenreBean().getGenre_name());
                holder.setText(R.id.content, item.getGenreBean().getHeadings());
                AlbumListAdapter albumListAdapter = new AlbumListAdapter(R.layout.item_teacher_test, albumLists);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
                recyclerView.setLayoutManager(gridLayoutManager);
                albumListAdapter.bindToRecyclerView(recyclerView);
                albumListAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        AllAlbumBean.GenreBean.AlbumListBean albumListBean = albumLists.get(position);
                        String album_id = albumListBean.getAlbum_id();
                        String is_finished = albumListBean.getIs_finished();
                        Bundle bundle = new Bundle();
                        //跳转专辑详情页面的时候讲专辑的名字传过去, 同时标示是否完结.
                        try {
                            // Only the exact string "1" marks the album finished; null, "0" or
                            // anything else gives false. The catch still stores false if reading
                            // the name fails.
                            if ("1".equals(is_finished)) {
                                bundle.putBoolean("albumIsFinish", true);
                            } else {
                                bundle.putBoolean("albumIsFinish", false);
                            }
                            bundle.putString("albumTitle", albumListBean.getName());
                        } catch (Exception e) {
                            bundle.putBoolean("albumIsFinish", false);
                        }
                        // Parsed outside the try, so a non-numeric album_id throws here before the
                        // activity starts.
                        bundle.putInt("albumId", Integer.parseInt(album_id));
                        AlbumCourseListActivity.start(mContext, bundle);
                    }
                });
                break;
            case 6:
                holder.setGone(R.id.content, false);
                holder.setGone(R.id.close, false);
                holder.setText(R.id.title, "表达力构建");
                // Starts with an empty list, so only the inflated header shows; tapping it opens
                // album 98 with a fixed title rather than any bean's data.
                ExpressiveAdapter expressiveAdapter = new ExpressiveAdapter(new ArrayList());
                View view = LayoutInflater.from(mContext).inflate(R.layout.header_expressive, null);
                expressiveAdapter.setHeaderView(view);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("albumId", 98);
                        bundle.putString("albumTitle", "表达力构建");
                        AlbumCourseListActivity.start(mContext, bundle);
                    }
                });
                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mContext);
                recyclerView.setLayoutManager(layoutManager);
                expressiveAdapter.bindToRecyclerView(recyclerView);
                break;
            default:
                break;
        }
    }

    /**
     * Calls the base implementation directly; calling onViewDetachedFromWindow on this adapter
     * would loop back through the override.
     */
    public void detachViewHolder(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public int getItemViewType(int position) {
        // Only delegates; section types are read from item.getType() in bindSection, not from view
        // types.
        return super.getItemViewType(position);
    }

    /**
     * Layout id 0 goes to the base; being protected, only subclasses or classes in this package
     * can build one.
     */
    protected AllAlbumAdapter() {
        super(0);
    }
}
