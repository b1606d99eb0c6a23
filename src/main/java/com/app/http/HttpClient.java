/*
 * Builds a Retrofit instance from the settings collected by HttpClientBuilder and hands out
 * service proxies from it. The constructor copies the builder's values and adds the builder's
 * interceptors to an OkHttp client in list order. That client gets 15-second connect, read and
 * write timeouts with connection retries turned off. It is then wrapped in Retrofit with the
 * chosen converter factory and an RxJava 2 call adapter, and create() delegates to that Retrofit.
 */
package com.app.http;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.Converter;
import retrofit2.Retrofit;


import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class HttpClient {
    private String  baseUrl;
    private String appKey; //app_key
    private String sign;//签名认证
    private List<Interceptor> interceptors = new ArrayList<>();
    private Retrofit retrofit;
    private Converter.Factory converterFactory;//添加解析的convert
    private String authToken;//authorization 请求头使用的token
    private String secret;//sign签名需要使用到的secretKey

    /**
     * Package-private, so instances come from HttpClientBuilder.build(); the interceptor list kept
     * here is the builder's own list object, not a copy.
     */
    HttpClient(HttpClientBuilder httpClientBuilder) {
        this.baseUrl = httpClientBuilder.getBaseUrl();
        this.appKey = httpClientBuilder.getAppKey();
        this.sign = httpClientBuilder.getSign();
        this.interceptors = httpClientBuilder.getInterceptors();
        this.converterFactory = httpClientBuilder.getConverterFactory();
        this.secret = httpClientBuilder.getSecret();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        for (Interceptor interceptor : interceptors) {
            builder.addInterceptor(interceptor);
        }
        SignInterceptor interceptor = new SignInterceptor();
        if (authToken != null) {
            interceptor.setToken(authToken);
        }
        interceptor.setAppKey(appKey);
        interceptor.setSecret(secret);
        OkHttpClient okHttpClient = builder.connectTimeout(15L, TimeUnit.SECONDS)
                .readTimeout(15L, TimeUnit.SECONDS)
                .writeTimeout(15L, TimeUnit.SECONDS)

                .retryOnConnectionFailure(false)
                .build();
        // Retrofit requires a base URL, so a builder on which setBaseUrl was never called fails
        // here, while the client is being constructed.
        this.retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(converterFactory)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }


    private boolean isInitialized() {
        return retrofit != null;
    }

    public <T> T create(Class<T> service) {
        if (!isInitialized())
            throw new NullPointerException("ZMHttpClient没有被初始化,需执行build()");
        return retrofit.create(service);
    }

}
