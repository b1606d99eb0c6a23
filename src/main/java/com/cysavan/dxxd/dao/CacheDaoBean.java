/*
 * Entity behind the CACHE_DAO_BEAN table; CacheDaoUtil looks rows up by key and inserts or updates
 * them.
 */
package com.cysavan.dxxd.dao;

/**
 * A cached server reply: the JSON text kept under a key (e.g. "MY_BUY_ALBUM_LIST").
 */
public class CacheDaoBean {
    /**
     * Null until inserted; greenDAO then sets it to the new row id.
     */
    private Long id;
    private String key;
    private String data;

    public CacheDaoBean() {
    }

    public CacheDaoBean(Long id, String key, String data) {
        this.id = id;
        this.key = key;
        this.data = data;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
