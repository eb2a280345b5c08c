/*
 * Lazily builds one shared APP_SETTING, loaded from the settings table on first use, and routes
 * every static accessor through it. Reads come from that cached object, and setters update it and
 * the table together. The context given on the first call is the one the cached object keeps.
 */
package air.database;

import air.database.TableDataStruct.APP_SETTING;

import android.content.Context;

// Wrapper for MobileSetting class [start]
// Singleton Technique
public class MobileSettingHelper {
    private static APP_SETTING userInstance = null;

    /**
     * Synchronized, so concurrent first calls create only one instance.
     */
    private static synchronized APP_SETTING GetAppSettingInstance(Context context) {
        if (userInstance == null) {
            userInstance = new APP_SETTING(context);
        }

        return userInstance;
    }

    public static String GetLanguage(Context context) {
        return GetAppSettingInstance(context).getLanguage();
    }

    public static void SetLanguage(Context context, String language) {
        GetAppSettingInstance(context).setLanguage(language);
    }

    public static int GetLaunchTimes(Context context) {
        return GetAppSettingInstance(context).getLaunch_times();
    }

    public static void UpdateLastLaunchDateTime(Context context) {
        GetAppSettingInstance(context).updateLast_launch_date();
    }

    public static void accumulateLaunchTimes(Context context) {
        // Reads the cached count and writes back one more, e.g. 3 becomes 4, and issues an UPDATE
        // on the table.
        GetAppSettingInstance(context).setLaunch_times(GetAppSettingInstance(context).getLaunch_times() + 1);
    }
}
// Wrapper for MobileSetting class [end]
