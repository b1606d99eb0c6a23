/*
 * Static wrappers around the SensorsData SDK singleton: they record events by name (with or
 * without a JSON property object), build the page property object that holds "$title", and attach
 * an element id or custom properties to a View so its clicks are reported with them.
 */
package com.cysavan.dxxd.utils;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc「神策统计工具类」: events, page properties and view ids handed to SensorsData.
 */
public class AnalyticsUtils {

    /** 追踪事件 */
    public static void track(String eventName) {
        SensorsDataAPI.sharedInstance().track(eventName);
    }

    /** 追踪事件（带属性） */
    public static void track(String eventName, JSONObject properties) {
        SensorsDataAPI.sharedInstance().track(eventName, properties);
    }

    /**
     * Same as track(eventName).
     */
    public static void trackEvent(String eventName) {
        track(eventName);
    }

    /**
     * Same as track(eventName, properties).
     */
    public static void trackEvent(String eventName, JSONObject properties) {
        track(eventName, properties);
    }

    /**
     * Same as track(eventName).
     */
    public static void trackSimpleEvent(String eventName) {
        track(eventName);
    }

    /**
     * Same as track(eventName, properties).
     */
    public static void trackWithProperties(String eventName, JSONObject properties) {
        track(eventName, properties);
    }

    /** 页面浏览的属性：页面标题 $title */
    public static JSONObject buildPageProperties(String title) {
        JSONObject properties = new JSONObject();
        // JSONObject.put declares the checked JSONException, so it must be caught here; if it is
        // thrown, the object comes back without "$title".
        try {
            properties.put("$title", title);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return properties;
    }

    /** 给控件设置点击事件的 $element_id */
    public static void setViewId(View view, String viewId) {
        // Clicks on this view are then reported with viewId as the element id.
        SensorsDataAPI.sharedInstance().setViewID(view, viewId);
    }

    /** 给控件设置点击事件的自定义属性 */
    public static void setViewProperties(View view, JSONObject properties) {
        SensorsDataAPI.sharedInstance().setViewProperties(view, properties);
    }
}
