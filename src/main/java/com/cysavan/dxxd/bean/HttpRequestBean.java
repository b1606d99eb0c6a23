package com.cysavan.dxxd.bean;

/**
 * The backend's reply envelope; data holds the payload of the call.
 */
public class HttpRequestBean<T> {
    private T data;

    public T getData() {
        return data;
    }
}
