/*
 * Carries an ability tag with its display name and a select flag; only the flag can be changed
 * after the object is filled.
 */
package com.cysavan.dxxd.bean;

import java.io.Serializable;

public class ExamAbilityBean implements Serializable {
    private String tag;
    private String tag_name;
    private boolean select;

    public String getTag() {
        return tag;
    }

    public String getTag_name() {
        return tag_name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
