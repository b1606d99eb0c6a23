/*
 * Holds a proposed exam study plan: starting and target scores, suggested study days and duration,
 * a deep course count and the users involved. Fields are package-private, so other classes in this
 * package can read or set them without the accessors.
 */
package com.cysavan.dxxd.bean;

import java.util.List;

public class ExamPlanCreateBean {
    /**
     * Both scores are doubles, so a value such as 72.5 keeps its fractional part.
     */
    double init_score;
    double target_score;
    int suggest_study_days;
    int suggest_study_duration;
    int deep_course_num;
    /**
     * Stored separately from involve_users, and nothing here keeps it equal to the list's size.
     */
    int involve_user_num;
    List<ExamInvolveUsers> involve_users;

    public double getInit_score() {
        return init_score;
    }

    public void setInit_score(double init_score) {
        this.init_score = init_score;
    }

    public double getTarget_score() {
        return target_score;
    }

    public void setTarget_score(double target_score) {
        this.target_score = target_score;
    }

    public int getSuggest_study_days() {
        return suggest_study_days;
    }

    public void setSuggest_study_days(int suggest_study_days) {
        this.suggest_study_days = suggest_study_days;
    }

    public int getSuggest_study_duration() {
        return suggest_study_duration;
    }

    public void setSuggest_study_duration(int suggest_study_duration) {
        this.suggest_study_duration = suggest_study_duration;
    }

    public int getDeep_course_num() {
        return deep_course_num;
    }

    public void setDeep_course_num(int deep_course_num) {
        this.deep_course_num = deep_course_num;
    }

    public int getInvolve_user_num() {
        return involve_user_num;
    }

    public void setInvolve_user_num(int involve_user_num) {
        this.involve_user_num = involve_user_num;
    }

    public List<ExamInvolveUsers> getInvolve_users() {
        return involve_users;
    }

    public void setInvolve_users(List<ExamInvolveUsers> involve_users) {
        this.involve_users = involve_users;
    }

    /**
     * Not static, so each instance holds a reference to an enclosing ExamPlanCreateBean. Code must
     * create one through an existing plan, as plan.new ExamInvolveUsers().
     */
    public class ExamInvolveUsers {
        int id;
        String nickname;
        String avatar_url;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar_url() {
            return avatar_url;
        }

        public void setAvatar_url(String avatar_url) {
            this.avatar_url = avatar_url;
        }
    }
}
