package air;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

// The phone's own TabHost: Robolectric's stand-in for it keeps the tabs' contents off screen
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    /**
     * It declares no methods, so every TabSpec call runs the framework's own code.
     */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
