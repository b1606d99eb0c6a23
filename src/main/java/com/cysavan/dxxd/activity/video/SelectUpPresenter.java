/*
 * Issues the select-UP screen's requests and reports each reply through an MvpMessage. The
 * recommended list comes back as what 0, follow as 7 and unfollow as 8, each carrying the reply's
 * data field in obj. Follow and unfollow send a UTF-8 JSON body with manage_unique_id to
 * ManageApi. The list request sends no body to ResourceApi. Error and completion handlers are
 * empty, so a failure sends nothing.
 */
package com.cysavan.dxxd.activity.video;

import com.cysavan.dxxd.basemvp.mvp.BasePresenter;
import com.cysavan.dxxd.basemvp.mvp.MvpMessage;
import com.cysavan.dxxd.bean.HttpRequestBean;
import com.cysavan.dxxd.bean.ManageRecommendBean;
import com.cysavan.dxxd.network.VideoClient;
import com.cysavan.dxxd.api.ResourceApi;
import com.cysavan.dxxd.api.ManageApi;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectUpPresenter extends BasePresenter {

    public void loadRecommendedUps(final MvpMessage message) {
        ResourceApi resourceApi = VideoClient.getInstance().createService(ResourceApi.class);
        // observeOn comes before subscribeOn here. subscribeOn still applies to the whole upstream
        // wherever it sits, and observeOn still moves delivery to the main thread, so the effect
        // matches the other requests.
        resourceApi.getManageRecommendList()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object listHttpRequestBean) {
                        handleResult((HttpRequestBean) listHttpRequestBean);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    public void handleResult(HttpRequestBean<List<ManageRecommendBean>> listHttpRequestBean) {
                        // Only this handler checks for a null message; with a null message, the
                        // reply is dropped without notice.
                        if (message != null) {
                            message.what = 0;
                            message.obj = listHttpRequestBean.getData();
                            message.send();
                        }
                    }
                });
    }

    /**
     * Uses the same endpoint and key as UpCenterPresenter.followUp, but reports with its own code
     * of 7.
     */
    public void followUp(final MvpMessage message, String unique_id) {
        ManageApi manageApi = VideoClient.getInstance().createService(ManageApi.class);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("manage_unique_id", unique_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        manageApi.likeManage(requestBody)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object requestBean) {
                        handleResult((HttpRequestBean) requestBean);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    public void handleResult(HttpRequestBean<Object> requestBean) {
                        // The what code 7 has no case in SelectUpActivity.setPresenter, so the
                        // reply changes nothing there.
                        message.what = 7;
                        message.obj = requestBean.getData();
                        message.send();
                    }
                });
    }

    public void unfollowUp(final MvpMessage message, String unique_id) {
        ManageApi manageApi = VideoClient.getInstance().createService(ManageApi.class);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("manage_unique_id", unique_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        manageApi.unlikeManage(requestBody)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object requestBean) {
                        handleResult((HttpRequestBean) requestBean);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    public void handleResult(HttpRequestBean<Object> requestBean) {
                        // The what code 8 is likewise not handled by
                        // SelectUpActivity.setPresenter.
                        message.what = 8;
                        message.obj = requestBean.getData();
                        message.send();
                    }
                });
    }

}
