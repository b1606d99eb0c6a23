/*
 * Read-only entry for one video: its unique id, name, video and thumbnail URLs, plus duration,
 * publish time and view count. Every value, including the numeric-looking ones, is a string, so
 * sorting by views needs parsing, e.g. "9" sorts after "10" as text.
 */
package com.cysavan.dxxd.bean;

public class UpUserVideoListBean {
    private String duration;
    private String publish_time;
    private String thumb_url;
    private String unique_id;
    private String video_name_zh;
    private String video_url;
    private String view_count;

    public String getDuration() {
        return duration;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public String getThumb_url() {
        return thumb_url;
    }

    public String getUnique_id() {
        return unique_id;
    }

    public String getVideo_name_zh() {
        return video_name_zh;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getView_count() {
        return view_count;
    }
}
