/*
 * Sends a graduate request for one plan id and reports the reply to the caller through the passed
 * MvpMessage. submitGraduate wraps the id in a JSON body and calls graduateDeepPlan on a service
 * that TeachingClient creates. The request runs on the io scheduler, and the callbacks arrive on
 * the Android main thread. Success sets what to 0 with the DeepGraduateBean in obj, and a failure
 * sets what to 1 with the Throwable in obj.
 */
package com.cysavan.dxxd.activity.yplan;

import com.cysavan.dxxd.api.DeepLearnApi;
import com.cysavan.dxxd.basemvp.mvp.BasePresenter;
import com.cysavan.dxxd.basemvp.mvp.MvpMessage;
import com.cysavan.dxxd.bean.DeepGraduateBean;
import com.cysavan.dxxd.network.TeachingClient;

import io.reactivex.Observer;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class DeepGraduatePresenter extends BasePresenter {

    /**
     * 毕业
     */
    public void submitGraduate(final MvpMessage message, String planId) {
        // JSONObject.put throws the checked JSONException, and creating the service or the chain
        // can fail too. Any such exception is only printed, so no message is sent on that path.
        try {
            JSONObject json = new JSONObject();
            json.put("yplan_id", planId);
            // The body is the JSON text of one field; for example, planId "12" gives
            // {"yplan_id":"12"}.
            RequestBody body = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    json.toString());
            TeachingClient.getInstance().createService(DeepLearnApi.class)
                    .graduateDeepPlan(body)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Observer() {
                        @Override
                        public void onNext(Object object) {
                            // The Observer is raw, so the reply arrives as Object and is cast to
                            // DeepGraduateBean before the null check in handleGraduate.
                            handleGraduate((DeepGraduateBean) object);
                        }

                        @Override
                        public void onSubscribe(io.reactivex.disposables.Disposable d) {

                        }

                        public void handleGraduate(DeepGraduateBean deepGraduateBean) {
                            if (deepGraduateBean != null) {
                                message.what = 0;
                                message.obj = deepGraduateBean;
                                message.send();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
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
