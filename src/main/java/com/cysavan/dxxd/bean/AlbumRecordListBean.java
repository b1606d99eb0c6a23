/*
 * Describes one recording entry: an icon, course and album identity, the recording's file path and
 * two long time values. It is Serializable so the entry can travel between components whole. Every
 * accessor stores or returns its field directly.
 */
package com.cysavan.dxxd.bean;

import java.io.Serializable;

public class AlbumRecordListBean implements Serializable{

    private int iconBucketSid; //图标ID
    private String iconUrl; //图标url
    private int courseId; //专辑课Id
    /**
     * recordTime and inTime are separate longs. The code sets neither from the other, and each
     * holds whatever unit the caller writes into it.
     */
    private long recordTime; //录音时间
    /**
     * Only a path string is kept here, not the audio, so playing the recording depends on the file
     * at this path rather than on this object.
     */
    private String recordFilePath; //录音路径
    private String courseName; //课程标题
    private String albumName;//专辑名字
    /**
     * Neither albumId nor recordPeopleName has a default, so an unset albumId reads as 0 and an
     * unset recordPeopleName as null.
     */
    private int albumId;
    private String recordPeopleName;
    private long inTime;


    public int getIconBucketSid() {
        return iconBucketSid;
    }

    public void setIconBucketSid(int iconBucketSid) {
        this.iconBucketSid = iconBucketSid;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public long getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(long recordTime) {
        this.recordTime = recordTime;
    }

    public String getRecordFilePath() {
        return recordFilePath;
    }

    public void setRecordFilePath(String recordFilePath) {
        this.recordFilePath = recordFilePath;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public int getAlbumId() {
        return albumId;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public String getRecordPeopleName() {
        return recordPeopleName;
    }

    public void setRecordPeopleName(String recordPeopleName) {
        this.recordPeopleName = recordPeopleName;
    }

    public long getInTime() {
        return inTime;
    }

    public void setInTime(long inTime) {
        this.inTime = inTime;
    }
}
