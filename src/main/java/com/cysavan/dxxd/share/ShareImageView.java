/*
 * Screen-side callbacks: supplies a Context and receives loaded share images, errors and the saved
 * image's path.
 */
package com.cysavan.dxxd.share;

import android.content.Context;

import com.cysavan.dxxd.bean.ShareImageBean;

import java.util.List;

/**
 * 生成图片的View
 */
public interface ShareImageView {

    Context getContext();

    void onImagesLoaded(List<ShareImageBean> shareImageBeans);

    void onError(Throwable throwable);

    void onSaved(String path);
}
