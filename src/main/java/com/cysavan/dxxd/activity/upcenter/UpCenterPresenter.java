/*
 * Sends the UP center's network requests and returns each reply to the view through an MvpMessage.
 * The message's what code tells which request answered: 0 for the profile, 1 for the video list, 2
 * for follow and 3 for unfollow. Each method builds a JSON object, wraps it as a UTF-8 JSON
 * request body and calls the matching ManageApi endpoint on the IO scheduler, with results
 * delivered on the Android main thread. The reply's data field becomes message.obj before
 * message.send(). The error and completion handlers are empty, so a failed request sends no
 * message at all.
 */
package com.cysavan.dxxd.activity.upcenter;

import com.cysavan.dxxd.basemvp.mvp.BasePresenter;
import com.cysavan.dxxd.basemvp.mvp.MvpMessage;
import com.cysavan.dxxd.bean.HttpRequestBean;
import com.cysavan.dxxd.bean.UpUserInfoBean;
import com.cysavan.dxxd.bean.UpUserVideoListBean;
import com.cysavan.dxxd.network.VideoClient;
import com.cysavan.dxxd.api.ManageApi;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class UpCenterPresenter extends BasePresenter {

    /**
     * Posts {"manage_id": manageId}. With Android's JSONObject, a null manageId removes the key,
     * so the body becomes {}.
     */
    public void loadUpInfo(final MvpMessage message, String manageId) {
        ManageApi manageApi = VideoClient.getInstance().createService(ManageApi.class);
        JSONObject jsonObject = new JSONObject();
        try {
            // For a String value, put throws only for a null key, which cannot happen with this
            // literal. The catch therefore does not run in practice.
            jsonObject.put("manage_id", manageId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The charset in the media type makes OkHttp encode the JSON string as UTF-8.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        // subscribeOn runs the call on the IO pool. observeOn moves onNext to the main thread, so
        // the view receives the message on the UI thread.
        manageApi.getManageInfo(requestBody)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    // The Disposable is not kept, so nothing here can cancel the request once it
                    // has started.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object requestBean) {
                        // The cast is unchecked, and the generic type in handleResult is not
                        // checked at run time, so a payload of another shape only fails where the
                        // view casts message.obj.
                        handleResult((HttpRequestBean) requestBean);
                    }

                    // A network or parsing failure ends up here, and no message reaches the view.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    // A what code of 0 marks the profile reply. obj is the reply's data, typed
                    // here as UpUserInfoBean.
                    public void handleResult(HttpRequestBean<UpUserInfoBean> requestBean) {
                        message.what = 0;
                        message.obj = requestBean.getData();
                        message.send();
                    }
                });
    }

    /**
     * Example: uniqueId "u1", page 2 and limit 10 produce a body carrying unique_id "u1", page 2
     * and limit 10. The paging values are passed through without any check.
     */
    public void loadUpVideos(final MvpMessage message, String uniqueId, int page, int limit) {
        ManageApi manageApi = VideoClient.getInstance().createService(ManageApi.class);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("unique_id", uniqueId);
            jsonObject.put("page", page);
            jsonObject.put("limit", limit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        manageApi.getUpMasterVideos(requestBody)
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

                    // A what code of 1 marks the video list reply. obj is expected to be a List of
                    // UpUserVideoListBean.
                    public void handleResult(HttpRequestBean<List<UpUserVideoListBean>> requestBean) {
                        message.what = 1;
                        message.obj = requestBean.getData();
                        message.send();
                    }
                });
    }

    /**
     * Follows by sending the key manage_unique_id. loadUpInfo uses manage_id instead.
     */
    public void followUp(final MvpMessage message, String manage_id) {
        ManageApi manageApi = VideoClient.getInstance().createService(ManageApi.class);
        JSONObject object = new JSONObject();
        try {
            object.put("manage_unique_id", manage_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        manageApi.likeManage(requestBody).subscribeOn(io.reactivex.schedulers.Schedulers.io())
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

                    // A what code of 2 marks the follow reply. Its data is passed on untyped.
                    public void handleResult(HttpRequestBean<Object> requestBean) {
                        message.what = 2;
                        message.obj = requestBean.getData();
                        message.send();
                    }
                });
    }

    /**
     * This sends the same body as followUp but calls unlikeManage. Only what = 3 lets the
     * view tell this reply apart.
     */
    public void unfollowUp(final MvpMessage message, String manage_id) {
        ManageApi manageApi = VideoClient.getInstance().createService(ManageApi.class);
        JSONObject object = new JSONObject();
        try {
            object.put("manage_unique_id", manage_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        // Same threading as the other requests: network work on IO, delivery on the main thread.
        manageApi.unlikeManage(requestBody).subscribeOn(io.reactivex.schedulers.Schedulers.io())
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

                    // A what code of 3 marks the unfollow reply.
                    public void handleResult(HttpRequestBean<Object> requestBean) {
                        message.what = 3;
                        message.obj = requestBean.getData();
                        message.send();
                    }
                });
    }

}
