/*
 * Shares text, a video file or an image file to Weibo and handles the result intent.
 */
package com.cysavan.dxxd.share.weibo;

import android.content.Intent;

import com.sina.weibo.sdk.share.WbShareCallback;

/**
 * 微博分享接口
 */
public interface WeiboShareApi {

    void shareText(String text);

    void handleResult(Intent intent, WbShareCallback callback);

    void shareVideo(String videoPath);

    void shareImage(String path);
}
