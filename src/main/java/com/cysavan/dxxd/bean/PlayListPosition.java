/*
 * Holds a single int position with a getter and setter; it is 0 until set.
 */
package com.cysavan.dxxd.bean;

public class PlayListPosition {
    private int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
