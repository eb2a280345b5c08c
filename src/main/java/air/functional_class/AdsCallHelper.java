/*
 * Sets up the activity's ad control view for pre-caching at most once per process. The shared
 * isCrazyAdShowing flag turns every call after the first completed setup into a no-op.
 */
package air.functional_class;

import air.R;
import air.global_variable_set.AppInfo;

import android.app.Activity;

import com.elmefen.AdControl;

public class AdsCallHelper {

    private static boolean isDebug = AppInfo.DebugMode.AdsCallHelper;
    /**
     * Static and not reset in this class, so once setup completes, later calls do nothing unless
     * other code clears the flag.
     */
    public static boolean isCrazyAdShowing = false;

    public static void LoadCrazyAd(final Activity activity, AdControl.OnPMAdListener onPMAdListener){
        try {
            if (!isCrazyAdShowing) {
                // The activity's layout must contain R.id.AdControl. A missing view makes the next
                // line throw; the exception is caught and logged, and the flag stays false so a
                // later call can retry.
                AdControl mAdcontrol = (AdControl) activity.findViewById(R.id.AdControl);
                mAdcontrol.setOnPMAdListener(onPMAdListener);
                mAdcontrol.setOnPreCacheCompletedListener(new AdControl.OnPreCacheCompletedListener() {
                    @Override
                    public void OnPreCacheCompleted() {
                        // Pre cache ok
                    }
                });
                mAdcontrol.setOnPreCacheFailedListener(new AdControl.OnPreCacheFailedListener() {
                    @Override
                    public void OnPreCacheFailed(Exception exp) {
                        // Pre cache failure
                    }
                });
                mAdcontrol.setSID(activity.getString(R.string.snapMobileID));
                mAdcontrol.enablePreCache(true);
                // Set last, so an exception in any earlier step leaves the setup open to a retry.
                isCrazyAdShowing = true;
            }
        }catch (Exception ex){
            DebugHelper.PrintErrorMessage("AdsCallHelper -> LoadCrazyAd : " + ex.getMessage());
        }
    }
}
