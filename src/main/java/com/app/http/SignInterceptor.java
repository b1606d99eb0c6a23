package com.app.http;

import com.rest.client.sign.Signer;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Gathers the query parameters, signs them, and sends the request with the timestamp, app key and
 * signature added to its query and with fixed request headers.
 */
public class SignInterceptor implements Interceptor {

    private String token; //		令牌
    private String appKey; //		开发者生成的appKey
    private String secret; //		开发者秘钥

    @Override
    public Response intercept(Chain chain) throws IOException {
        // TreeMap keeps keys in sorted order, which fixes the order of the signed string.
        TreeMap<String, String> parameters = new TreeMap<>();
        Set<String> parameterNames = chain.request().url().queryParameterNames();
        for (String parameterName : parameterNames) {
            // For a repeated name, queryParameter returns only the first value, so only that value
            // is signed.
            parameters.put(parameterName, chain.request().url().queryParameter(parameterName));
        }
        try {
            String signature = sign(parameters);
            // The signed timestamp and app key go out with the signature.
            HttpUrl signedUrl = chain.request().url().newBuilder()
                    .setQueryParameter("timestamp", parameters.get("timestamp"))
                    .setQueryParameter("app_key", parameters.get("app_key"))
                    .setQueryParameter("signature", signature)
                    .build();
            Request.Builder builder = chain.request().newBuilder().url(signedUrl)
                    .addHeader("user-agent", "DemoApp")
                    .addHeader("source", "phone");
            if (token != null) {
                builder.addHeader("authorization", token);
            }
            Request headedRequest = builder.build();
            return chain.proceed(headedRequest);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            throw new IOException(e);
        } catch (InvalidKeyException e) {
            e.printStackTrace();
            throw new IOException(e);
        }
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }


    /**
     * Adds timestamp and app_key, then joins the entries in key order as "k=v" pairs with "&".
     * Keys starting with "_" and empty values are left out. For example, a=1, _x=3, b=2 give
     * "a=1&app_key=K&b=2&timestamp=T".
     */
    private String sign(TreeMap<String, String> sortMap) throws UnsupportedEncodingException,
            NoSuchAlgorithmException, InvalidKeyException {

        // app_key、timestamp 参数生成
        sortMap.put("timestamp", System.currentTimeMillis() + "");
        sortMap.put("app_key", appKey);

        // 格式化参数
        StringBuilder sb = new StringBuilder();
        Set<Map.Entry<String, String>> set = sortMap.entrySet();

        for (Iterator<Map.Entry<String, String>> it = set.iterator(); it.hasNext(); ) {
            Map.Entry<String, String> entry = it.next();

            // 忽略以_开头及值为空的参数
            if (!entry.getKey().startsWith("_") && entry.getValue() != null && !entry.getValue().equals("")) {
                sb.append("&").append(entry.getKey()).append("=").append(entry.getValue());
            }
        }

        // 参数明文处理
        String joinStr = sb.substring(1);

        // 签名
        return Signer.sign(joinStr, secret);
    }

}
