package com.cysavan.dxxd.contract.share;

/**
 * Told how a share the user started ended.
 */
public interface ShareListener {
    void onShareSuccess();

    void onShareCancel();

    void onShareFail();
}
