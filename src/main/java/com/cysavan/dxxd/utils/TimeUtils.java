package com.cysavan.dxxd.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class TimeUtils {

    /**
     * Minutes aren't wrapped at 60 and seconds are rounded: 3,725,400 ms gives "62分钟05秒".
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
        // Formats in GMT so no local offset is added. Past an hour the value wraps, e.g. 3,661,000
        // ms gives "01:01".
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+00'00"));
        String result = formatter.format(time);
        return result;
    }

    /**
     * 将毫秒数转换为：yyyy.MM.dd HH:mm
     */
    public static String formatDateTime(long time) {
        // Uses the device's default time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        String result = formatter.format(time);
        return result;
    }

    /**
     * 将毫秒数转换为：yyyy.MM.dd
     */
    public static String formatDate(long time) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd");
        String result = formatter.format(time);
        return result;
    }


    /**
     * 将时间转化成毫秒 yyyy-MM-dd HH:mm:ss
     */
    public static long parseDateTime(String time) {
        // Parsed in the device's default time zone; a parse failure returns 0.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date parse = null;
        long timeInMillis = 0;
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


}
