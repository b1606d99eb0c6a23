/*
 * A product record with a name, remark, goods_sn, id, keywords, a market and a shop price, and an
 * ext block with training and time fields. Prices are Strings, so arithmetic on them needs
 * parsing.
 */
package com.cysavan.dxxd.bean;

import java.io.Serializable;

public class GoodsInfoNewBean implements Serializable {
    private ExtBean ext;
    private String goods_name;
    private String goods_remark;
    private String goods_sn;
    private String id;
    private String keywords;
    private String market_price;
    private String shop_price;

    public ExtBean getExt() {
        return ext;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_remark() {
        return goods_remark;
    }

    public String getGoods_sn() {
        return goods_sn;
    }

    public String getId() {
        return id;
    }

    public String getKeywords() {
        return keywords;
    }

    public String getMarket_price() {
        return market_price;
    }

    public String getShop_price() {
        return shop_price;
    }

    /**
     * Must stay Serializable: if ExtBean weren't, writing a GoodsInfoNewBean whose ext is non-null
     * would throw NotSerializableException.
     */
    public static class ExtBean implements Serializable {
        /**
         * is_training and the three time fields are Strings, not booleans or numbers, so callers
         * compare or parse text.
         */
        private String is_training;
        private String start_time;
        private String due_time;
        private String end_time;

        public String getIs_training() {
            return is_training;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getDue_time() {
            return due_time;
        }

        public String getEnd_time() {
            return end_time;
        }
    }
}
