/*
 * Plain holder for one locally kept record, a Long id plus two strings, filled through either
 * constructor or the setters with no checks or defaults.
 */
package com.cysavan.dxxd.dao;

/**
 * A piece of data kept locally under the name of where it came from.
 */
public class LocalDataBean {
    /**
     * Boxed, so an unset id reads as null rather than 0.
     */
    private Long id;
    private String dataFrom;
    private String dataString;

    public LocalDataBean() {
    }

    public LocalDataBean(Long id, String dataFrom, String dataString) {
        this.id = id;
        this.dataFrom = dataFrom;
        this.dataString = dataString;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDataFrom() {
        return dataFrom;
    }

    public void setDataFrom(String dataFrom) {
        this.dataFrom = dataFrom;
    }

    public String getDataString() {
        return dataString;
    }

    public void setDataString(String dataString) {
        this.dataString = dataString;
    }
}
