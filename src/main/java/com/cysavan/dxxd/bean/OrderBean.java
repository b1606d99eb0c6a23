/*
 * Wraps the payment parameters of an order inside one nested object. The nested bean stores every
 * value as a String, amount and timestamp included, and has getters only, so each value is
 * returned exactly as it was filled. Both classes are Serializable, so the order can be written
 * out in one piece.
 */
package com.cysavan.dxxd.bean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class OrderBean implements Serializable {
    /**
     * Gson reads the JSON key "package" into packageX, because package is a reserved word in Java
     * and cannot be a field name; removing the annotation would leave packageX null after parsing.
     */
    @SerializedName("package")
    private PackageBean packageX;

    public PackageBean getPackageX() {
        return packageX;
    }

    /**
     * Every field is a String, so amount keeps its exact text with no floating-point rounding, and
     * any arithmetic on it needs parsing first.
     */
    public static class PackageBean implements Serializable {
        private String amount;
        private String appid;
        private String callbackUrl;
        private String currency;
        private String merchant;
        private String noncestr;
        private String notifyUrl;
        private String orderType;
        private String partnerid;
        private String prepayid;
        private String sign;
        /**
         * timestamp and tradeTime are Strings as well; no getter reformats them, so callers get
         * back exactly the text that was stored.
         */
        private String timestamp;
        private String tradeName;
        private String tradeNum;
        private String tradeTime;
        private String userId;
        private String version;

        public String getAmount() {
            return amount;
        }

        public String getAppid() {
            return appid;
        }

        public String getCallbackUrl() {
            return callbackUrl;
        }

        public String getCurrency() {
            return currency;
        }

        public String getMerchant() {
            return merchant;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getNotifyUrl() {
            return notifyUrl;
        }

        public String getOrderType() {
            return orderType;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getSign() {
            return sign;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getTradeName() {
            return tradeName;
        }

        public String getTradeNum() {
            return tradeNum;
        }

        public String getTradeTime() {
            return tradeTime;
        }

        public String getUserId() {
            return userId;
        }

        public String getVersion() {
            return version;
        }
    }
}
