/*
 * Holds one album's fields plus a list of RecordCourseBean entries, and implements Serializable so
 * the whole object can be passed or stored at once. Its getters and setters only store and return
 * values, with no checks.
 */
package com.cysavan.dxxd.bean;

import java.io.Serializable;
import java.util.List;

public class AlbumRecordBean implements Serializable{

    private int albumBucketSid;
    private String albumIcon;
    private int albumId;
    /**
     * allSize and courseSize are separate ints, each set on its own. Nothing here derives one from
     * the other or from the length of the course list.
     */
    private int allSize;
    private String albumName;
    private int courseSize;
    /**
     * Java serialization of this object fails with NotSerializableException unless the list object
     * and every RecordCourseBean in it are serializable too.
     */
    private List<RecordCourseBean> recourdCourseBean;

    public String getAlbumIcon() {
        return albumIcon;
    }

    public int getAlbumBucketSid() {
        return albumBucketSid;
    }

    public void setAlbumBucketSid(int albumBucketSid) {
        this.albumBucketSid = albumBucketSid;
    }

    public void setAlbumIcon(String albumIcon) {
        this.albumIcon = albumIcon;
    }

    public List<RecordCourseBean> getRecourdCourseBean() {
        return recourdCourseBean;
    }

    public void setRecourdCourseBean(List<RecordCourseBean> recourdCourseBean) {
        this.recourdCourseBean = recourdCourseBean;
    }

    public int getAlbumId() {
        return albumId;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public int getAllSize() {
        return allSize;
    }

    public void setAllSize(int allSize) {
        this.allSize = allSize;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public int getCourseSize() {
        return courseSize;
    }

    public void setCourseSize(int courseSize) {
        this.courseSize = courseSize;
    }
}
