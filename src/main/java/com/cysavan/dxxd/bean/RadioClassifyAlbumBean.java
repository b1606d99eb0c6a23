/*
 * Describes one album in a category, with an int id, name, cover URL, cover_bucket_sid and
 * paytype_id. The ints default to 0 when never filled.
 */
package com.cysavan.dxxd.bean;

public class RadioClassifyAlbumBean {
    private int cover_bucket_sid;
    private String cover_url;
    /**
     * id is an int here, while RadioClassifyBean.ChildrenBean keeps its id as a String, so
     * comparing the two needs a conversion.
     */
    private int id;
    private String name;
    private int paytype_id;

    public int getCover_bucket_sid() {
        return cover_bucket_sid;
    }

    public String getCover_url() {
        return cover_url;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPaytype_id() {
        return paytype_id;
    }
}
