/*
 * Holds a single share URL string behind a getter and setter, unchecked.
 */
package com.cysavan.dxxd.bean;

public class RecShareBean {

    String share_url;

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }
}
