/*
 * Fetches the radio category tree from the server, caches it as JSON and hands it to the view
 * through an MvpMessage. loadRadioClassify posts an empty JSON object as the body, runs the
 * request on the RxJava io scheduler and delivers results on the Android main thread. A non-null
 * list is serialized with Gson and stored in the cache row keyed "NEW_COURSE_LIST", then sent as
 * code 0 with the list in obj.
 */
package com.cysavan.dxxd.activity.radiostation;

import com.google.gson.Gson;
import com.cysavan.dxxd.api.RadioApi;
import com.cysavan.dxxd.basemvp.mvp.BasePresenter;
import com.cysavan.dxxd.basemvp.mvp.MvpMessage;
import com.cysavan.dxxd.bean.RadioClassifyBean;
import com.cysavan.dxxd.dao.CacheDaoBean;
import com.cysavan.dxxd.dao.CacheDaoUtil;
import com.cysavan.dxxd.network.TeachingClient;

import io.reactivex.Observer;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * ================================================
 * 介绍：电台分类presenter
 * <p/>
 * ================================================
 */

public class RadioClassifyPresenter extends BasePresenter {

    public RadioClassifyPresenter() {
    }

    /**
     * 请求电台分类内容
     *
     * @param message 返回调用
     */
    public void loadRadioClassify(final MvpMessage message) {
        // The try only covers building and subscribing; errors from the request itself arrive in
        // onError, not in this catch.
        try {
            // The body is the text "{}" from a new JSONObject, sent with a JSON content type.
            TeachingClient.getInstance().createService(RadioApi.class)
                    .getClassTree(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject().toString()))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<RadioClassifyBean>>() {

                        // The Disposable is not stored, so nothing in this class cancels the
                        // request.
                        @Override
                        public void onSubscribe(io.reactivex.disposables.Disposable disposable) {

                        }

                        @Override
                        public void onNext(List<RadioClassifyBean> response) {
                            handleClassifyList(response);
                        }

                        /**
                         * 处理电台分类返回数据
                         * @param response 返回数据
                         */
                        private void handleClassifyList(List<RadioClassifyBean> response) {
                            // A null list sends no message at all, so the view gets neither code 0
                            // nor code 1.
                            if (response != null) {
                                String strClassifyCache = new Gson().toJson(response);
                                //缓存电台分类数据
                                CacheDaoBean cacheDaoBean = CacheDaoUtil.INSTANCE.queryByFrom("NEW_COURSE_LIST");
                                if (cacheDaoBean == null) {
                                    cacheDaoBean = new CacheDaoBean();
                                    cacheDaoBean.setData(strClassifyCache);
                                    cacheDaoBean.setKey("NEW_COURSE_LIST");
                                    CacheDaoUtil.INSTANCE.add(cacheDaoBean);
                                } else {
                                    cacheDaoBean.setData(strClassifyCache);
                                    CacheDaoUtil.INSTANCE.update(cacheDaoBean);
                                }
                                // Code 0 carries the list object itself, not the cached JSON
                                // string.
                                message.what = 0;
                                message.obj = response;
                                message.send();
                            }
                        }

                        // A failure reaches the view as code 1; nothing is cached.
                        @Override
                        public void onError(Throwable e) {
                            message.what = 1;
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
