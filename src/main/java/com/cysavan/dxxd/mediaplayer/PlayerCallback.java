/*
 * Two hooks, onStart and onStop, with no arguments or result.
 */
package com.cysavan.dxxd.mediaplayer;

public interface PlayerCallback {
    void onStop();

    void onStart();
}
