/*
 * Mutable grouping of downloaded items under one album, with an int albumId, a name, the item list
 * and a size.
 */
package com.cysavan.dxxd.bean;

import java.util.List;

public class DownloadAlbumBean {
    private int albumId;
    private List<DownloadExtraBean> downloadExtraBeen;
    private String name;
    /**
     * size is set on its own and never computed from downloadExtraBeen, so callers must update it
     * whenever the list changes, or the two will disagree.
     */
    private int size;

    public int getAlbumId() {
        return albumId;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public List<DownloadExtraBean> getDownloadExtraBeen() {
        return downloadExtraBeen;
    }

    public void setDownloadExtraBeen(List<DownloadExtraBean> downloadExtraBeen) {
        this.downloadExtraBeen = downloadExtraBeen;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
