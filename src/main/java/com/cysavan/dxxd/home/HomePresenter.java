/*
 * Declares loading the home page from the network or from the locally saved copy.
 */
package com.cysavan.dxxd.home;

public interface HomePresenter {
    void loadHome();
    void loadCachedHome();
}
