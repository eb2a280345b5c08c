package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Stand-in for the Weibo SDK's share API implementation. The Weibo app is looked up on the device by its package;
 * a share request is checked and its message handed, as a text share (ACTION_SEND), to the Weibo app when it is
 * installed, or else to the share targets the user picks from the system chooser.
 */
class WeiboShareAPIImpl implements IWeiboShareAPI {

    private static final String WEIBO_PACKAGE = "com.sina.weibo";

    private final Context context;

    WeiboShareAPIImpl(Context context) {
        this.context = context;
    }

    @Override
    public boolean isWeiboAppInstalled() {
        return getWeiboAppSupportAPI() != -1;
    }

    // The installed Weibo app's version code, -1 when it is not installed
    @Override
    public int getWeiboAppSupportAPI() {
        try {
            return context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    @Override
    public boolean sendRequest(Activity activity, BaseRequest request) {
        if (request == null || !request.checkArgs())
            return false;
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        request.fillIn(share);
        if (isWeiboAppInstalled())
            share.setPackage(WEIBO_PACKAGE);
        else
            share = Intent.createChooser(share, null);
        try {
            activity.startActivity(share);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
