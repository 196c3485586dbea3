/*
 * Holds one process-wide ContainerHolder in a static field that each setContainerHolder call
 * replaces. The private constructor keeps the class from being instantiated.
 */
package com.zenrito.android.util.tagmanager;

import com.google.android.gms.tagmanager.ContainerHolder;

/**
 * Keeps the app's current tag-manager container holder.
 */
public class ContainerHolderSingleton {
    private static ContainerHolder containerHolder;

    private ContainerHolderSingleton() {
    }

    public static void setContainerHolder(ContainerHolder holder) {
        containerHolder = holder;
    }
}
