/*
 * A recommended user with an avatar, nickname, unique_id and an int is_like, all read-only; it is
 * LikeUpCenterBean without description and with the flag as an int.
 */
package com.cysavan.dxxd.bean;

public class ManageRecommendBean {
    private String avatar_url;
    private int is_like;
    private String nickname;
    private String unique_id;

    public String getAvatar_url() {
        return avatar_url;
    }

    public int getIs_like() {
        return is_like;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUnique_id() {
        return unique_id;
    }
}
