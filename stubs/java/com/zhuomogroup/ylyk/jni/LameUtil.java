// Stand-in for the app maker's native MP3 encoder (com.zhuomogroup.ylyk.jni.LameUtil, a JNI wrapper of
// LAME whose native library is not available): hands its calls on to jump3r (de.sciss:jump3r), a Java
// port of LAME, so that a recording is real MP3. Samples are 16-bit PCM, one array per channel.
package com.zhuomogroup.ylyk.jni;

import de.sciss.jump3r.lowlevel.LameEncoder;

import javax.sound.sampled.AudioFormat;

public class LameUtil {
    private static LameEncoder encoder;
    private static int channels;

    public static void init(int inSamplerate, int inChannel, int outSamplerate, int outBitrateKbps, int qualityLevel) {
        channels = inChannel;
        AudioFormat pcm = new AudioFormat(inSamplerate, 16, inChannel, true, false);
        encoder = new LameEncoder(pcm, outBitrateKbps,
                inChannel == 1 ? LameEncoder.CHANNEL_MODE_MONO : LameEncoder.CHANNEL_MODE_JOINT_STEREO, qualityLevel, false);
        // the target format names the output sample rate
        encoder.setFormat(pcm, new AudioFormat(outSamplerate, 16, inChannel, true, false));
    }

    /** Encodes samples into mp3buf and returns the bytes written (-1 when not initialised). */
    public static int encode(short[] bufferLeft, short[] bufferRight, int samples, byte[] mp3buf) {
        if (encoder == null) return -1;
        byte[] pcm = new byte[samples * channels * 2];
        int k = 0;
        for (int i = 0; i < samples; i++) {
            for (int c = 0; c < channels; c++) {
                short v = c == 0 ? bufferLeft[i] : bufferRight[i];
                pcm[k++] = (byte) v;
                pcm[k++] = (byte) (v >> 8);
            }
        }
        return encoder.encodeBuffer(pcm, 0, pcm.length, mp3buf);
    }

    /** Writes the encoder's last frames into mp3buf and returns the bytes written. */
    public static int flush(byte[] mp3buf) {
        return encoder == null ? -1 : encoder.encodeFinish(mp3buf);
    }

    public static void close() {
        if (encoder != null) encoder.close();
        encoder = null;
    }
}
