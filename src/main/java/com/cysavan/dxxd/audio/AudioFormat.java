package com.cysavan.dxxd.audio;

/**
 * 音频格式枚举
 */
public enum AudioFormat {
    /**
     * 8bits
     */
    PCM_8BIT(1, 3),
    /**
     * 16bits
     */
    PCM_16BIT(2, 2);

    /**
     * Number of bytes per sample.
     */
    private int formatId;
    /**
     * Same value as the matching android.media.AudioFormat encoding constant.
     */
    private int sampleSize;

    AudioFormat(int formatId, int sampleSize) {
        this.formatId = formatId;
        this.sampleSize = sampleSize;
    }

    public int getFormatId() {
        return formatId;
    }

    public int getSampleSize() {
        return sampleSize;
    }
}
