/*
 * Holds two lists of marks, buckets and signs, where each entry exposes only a key_as_string text.
 */
package com.cysavan.dxxd.bean;

import java.util.List;

public class CalendarMarkBean {
    private List<BucketsBean> buckets;
    private List<SignsBean> signs;

    public List<BucketsBean> getBuckets() {
        return buckets;
    }

    public List<SignsBean> getSigns() {
        return signs;
    }

    public static class BucketsBean {
        private String key_as_string;

        public String getKey_as_string() {
            return key_as_string;
        }
    }

    /**
     * Same shape as BucketsBean but a separate type, so a list of one can't stand in for a list of
     * the other.
     */
    public static class SignsBean {
        private String key_as_string;

        public String getKey_as_string() {
            return key_as_string;
        }
    }
}
