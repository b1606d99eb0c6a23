/*
 * Carries an int id, a list of RadioClassifyAlbumBean and an expand flag, all of them settable, so
 * a sender can fill in all three before passing the object on. id defaults to 0 and expand to
 * false until set.
 */
package com.cysavan.dxxd.bean;

import java.util.List;

public class RadioClassifyEvent {
    private int id;
    private List<RadioClassifyAlbumBean> radioClassifyAlbumBeans;
    private boolean expand;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<RadioClassifyAlbumBean> getRadioClassifyAlbumBeans() {
        return radioClassifyAlbumBeans;
    }

    /**
     * Stores the given list reference as is, so later changes to that list are seen through
     * getRadioClassifyAlbumBeans.
     */
    public void setRadioClassifyAlbumBeans(List<RadioClassifyAlbumBean> radioClassifyAlbumBeans) {
        this.radioClassifyAlbumBeans = radioClassifyAlbumBeans;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }
}
