package com.cysavan.dxxd.bean;

import com.google.gson.Gson;

public class TimerStopBean {
    private boolean isNow;

    public boolean isNow() {
        return isNow;
    }

    public void setNow(boolean now) {
        isNow = now;
    }

    /**
     * Gson keys the output on the field name, as in {"isNow":true}.
     */
    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
