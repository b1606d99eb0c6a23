/*
 * Mutable record of one user recording: the recording's file path, the reader's name and two
 * timestamps, alongside the ids, names and icon data of its course and album.
 * SaveRecordAudioBeanDao builds it through the full constructor when reading rows and through the
 * setters when refreshing an existing one. It reads the bean back through the getters when binding
 * insert or update statements. Its fields map one-to-one, in declaration order, onto the table's
 * fourteen columns.
 */
package com.cysavan.dxxd.dao;

/**
 * A reading the user recorded on a course: the file, who read it, and the course and album it belongs to.
 */
public class SaveRecordAudioBean {
    /**
     * Null until the row is inserted; the DAO treats a null id as having no key, then fills it
     * with the new row id after insert.
     */
    private Long id;
    /**
     * The int and long fields are primitives, so they default to 0 and map to NOT NULL columns;
     * the String fields may be null and are stored as NULL.
     */
    private int albumId;
    private String albumName;
    private String albumIcon;
    private int albumBucketSid;
    private int courseId;
    private String courseName;
    private String iconUrl;
    private int iconBucketSid;
    private String audioType;
    private String recordFilePath;
    private String recordPeopleName;
    /**
     * Both times are stored as INTEGER and kept as raw longs; this class applies no unit or
     * conversion.
     */
    private long recordTime;
    private long inTime;

    public SaveRecordAudioBean() {
    }

    /**
     * Argument order matches the cursor order the DAO reads, offset 0 (id) through 13 (inTime);
     * reordering parameters here would let same-typed values land in each other's fields.
     */
    public SaveRecordAudioBean(Long id, int albumId, String albumName, String albumIcon, int albumBucketSid, int courseId, String courseName, String iconUrl, int iconBucketSid, String audioType, String recordFilePath, String recordPeopleName, long recordTime, long inTime) {
        this.id = id;
        this.albumId = albumId;
        this.albumName = albumName;
        this.albumIcon = albumIcon;
        this.albumBucketSid = albumBucketSid;
        this.courseId = courseId;
        this.courseName = courseName;
        this.iconUrl = iconUrl;
        this.iconBucketSid = iconBucketSid;
        this.audioType = audioType;
        this.recordFilePath = recordFilePath;
        this.recordPeopleName = recordPeopleName;
        this.recordTime = recordTime;
        this.inTime = inTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getAlbumId() {
        return albumId;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getAlbumIcon() {
        return albumIcon;
    }

    public void setAlbumIcon(String albumIcon) {
        this.albumIcon = albumIcon;
    }

    public int getAlbumBucketSid() {
        return albumBucketSid;
    }

    public void setAlbumBucketSid(int albumBucketSid) {
        this.albumBucketSid = albumBucketSid;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getIconBucketSid() {
        return iconBucketSid;
    }

    public void setIconBucketSid(int iconBucketSid) {
        this.iconBucketSid = iconBucketSid;
    }

    public String getAudioType() {
        return audioType;
    }

    public void setAudioType(String audioType) {
        this.audioType = audioType;
    }

    public String getRecordFilePath() {
        return recordFilePath;
    }

    public void setRecordFilePath(String recordFilePath) {
        this.recordFilePath = recordFilePath;
    }

    public String getRecordPeopleName() {
        return recordPeopleName;
    }

    public void setRecordPeopleName(String recordPeopleName) {
        this.recordPeopleName = recordPeopleName;
    }

    public long getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(long recordTime) {
        this.recordTime = recordTime;
    }

    public long getInTime() {
        return inTime;
    }

    public void setInTime(long inTime) {
        this.inTime = inTime;
    }
}
