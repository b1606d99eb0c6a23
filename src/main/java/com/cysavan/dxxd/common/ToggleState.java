package com.cysavan.dxxd.common;

/**
 * Two independent flags, both false until set; nothing here ties one to the other.
 */
public class ToggleState {
    boolean flagOne;
    boolean flagTwo;

    public boolean isFlagOne() {
        return flagOne;
    }

    public void setFlagOne(boolean flagOne) {
        this.flagOne = flagOne;
    }

    public boolean isFlagTwo() {
        return flagTwo;
    }

    public void setFlagTwo(boolean flagTwo) {
        this.flagTwo = flagTwo;
    }
}
