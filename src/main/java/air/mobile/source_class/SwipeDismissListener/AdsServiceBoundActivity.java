/*
 * Declares an abstract activity type that adds nothing to YouTubeFailureRecoveryActivity.
 */
package air.mobile.source_class.SwipeDismissListener;

import air.mobile.source_class.YouTubeFailureRecoveryActivity;

public abstract class AdsServiceBoundActivity extends YouTubeFailureRecoveryActivity {
}
