/*
 * Holds one HTTP client for the video API and adds fixed and per-user headers to every request,
 * without signing it. The base URL comes from the dxxd.api.base system property, falling back to a
 * debug or release address chosen by YLApp.isDebug. Responses are decoded by the standard Gson
 * converter, not the data-unwrapping one the other clients use. getInstance reuses one client,
 * while the public constructor also lets callers build a separate one.
 */
package com.cysavan.dxxd.network;

import android.util.Log;

import com.cysavan.dxxd.app.YLApp;
import com.app.http.HttpClient;
import com.app.http.HttpClientBuilder;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * 视频请求路由
 */
public class VideoClient {
    private static VideoClient instance;
    HttpClient retrofit;

    /**
     * Read once when the class loads, so changing the property or isDebug afterwards does not move
     * the client.
     */
    private static final String BASE_URL =  System.getProperty("dxxd.api.base", YLApp.isDebug ? "http://test-api.service.example/" : "https://api.video.service.example/");

    public static VideoClient getInstance() {
        if (instance == null) {instance = new VideoClient();}
        return instance;
    }

    /** 初始化请求参数 */
    public VideoClient(){ initRetrofit(); }

    /** 创建网络请求（Http） */
    public void initRetrofit(){
        /** log拦截器 */
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);

        /** 初始化Header */
        Interceptor headerInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                // 没有query时Log不接受null
                Log.e("RetrofitSingle", String.valueOf(chain.request().url().query()));
                // authorization carries the bare token with no Bearer prefix, unlike the signed
                // clients, and a separate video token goes in videoauthorization.
                Request.Builder builder = original.newBuilder()
                        .addHeader("user-agent", "YLYK")
                        .addHeader("extend", YLApp.getUserAgent())
                        .addHeader("source", "phone")
                        .addHeader("authorization", YLApp.getToken())
                        .addHeader("videoauthorization", YLApp.getVideoToken());
                Request request = builder.build();
                return chain.proceed(request);
            }
        };

        /** 生成一个http网络请求客户端 */
        retrofit = new HttpClientBuilder()
                .setBaseUrl(BASE_URL)
                .addInterceptor(headerInterceptor)
                .setConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .build();
    }

    private boolean isInitialized() { return retrofit != null; }

    public <T> T createService (Class<T> service) {
        if (!isInitialized()) {
            throw new NullPointerException("RestClient没有被初始化,需执行init().");
        }
        return retrofit.create(service);
    }

}
