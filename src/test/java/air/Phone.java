package air;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowImageDecoder;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.stream.Stream;

import stubserver.StubServer;

/**
 * The host's part, and no more: what a phone does for the app. It starts the stub server and points the app's
 * plain-HTTP requests (and the tracker's https ones) at it (proxy settings), gives each run a fresh process, creates
 * the services the app binds for their first client and destroys them after their last, runs the services the app
 * starts, starts and finishes activities as the app asks, tells WebViews' clients of their loaded pages, and runs the
 * main looper until the screen settles.
 */
public class Phone {
    public static StubServer server;
    private static final Map<Field, Object> freshStatics = new HashMap<>();

    public final Application app = RuntimeEnvironment.getApplication();
    public final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final Map<ActivityController<? extends Activity>, Object[]> startedForResult = new IdentityHashMap<>();
    private final List<Class<?>> bindable = new ArrayList<>();
    // What the user chooses in the phone's own screen (a photo picker...) for the app's next request for a result
    // that names no app class, e.g. ACTION_GET_CONTENT: the result Intent (RESULT_OK), or null to back out
    public Intent chosen;
    public final List<Intent> toOtherApps = new ArrayList<>(); // what the app asked of other apps (a browser...)

    public Phone() {
        // each run meets the server as seeded
        if (server == null)
            sendUrlsAsAPhoneDoes();
        else
            server.stop();
        try {
            server = StubServer.start();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        // a bound service is created for its first client and destroyed when its last client unbinds, as on a phone;
        // unbinding does not call onServiceDisconnected on a phone (only a lost service does)
        System.setProperty("robolectric.bindRealServices", "true");
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        // a phone gives each install its own Android ID
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, Long.toHexString(new Random().nextLong()));
        bindable.add(air.background_service.DataDownloadHelper.class);
        bindable.add(air.background_service.AlwaysTopFloatingBubbleService.class);
    }

