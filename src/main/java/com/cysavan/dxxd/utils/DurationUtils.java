package com.cysavan.dxxd.utils;

import java.util.Locale;

/**
 * @desc「时长格式化」: durations are milliseconds (player positions and lengths; durations the
 * server sends in seconds are scaled by 1000 before formatting), shown as "mm:ss", or "h:mm:ss"
 * from one hour on; style 1 writes them out in minutes and seconds.
 */
public class DurationUtils {

    public static String formatDuration(int millis) {
        return DurationFormatter.format(millis);
    }

    public static class DurationFormatter {

        /** 毫秒 → "mm:ss"，一小时以上 "h:mm:ss" */
        public static String format(int millis) {
            int totalSeconds = Math.max(millis, 0) / 1000;
            int hours = totalSeconds / 3600;
            int minutes = totalSeconds % 3600 / 60;
            int seconds = totalSeconds % 60;
            if (hours > 0) {
                return String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds);
            }
            return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        }

        /** style 1: the written form of {@link TimeUtils#formatDuration}, e.g. "01分钟30秒" */
        public static String format(int millis, int style) {
            if (style == 1) {
                return TimeUtils.formatDuration(millis);
            }
            return format(millis);
        }

        public static String formatDuration(int millis) {
            return format(millis);
        }

        public static String formatDuration(int millis, int style) {
            return format(millis, style);
        }

        /** a duration the server sends as a string of seconds, e.g. "90" → "01:30" */
        public static String formatDuration(String seconds) {
            return format(Integer.parseInt(seconds) * 1000);
        }

        public static String formatMillis(int millis) {
            return format(millis);
        }

        public static String formatTime(int millis) {
            return format(millis);
        }

        /** 秒 → "mm:ss" */
        public static String formatSeconds(int seconds) {
            return format(seconds * 1000);
        }
    }
}
