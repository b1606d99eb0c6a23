/*
 * Mutable record for one image pairing its URL with a type string, an integer bucket_sid and a
 * check flag; every field starts at its Java default (null, 0 or false) until set.
 */
package com.cysavan.dxxd.bean;

public class SaveImgCheckBean {
    private int bucket_sid;
    private String imgUrl;
    private String type;
    private boolean check;

    public int getBucket_sid() {
        return bucket_sid;
    }

    public void setBucket_sid(int bucket_sid) {
        this.bucket_sid = bucket_sid;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
