/*
 * Static helpers that format millisecond durations and epoch times as strings, parse "yyyy-MM-dd
 * HH:mm:ss" text back to milliseconds, and describe how long ago a Date was. Each call builds its
 * own SimpleDateFormat. All of them use the default time zone except formatMinutesSeconds.
 */
package com.cysavan.dxxd.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class TimeUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * Rounds to whole seconds and pads minutes and seconds to two digits. For example, 125600 ms
     * rounds to 126 s and gives "02分钟06秒". Minutes are not capped at 59.
     */
    public static String formatDuration(long duration) {
        long seconds = Math.round(duration / 1000d);
        long mm = seconds / 60;
        long ss = seconds % 60;

        String result = "";

        if (mm < 10) {
            result += "0";
        }
        result += mm + "分钟";


        if (ss < 10) {
            result += "0";
        }
        result += ss + "秒";


        return result;
    }

    /**
     * 将毫秒数转换为分秒（MM:SS）
     */
    public static String formatMinutesSeconds(long time) {
        SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
        // A zero-offset zone makes the millisecond count print as elapsed time, so 83000 gives
        // "01:23". Only mm and ss are printed, so an hour or more wraps: 3661000 gives "01:01".
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+00'00"));
        return formatter.format(time);
    }

    /**
     * 将毫秒数转换为：yyyy.MM.dd HH:mm
     */
    public static String formatDateTime(long time) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        return formatter.format(time);
    }

    /**
     * 将毫秒数转换为：yyyy.MM.dd
     */
    public static String formatDate(long time) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd");
        return formatter.format(time);
    }


    /**
     * 将时间转化成毫秒 yyyy-MM-dd HH:mm:ss
     */
    public static long parseDateTime(String time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date parse = null;
        long timeInMillis = 0;
        // On a parse failure the stack trace is printed and 0 is returned.
        try {
            parse = simpleDateFormat.parse(time);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(parse);
            timeInMillis = calendar.getTimeInMillis();

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeInMillis;
    }

    /** 相对时间，超过 30 天显示 yyyy-MM-dd */
    public static String getRelativeTime(Date date) {
        return relative(date, "yyyy-MM-dd");
    }

    /** 相对时间，超过 30 天显示 MM-dd */
    public static String getShortRelativeTime(Date date) {
        return relative(date, "MM-dd");
    }

    /** 「相对时间」: "刚刚", "5分钟前", "3小时前", "2天前", then the date. */
    private static String relative(Date date, String datePattern) {
        // Bands are checked from smallest up, using integer division. For example, 150 minutes ago
        // gives 150 / 60 = 2, so "2小时前". A future date has a negative diff and returns "刚刚".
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
