/*
 * Bundles one course entry with the list of its teachers and a list of AllTipsBean tips, so one
 * Serializable object carries a course and its tips together. toString prints all three, relying
 * on each nested type's own toString.
 */
package com.cysavan.dxxd.bean;

import java.io.Serializable;
import java.util.List;

public class CourseWithTipsBean implements Serializable {
    /**
     * Holds a single CourseListBean, not a list.
     */
    private AlbumCourseListBean.CourseListBean  courseList;
    private List<AlbumCourseListBean.CourseListBean.TeachersBean> teacherBeanList;
    /**
     * Serializing this object also serializes every AllTipsBean in the list, and it fails unless
     * the lists, the teacher type and the course type are serializable too.
     */
    private List<AllTipsBean> tipBeanList;

    public List<AlbumCourseListBean.CourseListBean.TeachersBean> getTeacherBeanList() {
        return teacherBeanList;
    }

    public void setTeacherBeanList(List<AlbumCourseListBean.CourseListBean.TeachersBean> teacherBeanList) {
        this.teacherBeanList = teacherBeanList;
    }

    public List<AllTipsBean> getTipBeanList() {
        return tipBeanList;
    }

    public void setTipBeanList(List<AllTipsBean> tipBeanList) {
        this.tipBeanList = tipBeanList;
    }

    public AlbumCourseListBean.CourseListBean getCourseList() {
        return courseList;
    }

    public void setCourseList(AlbumCourseListBean.CourseListBean courseList) {
        this.courseList = courseList;
    }

    @Override
    public String toString() {
        return "CourseWithTipsBean{" +
                "courseList=" + courseList +
                ", teacherBeanList=" + teacherBeanList +
                ", tipBeanList=" + tipBeanList +
                '}';
    }
}