    // A phone's HTTP stack percent-encodes what a URL may not hold as it is (spaces, non-ASCII); the JVM's sends it raw.
    // The tracker's https server is reached as the app's server is, in plain HTTP through the proxy settings.
    private static void sendUrlsAsAPhoneDoes() {
        try {
            Field handlerField = URL.class.getDeclaredField("handler");
            handlerField.setAccessible(true);
            final URLStreamHandler jvmHandler = (URLStreamHandler) handlerField.get(new URL("http://localhost/"));
            final URLStreamHandler jvmHttps = (URLStreamHandler) handlerField.get(new URL("https://localhost/"));
            final Method open = URLStreamHandler.class.getDeclaredMethod("openConnection", URL.class);
            open.setAccessible(true);
            URL.setURLStreamHandlerFactory(protocol -> !"http".equals(protocol) && !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) throws IOException {
                    boolean plain = "http".equals(url.getProtocol()) || StubServer.TRACKER_HOST.equals(url.getHost());
                    URLStreamHandler jvm = plain ? jvmHandler : jvmHttps;
                    StringBuilder encoded = new StringBuilder();
                    for (char c : (plain ? url.toString().replaceFirst("^https:", "http:") : url.toString()).toCharArray()) {
                        if (c > ' ' && c < 127 && "\"<>\\^`{|}".indexOf(c) < 0)
                            encoded.append(c);
                        else
                            for (byte b : String.valueOf(c).getBytes(StandardCharsets.UTF_8))
                                encoded.append(String.format("%%%02X", b & 0xff));
                    }
                    try {
                        return (URLConnection) open.invoke(jvm, new URL(null, encoded.toString(), jvm));
                    } catch (Exception e) {
                        throw new IOException(e);
                    }
                }
            });
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    // A new process starts with the classes' own static values: record them once, put them back on each run
    static void freshProcess() {
        if (freshStatics.isEmpty()) {
            try (Stream<Path> files = Files.walk(Paths.get("target/classes"))) {
                files.map(p -> Paths.get("target/classes").relativize(p).toString())
                        .filter(n -> n.endsWith(".class"))
                        .forEach(Phone::recordStatics);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        } else {
            for (Map.Entry<Field, Object> e : freshStatics.entrySet()) {
                try {
                    e.getKey().set(null, e.getValue());
                } catch (Exception ignored) {
                }
            }
        }
        if (ImageLoader.getInstance().isInited())
            ImageLoader.getInstance().destroy();
    }

    private static void recordStatics(String classFile) {
        try {
            Class<?> c = Class.forName(classFile.replace(".class", "").replace(File.separatorChar, '.'), true,
                    Phone.class.getClassLoader());
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                    f.setAccessible(true);
                    freshStatics.put(f, f.get(null));
                }
            }
        } catch (Throwable ignored) {
        }
    }

    // Robolectric's image decoder lacks the file-descriptor entry of SDK 31+, through which a phone's ImageView shows
    // a photo file (setImageURI): read the file through its stream entry
    @Implements(value = ImageDecoder.class, isInAndroidSdk = false)
    public static class PhotoFileDecoder extends ShadowImageDecoder {
        @Implementation
        protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source src)
                throws IOException {
            return ShadowImageDecoder.nCreate(new FileInputStream(fd), new byte[8192], preferAnimation, src);
        }
    }

    // A phone's WebView tells its client of each page it is given (started, finished), on the main thread once loaded;
    // Robolectric's tells of none unless asked. A javascript: URL runs in the page shown and loads none.
    @Implements(WebView.class)
    public static class PageLoadingWebView extends ShadowWebView {
        {
            performSuccessfulPageLoadClientCallbacks();
        }

        @Implementation
        protected void loadUrl(String url, Map<String, String> headers) {
            if (url.startsWith("javascript:"))
                performNoPageLoadClientCallbacks();
            super.loadUrl(url, headers);
            performSuccessfulPageLoadClientCallbacks();
        }
    }

    // Taps the launcher icon
    public Activity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        start(intent, null, 0);
        settle();
        return current();
    }

    // Opens a link as a tap on it in another app does: in the app's activity whose intent filter takes it
    public Activity open(Uri link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, link).addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setClassName(app, app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        start(intent, null, 0);
        settle();
        return current();
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    private void start(Intent intent, Activity caller, int requestCode) {
        try {
            Class<? extends Activity> activityClass =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            boolean clear = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0;
            List<ActivityController<? extends Activity>> left = new ArrayList<>(stack);
            if (!left.isEmpty())
                left.get(0).pause();
            if (clear)
                stack.clear();
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(activityClass, intent);
            stack.push(controller);
            if (caller != null)
                startedForResult.put(controller, new Object[]{caller, intent, requestCode});
            controller.setup();
            // the screen left is stopped only once the new one is resumed, as on a phone
            if (!left.isEmpty())
                left.get(0).stop();
            if (clear)
                for (ActivityController<? extends Activity> old : left)
                    old.destroy();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    // Runs the main looper, in step with the clock, until nothing moves for a while
    public void settle() {
        settle(1100);
    }

    public void settle(long quietMillis) {
        long deadline = System.currentTimeMillis() + 60000;
        long last = System.currentTimeMillis();
        long quietSince = last;
        while (System.currentTimeMillis() < deadline) {
            long now = System.currentTimeMillis();
            boolean moved = !shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(1, now - last)));
            last = now;
            moved |= runStartedServices() | followActivities();
            if (moved || !shadowOf(Looper.getMainLooper()).isIdle())
                quietSince = System.currentTimeMillis();
            else if (System.currentTimeMillis() - quietSince > quietMillis)
                return;
            SystemClock.sleep(0);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private boolean runStartedServices() {
        boolean moved = false;
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            moved = true;
            try {
                Class<? extends Service> serviceClass =
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
                // Robolectric lists each bindService among the started ones; only a real start has an action
                if (!bindable.contains(serviceClass) || intent.getAction() != null)
                    Robolectric.buildService(serviceClass, intent).create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
        }
        return moved;
    }

    private boolean followActivities() {
        boolean moved = false;
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            moved = true;
            Activity caller = current();
            ShadowActivity.IntentForResult forResult = caller == null ? null : shadowOf(caller).peekNextStartedActivityForResult();
            // only the app's own screens run here; another app's (a chooser, a share target) is not ours
            boolean ours = intent.getComponent() != null
                    && intent.getComponent().getPackageName().equals(app.getPackageName());
            if (forResult != null && forResult.intent == intent) {
                shadowOf(caller).getNextStartedActivityForResult();
                if (ours)
                    start(intent, caller, forResult.requestCode);
                else { // the phone's own screen covers the app, then hands back what the user chose there
                    stack.peek().pause().stop();
                    shadowOf(caller).receiveResult(intent, chosen != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED, chosen);
                    chosen = null;
                    stack.peek().start().resume();
                }
            } else if (ours) {
                start(intent, null, 0);
            }
            if (!ours)
                toOtherApps.add(intent);
        }
        // finished activities leave; the one below comes back, with the result it asked for
        for (ActivityController<? extends Activity> controller : new ArrayList<>(stack)) {
            Activity activity = controller.get();
            if (!activity.isFinishing())
                continue;
            moved = true;
            boolean wasTop = stack.peek() == controller;
            stack.remove(controller);
            controller.pause();
            Object[] request = startedForResult.remove(controller);
            ShadowActivity finished = shadowOf(activity);
            if (request != null && !((Activity) request[0]).isFinishing())
                shadowOf((Activity) request[0]).receiveResult((Intent) request[1], finished.getResultCode(),
                        finished.getResultIntent());
            if (wasTop && !stack.isEmpty())
                stack.peek().start().resume();
            controller.stop().destroy();
        }
        return moved;
    }

    // The views of the windows on screen, the top one last: the current activity's, its dialogs, and overlays
    public List<View> windows() {
        List<View> shown = new ArrayList<>();
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            Context context = root.getContext();
            while (!(context instanceof Activity) && context instanceof ContextWrapper)
                context = ((ContextWrapper) context).getBaseContext();
            // windows of the activities below, or of those gone, are not on screen
            boolean below = context instanceof Activity && context != current();
            for (ActivityController<? extends Activity> controller : stack)
                below |= controller.get() != current() && controller.get().getWindow().peekDecorView() == root;
            if (root.isShown() && !below)
                shown.add(root);
        }
        return shown;
    }

    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (View root : windows())
            collectTexts(root, texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown())
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
    }

    // The shown view, in the top window that has one, whose text is the given text
    public TextView find(String text) {
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            TextView found = find(roots.get(i), text);
            if (found != null)
                return found;
        }
        throw new AssertionError("No \"" + text + "\" on screen: " + texts());
    }

    private static TextView find(View view, String text) {
        if (!view.isShown())
            return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
            return (TextView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    // Taps the text, or what holds it when the text itself takes no taps: a button, or the item of a list
    public void tap(String text) {
        tap(find(text));
    }

    public void tap(View view) {
        View target = view;
        while (!target.isClickable() && target.getParent() instanceof View) {
            View parent = (View) target.getParent();
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(target);
                list.performItemClick(target, position, list.getItemIdAtPosition(position));
                settle();
                return;
            }
            target = parent;
        }
        target.performClick();
        settle();
    }

    // Drags a finger across the view, from near its left edge to the right edge of the screen
    public void swipe(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View root = view.getRootView();
        float y = at[1] + view.getHeight() / 2f, from = at[0] + 10, to = root.getWidth() - 1;
        long down = SystemClock.uptimeMillis();
        for (int step = 0; step <= 10; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(down, down + step * 20, action, from + (to - from) * step / 10, y, 0);
            root.dispatchTouchEvent(event);
            event.recycle();
        }
        settle();
    }

    // A finger's touch on the view, down and up at its centre, sent through its window as the screen sends it
    public void touch(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
        settle();
    }

    // The shown view with the id, in the top window that has one
    public <T extends View> T view(int id) {
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = roots.get(i).findViewById(id);
            if (found != null && found.isShown())
                return (T) found;
        }
        throw new AssertionError("No view " + id + " on screen: " + texts());
    }

    // A finger drawn up the view from its bottom to its top, as to scroll a list to what lies below
    public void swipeUp(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, from = at[1] + view.getHeight() - 10, to = at[1] + 10;
        long now = SystemClock.uptimeMillis();
        View root = view.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int step = 1; step <= 10; step++)
            root.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 20, MotionEvent.ACTION_MOVE, x, from + (to - from) * step / 10, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 220, MotionEvent.ACTION_UP, x, to, 0));
        settle();
    }

    // Presses a key of the phone: KeyEvent.KEYCODE_BACK, KEYCODE_MENU... It goes to the top window that takes keys
    // (a dialog, or else the activity), as on a phone
    public void press(int keyCode) {
        View focused = current().getWindow().getDecorView();
        for (View root : windows())
            if (root.getLayoutParams() instanceof WindowManager.LayoutParams
                    && (((WindowManager.LayoutParams) root.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0)
                focused = root;
        focused.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        focused.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        settle();
    }

    // Swipes the lists on the top window up by their height, to what lies below
    public void scrollDown() {
        List<View> all = new ArrayList<>();
        flatten(windows().get(windows().size() - 1), all);
        for (View list : all)
            if (list instanceof AbsListView && list.isShown())
                ((AbsListView) list).scrollListBy(list.getHeight());
        settle();
    }

    // Types into the edit box whose hint is the given text
    public void type(String hint, String text) {
        for (View root : windows()) {
            EditText box = findEdit(root, hint);
            if (box != null) {
                box.setText(text);
                return;
            }
        }
        throw new AssertionError("No box \"" + hint + "\" on screen: " + texts());
    }

    // Types into the first edit box after the text, as a box without a hint under its title
    public void typeAfter(String label, String text) {
        TextView shown = find(label);
        List<View> all = new ArrayList<>();
        flatten(shown.getRootView(), all);
        for (View box : all.subList(all.indexOf(shown) + 1, all.size()))
            if (box instanceof EditText && box.isShown()) {
                ((EditText) box).setText(text);
                return;
            }
        throw new AssertionError("No box after \"" + label + "\" on screen: " + texts());
    }

    private static void flatten(View view, List<View> all) {
        all.add(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                flatten(((ViewGroup) view).getChildAt(i), all);
    }

    private static EditText findEdit(View view, String hint) {
        if (view instanceof EditText && view.isShown() && ((EditText) view).getHint() != null
                && hint.equals(((EditText) view).getHint().toString()))
            return (EditText) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEdit(((ViewGroup) view).getChildAt(i), hint);
                if (found != null)
                    return found;
            }
        return null;
    }
}
