/*
 * Groups parts of an AllAlbumBean response into one list item: free-course album trees, specials,
 * trees, teachers and one genre, with an int type beside them. The class never checks type against
 * which of these references is set. Any reference left unset is null, so readers must test it
 * before use.
 */
package com.cysavan.dxxd.bean;

import java.util.List;

public class AllAlbumListBean {

    /**
     * Unlike the other lists, this one holds the nested AlbumTreeBean type, not a direct member of
     * AllAlbumBean.
     */
    private List<AllAlbumBean.TREEBean.AlbumTreeBean> free_course_album;
    /**
     * Reads as 0 when it has never been set.
     */
    private int type;
    private List<AllAlbumBean.SpecialBean> special;
    private List<AllAlbumBean.TREEBean> TREE;
    private List<AllAlbumBean.TeacherBean> teacher;
    private AllAlbumBean.GenreBean genreBean;

    public List<AllAlbumBean.TREEBean.AlbumTreeBean> getFree_course_album() {
        return free_course_album;
    }

    public void setFree_course_album(List<AllAlbumBean.TREEBean.AlbumTreeBean> free_course_album) {
        this.free_course_album = free_course_album;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<AllAlbumBean.SpecialBean> getSpecial() {
        return special;
    }

    public void setSpecial(List<AllAlbumBean.SpecialBean> special) {
        this.special = special;
    }

    public List<AllAlbumBean.TREEBean> getTREE() {
        return TREE;
    }

    public void setTREE(List<AllAlbumBean.TREEBean> TREE) {
        this.TREE = TREE;
    }

    public List<AllAlbumBean.TeacherBean> getTeacher() {
        return teacher;
    }

    public void setTeacher(List<AllAlbumBean.TeacherBean> teacher) {
        this.teacher = teacher;
    }

    public AllAlbumBean.GenreBean getGenreBean() {
        return genreBean;
    }

    public void setGenreBean(AllAlbumBean.GenreBean genreBean) {
        this.genreBean = genreBean;
    }
}
