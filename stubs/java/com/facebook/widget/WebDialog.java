package com.facebook.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.FacebookException;
import com.facebook.Session;

import java.util.UUID;

/**
 * Stand-in for the Facebook SDK 3.x widget.WebDialog (the feed dialog): when it is shown, the stand-in Facebook service
 * takes the story as posted by the session's user, as if the user pressed Share, and answers the listener on the main
 * looper with the new post's id ("post_id"). With no open session it answers an error, as the real dialog does.
 * It has no window of its own.
 */
public class WebDialog {

    public interface OnCompleteListener {
        void onComplete(Bundle values, FacebookException error);
    }

    public static class FeedDialogBuilder {
        private final Session session;
        private OnCompleteListener listener;

        public FeedDialogBuilder(Context context, Session session, Bundle parameters) {
            this.session = session;
        }

        public FeedDialogBuilder setOnCompleteListener(OnCompleteListener listener) {
            this.listener = listener;
            return this;
        }

        public WebDialog build() {
            return new WebDialog(session, listener);
        }
    }

    private final Session session;
    private final OnCompleteListener listener;

    private WebDialog(Session session, OnCompleteListener listener) {
        this.session = session;
        this.listener = listener;
    }

    public void show() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (session == null || !session.isOpened()) {
                    if (listener != null)
                        listener.onComplete(null, new FacebookException("Attempted to use a session that was not open."));
                    return;
                }
                Bundle values = new Bundle();
                values.putString("post_id", Long.toString(UUID.randomUUID().getMostSignificantBits() & Long.MAX_VALUE));
                if (listener != null)
                    listener.onComplete(values, null);
            }
        });
    }
}
