/*
 * Fetches the latest exam score by posting an empty JSON object to getLastExamScore. A non-null
 * ExamQuestionResultBean is passed back as code 0 through the MvpMessage. The request runs on the
 * io scheduler with callbacks on the Android main thread. Exceptions while building the request
 * are only printed, so code 0 is the only message this class sends.
 */
package com.cysavan.dxxd.activity.yplan;

import com.cysavan.dxxd.api.DeepLearnApi;
import com.cysavan.dxxd.basemvp.mvp.BasePresenter;
import com.cysavan.dxxd.basemvp.mvp.MvpMessage;
import com.cysavan.dxxd.bean.ExamQuestionResultBean;
import com.cysavan.dxxd.network.TeachingClient;

import io.reactivex.Observer;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class ExamResultPresenter extends BasePresenter {

    /**
     * 获取成绩详情
     */
    public void fetchQuestionResult(final MvpMessage message) {
        try {
            // No fields are added, so the body is exactly {}.
            JSONObject json = new JSONObject();
            RequestBody body = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    json.toString());
            DeepLearnApi deepLearnApi = TeachingClient.getInstance().createService(DeepLearnApi.class);
            deepLearnApi.getLastExamScore(body)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Observer() {
                        @Override
                        public void onNext(Object object) {
                            // The raw Observer's value is cast to ExamQuestionResultBean before
                            // handleResult checks it.
                            handleResult((ExamQuestionResultBean) object);
                        }

                        @Override
                        public void onSubscribe(io.reactivex.disposables.Disposable d) {

                        }

                        public void handleResult(ExamQuestionResultBean examQuestionResultBean) {
                            // A null bean sends nothing, and onError(Throwable) is empty, so no message
                            // arrives in either case.
                            if (examQuestionResultBean != null) {
                                message.what = 0;
                                message.obj = examQuestionResultBean;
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
