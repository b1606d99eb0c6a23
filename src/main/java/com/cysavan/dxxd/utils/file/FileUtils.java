/*
 * Recursive file helpers: getFolderSize and deleteDir walk a directory tree depth first,
 * getFormatSize turns a byte count into text, and clearAllCache and deleteFile build on deleteDir.
 * Failed deletes are not reported.
 */
package com.cysavan.dxxd.utils.file;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * @desc「文件工具类」: sizes, renaming and deleting files and the app's cache directories.
 */
public class FileUtils {

    /** 文件或文件夹的大小（字节） */
    public static long getFolderSize(File file) {
        long size = 0;
        // A null or missing path counts as 0 bytes.
        if (file == null || !file.exists()) {
            return size;
        }
        if (file.isFile()) {
            return file.length();
        }
        // listFiles gives null when the directory cannot be read, which then adds nothing.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /** 格式化单位: bytes as "12.34KB", "1.50MB", "2.00GB" */
    public static String getFormatSize(double size) {
        // The smallest unit is KB: 500 bytes gives "0.49KB"; 1572864 bytes is 1536 KB, so
        // "1.50MB".
        double kb = size / 1024;
        if (kb < 1024) {
            return String.format(Locale.US, "%.2fKB", kb);
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return String.format(Locale.US, "%.2fMB", mb);
        }
        return String.format(Locale.US, "%.2fGB", mb / 1024);
    }

    /** 清除内部和外部缓存目录的内容 */
    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        // getExternalCacheDir can be null when external storage is unavailable; deleteDir then
        // returns at once.
        deleteDir(context.getExternalCacheDir());
    }

    private static void deleteDir(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Emptied first because File.delete fails on a non-empty directory; the directory
                // passed in is kept.
                deleteDir(child);
                child.delete();
            }
        }
    }

    /**
     * 删除文件: a directory loses its contents; deleteThisPath also removes the path itself.
     */
    public static void deleteFile(String filePath, boolean deleteThisPath) {
        File file = new File(filePath);
        if (file.isDirectory()) {
            deleteDir(file);
        }
        if (deleteThisPath) {
            file.delete();
        }
    }

    /** 重命名文件 */
    public static boolean renameFile(String oldPath, String newPath) {
        return new File(oldPath).renameTo(new File(newPath));
    }
}
