package app.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.StandInPlayStore;
import com.tencent.pay.biz.PaymentManager;
import com.tencent.pay.models.PayConfig;
import com.tencent.pay.paymanage.GooglePayChannel;

import app.analytics.SdkManager;
import app.config.AppConfig;
import app.core.DeviceInfo;
import backend.BackendServer;
import testsupport.backend.Backend;

import java.lang.reflect.Field;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The VIP purchase flow from SdkManager.launchPage (as PaymentLauncher calls it) to the pay listener. */
@RunWith(RobolectricTestRunner.class)
public class PayHelperTest {
    private final List<String> results = new ArrayList<>();
    private Activity activity;
    private KeyPair playKey;
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // The pay layer keeps process-wide singletons; start each test from a cold pay SDK.
        StandInPlayStore.reset();
        setStatic(PayHelper.class, "initialized", false);
        setStatic(PayHelper.class, "currentChannel", "");
        setStatic(PaymentManager.class, "instance", null);
        setStatic(GooglePayChannel.class, "instance", null);
        setStatic(PayConfig.class, "instance", null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A device has an ANDROID_ID; the purchase is bound to it (uid_androidId).
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f0c2a9b7d3e48");
        SdkManager.initContext(activity.getApplication());
        SdkManager.setReportListener((status, result) -> results.add(result));
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        playKey = generator.generateKeyPair();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    /** The stand-in as it comes lets the user reach Play's purchase screen and ends unpaid. */
    @Test
    public void subscribeEndsUnpaid() {
        initPaySdk(null);
        SdkManager.launchPage("fastsecure_month", activity);
        idle();
        assertEquals("fastsecure_month", StandInPlayStore.lastFlowProductId());
        assertTrue(results.isEmpty());

        SdkManager.launchPage("fastsecure_lifetime", activity);
        idle();
        assertEquals("fastsecure_month", StandInPlayStore.lastFlowProductId());
        assertEquals(List.of("2_fastsecure_lifetime"), results);
    }

    /** A purchase Play delivers is verified, acknowledged, reported to the server and paid; a forged one is refused. */
    @Test
    public void deliveredPurchaseIsVerifiedPaidAndReported() throws Exception {
        server = Backend.start();
        assertFalse(Backend.syncInit().getSubStatus());
        initPaySdk(playKey);
        KeyPair forger = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        StandInPlayStore.deliverOnNextPurchaseFlow(purchase("fastsecure_week", "forged-token", forger));
        SdkManager.launchPage("fastsecure_week", activity);
        idle();
        assertFalse(StandInPlayStore.isAcknowledged("forged-token"));
        assertTrue(results.isEmpty());

        StandInPlayStore.deliverOnNextPurchaseFlow(purchase("fastsecure_year", "year-token", playKey));
        SdkManager.launchPage("fastsecure_year", activity);
        idle();
        assertTrue(StandInPlayStore.isAcknowledged("year-token"));
        assertEquals(List.of("1_fastsecure_year"), results);
        BackendServer.Received consume = server.await(AppConfig.getInstance().getConsumeUrl(), 20000);
        assertEquals("year-token", consume.params.getString("access_token"));
        assertEquals("fastsecure_year", consume.params.getString("product_id"));
        assertTrue(Backend.syncInit().getSubStatus());
    }

    /** A subscription Play still holds at pay SDK init is acknowledged and reported restored; one bought by another account is not. */
    @Test
    public void ownedSubscriptionIsRestoredAtInit() throws Exception {
        StandInPlayStore.own("subs", purchase("fastsecure_week", "other-token", playKey, "100999_0123456789abcdef"));
        StandInPlayStore.own("subs", purchase("fastsecure_year", "restore-token", playKey));
        initPaySdk(playKey);
        assertTrue(StandInPlayStore.isAcknowledged("restore-token"));
        assertEquals(List.of("3_"), results);
    }

    /** Without a network the payment fails at once, before Play is asked. */
    @Test
    public void noNetworkFailsAtOnce() {
        initPaySdk(null);
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        SdkManager.launchPage("fastsecure_week", activity);
        assertEquals(List.of("2_fastsecure_week"), results);
        idle();
        assertNull(StandInPlayStore.lastFlowProductId());
    }

    /** Pay SDK init as SdkManager.initSdk runs it; a test key stands for the Play licence key of the pay config. */
    private void initPaySdk(KeyPair licenceKey) {
        if (licenceKey != null) {
            try {
                Field gpKey = PayConfig.class.getDeclaredField("gpKey");
                gpKey.setAccessible(true);
                gpKey.set(PayConfig.getInstance(activity.getApplication()),
                        Base64.getEncoder().encodeToString(licenceKey.getPublic().getEncoded()));
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        PayHelper.init(activity);
        idle();
    }

    /** A purchase as Play signs it, bound to this user and device (BillingManager sends uid_androidId). */
    private static Purchase purchase(String productId, String token, KeyPair key) throws Exception {
        return purchase(productId, token, key, SdkManager.getUid() + "_" + DeviceInfo.getAndroidId());
    }

    private static Purchase purchase(String productId, String token, KeyPair key, String account) throws Exception {
        String json = new JSONObject().put("productId", productId).put("purchaseToken", token)
                .put("obfuscatedAccountId", account).toString();
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(key.getPrivate());
        signer.update(json.getBytes("UTF-8"));
        return new Purchase(json, Base64.getEncoder().encodeToString(signer.sign()));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
