/*
 * Holds one download record. Its persisted fields are what MoreDownloadBeanDao stores as the
 * columns of MORE_DOWNLOAD_BEAN. Alongside them it keeps in-memory links to the running
 * DownloadTask, its DownloadCallback and a checked flag. The DAO rebuilds instances through the
 * sixteen-argument constructor when loading, and reads them through the getters when binding.
 * Among the numeric fields only id is nullable; the rest are primitives that the table declares
 * NOT NULL.
 */
package com.cysavan.dxxd.dao;

import com.cysavan.dxxd.download.DownloadCallback;
import com.cysavan.dxxd.download.DownloadTask;

/**
 * 下载课程信息数据库字段
 */
public class MoreDownloadBean extends Object {
    /**
     * Not a table column: the task, the listener and isCheck live only in memory, so a bean loaded
     * from the database starts with them null or false.
     */
    private DownloadTask downloadListTask;
    private DownloadCallback listener;
    private boolean isCheck;
    /**
     * Null until the row is inserted; the DAO then writes the generated row id back here.
     */
    private Long id;
    private int courseId;
    private String mediaUrl;//媒体地址
    private int mediaUrlSid;
    /**
     * Stays 0 for beans built with the no-argument constructor.
     */
    private int state = 0;
    private String targetFolder;//保存路径
    private float progress;//下载进度
    private String extra;
    private int userId;
    private long totalSize;
    private int albumId;//专辑id
    private long isLongTime;
    private int courseType;
    private int downloadType;
    private String videoId;
    private int coursetypenow;

    public MoreDownloadBean() {
    }

    /**
     * Argument order follows column order 0 to 15, because MoreDownloadBeanDao.readEntity passes
     * cursor values by position. Reordering same-typed parameters such as courseId and mediaUrlSid
     * without changing the DAO would silently swap them.
     */
    public MoreDownloadBean(Long id, int courseId, String mediaUrl,
                            int mediaUrlSid, int state, String targetFolder, float progress, String extra,
                            int userId, long totalSize, int albumId, long isLongTime, int courseType,
                            int downloadType, String videoId, int coursetypenow) {
        this.id = id;
        this.courseId = courseId;
        this.mediaUrl = mediaUrl;
        this.mediaUrlSid = mediaUrlSid;
        this.state = state;
        this.targetFolder = targetFolder;
        this.progress = progress;
        this.extra = extra;
        this.userId = userId;
        this.totalSize = totalSize;
        this.albumId = albumId;
        this.isLongTime = isLongTime;
        this.courseType = courseType;
        this.downloadType = downloadType;
        this.videoId = videoId;
        this.coursetypenow = coursetypenow;
    }

    public DownloadTask getDownloadListTask() {
        return downloadListTask;
    }

    public void setDownloadListTask(DownloadTask downloadListTask) {
        this.downloadListTask = downloadListTask;
    }

    public DownloadCallback getListener() {
        return listener;
    }

    public void setListener(DownloadCallback listener) {
        this.listener = listener;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    /**
     * Clears the callback reference, with the same effect as setListener(null).
     */
    public void removeListener() {
        this.listener = null;
    }

    public Long getId() {
        return id;
    }

    /**
     * A set id makes insertOrReplace write under that key, replacing any existing row with the
     * same id.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getTargetFolder() {
        return targetFolder;
    }

    public void setTargetFolder(String targetFolder) {
        this.targetFolder = targetFolder;
    }

    public float getProgress() {
        return progress;
    }

    /**
     * Stored in a REAL column, so float precision is what survives a reload.
     */
    public void setProgress(float progress) {
        this.progress = progress;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public int getAlbumId() {
        return albumId;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public long getIsLongTime() {
        return isLongTime;
    }

    public void setIsLongTime(long isLongTime) {
        this.isLongTime = isLongTime;
    }

    public int getCourseType() {
        return courseType;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public int getDownloadType() {
        return downloadType;
    }

    public void setDownloadType(int downloadType) {
        this.downloadType = downloadType;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public int getCoursetypenow() {
        return coursetypenow;
    }

    public void setCoursetypenow(int coursetypenow) {
        this.coursetypenow = coursetypenow;
    }

    public int getMediaUrlSid() {
        return mediaUrlSid;
    }

    public void setMediaUrlSid(int mediaUrlSid) {
        this.mediaUrlSid = mediaUrlSid;
    }


}
