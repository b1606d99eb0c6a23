package com.cysavan.dxxd.common;

/**
 * Two independent flags, both false until set; nothing here ties one to the other.
 */
public class ToggleState {
    boolean flagOne;
    boolean flagTwo;

    public boolean isNetworkAvailable() {
        return flagOne;
    }

    public void setNetworkAvailable(boolean flagOne) {
        this.flagOne = flagOne;
    }

    public boolean isMobileNetwork() {
        return flagTwo;
    }

    public void setMobileNetwork(boolean flagTwo) {
        this.flagTwo = flagTwo;
    }
}
