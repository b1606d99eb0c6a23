/*
 * A time ranking shaped like ExamRankScoreBean without a title: a list of users and one separate
 * entry, both of the nested type.
 */
package com.cysavan.dxxd.bean;

import java.util.List;

public class ExamRankTimeBean {
    private List<ExamRankTimeUserBean> list;
    private ExamRankTimeUserBean ranking;

    public List<ExamRankTimeUserBean> getList() {
        return list;
    }

    public ExamRankTimeUserBean getRanking() {
        return ranking;
    }

    public static class ExamRankTimeUserBean {
        private String avatar_url;
        private String name;
        private String ranking;
        /**
         * time_total is kept as a String, so sums or comparisons need parsing.
         */
        private String time_total;

        public String getAvatar_url() {
            return avatar_url;
        }

        public String getName() {
            return name;
        }

        public String getRanking() {
            return ranking;
        }

        public String getTime_total() {
            return time_total;
        }
    }
}
