/*
 * Sends the time spent on a chapter's preview quiz to the server and reports the result back
 * through the MvpMessage it is given. A non-null result bean is sent as what 0 and an error as
 * what 1; a null bean sends nothing, so the view gets no callback.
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

public class PreviewLearnPresenter extends BasePresenter {
    /**
     * useTime is in seconds; both callers divide 100 ms ticks by 10.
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

            // Fills and sends the caller's message only when a bean arrived; with a null bean, no
            // message is sent at all.
            private void handleResult(PreviewLearnResultBean resultBean) {
                if (resultBean != null){
                    msg.what = 0;
                    msg.obj = resultBean;
                    msg.send();
                }

            }

            // An error is sent as what 1 with the Throwable as obj, which PreviewLearnActivity
            // turns into the no-data result screen.
            private void handleError(Throwable e) {
                if (e != null) {
                    msg.what = 1;
                    msg.obj = e;
                    msg.send();
                }


            }
        };

        // The request runs on the io scheduler and its callbacks on the main thread, so msg.send
        // and the view's setPresenter can touch the UI.
        TeachingClient.getInstance().createService(DeepYPlanApi.class).savePreviewUseTime(chapterId,useTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }
}
