/*
 * Three read-only long time values: start, end and server. A long holds values past the int range,
 * such as millisecond timestamps.
 */
package com.cysavan.dxxd.bean;

public class FreeVipTime {
    private long end_time;
    private long server_time;
    private long start_time;

    public long getEnd_time() {
        return end_time;
    }

    public long getServer_time() {
        return server_time;
    }

    public long getStart_time() {
        return start_time;
    }
}
