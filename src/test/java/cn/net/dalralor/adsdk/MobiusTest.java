package cn.net.dalralor.adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;

import adserver.AdServer;
import cn.net.dalralor.adsdk.ad.AdError;
import cn.net.dalralor.adsdk.ad.INxBannerListener;
import cn.net.dalralor.adsdk.ad.INxNativeListener;
import cn.net.dalralor.adsdk.ad.INxRewardVideoListener;
import cn.net.dalralor.adsdk.ad.INxSplashListener;
import cn.net.dalralor.adsdk.ad.NxAdSDK;
import cn.net.dalralor.adsdk.ad.NxBanner;
import cn.net.dalralor.adsdk.ad.NxNative;
import cn.net.dalralor.adsdk.ad.NxNativeAd;
import cn.net.dalralor.adsdk.ad.NxRewardVideo;
import cn.net.dalralor.adsdk.ad.NxSplash;
import cn.net.dalralor.mobius.ad.NxAdSplash;
import cn.net.dalralor.mobius.ad.NxAdSplashListener;
import cn.net.dalralor.mobius.ad.R;

/** Mobius, the SDK's own network, through the Nx* fronts against the stand-in ad server. */
@RunWith(RobolectricTestRunner.class)
public class MobiusTest {

    private AdServer server;
    private Activity activity;
    private FrameLayout container;
    private final Events events = new Events();
    private List<NxNativeAd> natives;

