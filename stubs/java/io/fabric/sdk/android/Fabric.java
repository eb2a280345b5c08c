package io.fabric.sdk.android;

import android.content.Context;

/**
 * Stand-in for Fabric: the first call starts the kits it is given, once for the whole app; later calls find Fabric
 * started and return it.
 */
public class Fabric {

    private static Fabric singleton;

    private Fabric() {
    }

    public static synchronized Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            singleton = new Fabric();
            for (Kit kit : kits)
                kit.onInitialize();
        }
        return singleton;
    }
}
