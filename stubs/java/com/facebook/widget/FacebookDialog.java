/*
 * Builds a share intent for the Facebook app's platform activity and starts it for a result.
 */
package com.facebook.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Stand-in for the Facebook SDK 3.x widget.FacebookDialog: the share dialog of the native Facebook app.
 * It can be presented only when the Facebook app is installed; presenting it hands the story to that app's platform
 * activity for a result.
 */
public class FacebookDialog {

    private static final String FACEBOOK_APP_PACKAGE = "com.facebook.katana";
    private static final int DIALOG_REQUEST_CODE = 0xfacf;

    public enum ShareDialogFeature {
        SHARE_DIALOG
    }

    public static class PendingCall {
        private final Intent requestIntent;
        private final int requestCode;

        PendingCall(Intent requestIntent, int requestCode) {
            this.requestIntent = requestIntent;
            this.requestCode = requestCode;
        }
    }

    public static class ShareDialogBuilder {
        private final Activity activity;
        private String link;
        private String picture;
        private String caption;
        private String description;

        public ShareDialogBuilder(Activity activity) {
            this.activity = activity;
        }

        public ShareDialogBuilder setLink(String link) {
            this.link = link;
            return this;
        }

        public ShareDialogBuilder setPicture(String picture) {
            this.picture = picture;
            return this;
        }

        public ShareDialogBuilder setCaption(String caption) {
            this.caption = caption;
            return this;
        }

        public ShareDialogBuilder setDescription(String description) {
            this.description = description;
            return this;
        }

        public FacebookDialog build() {
            Intent intent = new Intent("com.facebook.platform.PLATFORM_ACTIVITY");
            intent.setPackage(FACEBOOK_APP_PACKAGE);
            intent.putExtra("com.facebook.platform.extra.LINK", link);
            intent.putExtra("com.facebook.platform.extra.IMAGE", picture);
            intent.putExtra("com.facebook.platform.extra.SUBTITLE", caption);
            intent.putExtra("com.facebook.platform.extra.DESCRIPTION", description);
            return new FacebookDialog(activity, intent);
        }
    }

    private final Activity activity;
    private final Intent shareIntent;

    private FacebookDialog(Activity activity, Intent shareIntent) {
        this.activity = activity;
        this.shareIntent = shareIntent;
    }

    /**
     * The features argument is ignored here and only the app's presence is checked. The SDK's own
     * check also asks whether the installed app supports the feature.
     */
    public static boolean canPresentShareDialog(Context context, ShareDialogFeature... features) {
        try {
            context.getPackageManager().getPackageInfo(FACEBOOK_APP_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public PendingCall present() {
        PendingCall call = new PendingCall(shareIntent, DIALOG_REQUEST_CODE);
        activity.startActivityForResult(call.requestIntent, call.requestCode);
        return call;
    }
}
