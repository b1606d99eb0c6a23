/*
 * One message with a title, sub_title, content, an image, a time and an is_view flag, all Strings
 * and read-only.
 */
package com.cysavan.dxxd.bean;

public class MessageCenterBean {
    private String content;
    private String id;
    private String image;
    /**
     * is_view is text, so testing it means comparing strings rather than reading a boolean.
     */
    private String is_view;
    private String sub_title;
    private String time;
    private String title;

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getIs_view() {
        return is_view;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }
}
