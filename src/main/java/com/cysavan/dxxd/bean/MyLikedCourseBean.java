/*
 * A like_list of courses, each with an album id, name and type, a course id, name, teacher,
 * duration, cover URL with extra covers, and like and note counts.
 */
package com.cysavan.dxxd.bean;

import java.util.List;

public class MyLikedCourseBean {
    private List<LikeListBean> like_list;

    public List<LikeListBean> getLike_list() {
        return like_list;
    }

    /**
     * A separate type from MyLikedTipsAnswerBean.LikeListBean despite the shared name, so their
     * lists can't be mixed.
     */
    public static class LikeListBean {
        private String album_id;
        private String album_name;
        private String album_type;
        private String course_id;
        private String cover_url;
        private String duration;
        private List<ExtCoverUrlBean> ext_cover_url;
        /**
         * like_cnt, note_cnt and duration are Strings with no setters, so the counts are fixed
         * once filled and need parsing for any math.
         */
        private String like_cnt;
        private String name;
        private String note_cnt;
        private String teacher_name;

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

        public String getCover_url() {
            return cover_url;
        }

        public String getDuration() {
            return duration;
        }

        public List<ExtCoverUrlBean> getExt_cover_url() {
            return ext_cover_url;
        }

        public String getLike_cnt() {
            return like_cnt;
        }

        public String getName() {
            return name;
        }

        public String getNote_cnt() {
            return note_cnt;
        }

        public String getTeacher_name() {
            return teacher_name;
        }

        /**
         * Holds type and url as Strings; a cover list stays null when unset, so a caller checks it
         * before picking an entry.
         */
        public static class ExtCoverUrlBean {
            private String type;
            private String url;

            public String getType() {
                return type;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
