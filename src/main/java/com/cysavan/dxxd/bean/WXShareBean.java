/*
 * Mutable set of share parameters: title, description, url, music url, absolutePath, a course id
 * and an integer type. Every field has a getter and a setter and starts at its Java default, so
 * callers set only the values a given share needs and the rest stay null or 0.
 */
package com.cysavan.dxxd.bean;

public class WXShareBean {
    private String absolutePath;
    private String courseId;
    private String description;
    private String musicUrl;
    private String title;
    /**
     * Integer share type, 0 until setType is called; nothing here maps values to meanings.
     */
    private int type;
    private String url;

    public String getAbsolutePath() {
        return absolutePath;
    }

    public void setAbsolutePath(String absolutePath) {
        this.absolutePath = absolutePath;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMusicUrl() {
        return musicUrl;
    }

    public void setMusicUrl(String musicUrl) {
        this.musicUrl = musicUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
