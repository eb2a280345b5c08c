package air.global_variable_set;

import air.BuildConfig;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.facebook.model.GraphUser;

import org.apache.commons.validator.routines.DomainValidator;

// Values the whole app reads: its server, language, version, and the signed-in user's state
public class Globals {
    // The app's own host name; requests go to http://<domain>/api/v/.json
    private static final String APP_DOMAIN = "www.recipekitchen.example";

    // .example (RFC 2606) is in no list of commons-validator: the URL checks (WebActivity) must know the app's own domain
    static {
        DomainValidator.updateTLDOverride(DomainValidator.ArrayType.GENERIC_PLUS, new String[]{"example"});
    }

    // en, tc or sc: the language kept by MobileSettingHelper
    private static String globalLanguage = "en";
    private static boolean isPremiumUser = false;
    private static GraphUser facebookUserInfo = new GraphUser();

    public static String GetAppDomain(Context context) {
        return APP_DOMAIN;
    }

    public static String GetAppDefaultPath(Context context) {
        return "http://" + GetAppDomain(context);
    }

    public static String GetGlobalLanguage() {
        return globalLanguage;
    }

    public static void SetGlobalLanguage(String language) {
        globalLanguage = language == null ? "en" : language;
    }

    public static String GetAppOS() {
        return "android_" + Build.VERSION.RELEASE;
    }

    public static String GetAppVersion() {
        return BuildConfig.VERSION_NAME;
    }

    public static String GetDeviceID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String GetDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static boolean IsPremiumUser() {
        return isPremiumUser;
    }

    public static void IsPremiumUser(boolean premium) {
        isPremiumUser = premium;
    }

    public static GraphUser GetFacebookUserInfo() {
        return facebookUserInfo;
    }

    public static void SetFacebookUserInfo(GraphUser user) {
        facebookUserInfo = user;
    }
}
