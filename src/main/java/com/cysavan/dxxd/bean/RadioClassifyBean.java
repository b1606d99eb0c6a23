/*
 * Represents one category row for a multi-type list: a class name, child subcategories, the albums
 * shown under it, a show flag and a view type. getItemType returns the type that setType stores,
 * so each row decides its own layout, and rows never given a type report 0. Children and albums
 * can be replaced through setters, and each child carries its own selection flag.
 */
package com.cysavan.dxxd.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

public class RadioClassifyBean implements MultiItemEntity {
    private List<ChildrenBean> children;
    private String class_name;
    /**
     * Kept apart from children; setting one list does not change the other.
     */
    private List<RadioClassifyAlbumBean> radioClassifyAlbumBeanList;
    /**
     * show is a plain flag with a setter and defaults to false.
     */
    private boolean show;
    private int type;

    public List<ChildrenBean> getChildren() {
        return children;
    }

    public void setChildren(List<ChildrenBean> children) {
        this.children = children;
    }

    public String getClass_name() {
        return class_name;
    }

    public List<RadioClassifyAlbumBean> getRadioClassifyAlbumBeanList() {
        return radioClassifyAlbumBeanList;
    }

    public void setRadioClassifyAlbumBeanList(List<RadioClassifyAlbumBean> radioClassifyAlbumBeanList) {
        this.radioClassifyAlbumBeanList = radioClassifyAlbumBeanList;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns whatever setType last stored, or 0 if it was never called.
     */
    @Override
    public int getItemType() {
        return type;
    }

    /**
     * Holds a subcategory with two icons, icon_url and icon_url_select, plus an is_select flag
     * that can be changed through its setter.
     */
    public static class ChildrenBean {
        private String id;
        /**
         * Each child stores its own flag; nothing here clears the flag on the other children when
         * one of them is set.
         */
        private boolean is_select;
        private String class_name;
        private int icon_bucket_sid;
        private String icon_url;
        private int icon_url_bucket_sid;
        private String icon_url_select;

        public String getId() {
            return id;
        }

        public boolean isIs_select() {
            return is_select;
        }

        public void setIs_select(boolean is_select) {
            this.is_select = is_select;
        }

        public String getClass_name() {
            return class_name;
        }

        public int getIcon_bucket_sid() {
            return icon_bucket_sid;
        }

        public String getIcon_url() {
            return icon_url;
        }

        public int getIcon_url_bucket_sid() {
            return icon_url_bucket_sid;
        }

        public String getIcon_url_select() {
            return icon_url_select;
        }
    }
}
