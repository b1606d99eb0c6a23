/*
 * Describes one date's radio programme schedule: a date string, an integer date_type and a list of
 * programmes. Each programme carries its album, cover images, teachers, timing strings and a
 * playback url with its own bucket_sid. Data runs one way, from schedule to programme to album,
 * teacher or cover. Apart from the selete flag and the album's has_subscribed value, every field
 * here is read-only, so those two are the only values callers can change after the data arrives.
 */
package com.cysavan.dxxd.bean;

import java.util.List;

public class RadioFreeFMBean {
    private String date;
    private int date_type;
    /**
     * Starts null and stays null unless filled from outside, so callers must check it before
     * iterating.
     */
    private List<ProgramListBean> program_list;

    public String getDate() {
        return date;
    }

    public int getDate_type() {
        return date_type;
    }

    public List<ProgramListBean> getProgram_list() {
        return program_list;
    }

    public static class ProgramListBean {
        private AlbumBean album;
        private List<CoverBean> cover;
        /**
         * Duration and the start and end times are raw strings, so any time arithmetic needs
         * parsing first.
         */
        private String duration;
        private String end_time;
        private String id;
        private String start_time;
        private List<TeacherBean> teacher;
        private String title;
        private String url;
        private int url_bucket_sid;
        /**
         * Client-side flag that starts false and changes only through setSelete; it is the one
         * writable field on a programme.
         */
        private boolean selete;

        public AlbumBean getAlbum() {
            return album;
        }

        public List<CoverBean> getCover() {
            return cover;
        }

        public String getDuration() {
            return duration;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getId() {
            return id;
        }

        public String getStart_time() {
            return start_time;
        }

        public List<TeacherBean> getTeacher() {
            return teacher;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public int getUrl_bucket_sid() {
            return url_bucket_sid;
        }

        public boolean isSelete() {
            return selete;
        }

        public void setSelete(boolean selete) {
            this.selete = selete;
        }

        public static class AlbumBean {
            /**
             * Stored as an int rather than a boolean and writable through setHas_subscribed, so
             * the subscription value can be changed locally after load.
             */
            private int has_subscribed;
            private String id;
            private String name;

            public int getHas_subscribed() {
                return has_subscribed;
            }

            public void setHas_subscribed(int has_subscribed) {
                this.has_subscribed = has_subscribed;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        public static class TeacherBean {
            private String name;
            private String avatar;
            private int avatar_bucket_sid;

            public String getName() {
                return name;
            }

            public String getAvatar() {
                return avatar;
            }

            public int getAvatar_bucket_sid() {
                return avatar_bucket_sid;
            }
        }

        public static class CoverBean {
            private String url;
            private int bucket_sid;

            public String getUrl() {
                return url;
            }

            public int getBucket_sid() {
                return bucket_sid;
            }
        }
    }
}
