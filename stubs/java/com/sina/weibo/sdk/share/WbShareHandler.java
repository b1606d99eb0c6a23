// Stand-in for the Sina Weibo share SDK (com.sina.weibo.sdk.share.WbShareHandler): a share service
// that finds no Weibo client, so every share comes back to the activity as failed.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {
    /** Result code carried back to the sharing activity. */
    public static final String EXTRA_RESP_CODE = "_weibo_resp_errcode";
    public static final int RESP_OK = 0;
    public static final int RESP_CANCEL = 1;
    public static final int RESP_FAIL = 2;

    private final Activity activity;
    private boolean registered;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    public boolean registerApp() {
        registered = true;
        return true;
    }

    /**
     * Hands the message to the Weibo client. Without one, the answer (failed) is delivered to the
     * activity the way the client would: as a new intent for it, read back by doResultIntent.
     */
    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        int code = RESP_FAIL;
        if (registered && message != null && WbSdk.isWbInstall(activity)) {
            code = RESP_OK;
        }
        Log.i("WbShareHandler", "share " + (code == RESP_OK ? "sent" : "failed: no Weibo client"));
        Intent intent = new Intent(activity, activity.getClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(EXTRA_RESP_CODE, code);
        activity.startActivity(intent);
    }

    /** Reads the share answer from the intent and tells the callback. */
    public void doResultIntent(Intent intent, WbShareCallback callback) {
        if (intent == null || callback == null || !intent.hasExtra(EXTRA_RESP_CODE)) {
            return;
        }
        switch (intent.getIntExtra(EXTRA_RESP_CODE, RESP_FAIL)) {
            case RESP_OK:
                callback.onWbShareSuccess();
                break;
            case RESP_CANCEL:
                callback.onWbShareCancel();
                break;
            default:
                callback.onWbShareFail();
                break;
        }
    }
}
