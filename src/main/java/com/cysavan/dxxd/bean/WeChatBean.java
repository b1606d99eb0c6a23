/*
 * Login result with a token and a user sid, laid out like TelephoneLoginBean but using separate
 * types.
 */
package com.cysavan.dxxd.bean;

import com.google.gson.annotations.SerializedName;

public class WeChatBean {
    private TokenBean token;
    private UserBean user;

    public TokenBean getToken() {
        return token;
    }

    public UserBean getUser() {
        return user;
    }

    public static class TokenBean {
        /**
         * Gson reads the JSON key access_token into the field access_tokenX, so the field name can
         * differ from the key.
         */
        @SerializedName("access_token")
        private String access_tokenX;

        public String getAccess_tokenX() {
            return access_tokenX;
        }
    }

    public static class UserBean {
        private String sid;

        public String getSid() {
            return sid;
        }
    }
}
