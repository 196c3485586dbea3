/*
 * Runs one Robolectric test with native graphics that starts the app end to end. It starts the
 * test backend, gives the network location provider a fix, and finds the launcher activity through
 * the package manager. It builds that activity, then pumps the main looper until it starts another
 * activity. That next activity is built and pumped for a fixed stretch, after which its visible
 * texts are printed. Finally its window is rendered at 480x800 into a PNG file.
 */
package com.zenrito.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The README's start command: starts the replacement backend, then the app as Android starts it
 * (the manifest's launcher activity and Application, a location provider on), runs it until the
 * home screen shows, prints that screen's visible texts and writes target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // This must run before any app code, since start also clears the app's static api and
        // searcher singletons.
        System.out.println("Backend: " + TestBackend.start());
        Context context = RuntimeEnvironment.getApplication();
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(52.3702);
        here.setLongitude(4.8952);
        here.setTime(System.currentTimeMillis());
        // The provider is enabled and given a last known fix before the splash is built, so the
        // location is already there when app code first runs.
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(launcher, 0);
        // The first matching activity is used. If the manifest declares no launcher activity,
        // found.get(0) throws.
        launcher.setClassName(context, found.get(0).activityInfo.name);
        // setup drives the activity through create, start, resume and visible before the looper is
        // pumped.
        Activity splash = Robolectric.buildActivity(Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class), launcher).setup().get();

        Intent next = null;
        // Runs up to 500 rounds of 100 ms main-looper time. For example, a splash that starts the
        // next screen after a 2-second delay is caught around round 20. The real 10 ms sleep lets
        // background threads such as network calls make progress. If no activity starts, next
        // stays null and the next line throws NullPointerException.
        for (int i = 0; i < 500 && next == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            next = shadowOf(splash).getNextStartedActivity();
            Thread.sleep(10);
        }
        Activity home = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        View root = home.getWindow().getDecorView();
        // Pumps 300 rounds of 50 ms, which is 15 s of looper time and at least 3 s of real time,
        // so replies and delayed UI changes on the home screen can run.
        for (int i = 0; i < 300; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("Home screen (" + home.getClass().getSimpleName() + "):" + texts);

        // The root is measured and laid out at a fixed 480x800 before drawing, so the picture has
        // that size whatever the window's own layout was.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory. FileOutputStream throws if target/ does
        // not exist there.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/home.png");
    }

    /**
     * Walks the tree depth-first in child order. A view that is not VISIBLE is skipped together
     * with its whole subtree. Empty texts are left out, and buttons and edit fields count because
     * they are TextViews.
     */
    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
