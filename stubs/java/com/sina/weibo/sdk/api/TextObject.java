// Stand-in for the Sina Weibo share SDK (com.sina.weibo.sdk.api.TextObject): the text of a share.
package com.sina.weibo.sdk.api;

public class TextObject {
    public String text;
    public String title;
    public String description;
}
