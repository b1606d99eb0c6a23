/*
 * Turns a stored file token into a download URL for a video or an image and delivers it to a
 * DownloadUrlCallback. requestDownloadUrl finds the bucket whose sid matches the token in the
 * app-wide FileSidBean and picks its first domain with a nonzero weight. For a public bucket the
 * URL is built at once from the domain's scheme and host plus the file key, and the callback runs
 * on the caller's thread. For a private bucket, a request signed by signParams asks the server for
 * a download URL, and the callback runs later on the main thread.
 */
package com.cysavan.dxxd.fragment.video;

import android.util.Log;

import com.cysavan.dxxd.api.ResourceApi;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.bean.DownloadBucketTokenBean;
import com.cysavan.dxxd.bean.FileSidBean;
import com.cysavan.dxxd.bean.HttpRequestBean;
import com.cysavan.dxxd.network.VideoClient;
import com.cysavan.dxxd.utils.KeyUtils.AuthEncoder;

import io.reactivex.Observer;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 获取图片，视频等资源的下载路径
 */
public class DownloadUrlLoader {

    /**
     * May be null; each delivery checks it first, so a null callback lets the lookup run without
     * reporting anything.
     */
    private DownloadUrlCallback callback;

    public DownloadUrlLoader(DownloadUrlCallback callback){
        this.callback = callback;
    }

