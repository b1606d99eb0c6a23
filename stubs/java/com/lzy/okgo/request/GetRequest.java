// Stand-in for OkGo's GetRequest (com.lzy.okgo.request): a GET with headers and a tag, run either
// at once on the calling thread (execute()) or in the background with a callback
// (execute(FileCallback)), through OkGo's OkHttp client.
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.HttpHeaders;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class GetRequest {

    private final String url;
    private final HttpHeaders headers = new HttpHeaders();
    private Object tag;

    public GetRequest(String url) {
        this.url = url;
    }

    public GetRequest headers(HttpHeaders httpHeaders) {
        headers.getHeaders().putAll(httpHeaders.getHeaders());
        return this;
    }

    public GetRequest tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public String getUrl() {
        return url;
    }

    /** A new OkHttp call for this request as it stands. */
    public Call getCall() {
        Request.Builder builder = new Request.Builder().url(url).get().tag(tag);
        for (Map.Entry<String, String> header : headers.getHeaders().entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        return OkGo.getOkHttpClient().newCall(builder.build());
    }

    /** Runs the request on this thread. */
    public Response execute() throws IOException {
        return getCall().execute();
    }

    /** Runs the request in the background; the callback hears of it on the main thread. */
    public void execute(final FileCallback callback) {
        getCall().enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.deliverError(call, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                callback.deliverResponse(call, response);
            }
        });
    }
}
