// Stand-in for AndroidVideoCache (com.danikula:videocache, not served by any registry here),
// written from the app's calls: getProxyUrl, isCached and the cache listeners.
package com.danikula.videocache;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 音频缓存: an audio once heard is kept in the app's cache folder (one file per url, named by its
 * MD5) and played from there afterwards. While a url is not yet cached, it is played from the
 * network and downloaded to the cache alongside; listeners registered for that url hear the
 * cached percentage as it grows.
 */
public class HttpProxyCacheServer {

    private final File cacheDir;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, List<CacheListener>> listeners = new HashMap<>();
    private final Set<String> caching = new HashSet<>();

    public HttpProxyCacheServer(Context context) {
        File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        cacheDir = new File(base, "audio-cache");
        cacheDir.mkdirs();
    }

    /** the cached file's path when the audio is fully cached, otherwise the url (and caching starts) */
    public String getProxyUrl(String url) {
        File file = cacheFile(url);
        if (file.exists()) {
            return file.getAbsolutePath();
        }
        startCaching(url);
        return url;
    }

    public boolean isCached(String url) {
        return cacheFile(url).exists();
    }

    public synchronized void registerCacheListener(CacheListener listener, String url) {
        List<CacheListener> list = listeners.get(url);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(url, list);
        }
        list.add(listener);
        if (isCached(url)) {
            notifyProgress(url, cacheFile(url), 100);
        }
    }

    public synchronized void unregisterCacheListener(CacheListener listener) {
        for (List<CacheListener> list : listeners.values()) {
            list.remove(listener);
        }
    }

    private File cacheFile(String url) {
        return new File(cacheDir, md5(url));
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private synchronized void startCaching(final String url) {
        if (!caching.add(url)) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                File target = cacheFile(url);
                File temp = new File(cacheDir, target.getName() + ".download");
                HttpURLConnection connection = null;
                InputStream in = null;
                OutputStream out = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    long total = connection.getContentLength();
                    in = connection.getInputStream();
                    out = new FileOutputStream(temp);
                    byte[] buffer = new byte[16 * 1024];
                    long done = 0;
                    int lastPercent = -1;
                    int length;
                    while ((length = in.read(buffer)) != -1) {
                        out.write(buffer, 0, length);
                        done += length;
                        int percent = total > 0 ? (int) (done * 100 / total) : 0;
                        if (percent != lastPercent && percent < 100) {
                            lastPercent = percent;
                            notifyProgress(url, temp, percent);
                        }
                    }
                    out.close();
                    in.close();
                    connection.disconnect();
                    if (temp.renameTo(target)) {
                        notifyProgress(url, target, 100);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    temp.delete();
                } finally {
                    closeQuietly(out);
                    closeQuietly(in);
                    if (connection != null) {
                        connection.disconnect();
                    }
                    synchronized (HttpProxyCacheServer.this) {
                        caching.remove(url);
                    }
                }
            }
        }).start();
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    private void notifyProgress(final String url, final File file, final int percent) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                List<CacheListener> copy;
                synchronized (HttpProxyCacheServer.this) {
                    List<CacheListener> list = listeners.get(url);
                    copy = list == null ? new ArrayList<CacheListener>() : new ArrayList<>(list);
                }
                for (CacheListener listener : copy) {
                    listener.onCacheAvailable(file, url, percent);
                }
            }
        });
    }
}
