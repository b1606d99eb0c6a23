// Stand-in for the Sina Weibo share SDK (com.sina.weibo.sdk.api.WeiboMultiMessage): what one share carries.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
    public VideoSourceObject videoSourceObject;
}
