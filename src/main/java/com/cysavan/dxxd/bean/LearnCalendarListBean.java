/*
 * A list of courses with a total listened time as an int; each course has an id, a name, an album
 * type, a cover URL, extra covers, a listen_time String and an int listen count.
 */
package com.cysavan.dxxd.bean;

import java.util.List;

public class LearnCalendarListBean {
    private List<CourseListBean> course_list;
    /**
     * Not computed from course_list here; it arrives already filled, so it need not equal any sum
     * over the list.
     */
    private int listenedtime_sum;

    public List<CourseListBean> getCourse_list() {
        return course_list;
    }

    public int getListenedtime_sum() {
        return listenedtime_sum;
    }

    public static class CourseListBean {
        private String album_type;
        private String course_id;
        private int course_listen_times;
        private String cover_url;
        private List<ExtCoverUrlBean> ext_cover_url;
        private String listen_time;
        private String name;

        public String getAlbum_type() {
            return album_type;
        }

        public String getCourse_id() {
            return course_id;
        }

        public int getCourse_listen_times() {
            return course_listen_times;
        }

        public String getCover_url() {
            return cover_url;
        }

        public List<ExtCoverUrlBean> getExt_cover_url() {
            return ext_cover_url;
        }

        public String getListen_time() {
            return listen_time;
        }

        public String getName() {
            return name;
        }

        /**
         * A separate class from the ExtCoverUrlBean types in other beans that have the same type
         * and url fields, so lists of them can't be mixed.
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
