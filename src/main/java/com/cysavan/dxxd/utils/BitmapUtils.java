package com.cysavan.dxxd.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * @desc「图片压缩」: the bytes of a share thumbnail, which WeChat takes only under 32 KB.
 */
public class BitmapUtils {

    private static final int MAX_THUMB_BYTES = 32 * 1024;

    /** JPEG at falling quality until the data is under 32 KB; needRecycle frees the bitmap */
    public static byte[] compressBitmap(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output);
        while (output.size() > MAX_THUMB_BYTES && quality > 10) {
            output.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output);
        }
        if (needRecycle) {
            bitmap.recycle();
        }
        return output.toByteArray();
    }
}
