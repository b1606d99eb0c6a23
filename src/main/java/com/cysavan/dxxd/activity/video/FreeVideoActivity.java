/*
 * Declares an activity that fills the MVP view and download-URL callback contracts. Each override
 * either returns null or 0 or has an empty body. As a result, it provides no presenter, layout,
 * loading state, message handling or URL handling of its own.
 */
package com.cysavan.dxxd.activity.video;

import com.cysavan.dxxd.basemvp.mvp.MvpMessage;
import com.cysavan.dxxd.basemvp.mvp.MvpView;
import com.cysavan.dxxd.basemvp.base.BaseActivity;
import com.cysavan.dxxd.bean.Event;
import com.cysavan.dxxd.fragment.video.DownloadUrlLoader.DownloadUrlCallback;

public class FreeVideoActivity extends BaseActivity<VideoPresenter> implements MvpView, DownloadUrlCallback {
    @Override
    protected VideoPresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void handleEvent(Event event) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void setPresenter(MvpMessage message) {

    }

    @Override
    public void onVideoUrl(String url, String path) {

    }

    @Override
    public void onImageUrl(String url, String path) {

    }
}
