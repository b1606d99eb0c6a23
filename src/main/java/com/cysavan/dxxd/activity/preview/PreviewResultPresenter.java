/*
 * Resends the time spent on a chapter's preview quiz for the result screen's retry, using the same
 * request and reply scheme as PreviewLearnPresenter. A non-null result bean is sent back as what 0
 * and an error as what 1. PreviewResultActivity acts only on what 0.
 */
package com.cysavan.dxxd.activity.preview;

import com.cysavan.dxxd.api.DeepYPlanApi;
import com.cysavan.dxxd.basemvp.mvp.BasePresenter;
import com.cysavan.dxxd.basemvp.mvp.MvpMessage;
import com.cysavan.dxxd.bean.PreviewLearnResultBean;
import com.cysavan.dxxd.network.TeachingClient;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class PreviewResultPresenter extends BasePresenter {
    /**
     * useTime is in seconds, derived from 100 ms ticks divided by 10.
     */
    public void saveUseTime(final MvpMessage msg, String chapterId, float useTime){
        Observer<PreviewLearnResultBean> observer = new Observer<PreviewLearnResultBean>() {
            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onNext(PreviewLearnResultBean resultBean) {
                handleResult(resultBean);
            }

            @Override
            public void onError(Throwable e) {
                handleError(e);
            }

            @Override
            public void onComplete() {
            }

            // A null bean sends no message, so the result screen stays as it is.
            private void handleResult(PreviewLearnResultBean resultBean) {
                if (resultBean != null){
                    msg.what = 0;
                    msg.obj = resultBean;
                    msg.send();
                }

            }

            // PreviewResultActivity ignores what 1, so after a failed retry the noNet panel simply
            // stays visible.
            private void handleError(Throwable e) {
                if (e != null) {
                    msg.what = 1;
                    msg.obj = e;
                    msg.send();
                }


            }
        };

        // The request runs on the io scheduler and its callbacks on the main thread, where
        // setPresenter updates the views.
        TeachingClient.getInstance().createService(DeepYPlanApi.class).savePreviewUseTime(chapterId,useTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }
}
