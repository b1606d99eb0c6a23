/*
 * Entity stored by LocalCourseBeanDao in LOCAL_COURSE_BEAN; every field is nullable and maps to a
 * TEXT column, except id, which maps to the INTEGER _id. The five-argument constructor takes
 * fields in column order, which readEntity relies on.
 */
package com.cysavan.dxxd.dao;

/**
 * A course (or an album page in one sort order) kept offline as the JSON the server returned.
 */
public class LocalCourseBean {
    /**
     * Null until inserted; greenDAO then writes the SQLite row id back here.
     */
    private Long id;
    /**
     * String ids compare as text in queries, so "12" and "012" are different values.
     */
    private String courseId;
    private String albumId;
    private String sortType;
    private String json;

    public LocalCourseBean() {
    }

    public LocalCourseBean(Long id, String courseId, String albumId, String sortType, String json) {
        this.id = id;
        this.courseId = courseId;
        this.albumId = albumId;
        this.sortType = sortType;
        this.json = json;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getSortType() {
        return sortType;
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }
}
