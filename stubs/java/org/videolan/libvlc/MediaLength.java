// Part of the LibVLC stand-in (org.videolan.libvlc): finds a media's length for the clock-driven player.
// Reads the head of the local file or HTTP resource: an MP3's Xing/Info frame count when present, else its
// first frame's bitrate over the byte size; other formats are timed at 128 kbit/s over their size; a
// source of unknown size (a live stream) has length 0 and plays without end; an unreadable one is an error.
package org.videolan.libvlc;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Estimates a media's length in ms from its total byte size and at most the first 64 KiB of its
 * data, which find, fromHttp and readHead collect before fromHead does the arithmetic; LibVLC
 * itself takes the length from its native player once the media is parsed.
 */
final class MediaLength {
    private static final int HEAD_BYTES = 64 * 1024;
    private static final int FALLBACK_KBPS = 128;

    private static final int[] KBPS_V1_L3 = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
    private static final int[] KBPS_V2_L3 = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};
    private static final int[][] SAMPLE_RATES = {{11025, 12000, 8000}, {0, 0, 0}, {22050, 24000, 16000}, {44100, 48000, 32000}};

    private MediaLength() {
    }

    /** Length in ms, 0 when the size is unknown, -1 when the media can't be read. */
    static long find(Context context, Uri uri) {
        try {
            String scheme = uri.getScheme();
            if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                return fromHttp(uri.toString());
            }
            if (scheme == null || "file".equalsIgnoreCase(scheme)) {
                File file = new File(uri.getPath());
                if (!file.isFile()) {
                    return -1;
                }
                InputStream in = new FileInputStream(file);
                try {
                    return fromHead(readHead(in), file.length());
                } finally {
                    in.close();
                }
            }
            AssetFileDescriptor afd = context.getContentResolver().openAssetFileDescriptor(uri, "r");
            if (afd == null) {
                return -1;
            }
            try {
                InputStream in = afd.createInputStream();
                return fromHead(readHead(in), afd.getLength());
            } finally {
                afd.close();
            }
        } catch (Exception e) {
            return -1;
        }
    }

    private static long fromHttp(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        connection.setRequestProperty("Range", "bytes=0-" + (HEAD_BYTES - 1));
        try {
            int code = connection.getResponseCode();
            if (code >= 400) {
                return -1;
            }
            long total = -1;
            String range = connection.getHeaderField("Content-Range");
            if (code == HttpURLConnection.HTTP_PARTIAL && range != null && range.lastIndexOf('/') >= 0) {
                String size = range.substring(range.lastIndexOf('/') + 1).trim();
                if (!"*".equals(size)) {
                    total = Long.parseLong(size);
                }
            } else if (code == HttpURLConnection.HTTP_OK) {
                String size = connection.getHeaderField("Content-Length");
                total = size == null ? -1 : Long.parseLong(size.trim());
            }
            InputStream in = connection.getInputStream();
            try {
                return fromHead(readHead(in), total);
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    private static byte[] readHead(InputStream in) throws IOException {
        byte[] buffer = new byte[HEAD_BYTES];
        int filled = 0;
        int n;
        while (filled < buffer.length && (n = in.read(buffer, filled, buffer.length - filled)) > 0) {
            filled += n;
        }
        byte[] head = new byte[filled];
        System.arraycopy(buffer, 0, head, 0, filled);
        return head;
    }

    private static long fromHead(byte[] head, long totalBytes) {
        if (totalBytes <= 0) {
            return 0;
        }
        int start = 0;
        // ID3v2 tag: "ID3", version(2), flags(1), synchsafe size(4); a footer adds 10 bytes.
        if (head.length >= 10 && head[0] == 'I' && head[1] == 'D' && head[2] == '3') {
            int size = ((head[6] & 0x7F) << 21) | ((head[7] & 0x7F) << 14) | ((head[8] & 0x7F) << 7) | (head[9] & 0x7F);
            start = 10 + size + ((head[5] & 0x10) != 0 ? 10 : 0);
        }
        for (int i = start; i + 4 <= head.length; i++) {
            if ((head[i] & 0xFF) != 0xFF || (head[i + 1] & 0xE0) != 0xE0) {
                continue;
            }
            int version = (head[i + 1] >> 3) & 3; // 3 = MPEG1, 2 = MPEG2, 0 = MPEG2.5
            int layer = (head[i + 1] >> 1) & 3;   // 1 = Layer III
            int bitrateIndex = (head[i + 2] >> 4) & 0x0F;
            int rateIndex = (head[i + 2] >> 2) & 3;
            if (version == 1 || layer != 1 || bitrateIndex == 0 || bitrateIndex == 15 || rateIndex == 3) {
                continue;
            }
            int kbps = (version == 3 ? KBPS_V1_L3 : KBPS_V2_L3)[bitrateIndex];
            int sampleRate = SAMPLE_RATES[version][rateIndex];
            boolean mono = ((head[i + 3] >> 6) & 3) == 3;
            int sideInfo = version == 3 ? (mono ? 17 : 32) : (mono ? 9 : 17);
            int xing = i + 4 + sideInfo;
            if ((isTag(head, xing, "Xing") || isTag(head, xing, "Info")) && xing + 12 <= head.length) {
                int flags = readInt(head, xing + 4);
                if ((flags & 1) != 0) {
                    long frames = readInt(head, xing + 8) & 0xFFFFFFFFL;
                    int samplesPerFrame = version == 3 ? 1152 : 576;
                    return frames * samplesPerFrame * 1000L / sampleRate;
                }
            }
            return (totalBytes - i) * 8L / kbps;
        }
        // A source with no usable MP3 frame in its head is always timed from its byte size alone:
        // a 4,000,000-byte file gives 4,000,000 × 8 / 128 = 250,000 ms, whatever its real
        // duration, where LibVLC reads the duration from the container.
        return totalBytes * 8L / FALLBACK_KBPS;
    }

    private static boolean isTag(byte[] head, int at, String tag) {
        if (at + 4 > head.length) {
            return false;
        }
        for (int k = 0; k < 4; k++) {
            if (head[at + k] != tag.charAt(k)) {
                return false;
            }
        }
        return true;
    }

    private static int readInt(byte[] head, int at) {
        return ((head[at] & 0xFF) << 24) | ((head[at + 1] & 0xFF) << 16) | ((head[at + 2] & 0xFF) << 8) | (head[at + 3] & 0xFF);
    }
}
