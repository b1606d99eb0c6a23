/*
 * Read-only user profile with avatar, nickname, description, unique id, an integer like state and
 * several count fields.
 */
package com.cysavan.dxxd.bean;

public class UpUserInfoBean {
    private String avatar_url;
    private String description;
    /**
     * Integer rather than boolean, 0 when never set; the counts beside it, such as like_count and
     * video_playback, are strings that need parsing for arithmetic.
     */
    private int is_like;
    private String like_count;
    private String nickname;
    private String publish_video_totals;
    private String unique_id;
    private String video_playback;

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getDescription() {
        return description;
    }

    public int getIs_like() {
        return is_like;
    }

    public String getLike_count() {
        return like_count;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPublish_video_totals() {
        return publish_video_totals;
    }

    public String getUnique_id() {
        return unique_id;
    }

    public String getVideo_playback() {
        return video_playback;
    }
}
