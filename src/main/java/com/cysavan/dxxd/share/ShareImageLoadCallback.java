/*
 * Receives a share-image load's result: the loaded beans, or the failure.
 */
package com.cysavan.dxxd.share;

import com.cysavan.dxxd.bean.ShareImageBean;

import java.util.List;

/**
 * 图片加载回调
 */
public interface ShareImageLoadCallback {

    void onSuccess(List<ShareImageBean> shareImages);

    void onError(Throwable throwable);
}
