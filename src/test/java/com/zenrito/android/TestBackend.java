package com.zenrito.android;

import com.zenrito.android.api.SalonSearcher;
import com.zenrito.android.api.Zenrito;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import backend.BackendServer;

/**
 * Starts the replacement backend once for the whole test JVM, points the app at it, and clears
 * the app's static singletons, which would otherwise keep an earlier test's Context.
 */
public final class TestBackend {
    private TestBackend() {
    }

    private static String url;

    public static String start() throws Exception {
        synchronized (System.class) {
            if (url == null) {
                url = new BackendServer(BackendServer.DEFAULT_DATA).start(0).getUrl();
            }
            System.setProperty("zenrito.server", url);
        }
        clear(Zenrito.class, "api");
        clear(SalonSearcher.class, "instance");
        return url;
    }

    /** Points the app at a port where nothing listens, so each call fails as it would offline. */
    public static void offline() throws Exception {
        System.setProperty("zenrito.server", "http://127.0.0.1:1");
        clear(Zenrito.class, "api");
    }

    public interface Request<T> {
        void send(Callback<T> callback);
    }

    /** Makes one call through the app's API and waits for its reply. */
    public static <T> T fetch(Request<T> request) throws Exception {
        final AtomicReference<T> result = new AtomicReference<T>();
        request.send(new Callback<T>() {
            @Override
            public void success(T value, Response response) {
                result.set(value);
            }

            @Override
            public void failure(RetrofitError error) {
                throw error;
            }
        });
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return result.get() != null;
            }
        });
        return result.get();
    }

    private static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
