/*
 * Bundles teacher profile entries with an album list. teacher_info is a list rather than a single
 * object, so callers pick an element and must handle a list that is null or empty. Every field is
 * read-only here.
 */
package com.cysavan.dxxd.bean;

import java.util.List;

public class TeacherInfosBean {
    private List<AlbumListBean> album_list;
    private List<TeacherInfoBean> teacher_info;

    public List<AlbumListBean> getAlbum_list() {
        return album_list;
    }

    public List<TeacherInfoBean> getTeacher_info() {
        return teacher_info;
    }

    public static class AlbumListBean {
        private String album_id;
        /**
         * course_count and is_finished are strings, so checks compare text rather than numbers or
         * flags.
         */
        private String course_count;
        private int cover_bucket_sid;
        private String cover_url;
        private String is_finished;
        private String name;
        /**
         * Integer pay type, 0 when never set.
         */
        private int paytype_id;
        private String teacher_name;

        public String getAlbum_id() {
            return album_id;
        }

        public String getCourse_count() {
            return course_count;
        }

        public int getCover_bucket_sid() {
            return cover_bucket_sid;
        }

        public String getCover_url() {
            return cover_url;
        }

        public String getIs_finished() {
            return is_finished;
        }

        public String getName() {
            return name;
        }

        public int getPaytype_id() {
            return paytype_id;
        }

        public String getTeacher_name() {
            return teacher_name;
        }
    }

    public static class TeacherInfoBean {
        private String avatar_url;
        /**
         * Integer, 0 when never set; it is the only bucket value in a profile entry.
         */
        private int cover_bucket_sid;
        private String intro;
        private String name;

        public String getAvatar_url() {
            return avatar_url;
        }

        public int getCover_bucket_sid() {
            return cover_bucket_sid;
        }

        public String getIntro() {
            return intro;
        }

        public String getName() {
            return name;
        }
    }
}
