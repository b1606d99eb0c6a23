/*
 * Pairs a page of download entries with a flag for whether more remain; the values are null and
 * false until set, and the setter keeps the caller's list.
 */
package com.cysavan.dxxd.common;

import com.cysavan.dxxd.dao.MoreDownloadBean;

import java.util.List;

public class MoreDownloadHolder {
    boolean hasMore;
    List<MoreDownloadBean> downloads;

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public List<MoreDownloadBean> getDownloads() {
        return downloads;
    }

    public void setDownloads(List<MoreDownloadBean> downloads) {
        this.downloads = downloads;
    }
}
