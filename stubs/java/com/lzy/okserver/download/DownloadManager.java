// Stand-in for OkServer's DownloadManager (com.lzy.okserver.download), written from the app's
// calls: a queue of file downloads by key, run three at a time through OkGo's OkHttp client into
// the target folder. A paused download resumes from where it stopped (HTTP Range) when it is added
// again; removing one can delete its file. Listeners hear of progress, the end and failures on the
// main thread.
package com.lzy.okserver.download;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.listener.DownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.Response;

public class DownloadManager {

    /**
     * Tasks live only in this in-memory map, so they are gone once the process ends. OkServer's
     * manager keeps its tasks in a database and reloads them.
     */
    private final Map<String, DownloadInfo> tasks = new ConcurrentHashMap<>();
    private final Map<String, Call> calls = new ConcurrentHashMap<>();
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler main = new Handler(Looper.getMainLooper());
    private String targetFolder;

    DownloadManager() {
    }

    public void setTargetFolder(String targetFolder) {
        this.targetFolder = targetFolder;
    }

    /** Queues the download under this key, or restarts a paused or failed one with that key. */
    public void addTask(String taskKey, GetRequest request, DownloadListener listener) {
        DownloadInfo info = tasks.get(taskKey);
        if (info == null) {
            info = new DownloadInfo(taskKey, targetFolder, fileNameOf(request.getUrl(), taskKey), request);
            tasks.put(taskKey, info);
        }
        info.request = request;
        info.listener = listener;
        if (info.state == DownloadInfo.WAITING || info.state == DownloadInfo.DOWNLOADING) {
            return;
        }
        info.state = DownloadInfo.WAITING;
        final DownloadInfo task = info;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                download(task);
            }
        });
    }

    public void pauseTask(String taskKey) {
        DownloadInfo info = tasks.get(taskKey);
        if (info == null) {
            return;
        }
        if (info.state == DownloadInfo.WAITING || info.state == DownloadInfo.DOWNLOADING) {
            info.state = DownloadInfo.PAUSE;
        }
        Call call = calls.remove(taskKey);
        if (call != null) {
            call.cancel();
        }
    }

    public void removeTask(String taskKey, boolean isDeleteFile) {
        pauseTask(taskKey);
        DownloadInfo info = tasks.remove(taskKey);
        if (info != null && isDeleteFile) {
            new File(info.getTargetPath()).delete();
        }
    }

    /**
     * The file name comes only from the URL's last path segment, or from the key's hash when the
     * URL has none. OkServer can also take the name from the response's Content-Disposition
     * header.
     */
    private static String fileNameOf(String url, String taskKey) {
        String name = Uri.parse(url).getLastPathSegment();
        return name == null || name.isEmpty() ? String.valueOf(Math.abs(taskKey.hashCode())) : name;
    }

    private void download(final DownloadInfo info) {
        if (info.state != DownloadInfo.WAITING) {
            return;
        }
        info.state = DownloadInfo.DOWNLOADING;
        File file = new File(info.getTargetPath());
        file.getParentFile().mkdirs();
        long already = file.exists() ? file.length() : 0;
        if (already > 0) {
            HttpHeaders range = new HttpHeaders();
            range.put("Range", "bytes=" + already + "-");
            info.request.headers(range);
        }
        Call call = info.request.getCall();
        calls.put(info.getTaskKey(), call);
        try (Response response = call.execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            // 206 continues the file; any other success starts it over.
            boolean resumed = response.code() == HttpURLConnection.HTTP_PARTIAL;
            if (!resumed) {
                already = 0;
            }
            long length = response.body().contentLength();
            info.totalLength = length < 0 ? -1 : already + length;
            info.downloadLength = already;
            long lastReport = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = response.body().byteStream();
                 FileOutputStream out = new FileOutputStream(file, resumed)) {
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (info.state != DownloadInfo.DOWNLOADING) {
                        return;
                    }
                    out.write(buffer, 0, read);
                    info.downloadLength += read;
                    long now = System.currentTimeMillis();
                    if (now - lastReport >= 200) {
                        lastReport = now;
                        post(info, false, null, null);
                    }
                }
            }
            if (info.totalLength < 0) {
                info.totalLength = info.downloadLength;
            }
            info.state = DownloadInfo.FINISH;
            post(info, false, null, null);
            post(info, true, null, null);
        } catch (IOException e) {
            if (info.state == DownloadInfo.PAUSE) {
                return;
            }
            info.state = DownloadInfo.ERROR;
            post(info, true, "下载失败: " + e.getMessage(), e);
        } finally {
            calls.remove(info.getTaskKey());
        }
    }

    /** Progress, or (done) the end: onFinish when finished, onError otherwise. */
    private void post(final DownloadInfo info, final boolean done, final String errorMsg, final Exception e) {
        final DownloadListener listener = info.listener;
        if (listener == null) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!done) {
                    listener.onProgress(info);
                } else if (info.state == DownloadInfo.FINISH) {
                    listener.onFinish(info);
                } else {
                    listener.onError(info, errorMsg, e);
                }
            }
        });
    }
}
