/*
 * Callbacks for a Weibo share starting, succeeding or failing.
 */
package com.cysavan.dxxd.share.weibo;

/**
 * 微博分享回调
 */
public interface ShareListener {

    void onStart();

    void onSuccess();

    void onFailure();
}
