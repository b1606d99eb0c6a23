/*
 * Runs one course download as an AsyncTask. The constructor builds a signed request for the course
 * info and starts the task at once. The background thread then fetches that info, caches it,
 * resolves the media file URLs and queues each URL as a sub-download in the shared okserver
 * DownloadManager. The sub-download callbacks update the bean's progress and flags, and when every
 * sub-download has ended they call cancel(false), which releases the background thread from its
 * wait so it can record the final state. Each state change goes through notifyState, which saves
 * the bean and posts it to the handler owned by DownloadTaskManager.
 */
package com.cysavan.dxxd.download;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Message;

import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.config.ApiConfig;
import com.cysavan.dxxd.dao.LocalCourseBean;
import com.cysavan.dxxd.dao.LocalCourseDaoUtil;
import com.cysavan.dxxd.dao.MoreDownloadBean;
import com.cysavan.dxxd.dao.MoreDownloadDaoUtil;
import com.cysavan.dxxd.utils.FileUrlResolver;
import com.cysavan.dxxd.utils.KeyUtils.AuthEncoder;
import com.cysavan.dxxd.utils.file.FileUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.download.DownloadInfo;
import com.lzy.okserver.download.DownloadManager;
import com.lzy.okserver.download.DownloadService;
import com.lzy.okserver.listener.DownloadListener;
import com.rest.client.sign.Signer;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;

