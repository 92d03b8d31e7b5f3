package com.valtavik.voicerecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtavik.voicerecord.ui.activity.WelcomActivity;
import com.valtavik.voicerecord.util.SharedPreferenceUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import adserver.AdServer;
import cn.net.dalralor.adsdk.AdSdkManager;

/** The start screen shows the splash ad from the ad server's stand-in, then the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private AdServer server;

    @After
    public void tearDown() {
        // Put back everything the test changed, so a later test in the same JVM again starts as a
        // first launch.
        server.stop();
        System.clearProperty("nx.ad.server");
        AdSdkManager.instance = null;
        SharedPreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).putBoolean("isUsed", false);
    }

    @Test
    public void firstLaunchShowsTheSplashThenTheMainScreen() throws Exception {
        // Port 0 lets the server take any free port; the port it got reaches the app through the
        // system property.
        server = AdServer.start(0, new File("stubs/adserver/ads.json"));
        System.setProperty("nx.ad.server", "http://127.0.0.1:" + server.port());
        // The SDK singleton is cleared after the property is set, and "isUsed" false makes the
        // welcome screen show the agreement dialog that the next lines click.
        AdSdkManager.instance = null;
        SharedPreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).putBoolean("isUsed", false);

        WelcomActivity welcome = Robolectric.buildActivity(WelcomActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_right).performClick();
        ViewGroup splash = welcome.findViewById(R.id.splash_container);
        // Waits up to 100 × 50 ms = 5 s for the ad view to be added to the container.
        for (int i = 0; i < 100 && splash.getChildCount() == 0; i++) StartTest.idle(50);
        assertEquals(1, splash.getChildCount());
        assertFalse(welcome.isFinishing());
        // While the ad is on screen, no next screen may have been started yet.
        assertNull(shadowOf(welcome).getNextStartedActivity());
        // The splash request has to name the splash place id.
        assertTrue(server.received().stream().anyMatch(r -> r.body.contains("\"placeId\":\"YOUR_SPLASH_PLACE_ID\"")));

        // the ad's own skip control ("×") ends the splash
        TextView skip = (TextView) ((ViewGroup) splash.getChildAt(0)).getChildAt(1);
        // The skip text is the second child of the ad view; a change to the ad's layout moves it.
        assertEquals("×", skip.getText().toString());
        skip.performClick();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }
}
