/*
 * Carries one playable item: its id, name and media_url, plus an int bucket_sid that reads as 0
 * when absent.
 */
package com.cysavan.dxxd.bean;

public class AudioListSongBean {
    private int bucket_sid;
    private String id;
    private String media_url;
    private String name;

    public int getBucket_sid() {
        return bucket_sid;
    }

    public String getId() {
        return id;
    }

    public String getMedia_url() {
        return media_url;
    }

    public String getName() {
        return name;
    }
}
