package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * Stand-in for the Facebook SDK 3.x Session: the sign-in to the stand-in Facebook service.
 * Signing in makes an access token and a user id for this app install and keeps them in the app's preferences,
 * as the real SDK caches its token; later sessions open with the cached ones. The stand-in has no login screen,
 * so a session opens whether or not the caller allows the login UI. The StatusCallback is called on the main
 * looper, as the real SDK posts it.
 */
public class Session {

    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    private static final String TOKEN_CACHE = "com.facebook.SharedPreferencesTokenCachingStrategy.DEFAULT_KEY";
    private static final String KEY_TOKEN = "com.facebook.TokenCachingStrategy.Token";
    private static final String KEY_USER_ID = "com.facebook.TokenCachingStrategy.UserId";

    private static Session activeSession;

    private final String userId;
    private SessionState state = SessionState.CREATED;

    private Session(String userId) {
        this.userId = userId;
    }

    public static Session getActiveSession() {
        return activeSession;
    }

    public static Session openActiveSession(Activity activity, boolean allowLoginUI, final StatusCallback callback) {
        SharedPreferences cache = activity.getApplicationContext().getSharedPreferences(TOKEN_CACHE, Context.MODE_PRIVATE);
        String token = cache.getString(KEY_TOKEN, null);
        String userId = cache.getString(KEY_USER_ID, null);
        if (token == null || userId == null) {
            // Sign in: the service issues a token and the user's numeric id
            token = UUID.randomUUID().toString().replace("-", "");
            userId = Long.toString(UUID.randomUUID().getMostSignificantBits() & Long.MAX_VALUE);
            cache.edit().putString(KEY_TOKEN, token).putString(KEY_USER_ID, userId).apply();
        }
        final Session session = new Session(userId);
        session.state = SessionState.OPENED;
        activeSession = session;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.call(session, session.state, null);
                }
            });
        }
        return session;
    }

    public boolean isOpened() {
        return state.isOpened();
    }

    String getUserId() {
        return userId;
    }
}
