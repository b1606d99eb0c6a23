// Stand-in for OkGo's HttpHeaders (com.lzy.okgo.model): the headers a request is sent with.
package com.lzy.okgo.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpHeaders {

    final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        headersMap.put(key, value);
    }

    public Map<String, String> getHeaders() {
        return headersMap;
    }
}
