/*
 * Fetches the quiz result of one chapter through getChapterQuizResult(courseChapterId) and reports
 * it through the MvpMessage. Success sends code 0 with the QuizResultBean, and a failure sends
 * code 1 with the Throwable. The call runs on the io scheduler with callbacks on the Android main
 * thread. Exceptions while building the request are only printed and send nothing.
 */
package com.cysavan.dxxd.activity.yplan;

import com.cysavan.dxxd.api.DeepLearnApi;
import com.cysavan.dxxd.basemvp.mvp.BasePresenter;
import com.cysavan.dxxd.basemvp.mvp.MvpMessage;
import com.cysavan.dxxd.bean.QuizResultBean;
import com.cysavan.dxxd.network.TeachingClient;

import io.reactivex.Observer;

public class QuizResultPresenter extends BasePresenter {

    /**
     * 获取测试结果
     */
    public void fetchQuizResult(final MvpMessage message, int courseChapterId) {
        try {
            DeepLearnApi deepLearnApi = TeachingClient.getInstance().createService(DeepLearnApi.class);
            // The chapter id goes straight into the call, with no JSON body.
            deepLearnApi.getChapterQuizResult(courseChapterId)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Observer() {
                        @Override
                        public void onNext(Object object) {
                            // The raw Observer's value is cast to QuizResultBean, and
                            // handleQuizResult drops a null one.
                            handleQuizResult((QuizResultBean) object);
                        }

                        @Override
                        public void onSubscribe(io.reactivex.disposables.Disposable d) {

                        }

                        public void handleQuizResult(QuizResultBean quizResult) {
                            if (quizResult != null) {
                                message.what = 0;
                                message.obj = quizResult;
                                message.send();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A null Throwable sends nothing, so code 1 always carries a non-null
                            // obj.
                            if (e != null) {
                                message.what = 1;
                                message.obj = e;
                                message.send();
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
