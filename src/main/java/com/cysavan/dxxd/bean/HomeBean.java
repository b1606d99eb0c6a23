/*
 * Holds the three lists behind a home screen: courses grouped by day, specials, and banners. Each
 * nested class is a plain data holder with a default constructor, getters and setters. Nothing
 * here validates, copies or orders data: setters store the reference they receive and getters hand
 * back that same reference, so a caller that edits a returned list edits the bean. Fields never
 * set stay null, except the per-day course list, which starts empty. Counts, times and flags are
 * kept as strings or as Object, so readers parse or cast them themselves.
 */
package com.cysavan.dxxd.bean;

import java.util.ArrayList;
import java.util.List;

public class HomeBean {

    /**
     * 课程表：课程列表
     */
    private List<CourseBean> course;
    /**
     * 专集：专辑列表
     */
    private List<SpecialBean> special;
    /**
     * 首页banner
     */
    private List<BannerBean> banner;

    /**
     * Returns null until setBanner has been called, so callers must tell an empty list apart from
     * a missing one.
     */
    public List<BannerBean> getBanner() {
        return banner;
    }

    public void setBanner(List<BannerBean> banner) {
        this.banner = banner;
    }

    public List<SpecialBean> getSpecial() {
        return special;
    }

    public void setSpecial(List<SpecialBean> special) {
        this.special = special;
    }

    /**
     * The CourseBean entries keep whatever order they were set in, because nothing here sorts them
     * by day or week.
     */
    public List<CourseBean> getCourse() {
        return course;
    }

    public void setCourse(List<CourseBean> course) {
        this.course = course;
    }

    /**
     * One day's entry in the course list: two strings, day and week, plus the courses on that day.
     */
    public static class CourseBean {
        private String day;
        private String week;

        /**
         * Starts as an empty ArrayList, so a CourseBean built without a setter call can be
         * iterated straight away. setDay_course_data can still replace it with null.
         */
        private List<DayCourseDataBean> day_course_data  = new ArrayList<>();

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public String getWeek() {
            return week;
        }

        public void setWeek(String week) {
            this.week = week;
        }

        public List<DayCourseDataBean> getDay_course_data() {
            return day_course_data;
        }

        public void setDay_course_data(List<DayCourseDataBean> day_course_data) {
            this.day_course_data = day_course_data;
        }

        /**
         * One course within a day. Both ints read 0 until assigned, while every String and the
         * ext_cover_url list read null.
         */
        public static class DayCourseDataBean {
            private int cover_bucket_sid;
            private int teacher_bucket_sid;
            /**
             * course_id and album_id are strings, so comparing ids needs equals rather than ==.
             */
            private String course_id;
            private String album_id;
            private String album_name;
            private String album_type;
            private String name;
            private String cover_url;
            private String teacher_name;
            /**
             * duration, note_cnt and like_cnt are strings, so arithmetic or sorting on them needs
             * parsing first; as text, "10" sorts before "9".
             */
            private String duration;
            private String note_cnt;
            private String like_cnt;
            private String teacher_avatar_url;
            /**
             * Unlike day_course_data in the enclosing class, this list has no initializer and is
             * null until set.
             */
            private List<ExtCoverUrlBean> ext_cover_url;

            /**
             * cover_bucket_sid and teacher_bucket_sid are separate ints that both read 0 until
             * set, so an unset value cannot be told apart from an explicit 0.
             */
            public int getCover_bucket_sid() {
                return cover_bucket_sid;
            }

            public void setCover_bucket_sid(int cover_bucket_sid) {
                this.cover_bucket_sid = cover_bucket_sid;
            }

            public int getTeacher_bucket_sid() {
                return teacher_bucket_sid;
            }

            public void setTeacher_bucket_sid(int teacher_bucket_sid) {
                this.teacher_bucket_sid = teacher_bucket_sid;
            }

            public String getCourse_id() {
                return course_id;
            }

            public void setCourse_id(String course_id) {
                this.course_id = course_id;
            }

            public String getAlbum_id() {
                return album_id;
            }

