package com.cysavan.dxxd.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @desc「相对时间」: "刚刚", "5分钟前", "3小时前", "2天前", then the date.
 */
public class TimeUtils2 {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /** 相对时间，超过 30 天显示 yyyy-MM-dd */
    public static String getRelativeTime(Date date) {
        return relative(date, "yyyy-MM-dd");
    }

    /** 相对时间，超过 30 天显示 MM-dd */
    public static String getShortRelativeTime(Date date) {
        return relative(date, "MM-dd");
    }

    private static String relative(Date date, String datePattern) {
        long diff = System.currentTimeMillis() - date.getTime();
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (diff < 30 * DAY) {
            return diff / DAY + "天前";
        }
        return new SimpleDateFormat(datePattern).format(date);
    }
}
