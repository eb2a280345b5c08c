/*
 * Tracks whether the app is in the foreground from the pause and resume callbacks of every
 * activity, once init has registered the single instance on the Application. A resume marks the
 * app foreground at once. A pause only schedules a check CHECK_DELAY later, and a resume arriving
 * before then cancels it, so moving from one activity to another never reports background. Going
 * from background to foreground acquires a partial wake lock and calls onBecameForeground on each
 * listener. When the delayed check finds the app still paused, it releases the lock and calls
 * onBecameBackground.
 */
package air.handler;

import air.functional_class.DebugHelper;
import air.global_variable_set.AppInfo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 使用Application.ActivityLifecycleCallbacks監察app前台/后台狀態
 */
public class ActivityStatusHandler implements Application.ActivityLifecycleCallbacks{

    public static final String TAG = ActivityStatusHandler.class.getName();
    public static final boolean isDug = AppInfo.DebugMode.ActivityStatusHandler;
    /**
     * Set by the first init call; get() with no arguments throws until then.
     */
    private static ActivityStatusHandler instance ;
    private PowerManager.WakeLock wakeLock = null;
    /**
     * 當前app為前台
     */
    private boolean foreground = false;
    /**
     * 存在任意一個activity被暂停
     */
    private boolean paused = true;
    /**
     * 最近一次resume前app在后台
     */
    private boolean wasBackground = false;
    /**
     * Built with no Looper argument, so the delayed check runs on the looper of the thread that
     * constructed the instance.
     */
    private Handler handler = new Handler() ;
    /**
     * Last scheduled background check, kept so a later pause or resume can cancel it with
     * removeCallbacks.
     */
    private Runnable  check ;

    public static final long CHECK_DELAY = 500L;

    /**
     * Copy-on-write, so a listener may add or remove listeners while a notification loop is
     * iterating without a ConcurrentModificationException.
     */
    private List<Listener> listeners = new CopyOnWriteArrayList<Listener>();
    public Application application ;

    public ActivityStatusHandler(Application application) {
        this.application = application;
    }

    /**
     * Only the first call creates and registers the instance. Later calls return it unchanged,
     * even with a different Application, so callbacks are never registered twice.
     */
    public static ActivityStatusHandler init(Application application) {
        if (instance == null) {
            instance = new ActivityStatusHandler(application);
            application.registerActivityLifecycleCallbacks(instance);

        }
        return instance;
    }

    public static ActivityStatusHandler get(Application app) {
        if (instance == null) {
            init(app);
        }
        return instance;
    }

    /**
     * With no instance yet, this initialises from the application context, and throws rather than
     * returning null if that context is not an Application.
     */
    public static ActivityStatusHandler get(Context ctx) {
        if (instance == null) {
            Context appCtx = ctx.getApplicationContext();
            if (appCtx instanceof Application) {
                return init((Application)appCtx);
            }
            throw new IllegalStateException(
                    "Foreground is not initialised and cannot obtain the Application object");
        }
        return instance;
    }

    public static ActivityStatusHandler get() {
        if (instance == null) {
            throw new IllegalStateException(
                    "Foreground is not initialised - invoke "
                            + "at least once with parameterised init/get");
        }
        return instance;
    }



    public boolean isForeground() {
        return foreground;
    }

    public boolean isBackground() {
        return !foreground;
    }

    /**
     * True when the latest resume happened while the app counted as background, i.e. the resume
     * that brought it forward.
     */
    public boolean isWasBackground() {
        return wasBackground;
    }



    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        paused = false;
        // Must be read before foreground is set to true on the next line, or it would always be
        // false.
        wasBackground = !foreground;
        foreground = true;
        // A resume within CHECK_DELAY of a pause cancels the pending background check, so the app
        // stays foreground without any event.
        if (check != null){
            handler.removeCallbacks(check);
        }
        if(wasBackground) {
            DebugHelper.PrintMessage(TAG + " : went foreground",isDug);
            ClaimWakelock();
            for (Listener l : listeners) {
                // A throwing listener is logged and skipped so the remaining listeners are still
                // notified.
                try {
                    l.onBecameForeground();
                } catch (Exception e) {
                    DebugHelper.PrintMessage(TAG + " : Listener threw exception!",isDug);
                }
            }
        } else {
            DebugHelper.PrintMessage(TAG + " :  still foreground ",isDug);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Stays true until some activity resumes; the delayed check reads it after CHECK_DELAY.
        paused = true;
        if (check != null){
            handler.removeCallbacks(check);
        }
        // Example: activity A pauses at 0 ms and B resumes at 100 ms. The resume removes this
        // runnable, so nothing fires at 500 ms and listeners see no background/foreground pair.
        handler.postDelayed(check = new Runnable(){
            @Override
            public void run() {
                // The foreground guard keeps a repeated check from notifying background twice.
                if (foreground && paused) {
                    foreground = false;
                    DebugHelper.PrintMessage(TAG + " : went background",isDug);
                    CancelWakelock();
                    for (Listener l : listeners) {
                        try {
                            l.onBecameBackground();
                        } catch (Exception e) {
                            DebugHelper.PrintMessage(TAG + " : Listener threw exception!",isDug);
                        }
                    }
                } else {
                    DebugHelper.PrintMessage( TAG + " : still foreground",isDug);
                }
            }
        }, CHECK_DELAY);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    public interface Listener {



        public void onBecameForeground();

        public void onBecameBackground();

    }

    private void CancelWakelock(){
        if (wakeLock != null){
            // The reference is cleared after release so ClaimWakelock can acquire a new lock on
            // the next foreground transition.
            wakeLock.release();
            wakeLock =null ;
        }
    }

    private void ClaimWakelock(){
        // Skips when a lock is already held, so foreground transitions never stack acquisitions.
        // The lock has no timeout and is held until CancelWakelock runs.
        if (wakeLock == null && application != null){
            PowerManager pm = (PowerManager) application.getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "DayDayCook_Service_WakeLock");
            wakeLock.acquire();
        }
    }
}
