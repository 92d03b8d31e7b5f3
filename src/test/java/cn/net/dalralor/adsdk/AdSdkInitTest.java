package cn.net.dalralor.adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import adserver.AdServer;
import cn.net.dalralor.adsdk.ad.NxAdSDK;

/** NxAdSDK.init against the stand-in ad server. */
@RunWith(RobolectricTestRunner.class)
public class AdSdkInitTest {

    private AdServer server;
    private final AtomicInteger completed = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        AdSdkManager.instance = null;
        startServer(new File("stubs/adserver/ads.json"));
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("nx.ad.server");
        AdSdkManager.instance = null;
    }

    private void startServer(File data) throws Exception {
        if (server != null) server.stop();
        server = AdServer.start(0, data);
        System.setProperty("nx.ad.server", "http://127.0.0.1:" + server.port());
    }

    private AdSdkManager init(android.content.Context ctx) throws InterruptedException {
        AdSdkManager.instance = null;
        NxAdSDK.init(ctx, "media-1", false, completed::incrementAndGet);
        return AdSdkManager.getInstance();
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) Thread.sleep(25);
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void initFromServerThenFromCacheOnSecondStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdSdkManager first = init(app);
        waitFor(() -> completed.get() == 1);
        assertTrue(first.isMediaInitDone());
        assertTrue(first.csjReady && first.gdtReady && first.ksReady && first.bdReady && first.mimoReady);
        assertTrue(first.amReady && first.smReady && first.mgReady && first.hwReady && first.mobiusReady);
        assertEquals(1, first.getConfigCode());
        assertTrue(server.received().stream().anyMatch(r -> r.path.equals("/api/v1/sdk/config")));

        // second start with the server gone: the kept config starts the networks at once
        server.stop();
        server = AdServer.start(0, new File("no-such-file.json"));
        AdSdkManager second = init(app);
        assertEquals(2, completed.get());
        assertTrue(second.isMediaInitDone() && second.csjReady && second.mobiusReady);
    }

    @Test
    public void emptyConfigIsDoneButNeverCallsTheListener() throws Exception {
        File empty = File.createTempFile("ads", ".json");
        Files.write(empty.toPath(), "{\"config\":{\"report\":0,\"providerConfigs\":[]},\"places\":{}}"
                .getBytes(StandardCharsets.UTF_8));
        startServer(empty);
        AdSdkManager manager = init(RuntimeEnvironment.getApplication());
        waitFor(() -> server.received().size() == 1);
        waitFor(manager::isMediaInitDone);
        Thread.sleep(100);
        assertEquals(0, completed.get());
        assertFalse(manager.csjReady || manager.mobiusReady);
    }

    @Test
    public void aNetworkThatFailsToStartStaysNotReady() throws Exception {
        // mobius starts only with the Application; from an Activity its start throws
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdSdkManager manager = init(activity);
        waitFor(() -> completed.get() == 1);
        assertFalse(manager.mobiusReady);
        assertTrue(manager.csjReady && manager.gdtReady);
    }
}
