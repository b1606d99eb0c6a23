/*
 * Holds the three values a share needs, title, link and cover_url, all as read-only strings.
 */
package com.cysavan.dxxd.bean;

public class CourseShareBean {
    private String cover_url;
    private String link;
    private String title;

    public String getCover_url() {
        return cover_url;
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }
}
