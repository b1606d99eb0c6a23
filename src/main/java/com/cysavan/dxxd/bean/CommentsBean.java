/*
 * Mutable comment record in which every field has a getter and a setter, so it can be filled field
 * by field in code. Unlike the response beans, courseId and likeCnt are ints, so values taken from
 * string fields elsewhere must be parsed before they are set. Fields start as null, 0 or false
 * until set.
 */
package com.cysavan.dxxd.bean;

public class CommentsBean {
    private String commentFor;
    private String commentForImgUrl;
    private String commentsId;
    private String content;
    private int courseId;
    private String in_time;
    private int likeCnt;
    private String userId;
    private String userName;
    private String userNameImgUrl;
    private boolean like;

    public String getCommentFor() {
        return commentFor;
    }

    public void setCommentFor(String commentFor) {
        this.commentFor = commentFor;
    }

    public String getCommentForImgUrl() {
        return commentForImgUrl;
    }

    public void setCommentForImgUrl(String commentForImgUrl) {
        this.commentForImgUrl = commentForImgUrl;
    }

    public String getCommentsId() {
        return commentsId;
    }

    public void setCommentsId(String commentsId) {
        this.commentsId = commentsId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getIn_time() {
        return in_time;
    }

    public void setIn_time(String in_time) {
        this.in_time = in_time;
    }

    public int getLikeCnt() {
        return likeCnt;
    }

    /**
     * Stores any int as given, with no range check, so keeping the value non-negative is up to the
     * caller.
     */
    public void setLikeCnt(int likeCnt) {
        this.likeCnt = likeCnt;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserNameImgUrl() {
        return userNameImgUrl;
    }

    public void setUserNameImgUrl(String userNameImgUrl) {
        this.userNameImgUrl = userNameImgUrl;
    }

    /**
     * The boolean accessor uses the is prefix, so the property reads as like; it is false until
     * set.
     */
    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }
}
