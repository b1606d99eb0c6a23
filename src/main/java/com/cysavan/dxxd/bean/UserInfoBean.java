/*
 * Read-only user profile with identity, contact, location and personal fields. Every field except
 * bucket_sid is a string, including birthday, in_time and sex, so date or code handling needs
 * parsing. Not the same type as YkerBean.UserInfoBean, which shares the simple name but holds only
 * four fields.
 */
package com.cysavan.dxxd.bean;

public class UserInfoBean {
    private String address;
    private String avatar_url;
    private String birthday;
    /**
     * The only integer field, 0 when never set.
     */
    private int bucket_sid;
    private String city;
    private String college;
    private String country_code;
    private String id;
    private String in_time;
    private String intro;
    private String job;
    private String mobilephone;
    private String nickname;
    private String sex;

    public String getAddress() {
        return address;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getBucket_sid() {
        return bucket_sid;
    }

    public String getCity() {
        return city;
    }

    public String getCollege() {
        return college;
    }

    public String getCountry_code() {
        return country_code;
    }

    public String getId() {
        return id;
    }

    public String getIn_time() {
        return in_time;
    }

    public String getIntro() {
        return intro;
    }

    public String getJob() {
        return job;
    }

    public String getMobilephone() {
        return mobilephone;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSex() {
        return sex;
    }
}
