/*
 * Holds the data of one album purchase as a Serializable bean with a setter on every field. It can
 * be filled field by field and then passed whole in an Intent extra or Bundle. Its goods fields
 * share names and types with AlbumCourseListBean.GoodsBean, and album_name, album_id and cover_url
 * sit beside them, so one object carries both the goods and the album they belong to.
 */
package com.cysavan.dxxd.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing the field set changes the computed one and breaks
 * reading copies serialized before the change.
 */
public class AlbumPayBean implements Serializable {
    private String album_name;
    private String cover_url;
    /**
     * The only int field, so it reads 0 when never set. Every other scalar here is a String, so
     * prices and times need parsing before arithmetic or comparison.
     */
    private int ext_rights_time;
    private String goods_id;
    private String goods_name;
    private String is_training;
    private String market_price;
    private String need_address;
    private String need_mobilephone;
    private String purchase_notice;
    private String shop_price;
    private String training_end_time;
    private String training_start_time;
    /**
     * Typed XdyBean, not GoodsBean.XdyInfoBean. Filling it from a goods item therefore means
     * building an XdyBean field by field through its setters.
     */
    private XdyBean xdy_info;
    private String album_id;
    private String training_deadline;

    public String getAlbum_name() {
        return album_name;
    }

    public void setAlbum_name(String album_name) {
        this.album_name = album_name;
    }

    public String getCover_url() {
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public int getExt_rights_time() {
        return ext_rights_time;
    }

    public void setExt_rights_time(int ext_rights_time) {
        this.ext_rights_time = ext_rights_time;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getIs_training() {
        return is_training;
    }

    public void setIs_training(String is_training) {
        this.is_training = is_training;
    }

    public String getMarket_price() {
        return market_price;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public String getNeed_address() {
        return need_address;
    }

    public void setNeed_address(String need_address) {
        this.need_address = need_address;
    }

    public String getNeed_mobilephone() {
        return need_mobilephone;
    }

    public void setNeed_mobilephone(String need_mobilephone) {
        this.need_mobilephone = need_mobilephone;
    }

    public String getPurchase_notice() {
        return purchase_notice;
    }

    public void setPurchase_notice(String purchase_notice) {
        this.purchase_notice = purchase_notice;
    }

    public String getShop_price() {
        return shop_price;
    }

    public void setShop_price(String shop_price) {
        this.shop_price = shop_price;
    }

    public String getTraining_end_time() {
        return training_end_time;
    }

    public void setTraining_end_time(String training_end_time) {
        this.training_end_time = training_end_time;
    }

    public String getTraining_start_time() {
        return training_start_time;
    }

    public void setTraining_start_time(String training_start_time) {
        this.training_start_time = training_start_time;
    }

    public XdyBean getXdy_info() {
        return xdy_info;
    }

    public void setXdy_info(XdyBean xdy_info) {
        this.xdy_info = xdy_info;
    }

    public void setAlbum_id(String album_id) {
        this.album_id = album_id;
    }

    public void setTraining_deadline(String training_deadline) {
        this.training_deadline = training_deadline;
    }

    /**
     * Has the same five fields as AlbumCourseListBean.GoodsBean.XdyInfoBean but is a separate
     * type. It must stay Serializable because it is part of AlbumPayBean's serialized graph.
     */
    public static class XdyBean implements Serializable {
        private String avatar_url;
        private String id;
        private String name;
        private String qrcode_url;
        private String wechat;

        public void setAvatar_url(String avatar_url) {
            this.avatar_url = avatar_url;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getQrcode_url() {
            return qrcode_url;
        }

        public void setQrcode_url(String qrcode_url) {
            this.qrcode_url = qrcode_url;
        }

        public String getWechat() {
            return wechat;
        }

        public void setWechat(String wechat) {
            this.wechat = wechat;
        }
    }
}
