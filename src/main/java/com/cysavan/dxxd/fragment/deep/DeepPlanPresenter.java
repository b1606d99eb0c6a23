/*
 * Runs two network requests and reports each result through the MvpMessage passed in. One fetches
 * the in-progress plan, the other fetches whether a group is set. The requests run on the io
 * scheduler and the callbacks run on the main thread. Each callback writes what and obj into that
 * same message object and then sends it. The plan request sends what 0 both on success and on
 * failure. The group request sends what 1 on success only.
 */
package com.cysavan.dxxd.fragment.deep;

import com.cysavan.dxxd.basemvp.mvp.BasePresenter;
import com.cysavan.dxxd.basemvp.mvp.MvpMessage;
import com.cysavan.dxxd.bean.IsSetGroupBean;
import com.cysavan.dxxd.bean.OnlineDeepYPlanBean;
import com.cysavan.dxxd.api.DeepLearnApi;
import com.cysavan.dxxd.api.DeepYPlanApi;
import com.cysavan.dxxd.network.TeachingClient;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class DeepPlanPresenter extends BasePresenter {
    /**
     * On failure onError sends a code 0 message with a null obj, so the caller learns of a
     * network error. A null plan is dropped.
     */
    public void loadOnlinePlan(final MvpMessage message) {
        // The observer ignores the Disposable, so nothing here can cancel the request once it has
        // started.
        TeachingClient.getInstance()
                .createService(DeepYPlanApi.class)
                .getProcessingPlan()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OnlineDeepYPlanBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(OnlineDeepYPlanBean ret) {
                        onPlanLoaded(ret);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // what stays 0 here, as on success, so the receiver can tell failure from
                        // a loaded plan only by the null obj.
                        message.what = 0;
                        message.obj = null;
                        message.send();
                    }

                    @Override
                    public void onComplete() {

                    }

                    private void onPlanLoaded(OnlineDeepYPlanBean plan) {
                        if (null != plan) {
                            message.what = 0;
                            message.obj = plan;
                            message.send();
                        }
                    }
                });
    }

    /**
     * Sends what 1 with the IsSetGroupBean. Errors and a null body send nothing, so the caller may
     * never get a reply.
     */
    public void loadGroupStatus(final MvpMessage message) {
        // No fields are added, so the request body is the JSON text {}.
        JSONObject jsonObject = new JSONObject();

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString());

        TeachingClient.getInstance()
                .createService(DeepLearnApi.class)
                .isSetCwGroup(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IsSetGroupBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(IsSetGroupBean ret) {
                        onGroupStatusLoaded(ret);
                    }

                    // A failed request is dropped without notifying the message.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    private void onGroupStatusLoaded(IsSetGroupBean status) {
                        if (null != status) {
                            message.what = 1;
                            message.obj = status;
                            message.send();
                        }
                    }
                });
    }
}
