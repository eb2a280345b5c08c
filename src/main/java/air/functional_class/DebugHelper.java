/*
 * Logs at Android's error level under one tag prefix. Messages print only when the caller's flag
 * is true, and errors only when the app-wide debug flag is set.
 */
package air.functional_class;

import air.global_variable_set.AppInfo;

import android.util.Log;

public class DebugHelper {

    private static final String APPLICATION_NAME = "SampleApp";

    public static void PrintMessage(Object Message, boolean isShow){
        if(isShow)
            Log.e(APPLICATION_NAME + " - Debug", Message.toString());
    }

    public static void PrintErrorMessage(String Message){
        if(AppInfo.DebugMode.App)
            Log.e(APPLICATION_NAME + " - Error", Message);
    }
}
