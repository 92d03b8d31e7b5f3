package cn.net.dalralor.adsdk;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qq.e.ads.nativ.NativeExpressADView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import adserver.AdServer;
import cn.net.dalralor.adsdk.ad.*;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.IAggrLoadListener;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener.IAggrFullscreenVideoListener;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener.IAggrRewardVideoListener;
import cn.net.dalralor.adsdk.ad.impls.aggregate.base.listener.IAggrSplashListener;
import cn.net.dalralor.adsdk.baidu.adapter.fullscreen.BdAggrFullscreenVideo;
import cn.net.dalralor.adsdk.ks.adapter.fullscreen.KsAggrFullscreenVideo;
import cn.net.dalralor.adsdk.ks.adapter.reward.KsAggrRewardVideo;
import cn.net.dalralor.adsdk.ks.adapter.splash.KsAggrSplash;
import cn.net.velsaren.gdt.adapter.feed.express.GDTAggrNativeExpress;

/**
 * Each format as a caller runs it, against the stand-in ad server and the networks' stand-ins:
 * the first source of a placement fails (an id its network refuses), the next one fills.
 */
@RunWith(RobolectricTestRunner.class)
public class AdFormatsTest {

    /** name [timeout] source:networkId ... ; mobius is left out of the media config, so it is never ready. */
    private static final String[] PLACES = {"splash ks:0 mgtv:g1", "banner gdt: mimo:m1", "reward baidu: am:a1",
            "native mgtv: csj:c1", "express mimo: ks:6001", "interstitial sm: csj:c2", "fullscreen csj: baidu:b1",
            "draw ks:0 csj:c3", "skip mobius:m sm:s1", "none mobius:m", "late 300 hw:h1", "express2 gdt:g2"};

    private AdServer server;
    private Activity activity;
    private FrameLayout container;
    private final List<String> heard = new CopyOnWriteArrayList<>();
    private List<?> items = Collections.emptyList();

    @Before
    public void setUp() throws Exception {
        // The file is copied and reshaped here, so every test starts from the same providers with
        // the placements rebuilt from PLACES.
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(new File("stubs/adserver/ads.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray networks = new JsonArray();
        for (JsonElement n : data.getAsJsonObject("config").getAsJsonArray("providerConfigs")) {
            // With mobius dropped from the media config it never becomes ready, which the "skip"
            // and "none" placements rely on.
            if (!n.getAsJsonObject().get("adxId").getAsString().equals("mobius")) networks.add(n);
        }
        data.getAsJsonObject("config").add("providerConfigs", networks);
        JsonObject places = new JsonObject();
        for (String spec : PLACES) {
            String[] p = spec.split(" ");
            // A second token of digits only is the placement timeout; otherwise it defaults to
            // 5000. For example, "late 300 hw:h1" gives 300 and one source, while "banner gdt:
            // mimo:m1" gives 5000 and two sources.
            boolean timed = p[1].matches("\\d+");
            JsonObject place = new JsonObject();
            place.addProperty("timeout", timed ? Integer.parseInt(p[1]) : 5000);
            // reports() expects this exact value back as adRequestId, so the two must stay in
            // step.
            place.addProperty("info", "req-" + p[0]);
            JsonArray sources = new JsonArray();
            // Sources start after the timeout token when there is one, and their order is the
            // order they are tried in.
            for (int i = timed ? 2 : 1; i < p.length; i++) {
                JsonObject s = new JsonObject();
                // This splits at the first colon, so "ks:6001" gives source "ks" and id "6001",
                // and "gdt:" gives an empty id. Every source token must contain a colon.
                s.addProperty("placeId", p[i].substring(p[i].indexOf(':') + 1));
                s.addProperty("source", p[i].substring(0, p[i].indexOf(':')));
                s.addProperty("timeout", 3000);
                sources.add(s);
            }
            place.add("requestConfigs", sources);
            places.add(p[0], place);
        }
        data.add("places", places);
        File file = File.createTempFile("ads", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        // Port 0 lets the server take any free port, and port() reads back the one it took.
        server = AdServer.start(0, file);
        // This must be set before init so the SDK sends its requests to this server.
        System.setProperty("nx.ad.server", "http://127.0.0.1:" + server.port());
        // Clearing the singleton makes init build a fresh manager for each test.
        AdSdkManager.instance = null;
        // A one-element array lets the lambda set the flag.
        boolean[] done = {false};
        NxAdSDK.init(RuntimeEnvironment.getApplication(), "media-1", false, () -> done[0] = true);
        waitFor(() -> done[0]);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        // This lets the activity finish settling before a test starts.
        idle(100);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("nx.ad.server");
        // The singleton is cleared again so no manager leaks into the next test class.
        AdSdkManager.instance = null;
    }

    /** A listener that writes each call down: name, then its arguments (loaded items as itemN, errors by name). */
    @SuppressWarnings("unchecked")
    private <T> T listener(Class<T> type) {
        // Methods are recorded by name only, so overloads with the same name read alike.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (proxy, method, args) -> {
            StringBuilder call = new StringBuilder(method.getName());
            for (Object a : args == null ? new Object[0] : args) {
                // A List argument replaces the current items. Later arguments that are one of
                // those items are written as itemN by index, so the list must arrive in an earlier
                // call.
                if (a instanceof List) items = (List<?>) a;
                call.append(' ').append(a instanceof List ? "list" + items.size() : items.contains(a) ? "item" + items.indexOf(a)
                        : a instanceof AdError ? ((AdError) a).name() : a instanceof View ? "view" : a);
            }
            heard.add(call.toString());
            // Returning null only works for void or object results; a listener method with a
            // primitive return type would throw here.
            return null;
        });
    }

    /** Runs the main looper ms forward, letting network threads in between. */
    private static void idle(long ms) throws InterruptedException {
        // This moves in 50 ms steps, so ms is rounded up to a multiple of 50. For example,
        // idle(1500) is 30 steps and about 300 ms of real sleep.
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The real sleep gives background threads time to post their results onto the looper.
            Thread.sleep(10);
        }
    }

