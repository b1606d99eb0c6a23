// Stand-in for OkServer's DownloadInfo (com.lzy.okserver.download): one download in the queue,
// its key, where it is written, how much has arrived and its state.
package com.lzy.okserver.download;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.listener.DownloadListener;

public class DownloadInfo {

    public static final int NONE = 0;
    public static final int WAITING = 1;
    public static final int DOWNLOADING = 2;
    public static final int PAUSE = 3;
    public static final int FINISH = 4;
    public static final int ERROR = 5;

    private final String taskKey;
    private final String targetFolder;
    private final String targetPath;
    GetRequest request;
    DownloadListener listener;
    volatile int state = NONE;
    volatile long totalLength;
    volatile long downloadLength;

    DownloadInfo(String taskKey, String targetFolder, String fileName, GetRequest request) {
        this.taskKey = taskKey;
        this.targetFolder = targetFolder;
        this.targetPath = targetFolder + (targetFolder.endsWith("/") ? "" : "/") + fileName;
        this.request = request;
    }

    public String getTaskKey() {
        return taskKey;
    }

    public String getTargetFolder() {
        return targetFolder;
    }

    public String getTargetPath() {
        return targetPath;
    }

    public long getTotalLength() {
        return totalLength;
    }

    /** From 0 to 1. */
    public float getProgress() {
        return totalLength > 0 ? downloadLength * 1f / totalLength : 0f;
    }
}
