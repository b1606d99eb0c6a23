/*
 * Adds a saved image file to the system gallery. It does this with a media-scanner broadcast for
 * the file's URI, and saveImageToAlbum first also inserts the image into MediaStore.
 */
package com.cysavan.dxxd.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * @desc「相册工具」: makes a saved image show up in the system gallery.
 */
public class FileUtil {

    /** 通知媒体库扫描文件，使图片出现在相册中 */
    public static void scanFile(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(new File(path)));
        context.sendBroadcast(intent);
    }

    /**
     * Same as scanFile.
     */
    public static void notifyGallery(Context context, String path) {
        scanFile(context, path);
    }

    /**
     * Same as scanFile.
     */
    public static void refreshGallery(Context context, String path) {
        scanFile(context, path);
    }

    /**
     * Same as scanFile.
     */
    public static void addToGallery(Context context, String path) {
        scanFile(context, path);
    }

    /** 把图片插入系统相册，再通知媒体库 */
    public static void saveImageToAlbum(Context context, String path) {
        File file = new File(path);
        try {
            // Copies the image into MediaStore, with the file name as its title and no
            // description.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(),
                    file.getName(), null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // Runs even if the insert failed, so the original file is still scanned.
        scanFile(context, path);
    }
}
