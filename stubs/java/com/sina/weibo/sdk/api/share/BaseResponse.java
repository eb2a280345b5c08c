package com.sina.weibo.sdk.api.share;

/**
 * Stand-in for the Weibo SDK's BaseResponse: the Weibo app's answer to a request (a type only: the stand-in's requests
 * go out as plain shares, which answer nothing).
 */
public abstract class BaseResponse {
}
