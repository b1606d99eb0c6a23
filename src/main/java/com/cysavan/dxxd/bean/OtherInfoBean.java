/*
 * Models another user's profile page: the profile owner's info and a list of that user's posts. A
 * post can refer to a course with album and cover data, to a question by title, and to its author
 * through a smaller info block. Only is_like and like_cnt on a post have setters, so a like can be
 * shown locally by changing those two fields on the object already in the list, while everything
 * else is read-only. Two user info types exist: UserInfoBean for the profile owner with follow
 * counts, and UserInfoBeanX for each post's author.
 */
package com.cysavan.dxxd.bean;

import java.util.ArrayList;
import java.util.List;

public class OtherInfoBean {
    private List<ListBean> list;
    private UserInfoBean user_info;

    /**
     * Returns the stored list itself, so changes made through the setters on its posts show up for
     * every reader of this bean.
     */
    public List<ListBean> getList() {
        return list;
    }

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public static class ListBean {
        private String album_id;
        private int bucket_sid;
        private String content;
        /**
         * course_basic and question have no initializer, so a post that lacks either one returns
         * null from its getter.
         */
        private CourseBasicBean course_basic;
        private String course_id;
        private String dis_cnt;
        private String format_time;
        private String id;
        /**
         * Typed as ArrayList rather than List, so callers can pass it straight to APIs that
         * require an ArrayList without copying it.
         */
        private ArrayList<ImageUrlBean> images_url;
        private boolean is_like;
        /**
         * The like count is a String; after a like, a caller has to turn "12" into 13 and back
         * into "13" before calling setLike_cnt.
         */
        private String like_cnt;
        private QuestionBean question;
        private String question_id;
        /**
         * type is a free String; nothing in this class links its value to which of course_basic or
         * question is filled.
         */
        private String type;
        private UserInfoBeanX user_info;

        public String getAlbum_id() {
            return album_id;
        }

        public int getBucket_sid() {
            return bucket_sid;
        }

        public String getContent() {
            return content;
        }

        public CourseBasicBean getCourse_basic() {
            return course_basic;
        }

        public String getCourse_id() {
            return course_id;
        }

        public String getDis_cnt() {
            return dis_cnt;
        }

        public String getFormat_time() {
            return format_time;
        }

        public String getId() {
            return id;
        }

        public ArrayList<ImageUrlBean> getImages_url() {
            return images_url;
        }

        /**
         * Returns false when the flag was never set, since a boolean field defaults to false.
         */
        public boolean getIs_like() {
            return is_like;
        }

        /**
         * Changes only this flag and leaves like_cnt untouched; the two are independent fields.
         */
        public void setIs_like(boolean is_like) {
            this.is_like = is_like;
        }

        public String getLike_cnt() {
            return like_cnt;
        }

        public void setLike_cnt(String like_cnt) {
            this.like_cnt = like_cnt;
        }

        public QuestionBean getQuestion() {
            return question;
        }

        public String getQuestion_id() {
            return question_id;
        }

        public String getType() {
            return type;
        }

        public UserInfoBeanX getUser_info() {
            return user_info;
        }

        /**
         * Repeats album_id, course_id and like_cnt, which also appear on the post; nothing here
         * keeps the two copies equal.
         */
        public static class CourseBasicBean {
            private int cover_bucket_sid;
            private String cover_url;
            private String duration;
            /**
             * Sits alongside cover_url: cover_url is one address, while this list holds further
             * covers, each tagged by a type string.
             */
            private List<ExtCoverUrlBean> ext_cover_url;
            private String name;
            private String teacher_name;
            private String album_id;
            private String album_name;
            private String album_type;
            private String course_id;
            private String like_cnt;
            private String note_cnt;

            public int getCover_bucket_sid() {
                return cover_bucket_sid;
            }

            public String getCover_url() {
                return cover_url;
            }

            public String getDuration() {
                return duration;
            }

            public List<ExtCoverUrlBean> getExt_cover_url() {
                return ext_cover_url;
            }

            public String getName() {
                return name;
            }

            public String getTeacher_name() {
                return teacher_name;
            }

            public String getAlbum_id() {
                return album_id;
            }

            public String getAlbum_name() {
                return album_name;
            }

            public String getAlbum_type() {
                return album_type;
            }

            public String getCourse_id() {
                return course_id;
            }

            public String getLike_cnt() {
                return like_cnt;
            }

            public String getNote_cnt() {
                return note_cnt;
            }

            public static class ExtCoverUrlBean {
                private int bucket_sid;
                private String type;
                private String url;

                public int getBucket_sid() {
                    return bucket_sid;
                }

                public String getType() {
                    return type;
                }

                public String getUrl() {
                    return url;
                }
            }
        }

        /**
         * Holds only avatar, intro and nickname for a post's author, a smaller set than the
         * profile owner's UserInfoBean.
         */
        public static class UserInfoBeanX {
            private String avatar_url;
            private int bucket_sid;
            private String intro;
            private String nickname;

            public String getAvatar_url() {
                return avatar_url;
            }

            public int getBucket_sid() {
                return bucket_sid;
            }

            public String getIntro() {
                return intro;
            }

            public String getNickname() {
                return nickname;
            }
        }

        /**
         * Holds just the title of the question a post refers to.
         */
        public static class QuestionBean {
            private String title;

            public String getTitle() {
                return title;
            }
        }
    }

    /**
     * Counts such as fansnum, focusnum, learned_time and learning_days are Strings, so they are
     * shown as stored and have to be parsed before any arithmetic.
     */
    public static class UserInfoBean {
        private String avatar_url;
        private int bucket_sid;
        private String fansnum;
        private String focusnum;
        private String intro;
        /**
         * is_fcous is a String, not a boolean, so testing it means comparing text, and a missing
         * value gives null rather than false.
         */
        private String is_fcous;
        private String learned_time;
        private String learning_days;
        private String medal;
        private String nickname;
        private String id;
        private String wechat;

        public String getAvatar_url() {
            return avatar_url;
        }

        public int getBucket_sid() {
            return bucket_sid;
        }

        public String getFansnum() {
            return fansnum;
        }

        public String getFocusnum() {
            return focusnum;
        }

        public String getIntro() {
            return intro;
        }

        public String getIs_fcous() {
            return is_fcous;
        }

        public String getLearned_time() {
            return learned_time;
        }

        public String getLearning_days() {
            return learning_days;
        }

        public String getMedal() {
            return medal;
        }

        public String getNickname() {
            return nickname;
        }

        public String getId() {
            return id;
        }

        public String getWechat() {
            return wechat;
        }
    }
}
