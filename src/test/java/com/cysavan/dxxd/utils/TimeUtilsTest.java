/*
 * Checks TimeUtils' two formats: formatDuration keeps minutes past an hour and rounds seconds
 * (3725400 ms is 62分钟05秒; 500 ms rounds up to one second), while formatMinutesSeconds drops whole
 * hours (3661000 ms is 01:01).
 */
package com.cysavan.dxxd.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TimeUtilsTest {

    @Test
    public void durationKeepsMinutesPastAnHourAndRoundsSeconds() {
        assertEquals("62分钟05秒", TimeUtils.formatDuration(3725400));
        assertEquals("00分钟01秒", TimeUtils.formatDuration(500));
    }

    @Test
    public void minutesSecondsWrapPastAnHour() {
        assertEquals("01:01", TimeUtils.formatMinutesSeconds(3661000));
    }
}
