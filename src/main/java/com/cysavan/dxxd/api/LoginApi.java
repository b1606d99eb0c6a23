/*
 * Retrofit calls for sign-in and account binding: WeChat login, captcha login and binding, mobile
 * login, and binding a phone number. Each one posts a body built by the caller.
 */
package com.cysavan.dxxd.api;

import com.cysavan.dxxd.bean.TelephoneLoginBean;
import com.cysavan.dxxd.bean.WeChatBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * These paths begin with a slash, so Retrofit resolves them from the host root and drops any path
 * in the base URL.
 */
public interface LoginApi {

    /**
     * 微信登录
     */
    @POST("/passport/login/wxapp")
    Observable<WeChatBean> loginWeChat(@Body RequestBody body);


    /**
     * 验证码登录
     */
    @POST("/passport/captcha/login")
    Observable<Object> loginCaptcha(@Body RequestBody body);


    /**
     * 验证码绑定
     */
    @POST("/passport/captcha/binding")
    Observable<Object> bindCaptcha(@Body RequestBody body);


    /**
     * 手机登陆
     */
    @POST("/passport/login/mobile")
    Observable<TelephoneLoginBean> loginMobile(@Body RequestBody body);


    /**
     * 绑定手机号
     */
    @POST("/passport/binding/mobilephone")
    Observable<Object> bindMobile(@Body RequestBody body);


}
