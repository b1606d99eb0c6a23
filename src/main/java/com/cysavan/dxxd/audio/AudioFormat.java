/*
 * Pairs each PCM sample width the recorder can use with its byte count and matching Android
 * encoding constant.
 */
package com.cysavan.dxxd.audio;

/**
 * 音频格式枚举
 */
public enum AudioFormat {
    /**
     * 8bits
     */
    PCM_8BIT(1, android.media.AudioFormat.ENCODING_PCM_8BIT),
    /**
     * 16bits
     */
    PCM_16BIT(2, android.media.AudioFormat.ENCODING_PCM_16BIT);

    /**
     * Bytes one sample takes; AudioRecorder divides the minimum buffer size by it.
     */
    private int bytesPerSample;
    /**
     * The matching android.media.AudioFormat encoding constant.
     */
    private int encoding;

    AudioFormat(int bytesPerSample, int encoding) {
        this.bytesPerSample = bytesPerSample;
        this.encoding = encoding;
    }

    public int getBytesPerSample() {
        return bytesPerSample;
    }

    public int getEncoding() {
        return encoding;
    }
}
