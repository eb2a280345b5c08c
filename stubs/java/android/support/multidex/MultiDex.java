package android.support.multidex;

import android.content.Context;

/**
 * Stand-in for the multidex support library's MultiDex. On a phone, install() loads the APK's secondary dex files;
 * on the JVM host every class is already on the one classpath, so install() is a no-op.
 */
public class MultiDex {

    public static void install(Context context) {
    }
}
