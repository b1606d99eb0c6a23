/*
 * Read-only holder for a radio item's title, description and list of cover entries, each entry
 * pairing a URL with an integer bucket_sid; nothing in this class writes the fields.
 */
package com.cysavan.dxxd.bean;

import java.util.List;

public class RadioFMInfoBean {
    private String desc;
    private List<ExtCoverUrlBean> ext_cover_url;
    private String title;

    public String getDesc() {
        return desc;
    }

    public List<ExtCoverUrlBean> getExt_cover_url() {
        return ext_cover_url;
    }

    public String getTitle() {
        return title;
    }

    public static class ExtCoverUrlBean {
        private String url;
        private int bucket_sid;

        public String getUrl() {
            return url;
        }

        public int getBucket_sid() {
            return bucket_sid;
        }
    }
}
