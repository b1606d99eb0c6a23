/*
 * Fetches the exercise questions of one chapter through getChapterExercise(courseChapterId). A
 * non-null list is passed back as code 1 through the MvpMessage. The request runs on the io
 * scheduler with callbacks on the Android main thread. onError is empty and build exceptions are
 * only printed, so failures send nothing.
 */
package com.cysavan.dxxd.activity.yplan;

import com.cysavan.dxxd.api.DeepLearnApi;
import com.cysavan.dxxd.basemvp.mvp.BasePresenter;
import com.cysavan.dxxd.basemvp.mvp.MvpMessage;
import com.cysavan.dxxd.bean.ExamQuestionBean;
import com.cysavan.dxxd.network.TeachingClient;

import io.reactivex.Observer;

import java.util.List;

public class QuestionListPresenter extends BasePresenter {

    /**
     * 获取章节习题
     */
    public void fetchQuestionList(final MvpMessage message, int courseChapterId) {
        try {
            // The chapter id is passed as is, with no JSON body. The catch only sees failures from
            // creating the service or subscribing.
            TeachingClient.getInstance().createService(DeepLearnApi.class)
                    .getChapterExercise(courseChapterId)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Observer() {
                        @Override
                        public void onNext(Object object) {
                            // The cast is unchecked because of erasure, so a wrong element type
                            // shows up only when an element is read.
                            handleQuestionList((List<ExamQuestionBean>) object);
                        }

                        @Override
                        public void onSubscribe(io.reactivex.disposables.Disposable d) {

                        }

                        public void handleQuestionList(List<ExamQuestionBean> questionBeanList) {
                            if (questionBeanList != null) {
                                // This class sends code 1, not 0, so the receiving handler must
                                // match 1 for this list.
                                message.what = 1;
                                message.obj = questionBeanList;
                                message.send();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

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
