package com.cysavan.dxxd.common;

/**
 * The network state: whether a network is available and whether it is mobile data, both false
 * until set; nothing here ties one to the other.
 */
public class ToggleState {
    boolean networkAvailable;
    boolean mobileNetwork;

    public boolean isNetworkAvailable() {
        return networkAvailable;
    }

    public void setNetworkAvailable(boolean networkAvailable) {
        this.networkAvailable = networkAvailable;
    }

    public boolean isMobileNetwork() {
        return mobileNetwork;
    }

    public void setMobileNetwork(boolean mobileNetwork) {
        this.mobileNetwork = mobileNetwork;
    }
}
