/*
 * One comment with its author's avatar, nickname and intro, an int create_time, a like flag, a
 * like count and an optional reply. Only is_like and thumb_up_totals have setters, so those two
 * are the fields a caller can update in place.
 */
package com.cysavan.dxxd.bean;

public class FreeCourseCommentBean {
    private String avatar_url;
    private String comment;
    private int create_time;
    private String id;
    private String intro;
    private int is_like;
    private String nickname;
    /**
     * Stays null when no reply is set, so readers must check it before calling its getters.
     */
    private ReplyBean reply;
    /**
     * A String, so raising or lowering the count means parsing it, changing it and writing a new
     * String through setThumb_up_totals.
     */
    private String thumb_up_totals;
    private String user_id;

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getComment() {
        return comment;
    }

    public int getCreate_time() {
        return create_time;
    }

    public String getId() {
        return id;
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

    public String getNickname() {
        return nickname;
    }

    public ReplyBean getReply() {
        return reply;
    }

    public String getThumb_up_totals() {
        return thumb_up_totals;
    }

    public void setThumb_up_totals(String thumb_up_totals) {
        this.thumb_up_totals = thumb_up_totals;
    }

    public String getUser_id() {
        return user_id;
    }

    public static class ReplyBean {
        private String id;
        private String nickname;
        private String comment;

        public String getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getComment() {
            return comment;
        }
    }
}
