package io.fabric.sdk.android;

/**
 * Stand-in for Fabric's Kit: a library that Fabric starts once for the app.
 */
public abstract class Kit {

    protected abstract void onInitialize();
}
