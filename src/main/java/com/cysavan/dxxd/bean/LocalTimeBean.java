package com.cysavan.dxxd.bean;

import com.google.gson.Gson;

/**
 * Where playback of a course stopped. toString() gives the bean as JSON, which is what gets saved
 * in preferences and parsed back with Gson.
 */
public class LocalTimeBean {
    private long time;
    private int courseId;
    private String name;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
