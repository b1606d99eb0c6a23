/*
 * Holds one share template's values: text, two image URLs, a QR URL, counters, status, times and
 * two int ids, each behind a getter and setter. No method reads another field or validates input,
 * so every value is stored and returned as given. Counters, status and times are Strings, while
 * the two bucket ids are ints that read 0 until set.
 */
package com.cysavan.dxxd.bean;

public class ShareTemplateList {

    private String id;
    private String name;
    private String title;
    private String desc;
    private String logo_url;
    private String qrcode_url;
    private String qr_url;
    /**
     * Numeric-looking values such as this count are Strings, so any arithmetic needs the caller to
     * parse them and handle non-numeric text.
     */
    private String share_num;
    /**
     * A String rather than a boolean; this class gives no meaning to its values.
     */
    private String is_online;
    private String click_num;
    /**
     * Both times are kept as unparsed text.
     */
    private String up_time;
    private String in_time;
    /**
     * Primitive int, so an absent value reads as 0 rather than null.
     */
    private int logo_bucket_sid;
    private int qr_bucket_sid;

    public int getQr_bucket_sid() {
        return qr_bucket_sid;
    }

    public void setQr_bucket_sid(int qr_bucket_sid) {
        this.qr_bucket_sid = qr_bucket_sid;
    }

    public int getLogo_bucket_sid() {
        return logo_bucket_sid;
    }

    public void setLogo_bucket_sid(int logo_bucket_sid) {
        this.logo_bucket_sid = logo_bucket_sid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
    }

    public String getQrcode_url() {
        return qrcode_url;
    }

    public void setQrcode_url(String qrcode_url) {
        this.qrcode_url = qrcode_url;
    }

    public String getQr_url() {
        return qr_url;
    }

    public void setQr_url(String qr_url) {
        this.qr_url = qr_url;
    }

    public String getShare_num() {
        return share_num;
    }

    public void setShare_num(String share_num) {
        this.share_num = share_num;
    }

    public String getIs_online() {
        return is_online;
    }

    public void setIs_online(String is_online) {
        this.is_online = is_online;
    }

    public String getClick_num() {
        return click_num;
    }

    public void setClick_num(String click_num) {
        this.click_num = click_num;
    }

    public String getUp_time() {
        return up_time;
    }

    public void setUp_time(String up_time) {
        this.up_time = up_time;
    }

    public String getIn_time() {
        return in_time;
    }

    public void setIn_time(String in_time) {
        this.in_time = in_time;
    }
}
