/*
 * Fetches questions for two screens: the exam question list, posted with an empty JSON body, and
 * the quiz for one chapter, fetched by id. Both calls run on the io scheduler, deliver on the
 * Android main thread and share one code scheme on the MvpMessage. The codes are 0 for the exam
 * list, 2 for the quiz, 4 for an error with the Throwable in obj, and 3 for an error without a
 * Throwable. Unlike the other presenters here, an exception while building the request also sends
 * 3.
 */
package com.cysavan.dxxd.activity.yplan;

import com.cysavan.dxxd.api.DeepLearnApi;
import com.cysavan.dxxd.basemvp.mvp.BasePresenter;
import com.cysavan.dxxd.basemvp.mvp.MvpMessage;
import com.cysavan.dxxd.bean.ExamQuestionBean;
import com.cysavan.dxxd.bean.QuizQuestionBean;
import com.cysavan.dxxd.network.TeachingClient;

import io.reactivex.Observer;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class ExamQuestionPresenter extends BasePresenter {

    /**
     * 获取考试题目
     */
    public void fetchExamQuestions(final MvpMessage message) {
        try {
            // No fields are added, so the exam request body is exactly {}.
            JSONObject json = new JSONObject();
            RequestBody body = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    json.toString());
            DeepLearnApi deepLearnApi = TeachingClient.getInstance().createService(DeepLearnApi.class);
            deepLearnApi.getDeepExam(body)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Observer() {
                        @Override
                        public void onNext(Object object) {
                            // The cast to List<ExamQuestionBean> is unchecked. Generics are
                            // erased, so a list holding other element types passes this line and
                            // fails only where an element is read.
                            handleQuestions((List<ExamQuestionBean>) object);
                        }

                        @Override
                        public void onSubscribe(io.reactivex.disposables.Disposable d) {

                        }

                        public void handleQuestions(List<ExamQuestionBean> examQuestionBeanList) {
                            if (examQuestionBeanList != null) {
                                message.what = 0;
                                message.obj = examQuestionBeanList;
                                message.send();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (e != null) {
                                // Code 4 carries the Throwable so the caller can inspect it; code
                                // 3 is the failure without detail.
                                message.what = 4;
                                message.obj = e;
                                message.send();
                            } else {
                                message.what = 3;
                                message.send();
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            // A build-time exception becomes code 3 with obj untouched, the same signal as an
            // error without a Throwable.
            message.what = 3;
            message.send();
        }
    }

    /**
     * 获取测试题目
     */
    public void fetchQuizQuestion(final MvpMessage message, int courseChapterId) {
        try {
            DeepLearnApi deepLearnApi = TeachingClient.getInstance().createService(DeepLearnApi.class);
            // The chapter id is passed straight to getChapterQuiz, and this call has no JSON body.
            deepLearnApi.getChapterQuiz(courseChapterId)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Observer() {
                        @Override
                        public void onNext(Object object) {
                            handleQuiz((QuizQuestionBean) object);
                        }

                        @Override
                        public void onSubscribe(io.reactivex.disposables.Disposable d) {

                        }

                        public void handleQuiz(QuizQuestionBean quizQuestionBean) {
                            if (quizQuestionBean != null) {
                                // Code 2 keeps the quiz apart from the exam list (0) when one
                                // handler receives both.
                                message.what = 2;
                                message.obj = quizQuestionBean;
                                message.send();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (e != null) {
                                message.what = 4;
                                message.obj = e;
                                message.send();
                            } else {
                                message.what = 3;
                                message.send();
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            // As in fetchExamQuestions, a failure while building the request is reported as code
            // 3.
            message.what = 3;
            message.send();
        }
    }
}
