/*
 * Carries one int type, which stays 0 until setType is called.
 */
package com.cysavan.dxxd.bean;

public class MediaPlayerControlEvent {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
