/*
 * Represents a tip written for a course: a course id and name, a teacher name, the tip text, a
 * list of image strings, a long time and an unpublished flag. It can be built empty and filled
 * through setters, or filled all at once by the seven-argument constructor. It is Serializable so
 * it can be passed whole, and toString prints every field.
 */
package com.cysavan.dxxd.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class AllTipsBean implements Serializable {

    /**
     * Read through isNoPublish() and written through setNoPublish. With the empty constructor it
     * starts as false.
     */
    private boolean isNoPublish;
    private String courseId;
    private String courseName;
    private String teacherName;
    private String tipsContent;
    /**
     * Both the constructor and the setter keep the caller's ArrayList reference, so later changes
     * to that list show up here as well.
     */
    private ArrayList<String> selectedImageList;
    private long time;

    public AllTipsBean() {
    }

    /**
     * The argument order differs from the field order: isNoPublish is declared first but comes
     * last here, so check positions when calling.
     */
    public AllTipsBean(String courseId, String courseName, String teacherName, String tipsContent, ArrayList<String> selectedImageList, long time, boolean isNoPublish) {
        this.courseId = courseId;
        this.courseName = courseName;
        this.teacherName = teacherName;
        this.tipsContent = tipsContent;
        this.selectedImageList = selectedImageList;
        this.time = time;
        this.isNoPublish = isNoPublish;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTipsContent() {
        return tipsContent;
    }

    public void setTipsContent(String tipsContent) {
        this.tipsContent = tipsContent;
    }

    public ArrayList<String> getSelectedImageList() {
        return selectedImageList;
    }

    public void setSelectedImageList(ArrayList<String> selectedImageList) {
        this.selectedImageList = selectedImageList;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isNoPublish() {
        return isNoPublish;
    }

    public void setNoPublish(boolean noPublish) {
        isNoPublish = noPublish;
    }

    @Override
    public String toString() {
        // The image list prints through ArrayList's own toString, for example [a, b], and a null
        // list prints as null.
        return "AllTipsBean{" +
                "courseId='" + courseId + '\'' +
                ", courseName='" + courseName + '\'' +
                ", teacherName='" + teacherName + '\'' +
                ", tipsContent='" + tipsContent + '\'' +
                ", selectedImageList=" + selectedImageList +
                ", time=" + time +
                ", isNoPublish=" + isNoPublish +
                '}';
    }
}
