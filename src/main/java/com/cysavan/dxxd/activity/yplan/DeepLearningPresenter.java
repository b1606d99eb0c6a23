/*
 * Submits three kinds of answer lists (the exam, chapter exercises and a chapter quiz) and reports
 * each reply through the MvpMessage. Each method builds a JSON body, gets a DeepLearnApi service
 * from TeachingClient, runs the call on the io scheduler and observes on the Android main thread.
 * Success codes differ per method (0 for the exam, 1 for exercises, 2 for the quiz), so one
 * handler can tell the replies apart. Every onError in the three methods sends 3 and leaves obj
 * untouched. Exceptions thrown while building a request are only printed and send nothing.
 */
package com.cysavan.dxxd.activity.yplan;

import com.cysavan.dxxd.api.DeepLearnApi;
import com.cysavan.dxxd.basemvp.mvp.BasePresenter;
import com.cysavan.dxxd.basemvp.mvp.MvpMessage;
import com.cysavan.dxxd.bean.DeepExerciseSubmitBean;
import com.cysavan.dxxd.network.TeachingClient;

import io.reactivex.Observer;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class DeepLearningPresenter extends BasePresenter {

    /**
     * 提交考题列表
     */
    public void submitExamList(final MvpMessage message, String list) {
        try {
            JSONObject json = new JSONObject();
            // list is put as a Java String, so org.json writes it as a quoted JSON string, not as
            // a nested array. For example, "[1,2]" is sent as
            // {"deep_learning_exam_request_list":"[1,2]"}.
            json.put("deep_learning_exam_request_list", list);
            RequestBody body = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    json.toString());
            DeepLearnApi deepLearnApi = TeachingClient.getInstance().createService(DeepLearnApi.class);
            deepLearnApi.submitDeepExam(body)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onSubscribe(io.reactivex.disposables.Disposable d) {

                        }

                        @Override
                        public void onNext(Object object) {
                            // A null object sends nothing; a failed request sends code 3.
                            if (object != null) {
                                message.what = 0;
                                message.obj = object;
                                message.send();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // obj is not set here, so it keeps whatever the message carried last;
                            // code 3 brings no fresh payload.
                            message.what = 3;
                            message.send();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交章节习题
     */
    public void submitExercises(final MvpMessage message, String list, int chapterId) {
        try {
            JSONObject json = new JSONObject();
            // The chapter id goes in as a JSON number and the list as a string. For example,
            // chapterId 5 with list "[...]" gives deep_chapter_id 5 and
            // deep_learning_exercise_request_list "[...]".
            json.put("deep_chapter_id", chapterId);
            json.put("deep_learning_exercise_request_list", list);
            RequestBody body = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    json.toString());
            DeepLearnApi deepLearnApi = TeachingClient.getInstance().createService(DeepLearnApi.class);
            deepLearnApi.submitChapterExercise(body)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Observer() {
                        @Override
                        public void onNext(Object object) {
                            // Unlike submitExamList, this raw Observer casts the reply to
                            // DeepExerciseSubmitBean before handleSubmitResult checks it for null.
                            handleSubmitResult((DeepExerciseSubmitBean) object);
                        }

                        @Override
                        public void onSubscribe(io.reactivex.disposables.Disposable d) {

                        }

                        public void handleSubmitResult(DeepExerciseSubmitBean deepExerciseSubmitBean) {
                            if (deepExerciseSubmitBean != null) {
                                // Code 1 marks an exercise result; in this class, 0 is the exam
                                // and 2 is the quiz.
                                message.what = 1;
                                message.obj = deepExerciseSubmitBean;
                                message.send();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // This is the same failure code 3 as the other two methods, so a
                            // failure alone does not tell which submission failed.
                            message.what = 3;
                            message.send();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交章节测试
     */
    public void submitQuizzes(final MvpMessage message, String list, int chapterId) {
        try {
            JSONObject json = new JSONObject();
            // This body has the same shape as in submitExercises, but under the quiz list key.
            json.put("deep_chapter_id", chapterId);
            json.put("deep_learning_quiz_request_list", list);
            RequestBody body = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    json.toString());
            DeepLearnApi deepLearnApi = TeachingClient.getInstance().createService(DeepLearnApi.class);
            deepLearnApi.submitChapterQuiz(body)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onSubscribe(io.reactivex.disposables.Disposable d) {

                        }

                        @Override
                        public void onNext(Object object) {
                            if (object != null) {
                                // Code 2 marks a quiz result, and the reply is passed on uncast
                                // because this Observer is typed Object.
                                message.what = 2;
                                message.obj = object;
                                message.send();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            message.what = 3;
                            message.send();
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
