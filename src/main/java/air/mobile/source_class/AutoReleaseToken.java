/*
 * Hands out a single token that frees itself after a delay, so only one caller at a time can
 * proceed. gainToken takes it, remembers the caller and schedules a Handler to restore it after
 * second seconds. releaseToken restores it early when the same caller, compared with equals, hands
 * it back.
 */
package air.mobile.source_class;

import android.content.Context;
import android.os.Handler;

import java.lang.ref.WeakReference;

public class AutoReleaseToken {

    public AutoReleaseToken(Context context,int second){

        contextWeakReference = new WeakReference<Context>(context);

        hasToken = true;

        this.second = second;

    }

    /**
     * Fails while the token is held or after the Context has been collected. new Handler() binds
     * to the calling thread's Looper, so this must run on a thread that has one.
     */
    public boolean gainToken(Object objectWhichRequestToken){
        boolean isSucceed = false;

        if(contextWeakReference.get() != null && hasToken){

            this.objectWhichRequestToken = objectWhichRequestToken;
            hasToken = false;
            
            final Runnable runnable = new Runnable() {
                public void run() {
                    hasToken = true;
                }
            };
            final Handler handler = new Handler();
            // Example: second 2 gives a 2000 ms delay; this timer restores the token even if
            // someone else took it after an early release.
            handler.postDelayed(runnable, second*1000);

            isSucceed = true;
        }

        return isSucceed;
    }

    public boolean releaseToken(Object objectWhichReleaseToken){
        boolean isSucceed = false;

        if(objectWhichRequestToken != null && objectWhichReleaseToken != null
                && objectWhichRequestToken.equals(objectWhichReleaseToken)){

            hasToken = true;
            isSucceed = true;

        }

        return isSucceed;
    }

    public boolean hasToken(){

        return hasToken;

    }

    private final WeakReference<Context> contextWeakReference;

    private boolean hasToken ;

    private Object objectWhichRequestToken;

    private int second = 2;

}
