package com.cysavan.dxxd.bean;

/**
 * A message posted on the EventBus: a code that says what happened and, for some codes, a value.
 */
public class Event<T> {
    private int code;
    private T data;

    public Event(int code) {
        this.code = code;
    }

    public Event(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
