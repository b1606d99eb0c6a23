/*
 * Holds one address record as Gson reads it from JSON, and implements Serializable so it can be
 * passed whole between components. Plain getters and setters expose each field with no checks or
 * defaults, so any field the JSON leaves out stays null.
 */
package com.cysavan.dxxd.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AddressBean implements Serializable {
    private String address;

    private String id;

    /**
     * Gson fills this from the JSON key user_id rather than from the field name, and getUser_idX
     * and setUser_idX read and write it.
     */
    @SerializedName("user_id")
    private String userId;

    private String recipients;

    private String mobilephone;

    @SerializedName("city")
    private String city;

    /**
     * Kept as a String, not a boolean, so whatever text the key is_default carries is stored
     * unparsed.
     */
    @SerializedName("is_default")
    private String isDefault;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_idX() {
        return userId;
    }

    public void setUser_idX(String userId) {
        this.userId = userId;
    }

    public String getRecipients() {
        return recipients;
    }

    public void setRecipients(String recipients) {
        this.recipients = recipients;
    }

    public String getMobilephone() {
        return mobilephone;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public String getCityX() {
        return city;
    }

    public void setCityX(String city) {
        this.city = city;
    }

    public String getIs_defaultX() {
        return isDefault;
    }

    public void setIs_defaultX(String isDefault) {
        this.isDefault = isDefault;
    }
}
