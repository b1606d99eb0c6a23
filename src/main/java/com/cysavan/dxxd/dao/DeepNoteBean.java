/*
 * Entity stored by DeepNoteBeanDao in DEEP_NOTE_BEAN; DeepNoteDaoUtil finds a note by
 * deep_course_id. The five-argument constructor takes fields in column order, which readEntity
 * relies on.
 */
package com.cysavan.dxxd.dao;

/**
 * A note the user wrote on a deep-learning chapter, kept until it is uploaded.
 */
public class DeepNoteBean {
    /**
     * Null until inserted, after which greenDAO writes the new row id here.
     */
    private Long id;
    /**
     * Primitive, so never null: the column is NOT NULL, and a bean built with the no-arg
     * constructor stores 0.
     */
    private int deep_course_id;
    private String title_en;
    private String content;
    /**
     * Also primitive and NOT NULL; defaults to 0 when never set.
     */
    private long create_time;

    public DeepNoteBean() {
    }

    public DeepNoteBean(Long id, int deep_course_id, String title_en, String content, long create_time) {
        this.id = id;
        this.deep_course_id = deep_course_id;
        this.title_en = title_en;
        this.content = content;
        this.create_time = create_time;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }
}
