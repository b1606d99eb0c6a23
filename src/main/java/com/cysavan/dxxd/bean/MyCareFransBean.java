/*
 * A page of users with a total as an int; each entry has an id, nickname, intro, avatar URL with
 * an int bucket_sid, and an is_hufen String.
 */
package com.cysavan.dxxd.bean;

import java.util.List;

public class MyCareFransBean {
    private List<ListBean> list;
    /**
     * total is filled separately and can differ from list.size(), for example a total of 50 with
     * 20 entries in list.
     */
    private int total;

    public List<ListBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public static class ListBean {
        private String avatar_url;
        private int bucket_sid;
        private String id;
        private String intro;
        private String is_hufen;
        private String nickname;

        public String getAvatar_url() {
            return avatar_url;
        }

        public int getBucket_sid() {
            return bucket_sid;
        }

        public String getId() {
            return id;
        }

        public String getIntro() {
            return intro;
        }

        public String getIs_hufen() {
            return is_hufen;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
