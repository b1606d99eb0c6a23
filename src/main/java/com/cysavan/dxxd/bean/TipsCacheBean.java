/*
 * Caches an unsent draft for a course and audio: text, locally picked image paths and the last
 * save time, as the class comment describes. It is Serializable, so every field must stay a
 * serializable type; String, ArrayList and long all are. The constructor sets all five fields at
 * once, and setters update them singly.
 */
package com.cysavan.dxxd.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 思考和灵感缓存类
 */
public class TipsCacheBean implements Serializable {

    /**
     * 课程的Id
     */
    private String courseId;
    /**
     *音频的名称
     */
    private String audioName;

    public String getAudioName() {
        return audioName;
    }

    public void setAudioName(String audioName) {
        this.audioName = audioName;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }



    /**
     * 消息内容
     */
    private String content;

    /**
     * 选择的图片对应的本地地址
     */
    private ArrayList<String> selectedImageList;

    /**
     * 最近保存时间
     */
    private long saveCacheTime;

    /**
     * Keeps the caller's list object itself, so later edits to that list show in this cache and in
     * what gets serialized.
     */
    public TipsCacheBean(String courseId, String audioName,String content, ArrayList<String> selectedImageList, long saveCacheTime) {
        this.courseId = courseId;
        this.audioName = audioName;
        this.content = content;
        this.selectedImageList = selectedImageList;
        this.saveCacheTime = saveCacheTime;
    }

    public String getContent() {
        return content;
    }

    /**
     * Returns the stored list object, not a copy, so changes made through it alter the cached
     * state.
     */
    public ArrayList<String> getSelectedImageList() {
        return selectedImageList;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSelectedImageList(ArrayList<String> selectedImageList) {
        this.selectedImageList = selectedImageList;
    }

    public long getSaveCacheTime() {
        return saveCacheTime;
    }

    /**
     * Stored as given; this class never compares or updates the time itself.
     */
    public void setSaveCacheTime(long saveCacheTime) {
        this.saveCacheTime = saveCacheTime;
    }

    @Override
    public String toString() {
        // Null fields print as the text null; the list prints through its own toString, e.g. [a,
        // b].
        return "TipsCacheBean{" +
                "courseId='" + courseId + '\'' +
                ", audioName='" + audioName + '\'' +
                ", content='" + content + '\'' +
                ", selectedImageList=" + selectedImageList +
                ", saveCacheTime=" + saveCacheTime +
                '}';
    }
}
