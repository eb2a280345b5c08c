package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Weibo SDK's WebpageObject: a web page shared in a Weibo post.
 */
public class WebpageObject {

    public String title;
    public String description;
    public String actionUrl;
}
