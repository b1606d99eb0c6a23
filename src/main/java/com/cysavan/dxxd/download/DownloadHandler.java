/*
 * Delivers download state changes to listeners on the thread of the Looper this Handler was built
 * on. DownloadTask posts a DownloadMessage holding the bean, an optional error text and an
 * exception. handleMessage passes it first to the handler's own listener, if one is set, and then
 * to the listener stored on the bean, mapping the bean's current state to callback calls.
 */
package com.cysavan.dxxd.download;

import android.os.Handler;
import android.os.Message;

import com.cysavan.dxxd.dao.MoreDownloadBean;
import com.lzy.okgo.utils.OkLogger;

public class DownloadHandler extends Handler {

    /**
     * Optional extra listener; when it is non-null it sees each message before the bean's own
     * listener does.
     */
    private DownloadCallback listener;

    @Override
    public void handleMessage(Message msg) {
        DownloadMessage m = (DownloadMessage) msg.obj;
        if (m != null) {
            MoreDownloadBean bean = m.bean;
            // 错误信息
            String msgStr = m.message;
            // 异常
            Exception e = m.error;

            if (listener != null) {
                dispatchState(listener, bean, msgStr, e);
            }

            // Read when the message is handled, not when it was posted.
            DownloadCallback downloadCallback = bean.getListener();
            if (downloadCallback != null) {
                dispatchState(downloadCallback, bean, msgStr, e);
            }
        } else {
            OkLogger.e("DownloadUIHandler DownloadInfo null");
        }

    }

    private void dispatchState(DownloadCallback listener, MoreDownloadBean bean, String msg, Exception e) {
        // States 0 to 3 give only onUpdate; state 4 adds onFinish after onUpdate and state 5 adds
        // onError after onUpdate; any other value calls nothing.
        switch (bean.getState()) {
            case 0:
            case 1:
            case 2:
            case 3:
                listener.onUpdate(bean);
                break;
            case 4:
                listener.onUpdate(bean);
                listener.onFinish(bean);
                break;
            case 5:
                listener.onUpdate(bean);
                listener.onError(bean, msg, e);
                break;
        }
    }

    /**
     * Payload carried in Message.obj from DownloadTask.notifyState; message and error stay null
     * except on some error reports.
     */
    public static class DownloadMessage {
        public MoreDownloadBean bean;
        public String message;
        public Exception error;
    }

}
