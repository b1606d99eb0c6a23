// Stand-in for the Sina Weibo share SDK (com.sina.weibo.sdk.share.WbShareCallback): the share result.
package com.sina.weibo.sdk.share;

public interface WbShareCallback {
    void onWbShareSuccess();

    void onWbShareCancel();

    void onWbShareFail();
}
