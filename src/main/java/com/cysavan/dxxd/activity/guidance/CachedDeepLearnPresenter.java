package com.cysavan.dxxd.activity.guidance;

import com.cysavan.dxxd.api.DeepYPlanApi;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.basemvp.mvp.BasePresenter;
import com.cysavan.dxxd.basemvp.mvp.MvpMessage;
import com.cysavan.dxxd.network.TeachingClient;
import com.cysavan.dxxd.utils.PrefsUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Two deep-learn fetches for one sid and token. The record result and the content result post
 * different what codes, so one view handler can tell them apart.
 */
public class CachedDeepLearnPresenter extends BasePresenter {

    /**
     * Fetches the deep-learn record and posts it with what = 2. The view gets a message only for a
     * non-null item; on error nothing is posted.
     */
    public void fetchDeepLearn(final MvpMessage message, final String sid, final String token) {
        TeachingClient.getInstance()
                .createService(DeepYPlanApi.class)
                .saveUserNote(sid, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        if (o != null) {
                            message.what = 2;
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

    /**
     * Fetches deep-learn content, marks the sid as stored locally, then posts the content with
     * what = 1. This is the same code DeepLearnPresenter uses.
     */
    public void fetchAndCacheDeepLearn(final MvpMessage message, final String sid, final String token) {
        TeachingClient.getInstance()
                .createService(DeepYPlanApi.class)
                .saveChapterPerformStep(sid, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        if (o != null) {
                            // save to sp
                            try {
                                // The key is "DEEP_LEARN_LOCAL" + sid, so sid "42" gives
                                // "DEEP_LEARN_LOCAL42"; readers must build the key the same way. A
                                // failed write is swallowed so the UI update below still happens.
                                PrefsUtils.put(YLApp.getAppContext(), "DEEP_LEARN_LOCAL"+sid, true);
                            }catch (Exception ex) {

                            }
                            // handle ui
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
