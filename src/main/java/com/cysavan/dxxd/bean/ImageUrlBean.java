/*
 * Pairs a file_key string with an int bucket_sid; being Serializable, it can travel whole in an
 * Intent extra or Bundle.
 */
package com.cysavan.dxxd.bean;

import java.io.Serializable;

public class ImageUrlBean implements Serializable {

    private String file_key;
    private int bucket_sid;

    public String getFile_key() {
        return file_key;
    }

    public void setFile_key(String file_key) {
        this.file_key = file_key;
    }

    public int getBucket_sid() {
        return bucket_sid;
    }

    public void setBucket_sid(int bucket_sid) {
        this.bucket_sid = bucket_sid;
    }
}