import okhttp3.Headers;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadTask extends AsyncTask<String[], Integer, Boolean> {
    /**
     * The same bean object held in DownloadTaskManager's list; its state, progress, media URL and
     * listener are written here from several threads.
     */
    private MoreDownloadBean bean;
    private final DownloadManager manager;
    private final String targetFolder;
    private GetRequest request;
    /**
     * Course type as a string. "1" picks the heavycourse endpoint and the
     * explain_info/pronounce_info media; "0" and "2" pick the audio list; other values use the
     * read endpoint and produce no media.
     */
    private final String type;
    // 是否停止下载
    private boolean paused;
    /**
     * error and finished are set from the sub-download callbacks and read after the wait loop;
     * once any sub-download fails, error stays true.
     */
    private boolean error = false;
    private boolean finished = false;
    private DownloadHandler handler;
    private int userId = 0;
    /**
     * Sum of the total lengths of the finished sub-downloads; it is stored on the bean when the
     * last one finishes.
     */
    private long totalSize = 0;

    public DownloadTask(MoreDownloadBean bean, String targetFolder, DownloadCallback downloadCallback, int userId, String type) {
        this.bean = bean;
        this.targetFolder = targetFolder;
        this.userId = userId;
        this.type = type;

        // The listener is kept on the bean rather than in the task, so DownloadHandler and
        // onPreExecute reach it through the bean.
        this.bean.setListener(downloadCallback);

        HttpHeaders headers = new HttpHeaders();
        headers.put("User-Agent", YLApp.getUserAgent());
        headers.put("authorization", "Bearer " + YLApp.getToken());

        // Only downloadType 0 and unknown types get an info request. For types 1 and 2, request
        // stays null and doInBackground does no network work. If signing throws, the exception is
        // only printed and request is not set.
        switch (this.bean.getDownloadType()) {
            case 0: {
                try {
                    createRequest(type, headers);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (InvalidKeyException e) {
                    e.printStackTrace();
                }
                break;
            }
            case 1:
                break;
            case 2:
                break;
            default:
                try {
                    createRequest(type, headers);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (InvalidKeyException e) {
                    e.printStackTrace();
                }
                break;
        }


        manager = DownloadService.getDownloadManager();
        handler = DownloadTaskManager.getInstance().getHandler();
        // manager and handler are assigned before execute() because execute() runs onPreExecute
        // right away, and that already calls notifyState. AsyncTask requires execute() on the main
        // thread, so this constructor must be called there.
        execute();
    }

    private void createRequest(String type, HttpHeaders headers) throws
        UnsupportedEncodingException, NoSuchAlgorithmException, InvalidKeyException {
        // The query string carries the nonce, timestamp, app key and signature from signParams;
        // types "2" and any other value share the read endpoint.
        if ("1".equals(type)) {
            request = OkGo.<String>get(ApiConfig.baseUrl + "/v1/course/" + bean.getCourseId() + "/heavycourse?" + signParams(null))
                .headers(headers);
        } else if ("2".equals(type)) {
            request = OkGo.<String>get(ApiConfig.baseUrl + "/v1/course/" + bean.getCourseId() + "/read?" + signParams(null))
                .headers(headers);
        } else {
            request = OkGo.<String>get(ApiConfig.baseUrl + "/v1/course/" + bean.getCourseId() + "/read?" + signParams(null))
                .headers(headers);
        }
    }

    /**
     * A TreeMap keeps keys sorted, so the signed string is always app_key, nonce, timestamp in
     * that order, e.g. "app_key=K&nonce=N&timestamp=T". Keys starting with "_" and empty values
     * are left out. The signature covers exactly the joined string and is appended after it.
     */
    private String signParams(TreeMap<String, String> extra) throws
        UnsupportedEncodingException, NoSuchAlgorithmException, InvalidKeyException {
        if (extra == null) {
            extra = new TreeMap<>();
        }
        // nonce为10到30位的随机字符串
        extra.put("nonce", randomNonce((int) (10 + Math.random() * 21)));
        // Seconds, because integer division drops the milliseconds; for example 5999 ms gives 5.
        extra.put("timestamp", "" + System.currentTimeMillis() / 1000);
        extra.put("app_key", "YOUR_APP_KEY");

        StringBuilder temp = new StringBuilder();
        for (Map.Entry<String, String> item : extra.entrySet()) {
            if (!item.getKey().startsWith("_") && !item.getValue().equals("")) {
                temp.append("&").append(item.getKey()).append("=").append(item.getValue());
            }
        }
        // The nonce is at least 10 characters long, so at least one pair is always appended and
        // substring(1) only strips the leading "&".
        String url = temp.substring(1);

        return url + "&signature=" + Signer.sign(url, "YOUR_APP_SECRET");
    }

    /**
     * Builds len characters, each picked uniformly from the 62 digits and ASCII letters by
     * java.util.Random.nextInt(62).
     */
    private static String randomNonce(int len) {
        String strRange = "0123456789" + "abcdefghijklmnopqrstuvwxyz" + "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

        StringBuilder result = new StringBuilder();

        Random random = new Random();
        int idxMax = strRange.length();
        for (int i = 0; i < len; i++) {
            int idx = random.nextInt(idxMax);
            result.append(strRange.charAt(idx));
        }

        return result.toString();
    }

    @Override
    protected void onPreExecute() {
        DownloadCallback downloadCallback = bean.getListener();
        if (downloadCallback != null) {
            downloadCallback.onStart(bean);
        }
        bean.setState(1);
        notifyState(null, null);
    }

    @Override
    protected Boolean doInBackground(String[]... params) {
        // State 2 is not saved or posted here; listeners first see it with the next notifyState
        // call.
        bean.setState(2);

        switch (bean.getDownloadType()) {
            case 0:
                executeRequest();
                break;
            case 1:
                break;
            case 2:
                break;
        }

        // The result is always true; the outcome is reported through the bean's state instead.
        return true;
    }

    /**
     * Runs on the background thread and blocks until every sub-download has ended or the task is
     * cancelled. Most failure paths set state 5 and notify with a message; some only print a stack
     * trace.
     */
    private void executeRequest() {
        Response response = null;
        LocalCourseBean localCourseBean = null;

        try {
            // Blocking HTTP call on this background thread. A network failure and a malformed URL
            // each end the task in state 5, each with its own message.
            response = request.execute();
        } catch (IOException e) {
            e.printStackTrace();
            bean.setState(5);
            notifyState("本机网络错误", e);
            return;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            bean.setState(5);
            notifyState("链接错误", e);
            return;
        }

        int code = response.code();
        // Matches every code from 401 up; 400 and lower go on to parse the body, where errcode is
        // checked against the same range.
        if (code > 400 && code < 500 || code >= 500) {
            try {
                Headers headers = response.headers();
                // The error message carries the status code, the response headers and the raw
                // body.
                String resp = response.body().string();
                bean.setState(5);
                notifyState("服务器数据错误 ---- " + code + "\n" + headers.toString() + "\n" + resp, null);
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        } else {
            try {
                String resp = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(resp);
                    // getInt throws JSONException when errcode is missing, which ends the task in
                    // state 5 with the parse error message.
                    int errcode = jsonObject.getInt("errcode");
                    if (errcode > 400 && errcode < 500 || errcode >= 500) {
                        Headers headers = response.headers();
                        bean.setState(5);
                        notifyState("服务器数据错误 ---- " + code + "\n" + headers.toString() + "\n" + resp, null);
                    } else {

                        JSONArray attachs = new JSONArray();

                        JSONArray array = jsonObject.getJSONArray("data");
                        // Only the first element of data is used; an empty data array throws
                        // JSONException here.
                        jsonObject = array.getJSONObject(0);

                        // The course JSON is cached under the course id, inserting a row the first
                        // time and updating it afterwards.
                        localCourseBean = LocalCourseDaoUtil.INSTANCE.queryByCourseId(bean.getCourseId() + "");
                        if (localCourseBean == null) {
                            localCourseBean = new LocalCourseBean();
                            localCourseBean.setCourseId(bean.getCourseId() + "");
                            localCourseBean.setJson(jsonObject.toString());
                            LocalCourseDaoUtil.INSTANCE.add(localCourseBean);
                        } else {
                            localCourseBean.setCourseId(bean.getCourseId() + "");
                            localCourseBean.setJson(jsonObject.toString());
                            LocalCourseDaoUtil.INSTANCE.update(localCourseBean);
                        }

                        // Fills attachs with resolved download URLs; a type other than "0", "1" or
                        // "2" leaves it empty, so the task finishes at once further down.
                        switch (type) {
                            case "0":
                            case "2":
                                JSONArray audios = jsonObject.getJSONArray("audio");

                                final int[] count = {0};
                                // With no audio entries the flag starts as true and the wait below
                                // is skipped, since no callback would ever count the latch down.
                                final boolean[] isFinishedNum = {audios.length() == 0};
                                final CountDownLatch urlsLatch = new CountDownLatch(1);

                                for (int i = 0; i < audios.length(); i++) {
                                    JSONObject audio = audios.getJSONObject(i);
                                    String attach = audio.getString("url");
                                    int bucket_id = audio.getInt("url_bucket_sid");

                                    // Each callback appends its URL in arrival order and bumps the
                                    // shared counter; the callback that reaches audios.length()
                                    // sets the flag and releases the latch. For example, with 3
                                    // audios the third callback releases the wait.
                                    FileUrlResolver resolver = new FileUrlResolver(new FileUrlResolver.UrlCallback() {
                                        @Override
                                        public void onUrlResolved(String result) {
                                            attachs.put(result);
                                            count[0]++;
                                            if (count[0] == audios.length()) {
                                                isFinishedNum[0] = true;
                                                urlsLatch.countDown();
                                            }
                                        }
                                    });
                                    resolver.loadDownloadUrl(attach, bucket_id);
                                }

                                // 等待所有url解析完成
                                while (!isFinishedNum[0]) {
                                    // await returns once the latch reaches zero; the loop
                                    // re-checks the flag, which is set before countDown.
                                    urlsLatch.await();
                                }
                                break;
                            case "1":
                                JSONObject explainInfo = jsonObject.getJSONObject("explain_info");
                                JSONObject pronounceInfo = jsonObject.getJSONObject("pronounce_info");

                                String explainAttach = explainInfo.getString("media_url");
                                int explainBucketId = explainInfo.getInt("media_bucket_sid");

                                String pronounceAttach = pronounceInfo.getString("media_url");
                                int pronounceBucketId = pronounceInfo.getInt("media_bucket_sid");

                                // One resolver serves both URLs, so its own counter must reach
                                // exactly 2 before the wait is released.
                                final boolean[] isFinished = {false};
                                final CountDownLatch resolvedLatch = new CountDownLatch(1);

                                //  解析两个url是否完成
                                FileUrlResolver resolver = new FileUrlResolver(new FileUrlResolver.UrlCallback() {
                                    int count = 0;

                                    @Override
                                    public void onUrlResolved(String result) {
                                        attachs.put(result);
                                        count++;
                                        if (count == 2) {
                                            isFinished[0] = true;
                                            resolvedLatch.countDown();
                                        }
                                    }
                                });
                                resolver.loadDownloadUrl(explainAttach, explainBucketId);
                                resolver.loadDownloadUrl(pronounceAttach, pronounceBucketId);


                                while (!isFinished[0]) {
                                    resolvedLatch.await();
                                }

                                break;
                        }

                        // Stored as a JSON array string; pause() and
                        // DownloadTaskManager.removeTask parse it back to find the sub-downloads
                        // and cached files.
                        bean.setMediaUrl(attachs.toString());

                        final int total = attachs.length();
                        // Counts sub-downloads that have ended either way, finished or failed, so
                        // the task ends when this equals total.
                        final int[] finishedCount = {0};

                        for (int i = 0; i < attachs.length(); i++) {
                            String attach = attachs.getString(i);

                            GetRequest request = OkGo.get(attach);

                            // Each sub-download is keyed by its URL in the shared manager, which
                            // is how pause and remove find it later.
                            manager.setTargetFolder(targetFolder);
                            manager.addTask(attach, request, new DownloadListener() {
                                @Override
                                public void onProgress(DownloadInfo downloadInfo) {
                                    // Overall progress is the finished share plus this file's
                                    // share. For example, with total 4, one file done and this one
                                    // at 0.5, the result is 0.25 + 0.125 = 0.375. Values above 1.0
                                    // are not reported.
                                    float last = finishedCount[0] * 1.0f / total;
                                    float now = downloadInfo.getProgress() / total;

                                    if (last + now <= 1.0) {
                                        bean.setProgress(last + now);
                                        notifyState(null, null);
                                    }

                                }

                                @Override
                                public void onFinish(DownloadInfo downloadInfo) {
                                    String key = downloadInfo.getTaskKey();

                                    // Added before the rename; the sum becomes the bean's total
                                    // size when the last file finishes.
                                    totalSize += downloadInfo.getTotalLength();

                                    // 获取URL的Path
                                    Uri uri = Uri.parse(key);
                                    // 用userId+"."+path生成key
                                    String urlKey = AuthEncoder.encode(userId + "." + uri.getPath());
                                    // 补上".cache"作为缓存文件名
                                    String name = urlKey + ".cache";

                                    String oldPath = downloadInfo.getTargetPath();
                                    // The file is renamed to the encoded form of userId, "." and
                                    // the URL path, plus ".cache", in the same folder. removeTask
                                    // rebuilds this same name to delete the file, so both must
                                    // change together. The folder string must end in a separator,
                                    // as AUDIO_PATH does.
                                    String newPath = downloadInfo.getTargetFolder() + name;

                                    FileUtils.renameFile(oldPath, newPath);

                                    finishedCount[0]++;

                                    // Only the last sub-download to end decides the outcome. If
                                    // there was no earlier error, it marks the bean finished,
                                    // posts it on EventBus and notifies. In either case
                                    // cancel(false) sets isCancelled so the background loop exits.
                                    if (finishedCount[0] == total && !error) {
                                        finished = true;
                                        bean.setState(4);
                                        bean.setTotalSize(totalSize);
                                        EventBus.getDefault().post(bean);
                                        notifyState(null, null);
                                        DownloadTask.this.cancel(false);
                                    } else if (finishedCount[0] == total) {
                                        DownloadTask.this.cancel(false);
                                    }
                                }

                                @Override
                                public void onError(DownloadInfo downloadInfo, String errorMsg, Exception e) {
                                    // A failure still counts toward finishedCount, so the task
                                    // ends once every sub-download has reported.
                                    error = true;
                                    finishedCount[0]++;
                                    if (finishedCount[0] == total) {
                                        // 所有子任务都已结束时结束本任务
                                        DownloadTask.this.cancel(false);
                                    }
                                }
                            });
                        }

                        // With nothing to download the task is finished at once.
                        if (total == 0) {
                            // Without this step no callback would ever call cancel, and the loop
                            // below would never exit.
                            finished = true;
                            DownloadTask.this.cancel(false);
                        }

                        // The background thread spins here until cancel(false) comes from the last
                        // sub-download callback, from the zero-total case or from pause().
                        // cancel(false) does not interrupt the thread; it only makes isCancelled
                        // return true.
                        while (!isCancelled()){

                        }

                        if (isCancelled()) {
                            // The three flags are checked in turn and each one notifies, so when
                            // several are set the last one decides the final state; for example,
                            // paused and error together end in state 5.
                            if (paused) {
                                // Pauses each sub-download by its URL key, even where pause() has
                                // already paused it.
                                for (int i = 0; i < attachs.length(); i++) {
                                    manager.pauseTask(attachs.getString(i));
                                }
                                bean.setState(3);
                                // 如果任务被强制停止了
                                notifyState(null, null);
                            }

                            if (error) {
                                bean.setState(5);
                                notifyState(null, null);
                            }

                            // State 4 is saved and posted once more here, after the last onFinish
                            // callback already posted it.
                            if (finished) {
                                bean.setState(4);
                                notifyState(null, null);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // Any missing or mistyped field in the response ends here, in state 5.
                    e.printStackTrace();
                    bean.setState(5);
                    notifyState("解析错误", e);
                } catch (Exception e) {
                    // Other exceptions, including an interrupted await, are only printed and leave
                    // the state unchanged.
                    e.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
                // Failing to read the body of a non-error response ends the task in state 5.
                bean.setState(5);
                notifyState("io错误", e);
            }
        }
    }

    /**
     * 暂停任务并标记状态
     */
    public void pause() {
        // In state 1 no sub-download has been queued yet, so the state is set to 3 directly and
        // paused stays false.
        if (bean.getState() == 1) {
            // 初始化阶段直接更新状态
            bean.setState(3);
            notifyState(null, null);
        } else {
            // 其他阶段暂停所有子下载
            String mediaUrl = bean.getMediaUrl();
            // For downloadType 0 the media URL is the JSON array written by executeRequest; for
            // types 1 and 2 it is a single URL used as the task key. A malformed array is only
            // printed.
            switch (bean.getDownloadType()) {
                case 0:
                    if (mediaUrl != null) {
                        try {
                            JSONArray attachs = new JSONArray(mediaUrl);
                            for (int i = 0; i < attachs.length(); i++) {
                                String attach = attachs.getString(i);
                                manager.pauseTask(attach);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 1:
                    if (mediaUrl != null) {
                        manager.pauseTask(mediaUrl);
                    }
                    break;
                case 2:
                    if (mediaUrl != null) {
                        manager.pauseTask(mediaUrl);
                    }
                    break;
            }

            // Read by executeRequest after its wait loop to record state 3.
            paused = true;
        }
        // cancel(false) never interrupts the running thread; it only lets the wait loop in
        // executeRequest exit.
        super.cancel(false);
    }


    @Override
    protected void onProgressUpdate(Integer... values) {
        // Forwards to onUpdateProgress, which does nothing unless a subclass overrides it.
        onUpdateProgress(values);
    }

    protected void onUpdateProgress(Integer... progress) {

    }

    /**
     * Saves the bean to the database first, then posts the same bean object to the shared handler.
     * The listener reads the state when the message is handled, not when it was sent, so it sees
     * any change made in between. Called from onPreExecute, the background thread, the resolver
     * and the sub-download callbacks.
     */
    private void notifyState(String msg, Exception e) {
        MoreDownloadDaoUtil.INSTANCE.update(bean);

        DownloadHandler.DownloadMessage message = new DownloadHandler.DownloadMessage();
        message.bean = bean;
        message.message = msg;
        message.error = e;
        Message m = handler.obtainMessage();
        m.obj = message;
        handler.sendMessage(m);
    }
}