    /**
     * fileToken must read sid#type/path. For example, 12#video/a.mp4 gives sid 12, fileKey
     * video/a.mp4 and type video. A token without '#' throws. params needs at least one value,
     * which is handed back to the callback. Nothing happens while the global FileSidBean is null.
     */
    public void requestDownloadUrl(final String fileToken, final String ...params) throws Exception {

        final FileSidBean fileSidBean = YLApp.getFileSidBean();
        if (fileSidBean != null) {
            String[] split = fileToken.split("#");
            final String sid = split[0];
            final String fileKey = split[1];
            // The type is the first path segment of the file key, so only keys starting with
            // video/ or image/ can lead to a callback.
            final String type = fileKey.split("\\/")[0];
            FileSidBean.ItemsBean itemsBean = null;
            try {
                List<FileSidBean.ItemsBean> items = fileSidBean.getItems();
                for (FileSidBean.ItemsBean ibean : items) {
                    // The sid is compared as text, so a token sid of 12 matches a numeric sid of
                    // 12. Any exception during the search, such as missing items, counts as no
                    // match.
                    if (sid.equals("" + ibean.getSid())) {
                        itemsBean = ibean;
                        break;
                    }
                }
            } catch (Exception e) {
                itemsBean = null;
            }

            if (itemsBean != null) {
                //是否私有空间
                if (itemsBean.isIs_private()) {
                    FileSidBean.ItemsBean.DomainsBean domainsBean = null;
                    List<FileSidBean.ItemsBean.DomainsBean> domains = itemsBean.getDomains();
                    // Domains with weight 0 are skipped and the first other domain in list order
                    // is used.
                    for (FileSidBean.ItemsBean.DomainsBean domain : domains) {
                        if (domain.getWeight() == 0) {
                            continue;
                        }
                        domainsBean = domain;
                        break;
                    }
                    String domainHost = domainsBean.getHost();
                    String uniqueId = UUID.randomUUID().toString();
                    // Seconds since the epoch; the same timestamp and unique id go into the
                    // signature and into the request, so they must stay in step.
                    long timestamp = System.currentTimeMillis() / 1000;

                    final TreeMap<String, String> treeMap = new TreeMap<>();
                    treeMap.put("unique_id", uniqueId);
                    String signature = signParams(treeMap, timestamp);

                    ResourceApi resourceApi = VideoClient.getInstance().createService(ResourceApi.class);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("bucket_sid", sid);
                        jsonObject.put("domain_host", domainHost);
                        jsonObject.put("file_key", fileKey);
                        jsonObject.put("expire_in", 3000);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
                    // Failures of this request are only printed, so the callback is never told
                    // about them.
                    resourceApi.getDownloadBucketToken(body, timestamp, uniqueId, signature)
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .subscribe(new Observer<HttpRequestBean<DownloadBucketTokenBean>>() {

                                @Override
                                public void onSubscribe(io.reactivex.disposables.Disposable d) {

                                }

                                @Override
                                public void onNext(HttpRequestBean<DownloadBucketTokenBean> bean) {
                                    handleResponse(bean);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    e.printStackTrace();
                                }

                                @Override
                                public void onComplete() {

                                }

                                /**
                                 * 处理网络数据
                                 *
                                 * @param bean 网络请求对象
                                 */
                                public void handleResponse(HttpRequestBean<DownloadBucketTokenBean> bean) {
                                    // A type other than video or image falls through the switch
                                    // with no callback.
                                    switch (type) {
                                        case "video":
                                            if (callback != null) {
                                                callback.onVideoUrl(bean.getData().getDownload_url(), params[0]);
                                            }
                                            break;
                                        case "image":
                                            if (callback != null) {
                                                callback.onImageUrl(bean.getData().getDownload_url(), params[0]);
                                            }
                                            break;
                                    }
                                }
                            });
                } else {
                    FileSidBean.ItemsBean.DomainsBean domainsBean = null;
                    List<FileSidBean.ItemsBean.DomainsBean> domains = itemsBean.getDomains();
                    for (FileSidBean.ItemsBean.DomainsBean domain : domains) {
                        if (domain.getWeight() == 0) {
                            continue;
                        }
                        domainsBean = domain;
                        break;
                    }
                    String domainHost = domainsBean.getHost();
                    String protocol = domainsBean.getProtocol();
                    // Only the text before the first slash of the protocol is kept: https/1.1
                    // gives https, and a plain http stays http. The URL is the scheme, then ://,
                    // the host, a slash and the file key.
                    String scheme = protocol.contains("/") ? protocol.split("/")[0] : protocol;
                    switch (type) {
                        case "video":
                            if (callback != null) {
                                callback.onVideoUrl(scheme + "://" + domainHost + "/" + fileKey, params[0]);
                            }
                            break;
                        case "image":
                            if (callback != null) {
                                callback.onImageUrl(scheme + "://" + domainHost + "/" + fileKey, params[0]);
                            }
                            break;
                    }
                }
            } else {
                // Reached when no bucket matches the sid; this log line is the only trace.
                Log.e("HttpUtil", type + "is null");
            }
        }
    }

    /**
     * Builds the string to sign and encodes it with AuthEncoder. The timestamp is written into the
     * caller's map, which the TreeMap keeps sorted by key.
     */
    public String signParams(TreeMap<String, String> params, long timestamp) throws Exception {

        params.put("timestamp", timestamp + "");

        // 将参数以key的字典顺序从小到大排列
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();

            // 跳过以下划线开头的参数
            if (key.startsWith("_")) {
                continue;
            }

            if (value.equals("")) {
                continue;
            }
            // 拼接成key=value&key=value...的形式
            sb.append("&")
                    .append(key)
                    .append("=")
                    .append(value);
        }
        // substring(1) drops the leading ampersand. With unique_id u1 and timestamp 1700 the
        // string is timestamp=1700&unique_id=u1. Since timestamp is always added and never empty,
        // the builder is never empty when called from requestDownloadUrl.
        String stringA = sb.substring(1);

        return AuthEncoder.encode(stringA, "YOUR_SIGN_SECRET");
    }

    /**
     * Receives the resolved URL with the first extra argument given to requestDownloadUrl, so
     * callers can match each answer to its request.
     */
    public interface DownloadUrlCallback {
        void onVideoUrl(String videoUrl, String param);

        void onImageUrl(String imageUrl, String param);
    }
}
