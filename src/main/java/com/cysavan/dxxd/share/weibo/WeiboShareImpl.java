/*
 * Sends text, a local video or a local image to Weibo through the SDK's share handler, which is
 * bound to the given activity and registered when the object is built. Each share method builds a
 * fresh WeiboMultiMessage holding one kind of content and hands it to shareMessage; the outcome
 * comes back as an intent that handleResult passes to the SDK, which reports it to the caller's
 * callback.
 */
package com.cysavan.dxxd.share.weibo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.VideoSourceObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;

import java.io.File;

/**
 * 微博分享接口实现
 */
public class WeiboShareImpl implements WeiboShareApi {

    private final Activity activity;

    private WbShareHandler shareHandler;

    public WeiboShareImpl(Activity activity) {
        this.activity = activity;
        shareHandler = new WbShareHandler(activity);
        // Registers once here, before any share method can be called on this object.
        shareHandler.registerApp();
    }

    @Override
    public void shareText(String text) {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        TextObject textObject = new TextObject();

        textObject.text = text;
        // The title is fixed; only the body text varies.
        textObject.title = "SampleApp";
        weiboMessage.textObject = textObject;
        shareHandler.shareMessage(weiboMessage, false);
    }

    @Override
    public void handleResult(Intent intent, WbShareCallback callback) {
        shareHandler.doResultIntent(intent, callback);
    }

    @Override
    public void shareVideo(String videoPath) {
        WeiboMultiMessage multiMessage = new WeiboMultiMessage();
        TextObject textObject = new TextObject();
        // Every video share carries this same fixed text.
        textObject.text = "@SampleAccount";
        VideoSourceObject videoSourceObject = new VideoSourceObject();
        // The path is wrapped as a file Uri for the SDK.
        videoSourceObject.videoPath = Uri.fromFile(new File(videoPath));

        multiMessage.textObject = textObject;
        multiMessage.videoSourceObject = videoSourceObject;

        shareHandler.shareMessage(multiMessage, false);
    }

    @Override
    public void shareImage(String path) {
        WeiboMultiMessage multiMessage = new WeiboMultiMessage();
        multiMessage.imageObject = buildImageObject(path);
        shareHandler.shareMessage(multiMessage, false);
    }

    private ImageObject buildImageObject(String path) {
        ImageObject imageObject = new ImageObject();
        // decodeFile loads the whole image into memory and returns null when the file cannot be
        // decoded.
        imageObject.setImageObject(BitmapFactory.decodeFile(path));
        return imageObject;
    }
}
