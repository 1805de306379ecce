/*
 * Robolectric tests that start the ad layer through AdManager.initSdk on a plain activity. They
 * check channel setup, interstitial, open, banner and self-promotion behaviour against the bundled
 * ad config. setUp clears the process-wide static fields of AdManager, the config manager, the
 * channels, the caches and the user session by reflection, so each test begins as if the app had
 * just started. The listener records each callback as a fixed word in events, and the tests assert
 * on the order and last entry of that list. waitUntil lets both simulated looper time and real
 * time pass, because results arrive asynchronously.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.tencent.ads.channeltype.AdChannel;
import com.tencent.ads.channeltype.ChannelManager;
import com.tencent.ads.channeltype.ChannelType;
import com.tencent.ads.channeltype.admob.AdMobChannel;
import com.tencent.ads.channeltype.spread.image.DrawableCache;
import com.tencent.ads.channeltype.spread.manager.AdCacheManager;
import com.tencent.ads.channeltype.spread.manager.AdConfig2;
import com.tencent.ads.channeltype.sprinkle.SprinkleChannel;
import com.tencent.ads.channeltype.sprinkle.data.SelfAdConfig;
import com.tencent.ads.channeltype.vungle.VungleChannel;
import com.tencent.ads.infos.AdListener3;
import com.tencent.ads.models.AdDefinitions.AdType;
import com.tencent.ads.toolbiz.AdConfigManager;
import com.tencent.ads.toolbiz.AdDataCache;
import com.tencent.ads.toolbiz.PurchaseManager;
import com.tencent.ui.ad.SelfAdUI;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.analytics.SdkManager;
import app.core.ConfigKeys;
import app.core.ResourceUtil;
import app.storage.KeyValueStore;
import backend.BackendServer;
import testsupport.backend.Backend;
import user.session.UserSession;
import user.session.model.UidInfo;

/** The ad layer's jobs, driven through app.ads.AdManager as the app calls it, with the bundled ad_config. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdManagerTest {

    private Application app;
    private Activity activity;
    private final List<String> events = new ArrayList<>();
    /**
     * The recorded words differ from the callback names: onAdShown adds "unavailable", onAdClicked
     * adds "capped" and onAdProgress adds "cooldown", and the assertions check these words.
     */
    private final AdListener3 listener = new AdListener3() {
        public void onAdClosed(int type) { events.add("closed"); }
        public void onAdShown(int type) { events.add("unavailable"); }
        public void onAdFinished(int type) { events.add("finished"); }
        public void onAdClicked(int type) { events.add("capped"); }
        public void onAdProgress(float seconds, int type) { events.add("cooldown"); }
        public void onAdFailed(int type) { events.add("failed"); }
        public void onAdStarted(int type) { events.add("started"); }
    };

    @Before
    public void setUp() throws Exception {
        // The ad layer keeps process-wide state; each test starts from a fresh app start.
        for (String f : new String[]{"isInitStarted", "isUmpInited", "isMobileAdsReady", "isInitFinished", "isShowing", "isPaused"}) {
            set(AdManager.class, f, false);
        }
        set(AdManager.class, "adListener", null);
        // A chained assignment resets all four counters to 0 at once.
        AdManager.pageStartTime = AdManager.lastShowTime = AdManager.closeCount = AdManager.clickCount = 0;
        set(AdConfigManager.class, "instance", null);
        set(AdConfigManager.class, "showCounts", null);
        // Registered channels are cleared per type so that the size assertions count only channels
        // registered by this test's start.
        ChannelManager.channelsByType.clear();
        AdChannel.lastShowTime = 0;
        AdChannel.currentNativeChannel = AdChannel.currentBannerChannel = null;
        set(AdChannel.class, "overlayLayout", null);
        for (Class<?> c : new Class<?>[]{AdMobChannel.class, SprinkleChannel.class, AdDataCache.class, SelfAdConfig.class,
                AdConfig2.class, AdCacheManager.class, DrawableCache.class, UserSession.class}) {
            set(c, "instance", null);
        }
        set(UserSession.class, "uidInfo", null);
        // The application context and KeyValueStore are set up before any config or cache read in
        // startAds.
        app = RuntimeEnvironment.getApplication();
        SdkManager.appContext = app;
        KeyValueStore.init(app);
        // The network config fetch comes after the splash timeout; the tests run on the bundled asset.
        SdkManager.timeoutMillis = 3_600_000;
        // The activity is taken through setup, so it is created and resumed before ads are shown
        // on it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        // The init callback is cleared so that the one installed by openAdLoadTellsTheSplash does
        // not receive events in later tests; uidInfo is cleared again after the backend test
        // leaves a session.
        SdkManager.initCallback = null;
        set(UserSession.class, "uidInfo", null);
    }

    /**
     * The receiver is null, so only static fields can be set, private ones included.
     */
    private static void set(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // The deadline is 20 seconds (20,000,000,000 ns) of real time; passing it fails the test
        // with "timed out".
        long end = System.nanoTime() + 20_000_000_000L;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.nanoTime() < end);
            // Each turn runs main-looper tasks due within 1 ms of simulated time, then sleeps 20
            // ms of real time before checking again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
            Thread.sleep(20);
        }
    }

    /** Splash start: SdkManager.init hands the activity to AdManager.initSdk; the channels then initialise. */
    private void startAds() throws Exception {
        AdManager.initSdk(activity);
        // Init counts as done once AD data is present; the extra three simulated seconds let the
        // delayed channel initialisation run.
        waitUntil(() -> AdConfigManager.getInstance().hasAdData(AdType.AD));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private static void closeFullScreenAd() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Takes the first child of the dialog's content view as the ad layout root.
        ViewGroup root = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        // Clicks the root's second child; the callers then expect the dialog to be gone and the
        // listener to have seen "finished".
        root.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void initRegistersAndInitialisesConfiguredChannels() throws Exception {
        startAds();

        for (AdType type : new AdType[]{AdType.AD, AdType.Video, AdType.Native, AdType.Open}) {
            // Exactly one channel is registered for each of the four types, and isAllUsed holds
            // for each.
            assertEquals(1, ChannelManager.channelsByType.get(type).size());
            assertTrue(ChannelManager.isAllUsed(type));
        }
        assertTrue(AdMobChannel.getInstance().getState(AdType.Native).lastInitSuccess);
        assertTrue(AdManager.isChannelReady());
        assertTrue(AdManager.isInterstitialReady());
    }

    @Test
    public void connectInterstitialShowsAndItsCloseReachesTheListener() throws Exception {
        startAds();

        // Position 3 is expected to show an interstitial; the test waits until onAdStarted has
        // been recorded.
        AdManager.showAdWithCallback(activity, 3, listener);
        waitUntil(() -> events.contains("started"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        closeFullScreenAd();
        assertEquals("finished", events.get(events.size() - 1));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        events.clear();
        // Asked again straight after the close, position 8 reports "failed" as its first event
        // without any looper idling.
        AdManager.showAdWithCallback(activity, 8, listener);
        assertEquals("failed", events.get(0));
    }

    @Test
    public void openAdLoadTellsTheSplash() throws Exception {
        List<AdType> loaded = new ArrayList<>();
        // Collects the ad types passed to onAdConfig, so the test can check that the open ad's
        // load reached the splash callback.
        SdkManager.initCallback = new SdkManager.InitCallback() {
            public void onRemoteConfig(FirebaseRemoteConfig config) { }
            public void onAdConfig(AdType adType) { loaded.add(adType); }
            public void onInitSuccess(int code, UidInfo info, String data) { }
            public void onFailure(int code, String msg) { }
        };

        startAds();

        assertTrue(loaded.contains(AdType.Open));
        assertTrue(AdManager.isRewardReady());
    }

    @Test
    public void vungleAdLoadErrorIsCountedWhenNoRewardedIdIsConfigured() throws Exception {
        // A cached config that gives interstitials to vungle, with one AD placement that its network doesn't know.
        JSONObject config = new JSONObject(ResourceUtil.getInstance().readAssetText(app, ConfigKeys.getAdConfig()));
        config.put("ad_control", new JSONArray().put("vungle@vungleId=app-1|ReferenceID=unknown-ad"));
        config.getJSONArray("data").getJSONObject(0).put("channels", new JSONArray().put(new JSONObject().put("name", "vungle").put("weight", 1)));
        KeyValueStore.putString("ad_net_data_key", config.toString());
        KeyValueStore.putString("ad_net_data_iv_key", "iv");

        startAds();

        // The test waits for at least one recorded AD failure before reading its error code.
        waitUntil(() -> VungleChannel.getInstance().getState(AdType.AD).failCount > 0);
        assertEquals("13", VungleChannel.getInstance().getState(AdType.AD).lastErrorCode); // placement not found
    }

    @Test
    public void bannerShowsInItsFrameAndHides() throws Exception {
        FrameLayout frame = new FrameLayout(activity);
        activity.setContentView(frame);
        startAds();

        // Position "10" is shown into the frame; two simulated milliseconds are enough for the
        // native view to be attached.
        AdManager.showBanner(activity, "10", frame, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2));
        assertTrue(frame.getChildAt(0) instanceof NativeAdView);
        assertEquals(View.VISIBLE, frame.getVisibility());

        // setChannel(10), once the looper has run, both hides the frame and removes its children.
        AdManager.setChannel(10);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, frame.getVisibility());
        assertEquals(0, frame.getChildCount());
    }

    @Test
    public void subscribedUserGetsNoChannelInitialised() throws Exception {
        // A local backend is started for this test only and stopped in finally, even if an
        // assertion fails.
        BackendServer server = Backend.start();
        try {
            // A recorded purchase makes the backend answer sub_status 1 on the next init.
            UserSession.getInstance().syncInitData();
            // The first init gives the uid that the purchase must be recorded under.
            waitUntil(() -> UserSession.getInstance().getUid().length() > 0);
            PurchaseManager.getInstance(app).consumePurchase(app, "fastsecure_month", "token", UserSession.getInstance().getUid());
            // Waits up to 20 seconds for the consume request to reach the backend before
            // initialising again.
            assertNotNull(server.await("/V1/consume", 20_000));
            UserSession.getInstance().syncInitData();
            waitUntil(() -> UserSession.getInstance().isSubscribed());

            startAds();

            // AD still has its one channel registered but isAllUsed is false, AdMob's open ad is
            // not initialised and no channel is ready.
            assertEquals(1, ChannelManager.channelsByType.get(AdType.AD).size());
            assertFalse(ChannelManager.isAllUsed(AdType.AD));
            assertFalse(AdMobChannel.getInstance().getState(AdType.Open).isInitialized);
            assertFalse(AdManager.isChannelReady());
        } finally {
            server.stop();
        }
    }

    @Test
    public void withNoChannelAvailableTheSelfPromotionShows() throws Exception {
        startAds();
        // self_ad_new_data of the init answer, as UserSession hands it on.
        SelfAdConfig.getInstance().setSelfAdData("{\"close_delay\":1,\"style\":1,\"interstitial\":[{\"img_url\":"
                + "\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==\","
                + "\"pack_name\":\"com.example.promo\",\"spread_app_id\":\"7\"}]}");
        // The self-promotion data comes from an inline image and a package name; the test waits
        // until its interstitial is ready.
        waitUntil(() -> AdConfig2.getInstance().isInterstitialReady(app));
        // The only interstitial has been shown; AdMob's next one is not loaded yet.
        AdManager.showAdWithCallback(activity, 1, listener);
        waitUntil(() -> events.contains("started"));
        closeFullScreenAd();
        // After the close, AdMob cannot be both ready and available for AD, so the next request
        // cannot go to it.
        assertFalse(AdManager.isChannelReady() && ChannelManager.getManager(ChannelType.admob).isAvailable(AdType.AD));

        events.clear();
        AdManager.showAdWithCallback(activity, 2, listener);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2));
        // The first recorded event is "unavailable", which the listener records on onAdShown.
        assertEquals("unavailable", events.get(0));

        // The fallback is expected to start SelfAdUI; the test builds that activity from the same
        // intent.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SelfAdUI.class.getName(), started.getComponent().getClassName());
        SelfAdUI ui = Robolectric.buildActivity(SelfAdUI.class, started).setup().get();
        assertFalse(ui.isFinishing());
        // The shown promotion carries the package name from the data set above.
        assertEquals("com.example.promo", SelfAdUI.adInfo.getPackName());
    }
}