    @Before
    public void setUp() throws Exception {
        startServer(new File("stubs/adserver/ads.json"));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        // A fixed 300 px height gives the container a real size, which the visibility checks need.
        activity.setContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
        AdSdkManager.instance = null;
        NxAdSDK.init(RuntimeEnvironment.getApplication(), "media-1", false, () -> events.add("init"));
        // Set before the first fetch, this value must appear in the fetch body checked by the
        // splash test.
        NxAdSDK.setOaid("oaid-9");
        waitFor(() -> events.has("init"));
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

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 300 rounds of 20 ms give a 6 s limit.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static void idleFor(long ms) {
        // This only moves the looper clock, with no real sleep, so background threads get no extra
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private long hits(String event, String id) {
        // This matches by prefix, so an id that starts with another one would be counted under it
        // too.
        String path = "/track?ev=" + event + "&id=" + id;
        return server.received().stream().filter(r -> r.path.startsWith(path)).count();
    }

    private List<String> fetches() {
        // Fetch bodies come back in the order the server received them.
        return server.received().stream().filter(r -> r.path.startsWith("/api/v1/advert/fetch?reqId="))
                .map(r -> r.body).collect(Collectors.toList());
    }

    @Test
    public void splashLoadsShowsCountsDownAndCloses() throws Exception {
        NxSplash splash = new NxSplash(activity, container, "splash_main", events);
        View skip = new TextView(activity);
        splash.setSkipView(skip, 3000);
        splash.load();
        waitFor(() -> events.has("loaded"));
        String body = fetches().get(0);
        assertTrue(body, body.contains("\"appId\":\"mobius-app-1001\"") && body.contains("\"oaid\":\"oaid-9\"")
                && body.contains("\"slotId\":\"mobius-splash-1\"") && body.contains("\"adType\":3"));
        splash.show();
        waitFor(() -> events.has("show") && hits("exposure", "m-splash-1") == 1);
        // The splash shows its image as the first child of the view it adds.
        assertTrue(((ViewGroup) container.getChildAt(0)).getChildAt(0) instanceof ImageView);
        container.performClick();
        waitFor(() -> hits("click", "m-splash-1") == 1);
        assertTrue(events.has("clicked"));
        // 6 s of looper time covers the 3 s countdown; the splash must close exactly once.
        idleFor(6000);
        assertTrue(events.toString(), events.list.containsAll(Arrays.asList("tick3", "tick2", "tick1")));
        assertEquals(events.toString(), 1, Collections.frequency(events.list, "closed"));
    }

    @Test
    public void bannerShowsItsImageRefreshesAndClosesFromItsButton() throws Exception {
        NxBanner banner = new NxBanner(activity, "banner_main", container, events, 30000, 600, 100);
        banner.load();
        waitFor(() -> events.has("loaded"));
        banner.show();
        waitFor(() -> events.has("show") && hits("exposure", "m-banner-1") == 1);
        TextView title = container.findViewById(R.id.mobius_tv_title);
        assertEquals("Mobius banner ad", title.getText().toString());
        ImageView icon = container.findViewById(R.id.mobius_iv_icon);
        waitFor(() -> icon.getDrawable() != null);
        assertTrue(server.received().stream().anyMatch(r -> r.path.equals("/img/banner-icon.png")));
        container.performClick();
        waitFor(() -> hits("click", "m-banner-1") == 1 && events.has("clicked"));

        // The 30000 refresh interval triggers one more fetch and a second exposure.
        idleFor(30000);
        waitFor(() -> fetches().size() == 2);
        waitFor(() -> hits("exposure", "m-banner-1") == 2);

        container.findViewById(R.id.mobius_iv_close).performClick();
        assertTrue(events.has("close"));
        assertEquals(0, container.getChildCount());
        // After the close, 60 s pass with no new fetch, so closing stops the refresh.
        idleFor(60000);
        // This gives any stray fetch time to reach the server.
        Thread.sleep(200);
        assertEquals(2, fetches().size());
    }

    @Test
    public void rewardVideoPlaysRewardsCompletesAndCloses() throws Exception {
        NxRewardVideo video = new NxRewardVideo(activity, "reward_main", 1, true, events);
        video.load();
        waitFor(() -> events.has("loaded"));
        video.show();
        waitFor(() -> events.has("show") && hits("exposure", "m-reward-1") == 1 && hits("videoStart", "m-reward-1") == 1);
        ViewGroup root = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        root.getChildAt(0).performClick();
        waitFor(() -> hits("click", "m-reward-1") == 1 && events.has("clicked"));
        // A click alone brings no reward; the reward only comes at the end of the video.
        assertFalse(events.has("reward"));
        idleFor(16000);
        assertTrue(events.has("complete") && events.has("reward"));
        waitFor(() -> hits("videoCompletion", "m-reward-1") == 1);
        // The second child of the dialog's root is the close control.
        root.getChildAt(1).performClick();
        assertTrue(events.has("close"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** ads.json with edit applied, in a temporary file. */
    private static File data(UnaryOperator<String> edit) throws Exception {
        File data = File.createTempFile("ads", ".json");
        data.deleteOnExit();
        Files.write(data.toPath(), edit.apply(new String(Files.readAllBytes(new File("stubs/adserver/ads.json").toPath()),
                StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8));
        return data;
    }

    @Test
    public void nativeAdIsRenderedByTheCallerAndTracked() throws Exception {
        // the fetch brings a second ad, m-native-2
        startServer(data(json -> {
            JsonObject all = JsonParser.parseString(json).getAsJsonObject();
            JsonArray ads = all.getAsJsonObject("mobius").getAsJsonObject("mobius-native-1").getAsJsonArray("ads");
            // The copy differs only in its id, so the tracking of the two ads can be told apart.
            ads.add(JsonParser.parseString(ads.get(0).toString().replace("m-native-1", "m-native-2")));
            return all.toString();
        }));
        NxNative loader = new NxNative(activity, "native_main", events, 600, 300);
        loader.load();
        waitFor(() -> natives != null);
        NxNativeAd ad = natives.get(0);
        assertEquals("Mobius native ad", ad.getTitle());
        assertEquals(NxNativeAd.AdType.IMAGE_THREE_SMALL, ad.getType());
        assertEquals(3, ad.getImages().size());
        TextView view = new TextView(activity);
        view.setText(ad.getTitle());
        // The other views may be null; the container alone takes the click.
        ad.bindView(ad, container, view, null, null);
        waitFor(() -> events.has("show") && hits("exposure", "m-native-1") == 1);
        container.performClick();
        waitFor(() -> hits("click", "m-native-1") == 1 && events.has("clicked"));
        // the second ad is tracked as well
        assertEquals(2, natives.size());
        ad = natives.get(1);
        ad.bindView(ad, container, new TextView(activity), null, null);
        idleFor(100);
        container.performClick();
        waitFor(() -> hits("exposure", "m-native-2") == 1 && hits("click", "m-native-2") == 1);
    }

    @Test
    public void aNonzeroCodeAnEmptyListOrAFailedRequestGiveNoAd() throws Exception {
        File data = File.createTempFile("ads", ".json");
        String json = new String(Files.readAllBytes(new File("stubs/adserver/ads.json").toPath()), StandardCharsets.UTF_8)
                .replace("\"mobius-splash-1\": {", "\"no-such-slot\": {")
                .replace("\"reqId\": \"mreq-banner\", \"ads\": [", "\"reqId\": \"mreq-banner\", \"ads\": [], \"x\": [");
        Files.write(data.toPath(), json.getBytes(StandardCharsets.UTF_8));
        startServer(data);

        List<String> noAd = Collections.synchronizedList(new ArrayList<>());
        NxAdSplashListener listener = (NxAdSplashListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {NxAdSplashListener.class}, (proxy, method, args) -> {
                    noAd.add(method.getName() + (args == null ? "" : " " + args[0] + (args.length > 1 ? " " + args[1] : "")));
                    return null;
                });
        NxAdSplash splash = new NxAdSplash.Builder().slotId("mobius-splash-1").listener(listener).build();
        splash.loadAd(activity);
        waitFor(() -> noAd.size() == 1);
        assertEquals("onNoAd 1 no ad", noAd.get(0));
        splash.setSlotId("mobius-banner-1");
        splash.loadAd(activity);
        waitFor(() -> noAd.size() == 2);
        assertEquals("onNoAd 1004 无广告", noAd.get(1));
        server.stop();
        splash.loadAd(activity);
        waitFor(() -> noAd.size() == 3);
        assertTrue(noAd.get(2), noAd.get(2).startsWith("onNoAd 0 java.net.ConnectException"));
        // Clearing server keeps startServer from stopping the stopped server again.
        server = null;
        startServer(data);

        // through the front: no mobius ad and nothing else ready ends in the waterfall's error
        AdSdkManager.getInstance().csjReady = AdSdkManager.getInstance().gdtReady = false;
        NxSplash front = new NxSplash(activity, container, "splash_main", events);
        front.load();
        waitFor(() -> events.has("error -2104"));
        assertFalse(events.has("loaded"));
    }

    @Test
    public void exposureOnlyOnceWhenHalfVisibleAndClickOnlyAfterExposure() throws Exception {
        // the banner sits below a tall spacer in a scroll view: off screen until scrolled to
        ScrollView scroll = new ScrollView(activity);
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        // The 2000 px spacer pushes the 200 px slot below the visible area.
        column.addView(new View(activity), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2000));
        FrameLayout slot = new FrameLayout(activity);
        column.addView(slot, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));
        scroll.addView(column);
        scroll.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS); // no scrolling to a focused close button
        activity.setContentView(scroll);
        NxBanner banner = new NxBanner(activity, "banner_main", slot, events, 0, 600, 100);
        banner.load();
        waitFor(() -> events.has("loaded"));
        banner.show();
        idleFor(100);
        // Robolectric draws nothing, so scroll events never fire: a layout pass runs the check instead
        scroll.scrollTo(0, 2000 - scroll.getHeight() + 90); // 90 of 200 px shown
        slot.requestLayout();
        idleFor(100);
        // A click before the exposure must count for nothing.
        slot.performClick();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(events.has("show") || events.has("clicked"));
        assertEquals(0, hits("exposure", "m-banner-1") + hits("click", "m-banner-1"));

        // 100 of 200 px is exactly half, which is enough for the exposure.
        scroll.scrollTo(0, 2000 - scroll.getHeight() + 100); // half shown
        slot.requestLayout();
        idleFor(100);
        waitFor(() -> events.has("show") && hits("exposure", "m-banner-1") == 1);
        scroll.scrollTo(0, 2000);
        slot.requestLayout();
        idleFor(100);
        slot.performClick();
        // Both clicks are tracked, but the exposure stays at one.
        slot.performClick();
        waitFor(() -> hits("click", "m-banner-1") == 2);
        Thread.sleep(300);
        assertEquals(1, hits("exposure", "m-banner-1"));
        assertEquals(1, Collections.frequency(events.list, "show"));
    }

    @Test
    public void bannerFollowsOnlyItsOwnActivityAndIsReleasedWithIt() throws Exception {
        List<?> callbacks = (List<?>) field(Application.class, "mActivityLifecycleCallbacks").get(activity.getApplication());
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        FrameLayout slot = new FrameLayout(host.get());
        host.get().setContentView(slot);
        NxBanner banner = new NxBanner(host.get(), "banner_main", slot, events, 30000, 600, 100);
        banner.load();
        waitFor(() -> events.has("loaded"));
        // This is counted after load, so the callback added by show is the only difference.
        int before = callbacks.size();
        banner.show();
        assertEquals(1, slot.getChildCount());
        // another activity of the app comes and goes
        Robolectric.buildActivity(Activity.class).setup().pause().stop().destroy();
        assertEquals(1, slot.getChildCount());
        host.pause().stop().destroy();
        assertEquals(0, slot.getChildCount());
        // Destroying the host removes the banner and unregisters its callback.
        assertEquals(before, callbacks.size());
    }

    @Test
    public void imageAdIsExposedOnceItComesIntoViewAndAFailedImageIsAnError() throws Exception {
        File data = data(json -> json);
        startServer(data);
        List<String> heard = Collections.synchronizedList(new ArrayList<>());
        NxAdSplashListener listener = (NxAdSplashListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {NxAdSplashListener.class}, (proxy, method, args) -> {
                    heard.add(method.getName() + (method.getName().equals("onAdError") ? " " + args[0] : ""));
                    return null;
                });
        // the image arrives while the container has no height yet
        FrameLayout box = new FrameLayout(activity);
        // With zero height, the image can load and the countdown can run, but no exposure is
        // counted.
        container.addView(box, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        NxAdSplash splash = new NxAdSplash.Builder().slotId("mobius-splash-1").adContainer(box).listener(listener).build();
        splash.loadAd(activity);
        waitFor(() -> heard.contains("onAdLoaded"));
        splash.showAd();
        waitFor(() -> heard.contains("onAdTick"));
        assertFalse(heard.contains("onAdExposure"));
        box.getLayoutParams().height = 200;
        box.requestLayout();
        waitFor(() -> heard.contains("onAdExposure") && hits("exposure", "m-splash-1") == 1);

        // the image is missing on the server
        Files.write(data.toPath(), new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8)
                .replace("/img/splash.png", "/img/missing.gif").getBytes(StandardCharsets.UTF_8));
        splash.loadAd(activity);
        // The ad still loads; the missing image only shows up as an error on show.
        waitFor(() -> Collections.frequency(heard, "onAdLoaded") == 2);
        splash.showAd();
        waitFor(() -> heard.contains("onAdError 1003"));
    }

    private static java.lang.reflect.Field field(Class<?> type, String name) throws Exception {
        java.lang.reflect.Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /** Records what the app's listeners hear. */
    private class Events implements INxSplashListener, INxBannerListener, INxRewardVideoListener, INxNativeListener {
        /**
         * The list is synchronized because the test thread reads it while callbacks add to it.
         */
        final List<String> list = Collections.synchronizedList(new ArrayList<>());

        void add(String e) {
            list.add(e);
        }

        boolean has(String e) {
            return list.contains(e);
        }

        @Override public String toString() { return list.toString(); }
        @Override public void onAdLoaded() { add("loaded"); }
        /**
         * natives is set before "loaded" is added, so a wait on either one sees the list.
         */
        @Override public void onAdLoaded(List<NxNativeAd> ads) { natives = ads; add("loaded"); }
        @Override public void onAdClosed() { add("closed"); }
        @Override public void onAdClose() { add("close"); }
        @Override public void onAdTick(int s) { add("tick" + s); }
        @Override public void onAdSkip() { add("skip"); }
        @Override public void onVideoComplete() { add("complete"); }
        @Override public void onSkippedVideo() { add("skipped"); }
        @Override public void onAdReward() { add("reward"); }
        @Override public void onAdClicked() { add("clicked"); }
        @Override public void onAdShow() { add("show"); }
        @Override public void onError(AdError error) { add("error " + error.getErrorCode()); }
    }
}
