/*
 * Defines the listener that download tasks report to. onUpdate, onError and onFinish must be
 * implemented, while onStart and onRemove do nothing by default. DownloadHandler chooses which of
 * them to call from the bean's state.
 */
package com.cysavan.dxxd.download;

import com.cysavan.dxxd.dao.MoreDownloadBean;

public abstract class DownloadCallback {

    /**
     * 开始下载
     */
    public void onStart(MoreDownloadBean bean) {}

    /**
     * 下载进度更新
     */
    public abstract void onUpdate(MoreDownloadBean bean);

    /**
     * 下载出错
     */
    public abstract void onError(MoreDownloadBean bean, String msg, Exception e);

    /**
     * 下载完毕
     */
    public abstract void onFinish(MoreDownloadBean bean);

    /**
     * 当下载任务从列表移除的时候回调
     */
    public void onRemove(MoreDownloadBean bean) {}

    /**
     * 空实现
     */
    public static final DownloadCallback EMPTY = new DownloadCallback() {
        // Every method of EMPTY ignores its call, so it can fill a slot that needs a listener when
        // no reaction is wanted.
        @Override
        public void onUpdate(MoreDownloadBean bean) {
        }
        @Override
        public void onError(MoreDownloadBean bean, String msg, Exception e) {
        }
        @Override
        public void onFinish(MoreDownloadBean bean) {
        }
    };
}
