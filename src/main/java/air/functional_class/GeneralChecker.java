/*
 * Static, independent checks of device and app state, each returning a plain boolean. Every call
 * asks the Play services utility, the package manager or a system service afresh, so results can
 * change between calls. No state is stored or shared between the methods.
 */
package air.functional_class;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.inputmethod.InputMethodManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

public class GeneralChecker
{
	private static final String TAG = "GeneralChecker";
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
	
    // Check the Google play is available on device or not
    public static boolean CheckPlayServices(Activity context)
    {
    	// Any status other than SUCCESS yields false, including statuses the user could resolve by
    	// updating. No resolution dialog is shown here.
    	int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
        if (resultCode == ConnectionResult.SUCCESS) {
            return true;
        } else {
            return false;
        }
    }
    
    public static boolean CheckCameraHardware(Context context) {
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)){
            // this device has a camera
            return true;
        } else {
            // no camera on this device
            return false;
        }
    }
    
    public static boolean CheckNetworkConnectivity(Context context)
    {
    	ConnectivityManager connManager = 
    			(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
    	// getSystemService can return null, and in that case the device is treated as offline.
    	if (connManager != null)
    	{
    		NetworkInfo[] infos = connManager.getAllNetworkInfo();
    		if (infos != null)
    		{
    			// Returns true as soon as any network reports CONNECTED. Connecting or suspended
    			// networks do not count.
    			for (int i=0;i<infos.length;i++)
    			{
    				if (infos[i].getState() == NetworkInfo.State.CONNECTED)
    					return true;
    			}
    		}
    	}
    	return false;
    }
    
    public static boolean isSoftKeyBoardShowing(Context context)
    {
    	InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Reports whether an input method is currently accepting text, and uses that as the
        // keyboard-showing signal.
        return imm.isAcceptingText();
    }

    /**
     * Returns true when the installed versionName is at or above AppVersion, with both read as
     * major.minor.patch.
     */
    public static boolean isAppVersionActivity(Context context,String AppVersion)
    {
        // Stays "0" if the package lookup fails. "0" splits into a single part, so the method then
        // returns false.
        String my_app_version = "0";
        try
        {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            my_app_version = info.versionName;
        }
        catch (Exception e)
        {
            DebugHelper.PrintErrorMessage(
                    "ComponentManager -> GetAppVersion : " + e.getMessage());
        }
        String[] appVersionSplit = AppVersion.split("\\.");
        String[] my_app_version_split = my_app_version.split("\\.");
        // Any version not made of exactly three dot-separated parts, such as "2.3", gives false
        // rather than being padded with zeros.
        if(appVersionSplit.length == 3 && my_app_version_split.length == 3)
        {
            try {
                // Parts are compared numerically from major to patch. For example, installed 2.3.1
                // against required 2.3.0 ties on 2 and 3, then 1 >= 0 gives true. Installed 2.2.9
                // against 2.3.0 loses on the minor part and reaches return false.
                if(Integer.parseInt(my_app_version_split[0]) > Integer.parseInt(appVersionSplit[0]))
                    return true;
                else
                if(Integer.parseInt(my_app_version_split[0]) == Integer.parseInt(appVersionSplit[0]))
                {
                    if(Integer.parseInt(my_app_version_split[1]) > Integer.parseInt(appVersionSplit[1]))
                        return true;
                    else
                    if(Integer.parseInt(my_app_version_split[1]) == Integer.parseInt(appVersionSplit[1])) {
                        return Integer.parseInt(my_app_version_split[2]) >= Integer.parseInt(appVersionSplit[2]);
                    }
                }
                return false;
            }catch (Exception e)
            {
                // A non-numeric part such as "1b" makes parseInt throw. The exception is logged
                // and the method returns false.
                DebugHelper.PrintErrorMessage(
                        "GeneralChecker -> isAppVersionActivity (parseInt) : " + e.getMessage());
            }
        }
        return false;
    }
}
