/*
 * Holds one flag that the stop-at-course-end accessors read and write.
 */
package com.cysavan.dxxd.bean;

import com.google.gson.Gson;

public class TimerStopBean {
    private boolean isNow;

    public boolean isStopAtCourseEnd() {
        return isNow;
    }

    public void setStopAtCourseEnd(boolean stopAtCourseEnd) {
        isNow = stopAtCourseEnd;
    }

    @Override
    public String toString() {
        // Gson serializes fields by name, so the JSON key is isNow, not the accessor name.
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
