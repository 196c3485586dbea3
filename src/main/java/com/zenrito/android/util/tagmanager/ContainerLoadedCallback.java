/*
 * For a loaded tag-manager container, writes one debug log line under the ContainerLoaded tag with
 * the container id and its "version" string value.
 */
package com.zenrito.android.util.tagmanager;

import android.util.Log;

import com.google.android.gms.tagmanager.Container;

/**
 * Called once a tag-manager container has loaded successfully.
 */
public class ContainerLoadedCallback {
    private static final String TAG = "ContainerLoaded";

    public static void registerCallbacksForContainer(Container container) {
        Log.d(TAG, "Container " + container.getContainerId() + " loaded, version " + container.getString("version"));
    }
}
