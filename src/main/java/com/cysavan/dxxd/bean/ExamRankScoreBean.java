/*
 * A score ranking made of a list of ranked users, one extra entry in ranking, and a title. The
 * same nested type serves both, so list rows and the single entry carry the same four fields.
 */
package com.cysavan.dxxd.bean;

import java.util.List;

public class ExamRankScoreBean {
    private List<ExamRankScoreUserBean> list;
    private ExamRankScoreUserBean ranking;
    private String title;

    public List<ExamRankScoreUserBean> getList() {
        return list;
    }

    public ExamRankScoreUserBean getRanking() {
        return ranking;
    }

    public String getTitle() {
        return title;
    }

    public static class ExamRankScoreUserBean {
        private String avatar_url;
        private String name;
        /**
         * ranking and score are Strings, so ordering or comparing them as numbers needs parsing
         * first.
         */
        private String ranking;
        private String score;

        public String getAvatar_url() {
            return avatar_url;
        }

        public String getName() {
            return name;
        }

        public String getRanking() {
            return ranking;
        }

        public String getScore() {
            return score;
        }
    }
}
