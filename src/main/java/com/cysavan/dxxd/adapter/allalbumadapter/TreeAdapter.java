/*
 * Binds the horizontal T.R.E.E strip, which holds two view types. Type 2 is a summary card that
 * totals the albums across every group. Type 1 is a group column that hosts its own non-scrolling
 * two-row horizontal grid of albums, bound through TreeItemAdapter. AllAlbumAdapter builds the
 * input list with the summary first and the groups after it. Clicking an album opens the album
 * course list with the album's numeric id and name.
 */
package com.cysavan.dxxd.adapter.allalbumadapter;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.AlbumCourseListActivity;
import com.cysavan.dxxd.bean.AllAlbumBean;
import com.cysavan.dxxd.bean.TreeBean;

import java.util.List;

public class TreeAdapter extends BaseMultiItemQuickAdapter<TreeBean, BaseViewHolder> {

    public TreeAdapter(List<TreeBean> data) {
        super(data);
        //1: 专辑分组, 2: 顶部汇总
        addItemType(1, R.layout.item_tree);
        // These keys must match the types that AllAlbumAdapter sets on each TreeBean.
        addItemType(2, R.layout.item_tree_top);
    }



    @Override
    protected void convert(BaseViewHolder helper, TreeBean item) {
        bindTree(helper,item);
    }


    protected void bindTree(BaseViewHolder holder, TreeBean item) {
        switch (holder.getItemViewType()) {
            case 1:
                RecyclerView recyclerView = holder.getView(R.id.recyclerView);
                String treeId = item.getTree_id();
                holder.setText(R.id.title, treeId);
                // Each group column gets a new pool of its own instead of sharing one. The pool
                // keeps up to 10 spare views of view type 0.
                final RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
                recyclerView.setNestedScrollingEnabled(false);
                recyclerView.setRecycledViewPool(pool);
                pool.setMaxRecycledViews(0,10);
                // Two rows laid out horizontally, with scrolling blocked in both directions. The
                // albums fill the space the column gives them, and drags pass to the parent lists.
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2,GridLayoutManager.HORIZONTAL,false){
                    @Override
                    public boolean canScrollVertically() {
                        //禁止纵向滚动
                        return false;
                    }
                    @Override
                    public boolean canScrollHorizontally() {
                        //禁止横向滚动
                        return false;
                    }
                });

                final List<AllAlbumBean.TREEBean.AlbumTreeBean> treeBeanList = item.getTree();
                final TreeItemAdapter treeItemAdapter = new TreeItemAdapter(R.layout.item_tree_album, treeBeanList);
                treeItemAdapter.bindToRecyclerView(recyclerView);
                treeItemAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The click position indexes treeBeanList, which is the same list the
                        // inner adapter displays. The album id must parse as an int.
                        AllAlbumBean.TREEBean.AlbumTreeBean bean = treeBeanList.get(position);
                        String albumId = bean.getAlbum_id();
                        Bundle bundle = new Bundle();
                        int id = Integer.parseInt(albumId);
                        bundle.putInt("albumId", id);
                        bundle.putString("albumTitle", bean.getName());
                        AlbumCourseListActivity.start(mContext, bundle);
                    }
                });
                break;
            case 2:
                List<TreeBean> allData = getData();
                int count = 0;
                // Sums the albums across every item. The summary item has no tree set, so the null
                // check skips it. For example, groups of 3, 4 and 2 albums show "共9个专辑" (9 albums
                // in total).
                for (TreeBean data : allData) {
                    List<AllAlbumBean.TREEBean.AlbumTreeBean> tree = data.getTree();
                    if (tree != null) {
                        count = count + tree.size();
                    }
                }
                holder.setText(R.id.album_size, "共" + count + "个专辑");
                break;
        }

    }

}
