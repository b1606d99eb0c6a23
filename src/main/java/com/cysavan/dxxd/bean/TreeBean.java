/*
 * Wraps a tree id, a list of album tree nodes and a row type so a multi-type list adapter can pick
 * a layout per item.
 */
package com.cysavan.dxxd.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class TreeBean implements MultiItemEntity {
    /**
     * The two row kinds getItemType can report; type reads 0 until setType is called.
     */
    public static final int TREE_CONTENT = 1;
    public static final int TREE_ITEM = 2;
    String tree_id;

    public String getTree_id() {
        return tree_id;
    }

    public void setTree_id(String tree_id) {
        this.tree_id = tree_id;
    }

    List<AllAlbumBean.TREEBean.AlbumTreeBean> tree;

    public List<AllAlbumBean.TREEBean.AlbumTreeBean> getTree() {
        return tree;
    }

    public void setTree(List<AllAlbumBean.TREEBean.AlbumTreeBean> tree) {
        this.tree = tree;
    }

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
