/*
 * Mutable note record: content text, an English title, an integer course id and an update time
 * held as a long. Every field has a getter and a setter and starts at its Java default.
 */
package com.cysavan.dxxd.bean;

public class YPlanNoteBean {
    /**
     * A long, so it holds values beyond 2147483647, the int maximum.
     */
    private long update_time;
    private String content;
    private int deep_course_id;
    private String title_en;

    public long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getDeep_course_id() {
        return deep_course_id;
    }

    public void setDeep_course_id(int deep_course_id) {
        this.deep_course_id = deep_course_id;
    }

    public String getTitle_en() {
        return title_en;
    }

    public void setTitle_en(String title_en) {
        this.title_en = title_en;
    }
}
