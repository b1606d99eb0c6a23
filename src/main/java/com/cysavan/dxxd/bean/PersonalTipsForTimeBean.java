/*
 * Groups notes and answers by course: each entry in info_list carries counts, basic course data
 * and a list of note or answer items for that course. The course data copies the shape of
 * OtherInfoBean's CourseBasicBean but is its own nested type, so the two are not interchangeable.
 * NoteAnswerListBean has setters for most of its fields, so an item can be built or edited
 * locally, while id, dis_cnt, num_time, question and question_id are read-only.
 */
package com.cysavan.dxxd.bean;

import java.util.ArrayList;
import java.util.List;

public class PersonalTipsForTimeBean {
    private List<InfoListBean> info_list;

    /**
     * Returns the list field directly; nothing here copies it or replaces null with an empty list.
     */
    public List<InfoListBean> getInfo_list() {
        return info_list;
    }

    public static class InfoListBean {
        private String album_id;
        /**
         * answer_cnt and note_cnt are Strings kept apart from note_answer_list; editing or adding
         * items does not change them, so they can differ from the list's size.
         */
        private String answer_cnt;
        private CourseBasicBean course_basic;
        private String course_id;
        /**
         * Items changed through their setters are changed inside this list, because the getter
         * hands out the stored list itself.
         */
        private List<NoteAnswerListBean> note_answer_list;
        private String note_cnt;

        public String getAlbum_id() {
            return album_id;
        }

        public String getAnswer_cnt() {
            return answer_cnt;
        }

        public CourseBasicBean getCourse_basic() {
            return course_basic;
        }

        public String getCourse_id() {
            return course_id;
        }

        public List<NoteAnswerListBean> getNote_answer_list() {
            return note_answer_list;
        }

        public String getNote_cnt() {
            return note_cnt;
        }

        /**
         * A separate class from OtherInfoBean.ListBean.CourseBasicBean even though their fields
         * largely match, so converting between them means copying field by field.
         */
        public static class CourseBasicBean {
            private String album_name;
            private String album_type;
            private String course_id;
            private int cover_bucket_sid;
            private String cover_url;
            private String duration;
            /**
             * Extra covers, each with a type string and url; cover_url remains the single main
             * address.
             */
            private List<ExtCoverUrlBean> ext_cover_url;
            private String name;
            private String teacher_name;

            public String getAlbum_name() {
                return album_name;
            }

            public String getAlbum_type() {
                return album_type;
            }

            public String getCourse_id() {
                return course_id;
            }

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
         * Unlike most beans in this package, this one is mutable: content, images, time, like
         * state, publish state, type and the album and course ids can all be set.
         */
        public static class NoteAnswerListBean {
            private String album_id;
            private String content;
            private String course_id;
            private String dis_cnt;
            private String id;
            /**
             * An ArrayList, matching setImages_url, so a list handed over from elsewhere has to be
             * an ArrayList or be copied into one.
             */
            private ArrayList<ImageUrlBean> images_url;
            /**
             * in_time has a setter and num_time does not, so only in_time can be changed on an
             * edited item.
             */
            private String in_time;
            /**
             * is_like is a boolean, while is_publish is an int flag and like_cnt is a String; the
             * three are set independently.
             */
            private boolean is_like;
            private int is_publish;
            private String like_cnt;
            private String num_time;
            private QuestionBean question;
            private String question_id;
            /**
             * type is a String with a setter, and no check limits which values may be stored.
             */
            private String type;

            public String getAlbum_id() {
                return album_id;
            }

            public void setAlbum_id(String album_id) {
                this.album_id = album_id;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCourse_id() {
                return course_id;
            }

            public void setCourse_id(String course_id) {
                this.course_id = course_id;
            }

            public String getDis_cnt() {
                return dis_cnt;
            }

            public String getId() {
                return id;
            }

            public ArrayList<ImageUrlBean> getImages_url() {
                return images_url;
            }

            /**
             * Stores the given list reference as is, so later changes to that list are seen
             * through getImages_url.
             */
            public void setImages_url(ArrayList<ImageUrlBean> images_url) {
                this.images_url = images_url;
            }

            public String getIn_time() {
                return in_time;
            }

            public void setIn_time(String in_time) {
                this.in_time = in_time;
            }

            public boolean getIs_like() {
                return is_like;
            }

            public void setIs_like(boolean is_like) {
                this.is_like = is_like;
            }

            public int getIs_publish() {
                return is_publish;
            }

            public void setIs_publish(int is_publish) {
                this.is_publish = is_publish;
            }

            public String getLike_cnt() {
                return like_cnt;
            }

            /**
             * Takes the count as text, so a caller updating it after a like has to format the new
             * number as a String, for example 5 becomes "5".
             */
            public void setLike_cnt(String like_cnt) {
                this.like_cnt = like_cnt;
            }

            public String getNum_time() {
                return num_time;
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

            public void setType(String type) {
                this.type = type;
            }

            /**
             * Holds just a title; there is no setter, so it is read-only once filled.
             */
            public static class QuestionBean {
                private String title;

                public String getTitle() {
                    return title;
                }
            }
        }
    }
}
