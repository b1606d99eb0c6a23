/*
 * Login result holding an access token string inside TokenBean and a user sid inside UserBean; a
 * null token or user object means that part was never filled.
 */
package com.cysavan.dxxd.bean;

public class TelephoneLoginBean {
    private TokenBean token;
    private UserBean user;

    public TokenBean getToken() {
        return token;
    }

    public UserBean getUser() {
        return user;
    }

    public static class TokenBean {
        private String access_token;

        public String getAccess_token() {
            return access_token;
        }
    }

    public static class UserBean {
        private String sid;

        public String getSid() {
            return sid;
        }
    }
}
