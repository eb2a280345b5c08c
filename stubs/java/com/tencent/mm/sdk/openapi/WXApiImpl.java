package com.tencent.mm.sdk.openapi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Stand-in for the WeChat SDK's API implementation. Registration takes any app id (the app's signature is not
 * checked, as with checkSignature false). A request is checked and its message handed, as a text share
 * (ACTION_SEND), to the WeChat app when it is installed, or else to the share targets the user picks from the
 * system chooser.
 */
class WXApiImpl implements IWXAPI {

    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    private final Context context;

    WXApiImpl(Context context) {
        this.context = context;
    }

    @Override
    public boolean registerApp(String appId) {
        return appId != null && !appId.isEmpty();
    }

    @Override
    public boolean sendReq(BaseReq req) {
        if (req == null || !req.checkArgs())
            return false;
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        req.fillIn(share);
        if (isWeChatInstalled())
            share.setPackage(WECHAT_PACKAGE);
        else
            share = Intent.createChooser(share, null);
        share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(share);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    private boolean isWeChatInstalled() {
        try {
            context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
