/*
 * Adapts a ShareImageContract, backed by a ShareImagePresenter made per instance, to a
 * ShareImageView. loadImages forwards the loaded list or the error to the view. share passes the
 * given root view to the contract's image generator and hands the result to the view.
 */
package com.cysavan.dxxd.image;

import android.view.View;

import com.cysavan.dxxd.bean.ShareImageBean;
import com.cysavan.dxxd.share.ShareImageContract;
import com.cysavan.dxxd.share.ShareImageLoadCallback;
import com.cysavan.dxxd.share.ShareImagePresenter;
import com.cysavan.dxxd.share.ShareImageView;

import java.util.List;

public class SharePresenterImpl implements SharePresenter {

    /************************************************************************
     * 数据
     ************************************************************************/
    private ShareImageView view;

    /************************************************************************
     * 分享
     ************************************************************************/
    private ShareImageContract shareImageContract = new ShareImagePresenter();

    /************************************************************************
     * 构造方法
     ************************************************************************/
    public SharePresenterImpl(ShareImageView view) {
        this.view = view;
    }

    @Override
    public void loadImages() {
        shareImageContract.loadShareImages(new ShareImageLoadCallback() {
            @Override
            public void onSuccess(List<ShareImageBean> beans) {
                // The view must be non-null. It receives the list exactly as the contract delivers
                // it.
                view.onImagesLoaded(beans);
            }

            @Override
            public void onError(Throwable t) {
                view.onError(t);
            }
        });
    }

    @Override
    public void share(View root) {
        // The application context, not the view's own context, goes to the generator. Its result
        // is passed to onSaved within this same call.
        view.onSaved(shareImageContract.generateShareImage(root, view.getContext().getApplicationContext()));
    }
}