    /** Waits (up to 10 s) for done, running what is due on the main looper meanwhile. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 500 rounds of 20 ms give the 10 s limit.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private void waitHeard(String call) throws InterruptedException {
        // This matches by prefix, so the call's arguments do not matter.
        waitFor(() -> heard.stream().anyMatch(c -> c.startsWith(call)));
    }

    /** Taps the ad (close false) or its close control (close true) wherever it shows: container, dialog or over the activity. */
    private void tap(boolean close) throws InterruptedException {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // A showing dialog is searched first; otherwise the activity's whole window is searched,
        // so views added over the activity are found too.
        View v = find((dialog != null && dialog.isShowing() ? dialog.getWindow() : activity.getWindow()).getDecorView(), close);
        assertTrue("nothing to tap", v != null);
        v.performClick();
        // The idle lets the callbacks posted by the click run before the test asserts.
        idle(100);
    }

    private static View find(View v, boolean close) {
        // A close control is a clickable TextView whose text does not start with "Ad"; the ad's
        // own title text is not a control.
        boolean control = v instanceof TextView && v.hasOnClickListeners() && !((TextView) v).getText().toString().startsWith("Ad");
        // When looking for the ad, a control ends this branch and the search moves on to its
        // siblings.
        if (control) return close ? v : null;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), close);
            if (found != null) return found;
        }
        // Children are searched before the parent, so the deepest clickable view wins.
        return !close && v.hasOnClickListeners() ? v : null;
    }

    /** The event reports for place once count have come in, as eventType + provider, sorted. */
    private List<String> reports(String place, int count) throws InterruptedException {
        List<String> events = new ArrayList<>();
        // The loop polls for up to 5 s (250 × 20 ms). The list is rebuilt each pass because
        // received() holds every request so far.
        for (int i = 0; i < 250 && events.size() < count; i++) {
            Thread.sleep(20);
            events.clear();
            for (AdServer.Received r : server.received()) {
                // Only event posts count, and other slots are skipped.
                JsonObject b = r.path.equals("/api/v1/sdk/event") ? JsonParser.parseString(r.body).getAsJsonObject() : null;
                if (b == null || !b.get("slotId").getAsString().equals(place)) continue;
                assertEquals("req-" + place, b.get("adRequestId").getAsString());
                // For example, "0ks" is eventType 0 from provider ks.
                events.add(b.get("eventType").getAsInt() + b.get("provider").getAsString());
            }
        }
        // Sorting removes the order the reports arrived in. If fewer than count come in, the short
        // list makes the caller's assertion fail.
        Collections.sort(events);
        return events;
    }

    @Test
    public void splashTicksAndSkips() throws Exception {
        NxSplash splash = new NxSplash(activity, container, "splash", listener(INxSplashListener.class));
        TextView skip = new TextView(activity);
        // A 3000 ms skip time yields the ticks 3 and then 2 within the 1500 ms idled below.
        splash.setSkipView(skip, 3000);
        splash.load();
        waitHeard("onAdLoaded");
        splash.show();
        idle(1500);
        tap(false);
        skip.performClick();
        assertEquals(asList("onAdLoaded", "onAdTick 3", "onAdShow", "onAdTick 2", "onAdClicked", "onAdSkip", "onAdClosed"), heard);
        // The refused first source reports only event 0, while the source that fills reports 0
        // through 3.
        assertEquals(asList("0ks", "0mgtv", "1mgtv", "2mgtv", "3mgtv"), reports("splash", 5));
    }

    @Test
    public void banner() throws Exception {
        NxBanner banner = new NxBanner(activity, "banner", container, listener(INxBannerListener.class), 30, 320, 50);
        banner.load();
        waitHeard("onAdLoaded");
        banner.show();
        idle(200);
        tap(false);
        tap(true);
        assertEquals(asList("onAdLoaded", "onAdShow", "onAdClicked", "onAdClose"), heard);
        assertEquals(asList("0gdt", "0mimo", "1mimo", "2mimo", "3mimo"), reports("banner", 5));
    }

    @Test
    public void rewardVideo() throws Exception {
        NxRewardVideo reward = new NxRewardVideo(activity, "reward", 1, true, listener(INxRewardVideoListener.class));
        reward.load();
        waitHeard("onAdLoaded");
        reward.show();
        idle(200);
        tap(false);
        tap(true);
        // Closing after the video ends gives completion and then the reward, before onAdClose.
        assertEquals(asList("onAdLoaded", "onAdShow", "onAdClicked", "onVideoComplete", "onAdReward", "onAdClose"), heard);
        assertEquals(asList("0am", "0baidu", "1am", "2am", "3am"), reports("reward", 5));
    }

    @Test
    public void nativeAdIsLaidOutByTheApp() throws Exception {
        new NxNative(activity, "native", listener(INxNativeListener.class), 320, 200).load();
        waitHeard("onAdLoaded");
        NxNativeAd ad = (NxNativeAd) items.get(0);
        assertEquals("Ad", ad.getTitle());
        assertEquals(NxNativeAd.AdType.IMAGE_SINGLE_LARGE, ad.getType());
        FrameLayout view = new FrameLayout(activity);
        ad.bindView(ad, container, view, new FrameLayout(activity), Collections.singletonList(view));
        idle(200);
        tap(false);
        assertEquals(asList("onAdLoaded list1", "onAdShow", "onAdClicked"), heard);
        assertEquals(asList("0csj", "0mgtv", "1csj", "2csj", "3csj"), reports("native", 5));
    }

    @Test
    public void expressAdClosesAsItsItem() throws Exception {
        new NxNativeExpress(activity, "express", listener(INxNativeExpressListener.class), 320, 200).load();
        waitHeard("onAdLoaded");
        NxNativeExpressAd ad = (NxNativeExpressAd) items.get(0);
        container.addView(ad.getView());
        ad.render();
        idle(200);
        tap(false);
        tap(true);
        assertEquals(asList("onAdLoaded list1", "onAdShow", "onAdClicked", "onAdClose item0"), heard);
        assertEquals(asList("0ks", "0mimo", "1ks", "2ks", "3ks"), reports("express", 5));
    }

    @Test
    public void interstitial() throws Exception {
        NxInterstitial interstitial = new NxInterstitial(activity, "interstitial", listener(INxInterstitialListener.class), 300, 300);
        interstitial.load();
        waitHeard("onAdLoaded");
        interstitial.show();
        idle(200);
        tap(false);
        tap(true);
        assertEquals(asList("onAdLoaded", "onRenderSuccess", "onAdShow", "onAdClicked", "onAdClosed"), heard);
        assertEquals(asList("0csj", "0sm", "1csj", "2csj", "3csj"), reports("interstitial", 5));
    }

    @Test
    public void fullscreenVideoClosedEarlyIsSkipped() throws Exception {
        NxFullscreenVideo video = new NxFullscreenVideo(activity, "fullscreen", 1, true, listener(INxFullscreenVideoListener.class));
        video.load();
        waitHeard("onAdLoaded");
        video.show();
        idle(200);
        tap(false);
        tap(true);
        // Closing before the end gives onSkippedVideo and no completion.
        assertEquals(asList("onAdLoaded", "onAdShow", "onAdClicked", "onSkippedVideo", "onAdClose"), heard);
        assertEquals(asList("0baidu", "0csj", "1baidu", "2baidu", "3baidu"), reports("fullscreen", 5));
    }

    @Test
    public void drawVideoRendersInItsMediaView() throws Exception {
        new NxDraw(activity, "draw", listener(INxDrawListener.class), 320, 480).load();
        waitHeard("onAdLoaded");
        INxDrawVodListener ad = (INxDrawVodListener) items.get(0);
        container.addView(ad.getMediaView(container));
        ad.render(container);
        idle(200);
        tap(false);
        // The size from the constructor comes back in the render callback as floats.
        assertEquals(asList("onAdLoaded list1", "onRenderSuccess view 320.0 480.0", "onAdShow", "onAdClicked"), heard);
        assertEquals(asList("0csj", "0ks", "1csj", "2csj", "3csj"), reports("draw", 5));
    }

    @Test
    public void sourceNotReadyIsSkippedAndARequestWithNothingToTryFails() throws Exception {
        new NxBanner(activity, "skip", container, listener(INxBannerListener.class), 30, 320, 50).load();
        waitHeard("onAdLoaded");
        // The not-ready mobius source sends no report; only sm does.
        assertEquals(asList("0sm", "1sm"), reports("skip", 2));
        heard.clear();
        new NxBanner(activity, "none", container, listener(INxBannerListener.class), 30, 320, 50).load();
        new NxBanner(activity, "nowhere", container, listener(INxBannerListener.class), 30, 320, 50).load();
        // The two loads may finish in either order, so the callbacks are compared as a sorted set.
        waitFor(() -> heard.size() == 2);
        // "none" has only the not-ready source, and "nowhere" is not a placement in the config at
        // all.
        assertEquals(asList("onError ERROR_ALL_TRIPARTITE_AD_NULL", "onError ERROR_CONFIG_REQ_FAIL"),
                new ArrayList<>(new java.util.TreeSet<>(heard)));
    }

    @Test
    public void placementTimeoutEndsTheRequestAndTheLateAdIsDropped() throws Exception {
        new NxInterstitial(activity, "late", listener(INxInterstitialListener.class), 300, 300).load();
        // the placement config arrives; the source is asked, but its answer waits on the main looper
        for (int i = 0; i < 1000 && shadowOf(Looper.getMainLooper()).isIdle(); i++) Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).runOneTask();
        // Real time runs past the 300 ms placement timeout before the source's answer can be
        // handled.
        Thread.sleep(600);
        idle(200);
        assertEquals(asList("onError ERROR_TIMEOUT"), heard);
        // This gives any late report time to reach the server before the check.
        Thread.sleep(200);
        // Only the request event: the ad that arrived after the timeout reports nothing more.
        assertEquals(asList("0hw"), reports("late", 1));
    }

    @Test
    public void expressRenderFailureNamesItsItem() throws Exception {
        NxNativeExpress express = new NxNativeExpress(activity, "express2", listener(INxNativeExpressListener.class), 320, 200);
        express.load();
        waitHeard("onAdLoaded");
        // the network reports that the item's view failed to render
        ((GDTAggrNativeExpress) express.baseAggrNativeExpress)
                .onRenderFail((NativeExpressADView) ((NxNativeExpressAd) items.get(0)).getClazz());
        assertEquals(asList("onAdLoaded list1", "onRenderFail item0 ERROR_RENDER_ERR"), heard);
    }

    @Test
    public void networkFailuresAfterTheRequestReachTheRightListener() throws Exception {
        IAggrLoadListener load = listener(IAggrLoadListener.class);
        // Kuaishou answers a scene that asks for no ads with an empty list
        java.lang.reflect.Field adNum = com.kwad.sdk.api.KsScene.class.getDeclaredField("adNum");
        adNum.setAccessible(true);
        KsAggrFullscreenVideo fullscreen = new KsAggrFullscreenVideo(activity, "6001", 1, true, listener(IAggrFullscreenVideoListener.class), load);
        adNum.setInt(fullscreen.ksScene, 0);
        fullscreen.load();
        // Waiting for each failure in turn keeps their order fixed in heard.
        waitFor(() -> heard.size() == 1);
        KsAggrRewardVideo reward = new KsAggrRewardVideo(activity, "6001", 1, true, listener(IAggrRewardVideoListener.class), load);
        adNum.setInt(reward.ksScene, 0);
        reward.load();
        waitFor(() -> heard.size() == 2);
        // a loaded Kuaishou splash fails on screen; a Baidu full-screen video fails to download
        new KsAggrSplash(activity, container, "6001", load, listener(IAggrSplashListener.class), 0, null).onAdShowError(1, "x");
        new BdAggrFullscreenVideo(activity, "b1", 1, true, listener(IAggrFullscreenVideoListener.class), load).onVideoDownloadFailed();
        // No wait comes before this assertion, so the last two calls report synchronously.
        assertEquals(asList("_onAdNotLoaded ERROR_NOAD", "_onAdNotLoaded ERROR_NOAD", "onError ERROR_RENDER_ERR",
                "_onAdNotLoaded bd 0 video download failed"), heard);
    }
}
