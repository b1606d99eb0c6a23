/*
 * Read-only holder of a shared image's bucket id, type and url; the class itself never sets them.
 */
package com.cysavan.dxxd.bean;

public class ShareImageBean {
    private int bucket_sid;
    private String type;
    private String url;

    public int getBucket_sid() {
        return bucket_sid;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
