/*
 * One content item with two covers, a title, sub_title, id, duration, word_date, an int type and
 * an int vocabulary, all read-only.
 */
package com.cysavan.dxxd.bean;

public class MyContentBean {
    private String cover;
    private String cover2;
    private String duration;
    private String id;
    private String sub_title;
    private String title;
    /**
     * type and vocabulary are ints that default to 0 when unset, while duration and word_date are
     * Strings that default to null.
     */
    private int type;
    private int vocabulary;
    private String word_date;

    public String getCover() {
        return cover;
    }

    public String getCover2() {
        return cover2;
    }

    public String getDuration() {
        return duration;
    }

    public String getId() {
        return id;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public int getVocabulary() {
        return vocabulary;
    }

    public String getWord_date() {
        return word_date;
    }
}
