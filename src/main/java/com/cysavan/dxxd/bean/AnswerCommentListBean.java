/*
 * Holds one page of comments on an answer: the answer's id and course id, the comments and a total
 * count. Each comment carries its author and, in byreplyuser_info, the profile of the user being
 * replied to; both profiles hold only a nickname and an avatar_url. All fields are read-only here,
 * and pagesize.total is a string, so paging code must parse it.
 */
package com.cysavan.dxxd.bean;

import java.util.List;

public class AnswerCommentListBean {
    private AnswerBean answer;
    private List<CommentListBean> comment_list;
    private PagesizeBean pagesize;

    public AnswerBean getAnswer() {
        return answer;
    }

    public List<CommentListBean> getComment_list() {
        return comment_list;
    }

    public PagesizeBean getPagesize() {
        return pagesize;
    }

    public static class CommentListBean {
        /**
         * A separate type with the same two fields as UserInfoBean, so code that shows both
         * profiles has to handle each class.
         */
        private ByreplyuserInfoBean byreplyuser_info;
        private String content;
        private String id;
        private String intime;
        private String like_cnt;
        private String user_id;
        private UserInfoBean user_info;
        /**
         * Read through isIs_like. Unlike NoteListBean it has no setter, so a toggled like can't be
         * stored back on this object.
         */
        private boolean is_like;

        public ByreplyuserInfoBean getByreplyuser_info() {
            return byreplyuser_info;
        }

        public String getContent() {
            return content;
        }

        public String getId() {
            return id;
        }

        public String getIntime() {
            return intime;
        }

        public String getLike_cnt() {
            return like_cnt;
        }

        public String getUser_id() {
            return user_id;
        }

        public UserInfoBean getUser_info() {
            return user_info;
        }

        public boolean isIs_like() {
            return is_like;
        }

        public static class UserInfoBean {
            private String nickname;
            private String avatar_url;

            public String getNickname() {
                return nickname;
            }

            public String getAvatar_url() {
                return avatar_url;
            }
        }

        public static class ByreplyuserInfoBean {
            private String nickname;
            private String avatar_url;

            public String getNickname() {
                return nickname;
            }

            public String getAvatar_url() {
                return avatar_url;
            }
        }
    }

    /**
     * Not the same class as CourseDetailsBean.QuestionsanswersBean.AnswerBean; only the two ids
     * are kept here.
     */
    public static class AnswerBean {
        private String id;
        private String course_id;

        public String getId() {
            return id;
        }

        public String getCourse_id() {
            return course_id;
        }
    }

    public static class PagesizeBean {
        private String total;

        public String getTotal() {
            return total;
        }
    }
}
