/*
 * Adapter item that carries a list of chapters and reports as its item type whatever int was given
 * to setType, 0 until set; a multi-item adapter uses that type to choose the view.
 */
package com.cysavan.dxxd.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

public class DeepHomeCourseBean implements MultiItemEntity {
    private List<OnlineDeepYPlanBean.ChaptersBean> chaptersBeans;
    private int type;

    public List<OnlineDeepYPlanBean.ChaptersBean> getChaptersBeans() {
        return chaptersBeans;
    }

    public void setChaptersBeans(List<OnlineDeepYPlanBean.ChaptersBean> chaptersBeans) {
        this.chaptersBeans = chaptersBeans;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
