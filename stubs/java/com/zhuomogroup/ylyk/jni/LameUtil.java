// Stand-in for the app maker's native MP3 encoder (com.zhuomogroup.ylyk.jni.LameUtil, a JNI wrapper of
// LAME whose native library is not available): a plain stand-in that accepts the calls and produces no
// MP3 bytes.
package com.zhuomogroup.ylyk.jni;

public class LameUtil {
    private static int inSampleRate;
    private static int channels;
    private static int outSampleRate;
    private static int outBitrate;
    private static int quality;
    private static boolean open;

    public static void init(int inSamplerate, int inChannel, int outSamplerate, int outBitrateKbps, int qualityLevel) {
        inSampleRate = inSamplerate;
        channels = inChannel;
        outSampleRate = outSamplerate;
        outBitrate = outBitrateKbps;
        quality = qualityLevel;
        open = true;
    }

    /** Encodes samples into mp3buf and returns the bytes written: none without the native encoder. */
    public static int encode(short[] bufferLeft, short[] bufferRight, int samples, byte[] mp3buf) {
        return open ? 0 : -1;
    }

    /** Writes the encoder's last frames into mp3buf: none without the native encoder. */
    public static int flush(byte[] mp3buf) {
        return open ? 0 : -1;
    }

    public static void close() {
        open = false;
    }
}
