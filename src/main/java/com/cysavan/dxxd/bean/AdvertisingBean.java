/*
 * Holds one advertising entry as six private fields read through getters. With no setters and no
 * constructor arguments, values get in only by reflection-based filling or by Java
 * deserialization, which Serializable allows.
 */
package com.cysavan.dxxd.bean;

import java.io.Serializable;

public class AdvertisingBean implements Serializable {
    private int bucket_sid;
    private String id;
    private String imageurl;
    private String title;
    private String type;
    private String url;

    public int getBucket_sid() {
        return bucket_sid;
    }

    public String getId() {
        return id;
    }

    public String getImageurl() {
        return imageurl;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
