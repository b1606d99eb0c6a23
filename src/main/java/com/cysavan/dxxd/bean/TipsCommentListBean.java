/*
 * Carries a note's basic data with its list of comments. Each comment holds its author's info, the
 * info of the user it replies to, text, a formatted time and like state. Only is_like and like_cnt
 * have setters, so they are the two values callers can change on a comment after load.
 */
package com.cysavan.dxxd.bean;

import java.util.List;

public class TipsCommentListBean {
    private NoteBasicBean note_basic;
    private List<NoteCommentListBean> note_comment_list;

    public NoteBasicBean getNote_basic() {
        return note_basic;
    }

    public List<NoteCommentListBean> getNote_comment_list() {
        return note_comment_list;
    }

    public static class NoteCommentListBean {
        /**
         * Null when never filled; check it before reading its nickname or avatar.
         */
        private ByreplyuserInfoBean byreplyuser_info;
        private String content;
        private String format_time;
        private String id;
        private boolean is_like;
        /**
         * A string, so changing the like count means parsing and formatting, e.g. "4" becomes 5
         * and is stored back as "5" through setLike_cnt.
         */
        private String like_cnt;
        private String user_id;
        private UserInfoBeanX user_info;

        public ByreplyuserInfoBean getByreplyuser_info() {
            return byreplyuser_info;
        }

        public String getContent() {
            return content;
        }

        public String getFormat_time() {
            return format_time;
        }

        public String getId() {
            return id;
        }

        public boolean getIs_like() {
            return is_like;
        }

        public void setIs_like(boolean is_like) {
            this.is_like = is_like;
        }

        public String getLike_cnt() {
            return like_cnt;
        }

        public void setLike_cnt(String like_cnt) {
            this.like_cnt = like_cnt;
        }

        public String getUser_id() {
            return user_id;
        }

        public UserInfoBeanX getUser_info() {
            return user_info;
        }

        public static class ByreplyuserInfoBean {
            private String avatar_url;
            private int bucket_sid;
            private String nickname;

            public String getAvatar_url() {
                return avatar_url;
            }

            public int getBucket_sid() {
                return bucket_sid;
            }

            public String getNickname() {
                return nickname;
            }
        }

        /**
         * Same fields as ByreplyuserInfoBean but a separate type, so the two cannot be swapped or
         * assigned to each other.
         */
        public static class UserInfoBeanX {
            private String avatar_url;
            private int bucket_sid;
            private String nickname;

            public String getAvatar_url() {
                return avatar_url;
            }

            public int getBucket_sid() {
                return bucket_sid;
            }

            public String getNickname() {
                return nickname;
            }
        }
    }

    public static class NoteBasicBean {
        /**
         * Count kept as a string, beside a course id that is also a string.
         */
        private String dis_cnt;
        private String course_id;

        public String getDis_cnt() {
            return dis_cnt;
        }

        public String getCourse_id() {
            return course_id;
        }
    }
}
