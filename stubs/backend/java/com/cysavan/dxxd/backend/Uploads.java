/*
 * Stand-in for the app's backend (not app code): the Qiniu form upload (multipart POST with
 * token, key and file, answered {"key","hash"}) and the files behind the bucket domains, which
 * all point at this server. A key nobody uploaded gets generated content of its kind: a 1x1 PNG
 * for images, silent MP3 frames for audio, an empty zip for an APK.
 */
package com.cysavan.dxxd.backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

final class Uploads {

    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    /** An empty zip archive (its end record only), the shape of an APK. */
    private static final byte[] EMPTY_ZIP = {0x50, 0x4b, 0x05, 0x06, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    private Uploads() {
    }

    /** GET of a file key (a last path segment with an extension, outside the API paths). */
    static boolean isFile(String path) {
        String last = path.substring(path.lastIndexOf('/') + 1);
        return last.contains(".") && !path.toLowerCase().startsWith("/v1/") && !path.startsWith("/passport/");
    }

    static void serveFile(HttpExchange ex, Store store, String key) throws IOException {
        byte[] data = store.files.get(key);
        String lower = key.toLowerCase();
        String type = lower.endsWith(".mp3") ? "audio/mpeg" : lower.endsWith(".mp4") ? "video/mp4"
                : lower.endsWith(".apk") ? "application/vnd.android.package-archive" : lower.endsWith(".html") ? "text/html" : "image/png";
        if (data == null) {
            data = type.equals("audio/mpeg") ? silentMp3(10) : type.equals("image/png") ? PNG : type.endsWith("archive") ? EMPTY_ZIP
                    : type.equals("text/html") ? ("<html><body><p>" + key + "</p></body></html>").getBytes(StandardCharsets.UTF_8) : null;
        }
        if (data == null) {
            BackendServer.send(ex, 404, store.error(404, "no data"), "application/json");
            return;
        }
        BackendServer.send(ex, 200, data, type);
    }

    /** MPEG-1 layer III frames, 128 kbit/s 44.1 kHz, with empty side info and data: silence. */
    static byte[] silentMp3(int seconds) {
        int frames = seconds * 44100 / 1152;
        byte[] out = new byte[frames * 417];
        for (int f = 0; f < frames; f++) {
            int o = f * 417;
            out[o] = (byte) 0xFF;
            out[o + 1] = (byte) 0xFB;
            out[o + 2] = (byte) 0x90;
            out[o + 3] = (byte) 0x64;
        }
        return out;
    }

    /** The Qiniu form upload: stores the file under its key (the token must be one this server issued). */
    static Object upload(BackendServer.Req r) throws IOException {
        String ct = r.contentType;
        String boundary = ct.substring(ct.indexOf("boundary=") + 9).replace("\"", "").trim();
        Map<String, byte[]> parts = parseMultipart(r.raw, boundary);
        String token = parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8) : "";
        if (!r.store.isUploadToken(token)) throw new BackendServer.ApiError(401, "bad token");
        String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8) : "";
        byte[] file = parts.containsKey("file") ? parts.get("file") : new byte[0];
        String hash;
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(file)) sb.append(String.format("%02x", b & 0xff));
            hash = sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        if (key.isEmpty()) key = hash;
        synchronized (r.store) {
            r.store.files.put(key, file);
        }
        JsonObject o = new JsonObject();
        o.addProperty("key", key);
        o.addProperty("hash", hash);
        return o;
    }

    static Map<String, byte[]> parseMultipart(byte[] body, String boundary) {
        Map<String, byte[]> parts = new LinkedHashMap<>();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, headersEnd);
            if (headersEnd < 0 || next < 0) break;
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            int n = headers.indexOf("name=\"");
            if (n >= 0) {
                String name = headers.substring(n + 6, headers.indexOf('"', n + 6));
                ByteArrayOutputStream v = new ByteArrayOutputStream();
                v.write(body, headersEnd + 4, Math.max(0, next - 2 - (headersEnd + 4)));
                parts.put(name, v.toByteArray());
            }
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }
}
