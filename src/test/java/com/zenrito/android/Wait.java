package com.zenrito.android;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs the main looper until a condition holds: the app's network replies arrive on a background
 * thread and are handed to the main thread. Retrofit runs each call on its own pool thread, so
 * replies land in any order; the condition is read only when no call is open, so the last reply
 * to land is the one for the last request.
 */
public final class Wait {
    private Wait() {
    }

    public static void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        int quietPolls = 0;
        while (true) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
            // Two quiet polls in a row: a worker that was just handed a call may not have woken yet.
            quietPolls = callOpen() || !shadowOf(Looper.getMainLooper()).isIdle() ? 0 : quietPolls + 1;
            if (quietPolls >= 2 && condition.call()) {
                break;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting");
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** Waits until every call made so far has had its reply handed to the main thread. */
    public static void untilRepliesLand() throws Exception {
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return true;
            }
        });
    }

    /** Waits for the replies, then past the screens' one-second swap from loading panel to content. */
    public static void untilRepliesShow() throws Exception {
        untilRepliesLand();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    /** Waits until no AsyncTask is queued or running, and its result has been handed over. */
    public static void untilTasksEnd() throws Exception {
        final ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pool.getActiveCount() == 0 && pool.getQueue().isEmpty();
            }
        });
    }

    /**
     * Retrofit 1.9 names its worker "Retrofit-Idle" between calls and "Retrofit-path" while one
     * runs; an idle worker waits in its pool for the next call.
     */
    private static boolean callOpen() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("Retrofit-") && (!thread.getName().equals("Retrofit-Idle")
                    || (thread.getState() != Thread.State.WAITING && thread.getState() != Thread.State.TIMED_WAITING))) {
                return true;
            }
        }
        return false;
    }
}
