/*
 * One user entry with an avatar, nickname, description, unique_id and a like flag, all read-only.
 */
package com.cysavan.dxxd.bean;

public class LikeUpCenterBean {
    private String avatar_url;
    private String description;
    /**
     * is_like is a String here, while ManageRecommendBean holds it as an int.
     */
    private String is_like;
    private String nickname;
    private String unique_id;

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getDescription() {
        return description;
    }

    public String getIs_like() {
        return is_like;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUnique_id() {
        return unique_id;
    }
}
