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
 * Two deep-learn saves: a user note and a chapter's perform step. The note result and the
 * perform-step result post different what codes, so one view handler can tell them apart.
 */
public class CachedDeepLearnPresenter extends BasePresenter {

    /**
     * Saves the user's note for a deep course and posts the result with what = 2. The view gets a
     * message only for a non-null result; on error nothing is posted.
     */
    public void saveNote(final MvpMessage message, final String deepCourseId, final String content) {
        TeachingClient.getInstance()
                .createService(DeepYPlanApi.class)
                .saveUserNote(deepCourseId, content)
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
     * Saves the chapter's perform step, marks the chapter as learned locally, then posts the
     * result with what = 1. This is the same code DeepLearnPresenter uses.
     */
    public void savePerformStepAndMarkLearned(final MvpMessage message, final String chapterId,
                                              final String performStep) {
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
                        if (o != null) {
                            // save to sp
                            try {
                                // The key is "DEEP_LEARN_LOCAL" + chapterId, so chapter "42" gives
                                // "DEEP_LEARN_LOCAL42"; readers must build the key the same way. A
                                // failed write is swallowed so the UI update below still happens.
                                PrefsUtils.put(YLApp.getAppContext(), "DEEP_LEARN_LOCAL"+chapterId, true);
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
