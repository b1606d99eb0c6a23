/*
 * Turns a stored file key into a download URL and passes it to UrlCallback. Keys that start with
 * "http" are passed on as they are. Other keys are resolved by looking up the bucket by sid in the
 * FileSidBean held by YLApp. For a public bucket, the URL is built from the first domain with a
 * nonzero weight. For a private bucket, a signed request asks ResourceApi for a download token,
 * and the URL arrives later on the main thread. When there is no FileSidBean, nothing is reported
 * at all.
 */
package com.cysavan.dxxd.utils;

import android.util.Log;

import com.cysavan.dxxd.api.ResourceApi;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.bean.DownloadBucketTokenBean;
import com.cysavan.dxxd.bean.FileSidBean;
import com.cysavan.dxxd.bean.FileSidBean.ItemsBean;
import com.cysavan.dxxd.bean.HttpRequestBean;
import com.cysavan.dxxd.network.VideoClient;
import com.cysavan.dxxd.utils.KeyUtils.AuthEncoder;

import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class FileUrlResolver {
    private UrlCallback urlCallback;

    public FileUrlResolver(UrlCallback urlCallback) {
        this.urlCallback = urlCallback;
    }

    public void loadDownloadUrl(final String file_key, final int bucket_sid) throws Exception {
        ItemsBean itemsBean;
        final FileSidBean fileSidBean = YLApp.getFileSidBean();
        // startsWith("http") also matches https keys.
        if (file_key.startsWith("http") || file_key.startsWith("https")) {
            if (urlCallback != null) {
                urlCallback.onUrlResolved(file_key);
            }
            return;
        }
        if (fileSidBean != null) {
            try {
                itemsBean = null;
                // A failure while reading the items, such as a null list, is caught and treated as
                // no match.
                for (ItemsBean itemsBean1 : fileSidBean.getItems()) {
                    if (bucket_sid == itemsBean1.getSid()) {
                        itemsBean = itemsBean1;
                        break;
                    }
                }
            } catch (Exception e) {
                itemsBean = null;
            }
            if (itemsBean != null) {
                if (itemsBean.isIs_private()) {
                    ItemsBean.DomainsBean domainsBean = null;
                    // Picks the first domain in list order whose weight is nonzero, not the
                    // heaviest one.
                    for (ItemsBean.DomainsBean item : itemsBean.getDomains()) {
                        if (item.getWeight() != 0) {
                            domainsBean = item;
                            break;
                        }
                    }
                    String host = domainsBean.getHost();
                    String nonce = UUID.randomUUID().toString();
                    // Seconds since the epoch. The same timestamp and nonce go into the signed
                    // query and are also passed as separate request arguments.
                    long timestamp = System.currentTimeMillis() / 1000;
                    // TreeMap keeps the keys sorted, which fixes the order in which
                    // buildSignedQuery joins them.
                    TreeMap<String, String> treeMap = new TreeMap<>();
                    treeMap.put("unique_id", nonce);
                    String signedQuery = buildSignedQuery(treeMap, timestamp);
                    ResourceApi resourceApi = VideoClient.getInstance().createService(ResourceApi.class);

                    final JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("bucket_sid", bucket_sid);
                        jsonObject.put("domain_host", host);
                        jsonObject.put("file_key", file_key);
                        jsonObject.put("expire_in", 3000);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                            jsonObject.toString());
                    // The request runs on the io scheduler and results are delivered on the
                    // Android main thread. Errors are only printed, so the callback is not called
                    // on failure.
                    resourceApi.getDownloadBucketToken(requestBody, timestamp, nonce, signedQuery)
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .subscribe(new io.reactivex.Observer() {

                                @Override
                                public void onNext(Object o) {
                                    onTokenReceived((HttpRequestBean) o);
                                }

                                @Override
                                public void onSubscribe(io.reactivex.disposables.Disposable d) {

                                }

                                public void onTokenReceived(HttpRequestBean<DownloadBucketTokenBean> httpRequestBean) {
                                    if (urlCallback != null) {
                                        urlCallback.onUrlResolved(httpRequestBean.getData().getDownload_url());
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    e.printStackTrace();
                                }

                                @Override
                                public void onComplete() {

                                }
                            });

                } else {
                    ItemsBean.DomainsBean domainsBean = null;
                    for (ItemsBean.DomainsBean item : itemsBean.getDomains()) {
                        if (item.getWeight() != 0) {
                            domainsBean = item;
                            break;
                        }
                    }
                    String host = domainsBean.getHost();
                    String protocol = domainsBean.getProtocol();
                    if (protocol.contains("/")) {
                        protocol = protocol.split("/")[0];
                    }
                    if (urlCallback != null) {
                        urlCallback.onUrlResolved(protocol + "://" + host + "/" + file_key);
                    }
                }
            } else {
                Log.e("HttpUtil", file_key + "is null");
            }
        }
    }

    /**
     * Adds the timestamp to the caller's map, then joins the entries in key order as key=value
     * pairs separated by &. Keys starting with an underscore and empty values are skipped. The
     * result goes to AuthEncoder.encode with a fixed key string. For example, {timestamp=123,
     * unique_id=abc} joins to "timestamp=123&unique_id=abc".
     */
    public String buildSignedQuery(TreeMap<String, String> query, long timestamp) throws Exception {
        query.put("timestamp", timestamp + "");
        StringBuilder stringBuilder = new StringBuilder();
        // 按键的顺序拼接非空参数，跳过以"_"开头的键
        for (Map.Entry<String, String> entry : query.entrySet()) {
            String key = entry.getKey();
            if (!key.startsWith("_")) {
                String value = entry.getValue();
                if (!value.equals("")) {
                    stringBuilder.append("&").append(key).append("=").append(value);
                }
            }
        }

        // The timestamp is always present and non-empty, so the builder always starts with "&" for
        // substring(1) to drop.
        return AuthEncoder.encode(stringBuilder.substring(1), "YOUR_APP_SECRET");
    }

    /**
     * Receives the resolved URL, either synchronously inside loadDownloadUrl or later on the main
     * thread.
     */
    public interface UrlCallback {
        void onUrlResolved(String url);
    }
}
