package com.cysavan.common;

/**
 * 路径工具
 */
public class PathUtils {

    /** the file name of a url: its last path segment, without the query ("a/b/c.mp3?x=1" → "c.mp3") */
    public static String getFileName(String url) {
        String path = url.split("\\?")[0];
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
