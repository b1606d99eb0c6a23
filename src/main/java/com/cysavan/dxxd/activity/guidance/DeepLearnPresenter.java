package com.cysavan.dxxd.activity.guidance;

import com.cysavan.dxxd.api.DeepYPlanApi;
import com.cysavan.dxxd.basemvp.mvp.BasePresenter;
import com.cysavan.dxxd.basemvp.mvp.MvpMessage;
import com.cysavan.dxxd.network.TeachingClient;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Saves a chapter's perform step without writing anything locally; CachedDeepLearnPresenter has
 * the variant that also sets the prefs flag.
 */
public class DeepLearnPresenter extends BasePresenter {

    /**
     * Posts a non-null result with what = 1, the same code the caching save uses, so one handler
     * serves both. A failure posts nothing.
     */
    public void savePerformStep(final MvpMessage message, final String chapterId, final String performStep) {
        TeachingClient.getInstance()
                .createService(DeepYPlanApi.class)
                .saveChapterPerformStep(chapterId, performStep)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        if (o!=null) {
                            message.what = 1;
                            message.obj = o;
                            message.send();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
