package com.cysavan.dxxd.share.weibo;

/**
 * Outcome of a Weibo share, as the screen that started it is told.
 */
public interface WeiboShareCallback {

    void onShareSuccess();

    void onShareCancel();

    void onShareFail();
}