            public void setAlbum_id(String album_id) {
                this.album_id = album_id;
            }

            public String getAlbum_name() {
                return album_name;
            }

            public void setAlbum_name(String album_name) {
                this.album_name = album_name;
            }

            public String getAlbum_type() {
                return album_type;
            }

            public void setAlbum_type(String album_type) {
                this.album_type = album_type;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCover_url() {
                return cover_url;
            }

            public void setCover_url(String cover_url) {
                this.cover_url = cover_url;
            }

            public String getTeacher_name() {
                return teacher_name;
            }

            public void setTeacher_name(String teacher_name) {
                this.teacher_name = teacher_name;
            }

            public String getDuration() {
                return duration;
            }

            public void setDuration(String duration) {
                this.duration = duration;
            }

            public String getNote_cnt() {
                return note_cnt;
            }

            public void setNote_cnt(String note_cnt) {
                this.note_cnt = note_cnt;
            }

            public String getLike_cnt() {
                return like_cnt;
            }

            public void setLike_cnt(String like_cnt) {
                this.like_cnt = like_cnt;
            }

            public String getTeacher_avatar_url() {
                return teacher_avatar_url;
            }

            public void setTeacher_avatar_url(String teacher_avatar_url) {
                this.teacher_avatar_url = teacher_avatar_url;
            }

            /**
             * May return null, so iterate only after a null check.
             */
            public List<ExtCoverUrlBean> getExt_cover_url() {
                return ext_cover_url;
            }

            public void setExt_cover_url(List<ExtCoverUrlBean> ext_cover_url) {
                this.ext_cover_url = ext_cover_url;
            }

            /**
             * Has the same three fields as SpecialBean.ExtCoverUrlBean but is a separate class, so
             * a list of one cannot be assigned to a variable typed as a list of the other.
             */
            public static class ExtCoverUrlBean {
                private int bucket_sid;
                private String type;
                private String url;

                public int getBucket_sid() {
                    return bucket_sid;
                }

                public void setBucket_sid(int bucket_sid) {
                    this.bucket_sid = bucket_sid;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }
        }
    }

    /**
     * One special entry. Every field except bucket_sid, up_time and ext_cover_url is a String.
     */
    public static class SpecialBean {
        private int bucket_sid;
        private String id;
        private String name;
        private String cover_url;
        private String desc;
        private String learn_cnt;
        private String like_cnt;
        /**
         * course_list is a single String, not a list, so any splitting into items is up to the
         * reader.
         */
        private String course_list;
        private String on_line;
        private String is_home;
        private String home_sort;
        /**
         * Declared as Object, so it accepts a value of any type; readers must check with
         * instanceof before casting.
         */
        private Object up_time;
        private String in_time;
        private List<ExtCoverUrlBean> ext_cover_url;

        /**
         * Returns 0 when never set, since int fields default to zero.
         */
        public int getBucket_sid() {
            return bucket_sid;
        }

