package com.valtavik.voicerecord;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import adserver.AdServer;

/**
 * Starts the app under Robolectric the way Android does (the manifest's Application, then its LAUNCHER
 * activity), agrees to the user agreement, waits out the splash ad, follows the screens it opens to the main screen, prints the
 * texts on each screen and writes a PNG screenshot of each under target/screens/. The SDK's ad server is
 * the stand-in in stubs/adserver, started here on this machine.
 * Run: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Port 0 lets the server take a free port, which is handed to the SDK through the
        // property.
        AdServer server = AdServer.start(0, new File("stubs/adserver/ads.json"));
        System.setProperty("nx.ad.server", "http://127.0.0.1:" + server.port());
        try {
            // Resolves the LAUNCHER activity from the manifest the way the home screen does;
            // get(0) throws if the manifest declares none.
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
                    .queryIntentActivities(launch, 0).get(0);
            launch.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
            Activity screen = open(launch);
            // The agreement shows only on a first launch, so it may be missing or already closed.
            Dialog agreement = ShadowDialog.getLatestDialog();
            if (agreement != null && agreement.isShowing()) {
                show("agreement", agreement.getWindow().getDecorView());
                agreement.findViewById(R.id.txt_right).performClick();
            }
            idle(3000);
            show("splash", screen.getWindow().getDecorView());
            Intent first = null;
            // Waits up to 150 × 100 ms = 15 s for the splash to start the next screen.
            for (int i = 0; i < 150 && (first = shadowOf(screen).getNextStartedActivity()) == null; i++) idle(100);
            // Follows started screens until one starts nothing. An intent without a component only
            // asks the system, so it is printed and the loop keeps reading the last opened screen.
            for (Intent next = first; next != null; next = shadowOf(screen).getNextStartedActivity()) {
                if (next.getComponent() == null) {
                    System.out.println("== (asks the system for " + next.getAction() + ")");
                } else {
                    screen = open(next);
                }
            }
        } finally {
            server.stop();
        }
    }

    private Activity open(Intent intent) throws Exception {
        // Only explicit intents reach here; the caller filters out the ones without a component.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(2000);
        show(type.getSimpleName(), activity.getWindow().getDecorView());
        return activity;
    }

    /**
     * Steps of 20 ms: each real sleep is matched by 20 ms on the looper clock, so idle(2000) runs
     * about 100 steps.
     */
    private static void idle(long millis) throws InterruptedException {
        // the main looper's clock goes with the real one, so the app's delayed work runs on time
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
    }

    private void show(String name, View root) throws Exception {
        System.out.println("== " + name);
        printTexts(root);
        // Exact 1080×1920 specs make the layout fill the bitmap; NATIVE graphics mode is what
        // makes draw() produce real pixels.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The file name is the screen's simple name, so a screen opened twice overwrites its
        // earlier PNG.
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot: " + file.getPath());
    }

    private void printTexts(View view) {
        // A hidden view's whole subtree is skipped, children included.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
