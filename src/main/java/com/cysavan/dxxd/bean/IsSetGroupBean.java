/*
 * Holds the single int issetCwGroup, which reads 0 until its setter is called.
 */
package com.cysavan.dxxd.bean;

public class IsSetGroupBean {
    int issetCwGroup;

    public int getIssetCwGroup() {
        return issetCwGroup;
    }

    public void setIssetCwGroup(int issetCwGroup) {
        this.issetCwGroup = issetCwGroup;
    }
}
