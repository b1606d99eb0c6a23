/*
 * Holds one page of album comments: a list of comment entries plus a total row count. The count is
 * kept as a string, unlike the int total_rows of AlbumCourseListBean.CommentListBean. The class is
 * not Serializable, so it cannot go into an Intent extra the way AlbumCourseListBean does.
 */
package com.cysavan.dxxd.bean;

import java.util.List;

public class AlbumCommentBean {
    private List<ListBean> list;
    private String total_rows;

    public List<ListBean> getList() {
        return list;
    }

    public String getTotal_rows() {
        return total_rows;
    }

    /**
     * Each entry is one comment. is_my_like and like_count are the only fields with setters, and
     * both are strings, so a caller updating likes locally writes their string form.
     */
    public static class ListBean {
        private String avatar_url;
        private String content;
        private String id;
        private String in_time;
        private String intro;
        private String is_my_like;
        private String like_count;
        private String nickname;
        private String user_id;

        public String getAvatar_url() {
            return avatar_url;
        }

        public String getContent() {
            return content;
        }

        public String getId() {
            return id;
        }

        public String getIn_time() {
            return in_time;
        }

        public String getIntro() {
            return intro;
        }

        public String getIs_my_like() {
            return is_my_like;
        }

        public void setIs_my_like(String is_my_like) {
            this.is_my_like = is_my_like;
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

        public String getUser_id() {
            return user_id;
        }
    }
}
