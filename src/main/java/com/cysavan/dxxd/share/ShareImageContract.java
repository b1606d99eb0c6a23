package com.cysavan.dxxd.share;

import android.content.Context;
import android.view.View;

/**
 * 分享图片接口
 */
public interface ShareImageContract {

    /**
     * 加载分享图片数据
     */
    void loadShareImages(ShareImageLoadCallback callback);


    /**
     * 生成分享图
     *
     * @return 图片本地地址
     */
    String generateShareImage(View view, Context context);
}
