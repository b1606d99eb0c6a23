/*
 * Turns a WeChat code into a WeChatBean. The code is wrapped in a JSON object and posted through
 * LoginApi.loginWeChat, obtained from RestClient rather than TeachingClient. The request runs on
 * the RxJava IO scheduler, and the result or the error reaches a WeChatLoginView on the Android
 * main thread. The view's callbacks are the only way the outcome is reported.
 */
package com.cysavan.dxxd.wechat;

import com.cysavan.dxxd.api.LoginApi;
import com.cysavan.dxxd.bean.WeChatBean;
import com.cysavan.dxxd.network.RestClient;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class WeChatLoginPresenterImpl implements WeChatLoginPresenter {

    /************************************************************************
     * 数据
     ************************************************************************/
    private WeChatLoginView view;

    /************************************************************************
     * 构造方法
     ************************************************************************/
    public WeChatLoginPresenterImpl(WeChatLoginView view) {
        this.view = view;
    }

    @Override
    public void loginWithCode(String code) {
        try {
            JSONObject codeObject = new JSONObject();
            // For code "abc" the body is {"code":"abc"}. A null code removes the key, leaving an
            // empty object.
            codeObject.put("code", code);
            // The JSON text is encoded using the UTF-8 charset named in the media type.
            RequestBody body = RequestBody.create(MediaType.parse(
                    "application/json; charset=utf-8"), codeObject.toString());
            // The LoginApi service is obtained on each call rather than kept in a field.
            RestClient.getInstance().createService(LoginApi.class).loginWeChat(body)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Observer<WeChatBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(WeChatBean weChatBean) {
                            handleLogin(weChatBean);
                        }

                        private void handleLogin(WeChatBean weChatBean) {
                            // The bean is handed over as received, with no null or content checks.
                            view.showLogin(weChatBean);
                        }

                        @Override
                        public void onError(Throwable e) {
                            view.showError(e);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } catch (JSONException e) {
            // If building the JSON fails, only the stack trace is printed. No request is sent, so
            // the view receives neither callback.
            e.printStackTrace();
        }
    }
}
