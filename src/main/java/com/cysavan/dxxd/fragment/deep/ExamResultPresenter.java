/*
 * Asks for the last exam score with an empty JSON body and reports through the given MvpMessage.
 * Success sends what 0 with the ExamQuestionResultBean; a failed request sends what 1 with the
 * Throwable. Work is done on the io scheduler and results are observed on the main thread.
 */
package com.cysavan.dxxd.fragment.deep;

import com.cysavan.dxxd.basemvp.mvp.BasePresenter;
import com.cysavan.dxxd.basemvp.mvp.MvpMessage;
import com.cysavan.dxxd.bean.ExamQuestionResultBean;
import com.cysavan.dxxd.api.DeepLearnApi;
import com.cysavan.dxxd.network.TeachingClient;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class ExamResultPresenter extends BasePresenter {


    public void loadExamResult(final MvpMessage message) {
        // This catch only covers exceptions thrown while building and subscribing to the request.
        // Errors during the request itself arrive in onError instead.
        try {
            JSONObject jsonObject = new JSONObject();

            // The JSONObject is empty, so the body sent is {}.
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                    jsonObject.toString());

            TeachingClient.getInstance()
                    .createService(DeepLearnApi.class)
                    .getLastExamScore(requestBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ExamQuestionResultBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(ExamQuestionResultBean ret) {
                            onResult(ret);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The Throwable becomes obj, so the receiver must check what before
                            // casting: 1 means obj is an error, not a bean.
                            if (e != null) {
                                message.what = 1;
                                message.obj = e;
                                message.send();
                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        private void onResult(ExamQuestionResultBean bean) {
                            // A null bean sends no message, so the caller gets neither a success
                            // nor an error for it.
                            if (bean != null) {
                                message.what = 0;
                                message.obj = bean;
                                message.send();
                            }
                        }

                    });
        } catch (Exception e) {
            // A synchronous failure is only printed, and no message is sent.
            e.printStackTrace();
        }
    }

}
