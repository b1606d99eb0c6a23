/*
 * Implements ShareTarget by passing each share request to a WeiboShareImpl built for the given
 * Activity. handleResult gives an incoming Intent to that sharer along with a callback that turns
 * its success, cancel and fail events into the matching ShareListener calls.
 */
package com.cysavan.dxxd.share2;

import android.app.Activity;
import android.content.Intent;

import com.cysavan.dxxd.contract.share.ShareListener;
import com.cysavan.dxxd.share.weibo.WeiboShareApi;
import com.cysavan.dxxd.share.weibo.WeiboShareImpl;
import com.sina.weibo.sdk.share.WbShareCallback;

public class ShareTargetImpl implements ShareTarget{

    private final ShareListener callback;
    private WeiboShareApi sharer;

    public ShareTargetImpl(ShareListener callback , Activity activity) {
        this.callback = callback;
        // The sharer stays bound to this Activity for the life of the object.
        sharer = new WeiboShareImpl(activity);
    }

    @Override
    public void shareText(String text) {
        sharer.shareText(text);
    }

    @Override
    public void handleResult(Intent intent) {
        // Each of the three share outcomes maps to exactly one listener method.
        sharer.handleResult(intent, new WbShareCallback() {
            @Override
            public void onWbShareSuccess() {
                callback.onShareSuccess();
            }

            @Override
            public void onWbShareCancel() {
                callback.onShareCancel();
            }

            @Override
            public void onWbShareFail() {
                callback.onShareFail();
            }
        });
    }


    @Override
    public void shareVideo(String videoPath) {
        sharer.shareVideo(videoPath);
    }

    @Override
    public void shareImage(String imagePath) {
        sharer.shareImage(imagePath);
    }

}
