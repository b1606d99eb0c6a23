/*
 * Holds a download address, a token for it and an int expire_time, with plain getters and setters.
 * It implements neither Serializable nor Parcelable and does no expiry checking itself.
 */
package com.cysavan.dxxd.bean;

public class DownloadBucketTokenBean {

    private String download_url;
    private String download_token;
    private int expire_time;

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public String getDownload_token() {
        return download_token;
    }

    public void setDownload_token(String download_token) {
        this.download_token = download_token;
    }

    public int getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(int expire_time) {
        this.expire_time = expire_time;
    }
}
