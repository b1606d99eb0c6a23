/*
 * Holds one play flag, which stays false until setPlay(true) is called.
 */
package com.cysavan.dxxd.bean;

public class IsPlayBean {
    boolean isPlay;

    public boolean isPlay() {
        return isPlay;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }
}
