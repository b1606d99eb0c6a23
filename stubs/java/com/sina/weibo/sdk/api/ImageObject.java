// Stand-in for the Sina Weibo share SDK (com.sina.weibo.sdk.api.ImageObject): the image of a share,
// kept as JPEG bytes like the SDK hands them to the client.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class ImageObject {
    public byte[] imageData;
    public byte[] thumbData;

    public void setImageObject(Bitmap bitmap) {
        imageData = toJpeg(bitmap, 85);
    }

    public void setThumbImage(Bitmap bitmap) {
        thumbData = toJpeg(bitmap, 70);
    }

    private static byte[] toJpeg(Bitmap bitmap, int quality) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }
}
