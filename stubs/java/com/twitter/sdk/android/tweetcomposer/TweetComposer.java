/*
 * Joins text and link with one space into the tweet text (either may be missing); an attached
 * image goes as EXTRA_STREAM with type image/jpeg whatever its real format.
 */
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.net.URL;

/**
 * Stand-in for Twitter Kit's TweetComposer: composes a tweet (text, link, image) and hands it, as a share
 * (ACTION_SEND), to the Twitter app when it is installed, or else to the share targets the user picks from the
 * system chooser.
 */
public class TweetComposer {

    private static final String TWITTER_PACKAGE = "com.twitter.android";

    public static class Builder {
        private final Context context;
        private String text;
        private URL url;
        private Uri imageUri;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder url(URL url) {
            this.url = url;
            return this;
        }

        public Builder image(Uri imageUri) {
            this.imageUri = imageUri;
            return this;
        }

        public void show() {
            StringBuilder tweet = new StringBuilder();
            if (text != null)
                tweet.append(text);
            if (url != null)
                tweet.append(tweet.length() > 0 ? " " : "").append(url.toString());
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, tweet.toString());
            if (imageUri != null) {
                intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                intent.setType("image/jpeg");
            } else {
                intent.setType("text/plain");
            }
            if (isTwitterInstalled())
                intent.setPackage(TWITTER_PACKAGE);
            else
                intent = Intent.createChooser(intent, null);
            context.startActivity(intent);
        }

        private boolean isTwitterInstalled() {
            try {
                context.getPackageManager().getPackageInfo(TWITTER_PACKAGE, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
    }
}
