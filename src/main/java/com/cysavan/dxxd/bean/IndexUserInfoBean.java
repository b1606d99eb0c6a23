/*
 * A user profile with a nickname, intro, avatar, counts, learning totals, a medal, umoney, an
 * authority_list of Strings, VIP start and end, and a second set of xdy fields with avatar, name
 * and wechat. All fields are read-only once filled.
 */
package com.cysavan.dxxd.bean;

import java.util.List;

public class IndexUserInfoBean {
    private List<String> authority_list;
    private String avatar_url;
    /**
     * bucket_sid is kept alongside avatar_url, just as xdy_bucket_sid is kept alongside
     * xdy_avatar_url, both as ints next to a String URL.
     */
    private int bucket_sid;
    /**
     * fansnum, focusnum, learned_time, learning_days and umoney are all Strings, so numeric
     * display or math needs parsing.
     */
    private String fansnum;
    private String focusnum;
    private String intro;
    private String learned_time;
    private String learning_days;
    private String medal;
    private String nickname;
    private String umoney;
    private VipdataBean vipdata;
    private String xdy_avatar_url;
    private int xdy_bucket_sid;
    private String xdy_name;
    private String xdy_wechat;
    private String id;

    public List<String> getAuthority_list() {
        return authority_list;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public int getBucket_sid() {
        return bucket_sid;
    }

    public String getFansnum() {
        return fansnum;
    }

    public String getFocusnum() {
        return focusnum;
    }

    public String getIntro() {
        return intro;
    }

    public String getLearned_time() {
        return learned_time;
    }

    public String getLearning_days() {
        return learning_days;
    }

    public String getMedal() {
        return medal;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUmoney() {
        return umoney;
    }

    public VipdataBean getVipdata() {
        return vipdata;
    }

    public String getXdy_avatar_url() {
        return xdy_avatar_url;
    }

    public int getXdy_bucket_sid() {
        return xdy_bucket_sid;
    }

    public String getXdy_name() {
        return xdy_name;
    }

    public String getXdy_wechat() {
        return xdy_wechat;
    }

    public String getId() {
        return id;
    }

    /**
     * Holds start_time and end_time as Strings, unlike FreeVipTime, which keeps its times as
     * longs.
     */
    public static class VipdataBean {
        private String end_time;
        private String start_time;

        public String getEnd_time() {
            return end_time;
        }

        public String getStart_time() {
            return start_time;
        }
    }
}
