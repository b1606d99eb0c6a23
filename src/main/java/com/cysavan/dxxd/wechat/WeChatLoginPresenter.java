/*
 * Declares logging in through WeChat with a code.
 */
package com.cysavan.dxxd.wechat;

public interface WeChatLoginPresenter {
    void loginWithCode(String code);
}
