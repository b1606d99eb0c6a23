/*
 * Callbacks for a WeChat login result or its failure.
 */
package com.cysavan.dxxd.wechat;

import com.cysavan.dxxd.bean.WeChatBean;

public interface WeChatLoginView {
    void showLogin(WeChatBean weChatBean);

    void showError(Throwable t);
}
