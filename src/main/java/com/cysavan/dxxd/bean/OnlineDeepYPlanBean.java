/*
 * Describes a study plan made of ordered chapters, along with current and target scores, a day
 * count and a status. Each chapter points to a course that has a main cover URL, a list of extra
 * cover URLs tagged by type, and an English title. Chapters expose setters for perform_step,
 * position and status, so progress can be updated in place on the very objects held in the plan's
 * list. The remaining fields have getters only.
 */
package com.cysavan.dxxd.bean;

import java.util.List;

public class OnlineDeepYPlanBean {
    private List<ChaptersBean> chapters;
    /**
     * Both scores are Strings, so comparing them as numbers needs parsing first; as plain strings
     * "9" sorts after "10".
     */
    private String current_score;
    private String id;
    /**
     * number_of_days is an int and defaults to 0 when it is never filled.
     */
    private int number_of_days;
    private String status;
    private String target_score;

    /**
     * Returns the list field itself rather than a copy, so setter calls on its chapters change
     * what every holder of this plan sees.
     */
    public List<ChaptersBean> getChapters() {
        return chapters;
    }

    public String getCurrent_score() {
        return current_score;
    }

    public String getId() {
        return id;
    }

    public int getNumber_of_days() {
        return number_of_days;
    }

    public String getStatus() {
        return status;
    }

    public String getTarget_score() {
        return target_score;
    }

    public static class ChaptersBean {
        private DeepCourseBean deep_course;
        private String id;
        private String perform_step;
        /**
         * position has its own setter, so it can be changed without moving the chapter within the
         * chapters list, and the two orders can then differ.
         */
        private int position;
        private String status;
        private String type;

        public DeepCourseBean getDeep_course() {
            return deep_course;
        }

        public String getId() {
            return id;
        }

        public String getPerform_step() {
            return perform_step;
        }

        /**
         * perform_step and status are Strings that can be overwritten freely; no check limits the
         * values they may take.
         */
        public void setPerform_step(String perform_step) {
            this.perform_step = perform_step;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getType() {
            return type;
        }

        public static class DeepCourseBean {
            private String cover_url;
            private List<ExtCoverUrlBean> ext_cover_url;
            private String title_en;

            public String getCover_url() {
                return cover_url;
            }

            public List<ExtCoverUrlBean> getExt_cover_url() {
                return ext_cover_url;
            }

            public String getTitle_en() {
                return title_en;
            }

            /**
             * Pairs a url with a type string, so callers can choose one of several covers for a
             * course by matching the type.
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
}
