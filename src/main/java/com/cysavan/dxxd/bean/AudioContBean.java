/*
 * Wraps one paragraph of course-detail text as a list item for a multi-type RecyclerView adapter.
 * getItemType returns the same value that setType stores, and the adapter picks the row's view
 * from it.
 */
package com.cysavan.dxxd.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class AudioContBean implements MultiItemEntity {

    int type;
    CourseDetailsBean.ExplainInfoBean.ParagraphBean paragraphBean;
    /**
     * Holds a callback that other code can call with a new text size. This class only stores the
     * callback and never calls it.
     */
    ChangeTextSize changeTextSize;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ChangeTextSize getChangeTextSize() {
        return changeTextSize;
    }

    public void setChangeTextSize(ChangeTextSize changeTextSize) {
        this.changeTextSize = changeTextSize;
    }

    @Override
    public int getItemType() {
        return type;
    }

    public interface ChangeTextSize{
        void onchangeSize(int size);
    }

    public CourseDetailsBean.ExplainInfoBean.ParagraphBean getParagraphBean() {
        return paragraphBean;
    }

    public void setParagraphBean(CourseDetailsBean.ExplainInfoBean.ParagraphBean paragraphBean) {
        this.paragraphBean = paragraphBean;
    }
}
