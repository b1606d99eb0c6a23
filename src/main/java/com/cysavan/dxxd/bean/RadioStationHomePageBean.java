/*
 * Models the radio station home page as three independent sections: banners, one englishBreakfast
 * block and a list of recommended albums. The englishBreakfast block nests its course list, and
 * each course nests its own cover entries, so reaching a cover URL walks from home page to block
 * to course to cover. Every field is read-only here, and any section may be null if never filled,
 * so each level needs its own null check.
 */
package com.cysavan.dxxd.bean;

import java.util.List;

public class RadioStationHomePageBean {
    private List<BannerBean> banner;
    /**
     * Camel-cased while its siblings use snake_case; with a name-matching mapper such as Gson the
     * field name is the key it reads, so it must stay as written.
     */
    private EnglishBreakfastBean englishBreakfast;
    private List<RecommendAlbumsBean> recommend_albums;

    public List<BannerBean> getBanner() {
        return banner;
    }

    public EnglishBreakfastBean getEnglishBreakfast() {
        return englishBreakfast;
    }

    public List<RecommendAlbumsBean> getRecommend_albums() {
        return recommend_albums;
    }

    public static class BannerBean {
        private String banner_url;
        private String id;
        private String name;
        /**
         * Kept as an opaque string together with type_id; nothing in this class interprets either
         * value.
         */
        private String redirect_to;
        private String type_id;

        public String getBanner_url() {
            return banner_url;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getRedirect_to() {
            return redirect_to;
        }

        public String getType_id() {
            return type_id;
        }
    }

    public static class EnglishBreakfastBean {
        private String album_id;
        private String album_name;
        private List<CourseListBean> course_list;
        /**
         * A string, not a boolean, so a finished check compares text rather than testing a flag.
         */
        private String is_finished;

        public String getAlbum_id() {
            return album_id;
        }

        public String getAlbum_name() {
            return album_name;
        }

        public List<CourseListBean> getCourse_list() {
            return course_list;
        }

        public String getIs_finished() {
            return is_finished;
        }

        public static class CourseListBean {
            private String album_type;
            private String course_id;
            private String course_name;
            private List<ExtCoverUrlBean> ext_cover_url;
            private String teacher_avatar_url;
            private String teacher_name;
            private String update_time;

            public String getAlbum_type() {
                return album_type;
            }

            public String getCourse_id() {
                return course_id;
            }

            public String getCourse_name() {
                return course_name;
            }

            public List<ExtCoverUrlBean> getExt_cover_url() {
                return ext_cover_url;
            }

            public String getTeacher_avatar_url() {
                return teacher_avatar_url;
            }

            public String getTeacher_name() {
                return teacher_name;
            }

            public String getUpdate_time() {
                return update_time;
            }

            /**
             * Holds only type and url, unlike the other ExtCoverUrlBean classes in the package
             * that also carry a bucket_sid, so code reading this one has no bucket value.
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

    public static class RecommendAlbumsBean {
        private String cover_url;
        private String id;
        /**
         * Integer flag for free access, 0 when never set; update_time and update_time_str beside
         * it are two separate strings with nothing here linking them.
         */
        private int is_free;
        private String name;
        private String teacher_name;
        private String update_time;
        private String update_time_str;

        public String getCover_url() {
            return cover_url;
        }

        public String getId() {
            return id;
        }

        public int getIs_free() {
            return is_free;
        }

        public String getName() {
            return name;
        }

        public String getTeacher_name() {
            return teacher_name;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public String getUpdate_time_str() {
            return update_time_str;
        }
    }
}
