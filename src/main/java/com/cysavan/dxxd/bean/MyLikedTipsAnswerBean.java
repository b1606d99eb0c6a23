/*
 * A like_list of entries, each carrying content, image URLs, like_cnt and dis_cnt counts, flags,
 * the author in user_info, the related question and a course_basic block. Only is_like and
 * like_cnt have setters; every other field is fixed once filled.
 */
package com.cysavan.dxxd.bean;

import java.util.ArrayList;
import java.util.List;

public class MyLikedTipsAnswerBean {
    private List<LikeListBean> like_list;

    public List<LikeListBean> getLike_list() {
        return like_list;
    }

    public static class LikeListBean {
        private String album_id;
        private String content;
        private CourseBasicBean course_basic;
        private String course_id;
        private String dis_cnt;
        private String format_time;
        private String id;
        /**
         * Declared as ArrayList rather than List, so getImages_url hands back that concrete type.
         */
        private ArrayList<ImageUrlBean> images_url;
        /**
         * is_like and is_my are real booleans here, unlike the int or String flags in the other
         * beans.
         */
        private boolean is_like;
        private boolean is_my;
        private String like_cnt;
        private QuestionBean question;
        private String question_id;
        private String type;
        /**
         * user_id is the only author field at entry level; nickname, avatar and intro live in
         * user_info, which stays null when unset.
         */
        private String user_id;
        private UserInfoBean user_info;

        public String getAlbum_id() {
            return album_id;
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
         * Boolean getters here use the get prefix, as in getIs_like and getIs_my, not the is
         * prefix that isIs_private uses in FileSidBean.
         */
        public boolean getIs_like() {
            return is_like;
        }

        public void setIs_like(boolean is_like) {
            this.is_like = is_like;
        }

        public boolean getIs_my() {
            return is_my;
        }

        public String getLike_cnt() {
            return like_cnt;
        }

        /**
         * Changes only this entry's like_cnt; course_basic has its own like_cnt with no setter, so
         * after this call the two can differ, for example 5 here and 4 in course_basic.
         */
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

        public String getUser_id() {
            return user_id;
        }

        public UserInfoBean getUser_info() {
            return user_info;
        }

        /**
         * Repeats album_id, course_id and like_cnt from the outer entry and adds note_cnt, a name,
         * a teacher, a duration and a cover; nothing here keeps the two copies in step.
         */
        public static class CourseBasicBean {
            /**
             * cover_bucket_sid is an int kept next to cover_url, just as bucket_sid is kept next
             * to avatar_url in UserInfoBean.
             */
            private int cover_bucket_sid;
            private String cover_url;
            private String duration;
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
        }

        public static class UserInfoBean {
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
         * Only the question's title is kept here; its id is held outside as question_id on the
         * entry.
         */
        public static class QuestionBean {
            private String title;

            public String getTitle() {
                return title;
            }
        }
    }
}
