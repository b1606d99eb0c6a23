package com.cysavan.dxxd.network;

/**
 * Text shown to the user when a request fails. The fields are mutable statics shared by all
 * callers.
 */
public class ErrorMessages {

    public static String networkError = "网络异常";
    public static String serverError = "服务器异常";
    public static String timeoutError = "请求超时";
    public static String parseError = "解析错误";
    public static String connectError = "连接失败";
    /** What UserDataRepository reports when a request fails without an HTTP response. */
    public static String noResponseError = "TIME IS OUT";

}