        public void setBucket_sid(int bucket_sid) {
            this.bucket_sid = bucket_sid;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCover_url() {
            return cover_url;
        }

        public void setCover_url(String cover_url) {
            this.cover_url = cover_url;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getLearn_cnt() {
            return learn_cnt;
        }

        public void setLearn_cnt(String learn_cnt) {
            this.learn_cnt = learn_cnt;
        }

        public String getLike_cnt() {
            return like_cnt;
        }

        public void setLike_cnt(String like_cnt) {
            this.like_cnt = like_cnt;
        }

        public String getCourse_list() {
            return course_list;
        }

        public void setCourse_list(String course_list) {
            this.course_list = course_list;
        }

        public String getOn_line() {
            return on_line;
        }

        public void setOn_line(String on_line) {
            this.on_line = on_line;
        }

        public String getIs_home() {
            return is_home;
        }

        public void setIs_home(String is_home) {
            this.is_home = is_home;
        }

        public String getHome_sort() {
            return home_sort;
        }

        public void setHome_sort(String home_sort) {
            this.home_sort = home_sort;
        }

        public Object getUp_time() {
            return up_time;
        }

        public void setUp_time(Object up_time) {
            this.up_time = up_time;
        }

        public String getIn_time() {
            return in_time;
        }

        public void setIn_time(String in_time) {
            this.in_time = in_time;
        }

        /**
         * Null until set; unlike day_course_data, there is no empty-list default here.
         */
        public List<ExtCoverUrlBean> getExt_cover_url() {
            return ext_cover_url;
        }

        public void setExt_cover_url(List<ExtCoverUrlBean> ext_cover_url) {
            this.ext_cover_url = ext_cover_url;
        }

        /**
         * Kept separate from DayCourseDataBean.ExtCoverUrlBean despite identical fields, so code
         * that handles both needs two overloads or a conversion between them.
         */
        public static class ExtCoverUrlBean {
            private int bucket_sid;
            private String type;
            private String url;

            public int getBucket_sid() {
                return bucket_sid;
            }

            public void setBucket_sid(int bucket_sid) {
                this.bucket_sid = bucket_sid;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }

    /**
     * One banner record. It keeps two int bucket fields and two banner URL strings side by side,
     * plus ordering, visibility and timing strings.
     */
    public static class BannerBean {
        private int bucket_sid;
        private int bucket_sid2;

        /**
         * paytype_id, id and type_id are all strings, and no format check is applied to them.
         */
        private String paytype_id;
        private String id;
        private String name;
        private String type_id;
        private String banner_url;
        private String banner_url2;
        private String redirect_to;
        private String visibility;
        private String is_online;
        /**
         * order is a String, so sorting banners by it compares text unless it is parsed: "10"
         * comes before "2".
         */
        private String order;
        /**
         * is_home is Object here but String in SpecialBean, so code reading both types cannot
         * share one accessor signature.
         */
        private Object is_home;
        private String home_sort;
        /**
         * up_time is Object, as in SpecialBean, while in_time stays a String.
         */
        private Object up_time;
        private String in_time;

        /**
         * Returns 0 if unset; the getter gives no way to tell that apart from a stored 0.
         */
        public int getBucket_sid() {
            return bucket_sid;
        }

        public void setBucket_sid(int bucket_sid) {
            this.bucket_sid = bucket_sid;
        }

        public int getBucket_sid2() {
            return bucket_sid2;
        }

        public void setBucket_sid2(int bucket_sid2) {
            this.bucket_sid2 = bucket_sid2;
        }

        public String getPaytype_id() {
            return paytype_id;
        }

        public void setPaytype_id(String paytype_id) {
            this.paytype_id = paytype_id;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType_id() {
            return type_id;
        }

        public void setType_id(String type_id) {
            this.type_id = type_id;
        }

        public String getBanner_url() {
            return banner_url;
        }

        public void setBanner_url(String banner_url) {
            this.banner_url = banner_url;
        }

        public String getBanner_url2() {
            return banner_url2;
        }

        public void setBanner_url2(String banner_url2) {
            this.banner_url2 = banner_url2;
        }

        public String getRedirect_to() {
            return redirect_to;
        }

        public void setRedirect_to(String redirect_to) {
            this.redirect_to = redirect_to;
        }

        public String getVisibility() {
            return visibility;
        }

        public void setVisibility(String visibility) {
            this.visibility = visibility;
        }

        public String getIs_online() {
            return is_online;
        }

        public void setIs_online(String is_online) {
            this.is_online = is_online;
        }

        public String getOrder() {
            return order;
        }

        public void setOrder(String order) {
            this.order = order;
        }

        public Object getIs_home() {
            return is_home;
        }

        public void setIs_home(Object is_home) {
            this.is_home = is_home;
        }

        public String getHome_sort() {
            return home_sort;
        }

        public void setHome_sort(String home_sort) {
            this.home_sort = home_sort;
        }

        public Object getUp_time() {
            return up_time;
        }

        public void setUp_time(Object up_time) {
            this.up_time = up_time;
        }

        public String getIn_time() {
            return in_time;
        }

        public void setIn_time(String in_time) {
            this.in_time = in_time;
        }
    }
}
