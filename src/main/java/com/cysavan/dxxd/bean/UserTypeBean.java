/*
 * Holds one integer user type, 0 when never set.
 */
package com.cysavan.dxxd.bean;

public class UserTypeBean {
    private int usertype;

    public int getUsertype() {
        return usertype;
    }
}
