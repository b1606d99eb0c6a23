/*
 * Holds one quote entry's values with a getter and setter per field and no logic or checks, so
 * whatever is set is returned unchanged.
 */
package com.cysavan.dxxd.bean;

public class QuotesListBean {

    private String id;
    private String verse_author;
    private String verse_word;
    private String cover_url;
    /**
     * Kept as a long, so values beyond the int range fit.
     */
    private long online_time;
    private int views_totals_totals;
    private int like_count;
    /**
     * An int rather than a boolean, so callers compare numbers; unset it reads 0.
     */
    private int isLike;
    /**
     * Stored as plain text and never parsed here.
     */
    private String verse_date;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVerse_author() {
        return verse_author;
    }

    public void setVerse_author(String verse_author) {
        this.verse_author = verse_author;
    }

    public String getVerse_word() {
        return verse_word;
    }

    public void setVerse_word(String verse_word) {
        this.verse_word = verse_word;
    }

    public String getCover_url() {
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public long getOnline_time() {
        return online_time;
    }

    public void setOnline_time(long online_time) {
        this.online_time = online_time;
    }

    public int getViews_totals_totals() {
        return views_totals_totals;
    }

    public void setViews_totals_totals(int views_totals_totals) {
        this.views_totals_totals = views_totals_totals;
    }

    public int getLike_count() {
        return like_count;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public String getVerse_date() {
        return verse_date;
    }

    public void setVerse_date(String verse_date) {
        this.verse_date = verse_date;
    }
}
