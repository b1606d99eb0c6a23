/*
 * Groups a course id with a list of AlbumRecordListBean entries, a type string and a show flag;
 * all fields are plain mutable values with a getter and a setter each.
 */
package com.cysavan.dxxd.bean;

import java.util.List;

public class RecordCourseBean {
    private int courseId;
    /**
     * Starts null, so a list must be set before iterating what getSaveRecordAudioBeen returns.
     */
    private List<AlbumRecordListBean> saveRecordAudioBeen;
    private String type;
    private boolean show;

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public List<AlbumRecordListBean> getSaveRecordAudioBeen() {
        return saveRecordAudioBeen;
    }

    public void setSaveRecordAudioBeen(List<AlbumRecordListBean> saveRecordAudioBeen) {
        this.saveRecordAudioBeen = saveRecordAudioBeen;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
