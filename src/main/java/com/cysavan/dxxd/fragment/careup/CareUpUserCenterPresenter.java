/*
 * Sends three requests through ManageApi, each with a small JSON body. The work runs on the RxJava
 * IO scheduler, and the callbacks come back on the Android main thread as an MvpMessage sent to
 * the view. loadCareList reports what 0 with the response data on success, and what 0 with a null
 * obj on error. followUp and unfollowUp report what 2 and what 3 with the response data, and send
 * nothing on error. Each call creates its service from VideoClient.getInstance() and keeps no
 * state in the presenter.
 */
package com.cysavan.dxxd.fragment.careup;

import com.cysavan.dxxd.api.ManageApi;
import com.cysavan.dxxd.basemvp.mvp.BasePresenter;
import com.cysavan.dxxd.basemvp.mvp.MvpMessage;
import com.cysavan.dxxd.bean.HttpRequestBean;
import com.cysavan.dxxd.bean.LikeUpCenterBean;
import com.cysavan.dxxd.network.VideoClient;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class CareUpUserCenterPresenter extends BasePresenter {


    /**
     * page and limit are sent as JSON strings exactly as given; for example, "1" and "100" become
     * {"page":"1","limit":"100"}.
     */
    public void loadCareList(final MvpMessage msg, String page, String limit) {

        // 数据加载过程
        ManageApi videoRequest = VideoClient.getInstance().createService(ManageApi.class);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page);
            jsonObject.put("limit", limit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonString = jsonObject.toString();
        // The body is sent with a JSON content type in UTF-8.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);
        // subscribeOn moves the network call off the main thread; observeOn brings the callbacks
        // back to it, so the view can update widgets directly in setPresenter.
        videoRequest.getMyLikes(requestBody)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer() {


                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @SuppressWarnings("unchecked")
                    @Override
                    public void onNext(Object listHttpRequestBean) {
                        // The raw Observer receives Object, so the value is cast to
                        // HttpRequestBean; the unchecked generic cast into handleResult is why the
                        // warning is suppressed.
                        handleResult((HttpRequestBean) listHttpRequestBean);
                    }

                    public void handleResult(HttpRequestBean<List<LikeUpCenterBean>> listHttpRequestBean) {
                        // A null msg means no reply is sent at all.
                        if (msg != null) {
                            msg.what = 0;
                            // obj is whatever getData() returns, which can be null; the fragment's
                            // instanceof List check filters out anything other than a list.
                            msg.obj = listHttpRequestBean.getData();
                            msg.send();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error path reuses what 0 and leaves obj null, so the view tells
                        // failure from success only by the missing list.
                        if (msg != null) {
                            msg.what = 0;
                            msg.obj = null;
                            msg.send();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Sends {"manage_unique_id": unique_id} to likeManage.
     */
    public void followUp(final MvpMessage msg, String unique_id) {

        ManageApi videoRequest = VideoClient.getInstance().createService(ManageApi.class);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("manage_unique_id", unique_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonString = jsonObject.toString();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);
        videoRequest.likeManage(requestBody)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer() {


                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @SuppressWarnings("unchecked")
                    @Override
                    public void onNext(Object listHttpRequestBean) {
                        handleResult((HttpRequestBean) listHttpRequestBean);
                    }

                    public void handleResult(HttpRequestBean<Object> listHttpRequestBean) {

                        // msg is not null-checked here, so callers must pass a non-null message.
                        msg.what = 2;
                        msg.obj = listHttpRequestBean.getData();
                        msg.send();

                    }

                    // A failed follow sends no message, so the view gets no reply.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Same body and preconditions as followUp, but the reply is sent as what 3.
     */
    public void unfollowUp(final MvpMessage msg, String unique_id) {

        // The body is posted to unlikeManage instead of likeManage.
        ManageApi videoRequest = VideoClient.getInstance().createService(ManageApi.class);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("manage_unique_id", unique_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonString = jsonObject.toString();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);
        videoRequest.unlikeManage(requestBody)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer() {


                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @SuppressWarnings("unchecked")
                    @Override
                    public void onNext(Object listHttpRequestBean) {
                        handleResult((HttpRequestBean) listHttpRequestBean);
                    }

                    public void handleResult(HttpRequestBean<Object> listHttpRequestBean) {

                        msg.what = 3;
                        msg.obj = listHttpRequestBean.getData();
                        msg.send();

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

}
