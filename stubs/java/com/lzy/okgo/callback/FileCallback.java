// Stand-in for OkGo's FileCallback (com.lzy.okgo.callback): saves the response body to the given
// folder and file name, telling downloadProgress as it goes and onSuccess with the file at the end,
// or onError; all on the main thread.
package com.lzy.okgo.callback;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.utils.OkLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Response;

public abstract class FileCallback {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String destFileDir;
    private final String destFileName;

    /**
     * Only the folder-and-name constructor exists here. OkGo's FileCallback also has constructors
     * that fall back to a default folder, or to a file name taken from the response.
     */
    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    public abstract void onSuccess(File file, Call call, Response response);

    /** progress runs from 0 to 1; networkSpeed is in bytes per second. */
    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }

    public void onError(Call call, Response response, Exception e) {
        OkLogger.e("download failed: " + e);
    }

    /** Reads the body to the file; called on OkHttp's thread. */
    public void deliverResponse(final Call call, final Response response) {
        if (!response.isSuccessful()) {
            deliverError(call, response, new IOException("HTTP " + response.code()));
            return;
        }
        final File dir = new File(destFileDir);
        dir.mkdirs();
        final File file = new File(dir, destFileName);
        final long total = response.body().contentLength();
        long done = 0;
        long lastReport = 0;
        long start = System.currentTimeMillis();
        byte[] buffer = new byte[8192];
        try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                done += read;
                long now = System.currentTimeMillis();
                if (now - lastReport >= 200 || done == total) {
                    lastReport = now;
                    long elapsed = Math.max(1, now - start);
                    postProgress(done, total, elapsed);
                }
            }
        } catch (IOException e) {
            deliverError(call, response, e);
            return;
        }
        postProgress(done, total > 0 ? total : done, Math.max(1, System.currentTimeMillis() - start));
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                onSuccess(file, call, response);
            }
        });
    }

    private void postProgress(final long done, final long total, final long elapsedMs) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                float progress = total > 0 ? done * 1f / total : 0f;
                downloadProgress(done, total, progress, done * 1000 / elapsedMs);
            }
        });
    }

    public void deliverError(final Call call, final Response response, final Exception e) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                onError(call, response, e);
            }
        });
    }
}
