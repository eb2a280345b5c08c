package com.tencent.mm.sdk.openapi;

import android.content.Intent;

/**
 * Stand-in for the WeChat SDK's BaseReq: a request to WeChat, which checks itself and fills in the intent that
 * carries it.
 */
public abstract class BaseReq {

    abstract boolean checkArgs();

    abstract void fillIn(Intent intent);
}
