/*
 * Holds two separate lists, data and infoData, both of AllAlbumBean.TeacherBean. Each is null
 * until its own setter runs, and each is stored without copying.
 */
package com.cysavan.dxxd.bean;

import java.util.List;

public class PayUpdateLocalData {
    private List<AllAlbumBean.TeacherBean> data;

    public List<AllAlbumBean.TeacherBean> getData() {
        return data;
    }

    public void setData(List<AllAlbumBean.TeacherBean> data) {
        this.data = data;
    }

    public List<AllAlbumBean.TeacherBean> getInfoData() {
        return infoData;
    }

    public void setInfoData(List<AllAlbumBean.TeacherBean> infoData) {
        this.infoData = infoData;
    }

    private List<AllAlbumBean.TeacherBean> infoData;
}
