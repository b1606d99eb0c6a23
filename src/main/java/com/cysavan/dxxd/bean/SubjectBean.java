/*
 * Describes a subject page: its name, description, course count, cover URL and cover entries, plus
 * content sections each with its own name, description and course list. Data flows downward, from
 * subject to section to course to that course's cover entries, and every field is read-only here.
 * Two ExtCoverUrlBean classes live in this file, one for the subject and one for each course; they
 * share fields but are separate types.
 */
package com.cysavan.dxxd.bean;

import java.util.List;

public class SubjectBean {
    private List<ContentBean> content;
    /**
     * Course count kept as a string, e.g. "12", so sums or comparisons need parsing first.
     */
    private String course_cnt;
    /**
     * Single cover URL stored beside the ext_cover_url list; the two are independent fields and
     * nothing here keeps them in step.
     */
    private String cover_url;
    private String desc;
    private List<ExtCoverUrlBean> ext_cover_url;
    private String name;

    public List<ContentBean> getContent() {
        return content;
    }

    public String getCourse_cnt() {
        return course_cnt;
    }

    public String getCover_url() {
        return cover_url;
    }

    public String getDesc() {
        return desc;
    }

    public List<ExtCoverUrlBean> getExt_cover_url() {
        return ext_cover_url;
    }

    public String getName() {
        return name;
    }

    public static class ContentBean {
        /**
         * Null when never filled, so a section's course list must be checked before iterating.
         */
        private List<CourseBean> course;
        private String desc;
        private String name;

        public List<CourseBean> getCourse() {
            return course;
        }

        public String getDesc() {
            return desc;
        }

        public String getName() {
            return name;
        }

        public static class CourseBean {
            private String album_id;
            private String album_name;
            private String album_type;
            private String course_id;
            /**
             * Integer paired with cover_url, 0 when never set.
             */
            private int cover_bucket_sid;
            private String cover_url;
            private String duration;
            private List<ExtCoverUrlBean> ext_cover_url;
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
             * Course-level ExtCoverUrlBean, not interchangeable with SubjectBean.ExtCoverUrlBean
             * at the bottom of this file even though both hold bucket_sid, type and url.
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
        }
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
