/*
 * Loads the radio station home page for the view layer through an MvpMessage, either from the
 * network or from a local copy. requestHomePage posts an empty JSON body on an IO thread and
 * handles the answer on the main thread. A non-null page is sent with what 0 and then stored as
 * JSON in preferences. loadCachedHomePage reads that key and sends the page the same way, so the
 * view cannot tell a cached page from a fresh one.
 */
package com.cysavan.dxxd.fragment.radiostation;

import com.google.gson.Gson;
import com.cysavan.dxxd.api.RadioApi;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.basemvp.mvp.BasePresenter;
import com.cysavan.dxxd.basemvp.mvp.MvpMessage;
import com.cysavan.dxxd.bean.RadioStationHomePageBean;
import com.cysavan.dxxd.network.TeachingClient;
import com.cysavan.dxxd.utils.PrefsUtils;

import io.reactivex.Observer;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Description:电台模块首页MVP Presenter
 */
class RadioStationHomePresenter extends BasePresenter {

    /**
     * 请求电台首页
     */
    public void requestHomePage(final MvpMessage message) {
        // Only errors thrown while building or subscribing the request reach the catch below; they
        // are printed and the message is never sent.
        try {
            TeachingClient.getInstance().createService(RadioApi.class)
                    .getRadioStationHome(RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                            new JSONObject().toString()))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Observer<RadioStationHomePageBean>() {
                        @Override
                        public void onSubscribe(io.reactivex.disposables.Disposable d) {

                        }

                        @Override
                        public void onNext(RadioStationHomePageBean bean) {
                            handleHomePage(bean);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // obj is left as it was, so the view must rely on what 1 alone to know
                            // the request failed.
                            message.what = 1;
                            message.send();
                        }

                        @Override
                        public void onComplete() {

                        }

                        /**
                         * 对电台首页数据处理
                         *
                         * @param bean 数据
                         */
                        public void handleHomePage(RadioStationHomePageBean bean) {
                            if (bean != null) {
                                message.what = 0;
                                message.obj = bean;
                                //将请求成功的数据发送给View层更新数据
                                message.send();

                                //缓存电台的首页数据
                                Gson gson = new Gson();
                                // The page is cached only after the view has been sent it, under
                                // the key loadCachedHomePage reads.
                                String data = gson.toJson(bean);
                                PrefsUtils.put(YLApp.getAppContext(), "HOME_RADIO_STATION_LOCAL", data);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取本地的首页缓存
     */
    public void loadCachedHomePage(final MvpMessage message) {
        //读取缓存的电台首页数据
        String data = (String) PrefsUtils.get(YLApp.getAppContext(), "HOME_RADIO_STATION_LOCAL", "");

        // An empty string is the default for a missing key, so with no cache the view gets no
        // message at all.
        if (!"".equals(data)) {
            Gson gson = new Gson();
            RadioStationHomePageBean bean = gson.fromJson(data, RadioStationHomePageBean.class);
            message.what = 0;
            message.obj = bean;
            message.send();
        }
    }
}
