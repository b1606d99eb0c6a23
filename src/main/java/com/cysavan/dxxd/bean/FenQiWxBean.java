/*
 * Wraps a single object under the JSON key package; its six String fields (appid, noncestr,
 * partnerid, prepayid, sign, timestamp) are read-only.
 */
package com.cysavan.dxxd.bean;

import com.google.gson.annotations.SerializedName;

public class FenQiWxBean {
    /**
     * package is a reserved word in Java and can't name a field, so through this annotation Gson
     * maps the key onto packageX.
     */
    @SerializedName("package")
    private PackageBean packageX;

    public PackageBean getPackageX() {
        return packageX;
    }

    public static class PackageBean {
        private String appid;
        private String noncestr;
        private String partnerid;
        private String prepayid;
        private String sign;
        private String timestamp;

        public String getAppid() {
            return appid;
        }

        public String getNoncestr() {
            return noncestr;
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
    }
}
