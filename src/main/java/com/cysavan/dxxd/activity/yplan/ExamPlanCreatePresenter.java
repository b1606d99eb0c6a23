/*
 * Asks the server to create a plan by posting an empty JSON object to createDeepPlan. A non-null
 * ExamPlanCreateBean comes back to the caller as code 0 on the MvpMessage. The request runs on the
 * io scheduler, and the callbacks run on the Android main thread. Failures send no message:
 * onError is empty, and exceptions while building the request are only printed.
 */
package com.cysavan.dxxd.activity.yplan;

import com.cysavan.dxxd.api.DeepLearnApi;
import com.cysavan.dxxd.basemvp.mvp.BasePresenter;
import com.cysavan.dxxd.basemvp.mvp.MvpMessage;
import com.cysavan.dxxd.bean.ExamPlanCreateBean;
import com.cysavan.dxxd.network.TeachingClient;

import io.reactivex.Observer;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class ExamPlanCreatePresenter extends BasePresenter {

    /**
     * 创建考学计划
     */
    public void createExamPlan(final MvpMessage message) {
        try {
            // No fields are added, so the body is exactly {}.
            JSONObject json = new JSONObject();
            RequestBody body = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    json.toString());
            DeepLearnApi deepLearnApi = TeachingClient.getInstance().createService(DeepLearnApi.class);
            deepLearnApi.createDeepPlan(body)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Observer() {
                        @Override
                        public void onNext(Object object) {
                            // The raw Observer's value is cast here, and the null check happens in
                            // handleCreate, so a null reply sends nothing.
                            handleCreate((ExamPlanCreateBean) object);
                        }

                        @Override
                        public void onSubscribe(io.reactivex.disposables.Disposable d) {

                        }

                        public void handleCreate(ExamPlanCreateBean createBean) {
                            if (createBean != null) {
                                message.what = 0;
                                message.obj = createBean;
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
