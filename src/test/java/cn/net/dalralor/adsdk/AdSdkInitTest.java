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
import org.robolectric.Shadows;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import adserver.AdServer;
import cn.net.dalralor.adsdk.ad.AdError;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.IAggrLoadListener;
import cn.net.dalralor.adsdk.ad.NxAdSDK;

/** NxAdSDK.init against the stand-in ad server. */
@RunWith(RobolectricTestRunner.class)
public class AdSdkInitTest {

    private AdServer server;
    private final AtomicInteger completed = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        // This is cleared before each test so getInstance in init returns the manager that init
        // built.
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
        // Only one server runs at a time, and tearDown stops the last one.
        if (server != null) server.stop();
        server = AdServer.start(0, data);
        System.setProperty("nx.ad.server", "http://127.0.0.1:" + server.port());
    }

    private AdSdkManager init(android.content.Context ctx) throws InterruptedException {
        // Every init starts from a fresh manager, while completed keeps counting across calls.
        AdSdkManager.instance = null;
        NxAdSDK.init(ctx, "media-1", false, completed::incrementAndGet);
        return AdSdkManager.getInstance();
    }

    /** Waits up to 5 s, running what is due on the main looper meanwhile. */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // 200 rounds of 25 ms give the 5 s limit.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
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
        // This server has nothing to serve; the property still names the stopped server's port.
        server = AdServer.start(0, new File("no-such-file.json"));
        AdSdkManager second = init(app);
        // There is no waiting here: with a kept config the listener has already run before init
        // returns.
        assertEquals(2, completed.get());
        assertTrue(second.isMediaInitDone() && second.csjReady && second.mobiusReady);
    }

    @Test
    public void emptyConfigIsDoneAndCallsTheListener() throws Exception {
        File empty = File.createTempFile("ads", ".json");
        Files.write(empty.toPath(), "{\"config\":{\"report\":0,\"providerConfigs\":[]},\"places\":{}}"
                .getBytes(StandardCharsets.UTF_8));
        startServer(empty);
        AdSdkManager manager = init(RuntimeEnvironment.getApplication());
        // Exactly one request is made, for the config, and an empty provider list still completes.
        waitFor(() -> server.received().size() == 1);
        waitFor(manager::isMediaInitDone);
        waitFor(() -> completed.get() == 1);
        assertFalse(manager.csjReady || manager.mobiusReady);
    }

    @Test
    public void eachRequestEndsOnceAndTheLastTimerOnlyFailsItsOwn() throws Exception {
        List<String> results = new CopyOnWriteArrayList<>();
        AtomicInteger requests = new AtomicInteger();
        AdRequester source = new AdRequester() {
            // the first request loads at once, the second one never answers
            @Override public void request(RequestConfig config, IAggrLoadListener listener) {
                if (requests.incrementAndGet() == 1) listener._onAdLoaded();
            }
            @Override public void onRequestSuccess() { results.add("loaded"); }
            @Override public void onRequestFail(AdError error) { results.add(error.name()); }
        };
        File data = File.createTempFile("ads", ".json");
        // The replace is textual, so it only takes effect while ads.json keeps exactly this
        // spacing; otherwise the timeout stays at 5000.
        Files.write(data.toPath(), new String(Files.readAllBytes(new File("stubs/adserver/ads.json").toPath()), StandardCharsets.UTF_8)
                .replace("5000, \"info\": \"req-splash-main\"", "1000, \"info\": \"req-splash-main\"").getBytes(StandardCharsets.UTF_8));
        startServer(data);
        // before init, and with no place id, the request fails rather than saying nothing
        new AdLoader("splash_main", source, 0).requestAd();
        init(RuntimeEnvironment.getApplication());
        waitFor(() -> completed.get() == 1);
        new AdLoader("", source, 0).requestAd();
        waitFor(() -> results.size() == 2);
        assertEquals(java.util.Arrays.asList("ERROR_INIT_ERR", "ERROR_AD_ID_NULL_ERR"), results);

        // splash_main times out after 1 s: a second request 0.6 s after a quick first one runs its own full second
        AdLoader loader = new AdLoader("splash_main", source, 0);
        loader.requestAd();
        waitFor(() -> results.size() == 3);
        Thread.sleep(600);
        loader.requestAd();
        waitFor(() -> requests.get() == 2);
        // The second request starts about 0.6 s after the first. A timer left over from the first
        // would fire near 1.0 s, about 0.4 s from here; the 800 ms bound shows the second request
        // ran its own full second.
        long second = System.currentTimeMillis();
        waitFor(() -> results.size() == 4);
        assertEquals(java.util.Arrays.asList("loaded", "ERROR_TIMEOUT"), results.subList(2, 4));
        assertTrue(System.currentTimeMillis() - second >= 800);
    }

    @Test
    public void aNetworkThatFailsToStartStaysNotReady() throws Exception {
        // mobius starts only with the Application; from an Activity its start throws
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Starting with an Activity context makes only mobius fail; the other networks still come
        // up.
        AdSdkManager manager = init(activity);
        waitFor(() -> completed.get() == 1);
        assertFalse(manager.mobiusReady);
        assertTrue(manager.csjReady && manager.gdtReady);
    }
}
