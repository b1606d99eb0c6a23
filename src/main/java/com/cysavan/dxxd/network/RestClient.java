/*
 * Holds one HTTP client for the API base path and signs every request it sends. An interceptor
 * copies the query parameters into a sorted TreeMap, signParams adds nonce, timestamp and app_key
 * and appends a signature over the sorted pairs, and the request goes out with that new query plus
 * user-agent and bearer authorization headers read from YLApp. Callers take the shared instance
 * from getInstance and build API interfaces with createService, which uses the client the
 * constructor built.
 */
package com.cysavan.dxxd.network;

import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.config.StoragePaths;
import com.app.http.HttpClient;
import com.app.http.HttpClientBuilder;
import com.rest.client.sign.Signer;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * 封装okhttp,gson，支持自定json转换
 */
public class RestClient {

    /**
     * Created on the first getInstance call and reused by later calls.
     */
    private static RestClient instance;

    private HttpClient retrofit;
    private static final String BASE_URL = StoragePaths.API_BASE;   // 网络配置统一管理  net configs

    /**
     * 初始化请求参数
     */
    private RestClient() {
        initRetrofit();
    }

    public static RestClient getInstance() {
        if (instance == null) {
            instance = new RestClient();
        }
        return instance;
    }

    /**
     * 初始化网络请求 并添加header
     */
    public void initRetrofit() {
        /** log拦截器 */
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);

        /** 添加签名 */
        Interceptor signInterceptor = new Interceptor() {
            @Override public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();

                /** 这里保存了原始请求的参数 */
                TreeMap<String, String> treeMap = new TreeMap<>();
                // queryParameter returns the first value for a name, so a repeated key keeps only
                // its first value.
                for (String key : chain.request().url().queryParameterNames()) {
                    treeMap.put(key, chain.request().url().queryParameter(key));
                }

                /** 加签 */
                try {
                    String newParams = signParams(treeMap);

                    /** 生成新的请求体 */
                    HttpUrl httpUrl = original.url();
                    // 去掉原有的query，签名后的参数里已包含
                    String urlHead = httpUrl.newBuilder().query(null).build().toString();
                    Response response = null;
                    try {
                        // Token and user agent are read from YLApp on each request, so a changed
                        // token applies from the next call.
                        response = chain.proceed(original.newBuilder()
                                .url(urlHead + "?" + newParams)
                                .addHeader("user-agent", YLApp.getUserAgent())
                                .addHeader("authorization", "Bearer" + " " + YLApp.getToken())
                                .build());
                        return response;
                    } catch (Exception e) {
                        e.printStackTrace();
                        // IOExceptions pass through unchanged and anything else is wrapped in one,
                        // so the caller sees a failed call.
                        if (e instanceof IOException) throw (IOException) e;
                        throw new IOException(e);
                    }
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                    // Signing errors are turned into IOException, so the request is not sent and
                    // the call fails.
                    throw new IOException(e);
                } catch (InvalidKeyException e) {
                    e.printStackTrace();
                    throw new IOException(e);
                }
            }
        };

        /** 生成一个http网络请求客户端 */
        retrofit = new HttpClientBuilder()
                .setBaseUrl(BASE_URL)
                .addInterceptor(signInterceptor)
                .setConverterFactory(JsonConverterFactory.create())
                .build();
    }

    /**
     * 将请求参数加签
     */
    private String signParams(TreeMap<String, String> treeMap) throws UnsupportedEncodingException, NoSuchAlgorithmException, InvalidKeyException {
        StringBuilder sb = new StringBuilder();
        StringBuilder query = new StringBuilder();
        // Nonce length runs from 10 to 30 inclusive: Math.random() times 21 truncates to 0..20,
        // then 10 is added.
        int len = (int) (Math.random() * (30 - 10 + 1)) + 10;
        String random = randomString(len);
        treeMap.put("nonce", random);
        // Timestamp is in whole seconds since the epoch.
        long timestamp = System.currentTimeMillis() / 1000;
        treeMap.put("timestamp", timestamp + "");
        treeMap.put("app_key", "YOUR_APP_KEY");
        for (Map.Entry<String, String> param : treeMap.entrySet()) {
            // Keys starting with '_' and null or empty values are left out of both the signed text
            // and the sent query.
            if (param.getKey().startsWith("_") || param.getValue() == null || param.getValue().equals("")) continue;
            // The signed text uses raw keys and values while the sent query is URL-encoded, so a
            // value "a b" is signed as a b but sent as a+b.
            sb.append("&").append(param.getKey()).append("=").append(param.getValue());
            query.append("&").append(URLEncoder.encode(param.getKey(), "UTF-8")).append("=").append(URLEncoder.encode(param.getValue(), "UTF-8"));
        }

        // Drops the leading '&'. Example: {a=1, b=2} becomes
        // a=1&app_key=...&b=2&nonce=...&timestamp=... in key order before the signature is added.
        return query.substring(1) + "&signature=" + Signer.sign(sb.substring(1), "YOUR_APP_SECRET");
    }

    private boolean isInitialized() {
        return retrofit != null;
    }

    /**
     * Returns an implementation of the service interface that goes through the signing client.
     */
    public <T> T createService (Class<T> service) {
        if (!isInitialized()) {
            throw new NullPointerException("RestClient没有被初始化,需执行init().");
        }
       return retrofit.create(service);
    }

    /**
     * 生成一个随机字符串,用于nonce的参数
     * @param length 字符串长度
     * @return 返回一个随机字符串
     */
    public static String randomString(int length){
        // The nonce uses only these 62 letters and digits, which URL encoding leaves unchanged.
        StringBuffer str=new StringBuffer("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ");
        StringBuffer sb=new StringBuffer();
        Random r=new Random();
        for(int i=0;i<length;i++){
            sb.append(str.charAt(r.nextInt(str.length())));
        }
        return sb.toString();
    }
}
