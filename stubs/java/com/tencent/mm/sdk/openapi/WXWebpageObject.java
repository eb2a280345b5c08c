package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat SDK's WXWebpageObject: a web page sent in a WeChat message.
 */
public class WXWebpageObject {

    public String webpageUrl;
}
