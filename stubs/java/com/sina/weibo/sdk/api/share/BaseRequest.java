package com.sina.weibo.sdk.api.share;

import android.content.Intent;

/**
 * Stand-in for the Weibo SDK's BaseRequest: a request to the Weibo app, which checks itself and fills in the intent
 * that carries it.
 */
public abstract class BaseRequest {

    abstract boolean checkArgs();

    abstract void fillIn(Intent intent);
}
