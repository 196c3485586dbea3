package com.zenrito.android;

import com.zenrito.android.api.SalonSearcher;
import com.zenrito.android.api.Zenrito;

import java.lang.reflect.Field;

import backend.BackendServer;

/**
 * Starts the replacement backend once for the whole test JVM, points the app at it, and clears
 * the app's static singletons, which would otherwise keep an earlier test's Context.
 */
public final class TestBackend {
    private TestBackend() {
    }

    public static String start() throws Exception {
        synchronized (System.class) {
            if (System.getProperty("zenrito.server") == null) {
                BackendServer server = new BackendServer(BackendServer.DEFAULT_DATA).start(0);
                System.setProperty("zenrito.server", server.getUrl());
            }
        }
        clear(Zenrito.class, "api");
        clear(SalonSearcher.class, "instance");
        return System.getProperty("zenrito.server");
    }

    private static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
