/*
 * Pairs a list of AllAlbumListBean entries with three int positions that start at zero. Nothing
 * here ties those positions to the list's size, and no check keeps them in range.
 */
package com.cysavan.dxxd.bean;

import java.util.List;

public class AlbumHomeLocalListBean {

    private int onePosition = 0;
    private int twoPosition = 0;
    private int threePosition = 0;
    /**
     * Package-private and never initialised, so it stays null until setAllAlbumListBeen is called.
     */
    List<AllAlbumListBean> allAlbumListBeen;

    public int getOnePosition() {
        return onePosition;
    }

    public void setOnePosition(int onePosition) {
        this.onePosition = onePosition;
    }

    public int getTwoPosition() {
        return twoPosition;
    }

    public void setTwoPosition(int twoPosition) {
        this.twoPosition = twoPosition;
    }

    public int getThreePosition() {
        return threePosition;
    }

    public void setThreePosition(int threePosition) {
        this.threePosition = threePosition;
    }

    public List<AllAlbumListBean> getAllAlbumListBeen() {
        return allAlbumListBeen;
    }

    public void setAllAlbumListBeen(List<AllAlbumListBean> allAlbumListBeen) {
        this.allAlbumListBeen = allAlbumListBeen;
    }
}
