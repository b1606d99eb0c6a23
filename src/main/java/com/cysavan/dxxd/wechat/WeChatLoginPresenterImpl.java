package com.cysavan.dxxd.wechat;

import com.cysavan.dxxd.api.LoginApi;
import com.cysavan.dxxd.bean.WeChatBean;
import com.cysavan.dxxd.network.RestClient;

import io.a.k;
import io.a.b.b_2;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login goes through RestClient, while the other presenters here use TeachingClient.
 */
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
            // The body is {"code": code}. With a null code, org.json drops the key and {} is sent.
            codeObject.put("code", code);
            RequestBody body = RequestBody.create(MediaType.parse(
                    "application/json; charset=utf-8"), codeObject.toString());
            RestClient.getInstance().createService(LoginApi.class).loginWeChat(body)
                    .b(io.a.i.a_2.b())
                    .a(io.a.a.b.a_2.a())
                    .a(new k<WeChatBean>() {
                        @Override
                        public void a(b_2 d) {

                        }

                        @Override
                        public void a_(WeChatBean weChatBean) {
                            handleLogin(weChatBean);
                        }

                        private void handleLogin(WeChatBean weChatBean) {
                            // view is used unchecked, so the constructor must be given a non-null
                            // view.
                            view.showLogin(weChatBean);
                        }

                        @Override
                        public void a(Throwable e) {
                            view.showError(e);
                        }

                        @Override
                        public void b_() {

                        }
                    });
        } catch (JSONException e) {
            // If building the body throws, no request goes out and the view is never told.
            e.printStackTrace();
        }
    }
}
