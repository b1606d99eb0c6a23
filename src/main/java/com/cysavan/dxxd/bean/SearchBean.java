/*
 * Holds search results split into three lists: albums, courses and teachers. Each result carries a
 * HighlightBean with a list of name strings; the three HighlightBean classes share a shape but are
 * separate types, as are the ExtCoverUrlBean classes across the package. Only the course list has
 * a setter, so it is the one list callers can replace after load.
 */
package com.cysavan.dxxd.bean;

import java.util.List;

public class SearchBean {
    /**
     * Each list starts null and stays null unless filled, so both an absent and an empty section
     * need handling before iteration.
     */
    private List<AlbumBean> album;
    private List<CourseBean> course;
    private List<TeacherBean> teacher;

    public List<AlbumBean> getAlbum() {
        return album;
    }

    public List<CourseBean> getCourse() {
        return course;
    }

    public void setCourse(List<CourseBean> course) {
        this.course = course;
    }

    public List<TeacherBean> getTeacher() {
        return teacher;
    }

    public static class AlbumBean {
        /**
         * An int here while CourseBean.album_id is a String, so comparing ids across the two
         * result types needs a conversion, e.g. 42 against "42".
         */
        private int album_id;
        /**
         * Course count arrives as a string; numeric use needs parsing.
         */
        private String course_count;
        private int cover_bucket_sid;
        private String cover_url;
        private HighlightBean highlight;
        private String name;
        /**
         * Integer pay type code, 0 when never set; nothing here says what each code means.
         */
        private int paytype_id;
        private String teacher_name;

        public int getAlbum_id() {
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

        public HighlightBean getHighlight() {
            return highlight;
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

        /**
         * Separate from CourseBean.HighlightBean and TeacherBean.HighlightBean despite the same
         * name and field, so one cannot be assigned to another.
         */
        public static class HighlightBean {
            private List<String> name;

            public List<String> getName() {
                return name;
            }
        }
    }

    public static class CourseBean {
        private String album_id;
        private String album_name;
        private String album_type;
        private String course_id;
        private int cover_bucket_sid;
        private String cover_url;
        private String duration;
        private List<ExtCoverUrlBean> ext_cover_url;
        private HighlightBean highlight;
        /**
         * Like and note counts are strings, not numbers, so a count of 12 is held as "12".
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

        public HighlightBean getHighlight() {
            return highlight;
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
         * Carries bucket_sid, type and url; distinct from the same-named classes in other beans.
         */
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

        public static class HighlightBean {
            private List<String> name;

            public List<String> getName() {
                return name;
            }
        }
    }

    /**
     * Teacher hits have no name field; a name is present only inside highlight, so a null
     * highlight leaves this class with no name to read.
     */
    public static class TeacherBean {
        private int avatar_bucket_sid;
        private String avatar_url;
        private HighlightBean highlight;
        private String id;

        public int getAvatar_bucket_sid() {
            return avatar_bucket_sid;
        }

        public String getAvatar_url() {
            return avatar_url;
        }

        public HighlightBean getHighlight() {
            return highlight;
        }

        public String getId() {
            return id;
        }

        public static class HighlightBean {
            private List<String> name;

            public List<String> getName() {
                return name;
            }
        }
    }
}
