/*
 * Collects the base URL, converter factory and interceptors for an HttpClient through chained
 * setters that return this; build() passes the builder itself to the HttpClient constructor, which
 * reads the values back through the getters.
 */
package com.app.http;

import retrofit2.Converter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;

public class HttpClientBuilder {

    private String baseUrl;
    private String appKey; //app_key
    private String sign;//签名认证
    private String secret;//sign签名需要使用到的secretKey
    private List<Interceptor> interceptors = new ArrayList<>();
    private Converter.Factory converterFactory;//添加解析的convert

    public Converter.Factory getConverterFactory() {
        return converterFactory;
    }

    public HttpClientBuilder setConverterFactory(Converter.Factory converterFactory) {
        this.converterFactory = converterFactory;
        return this;
    }

    public String getSecret() {
        return secret;
    }

    /**
     * Interceptors are added to the OkHttp client in the same order they are added here.
     */
    public HttpClientBuilder addInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
        return this;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public HttpClientBuilder setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getSign() {
        return sign;
    }

    public List<Interceptor> getInterceptors() {
        return interceptors;
    }

    /**
     * Each call makes a new HttpClient, but every client built from this builder holds the same
     * interceptor list.
     */
    public HttpClient build() {
        return new HttpClient(this);
    }
}
