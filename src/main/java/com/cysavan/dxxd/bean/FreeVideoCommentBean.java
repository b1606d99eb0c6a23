/*
 * One video comment with author details, push time, counts, a like flag, an is_myself flag and an
 * optional reply; only is_like and like_count can be set.
 */
package com.cysavan.dxxd.bean;

public class FreeVideoCommentBean {
    private String avatar_url;
    private String comment;
    /**
     * comment_totals and like_count are Strings here, so counting up or down needs parsing, and
     * setLike_count expects the new total already formatted.
     */
    private String comment_totals;
    private String intro;
    private int is_like;
    /**
     * An int flag with no setter, fixed once the bean is filled.
     */
    private int is_myself;
    private String like_count;
    private String nickname;
    private String push_time;
    private ReplyBean reply;
    private String unique_id;
    private String user_id;

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getComment() {
        return comment;
    }

    public String getComment_totals() {
        return comment_totals;
    }

    public String getIntro() {
        return intro;
    }

    public int getIs_like() {
        return is_like;
    }

    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }

    public int getIs_myself() {
        return is_myself;
    }

    public String getLike_count() {
        return like_count;
    }

    public void setLike_count(String like_count) {
        this.like_count = like_count;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPush_time() {
        return push_time;
    }

    public ReplyBean getReply() {
        return reply;
    }

    public String getUnique_id() {
        return unique_id;
    }

    public String getUser_id() {
        return user_id;
    }

    /**
     * Uses unique_id where FreeCourseCommentBean.ReplyBean uses id; the two nested classes are
     * distinct types and can't be swapped.
     */
    public static class ReplyBean {
        private String unique_id;
        private String nickname;
        private String comment;

        public String getUnique_id() {
            return unique_id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getComment() {
            return comment;
        }
    }
}
