// Stand-in for OkServer's DownloadService (com.lzy.okserver.download): hands out the one download
// queue of the app.
package com.lzy.okserver.download;

public class DownloadService {

    private static DownloadManager downloadManager;

    private DownloadService() {
    }

    public static synchronized DownloadManager getDownloadManager() {
        if (downloadManager == null) {
            downloadManager = new DownloadManager();
        }
        return downloadManager;
    }
}
