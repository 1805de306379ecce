package com.fast.secure.unlimited.ui.view.activity;

import android.app.Activity;
import android.app.Application;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;

import com.android.billingclient.api.StandInPlayStore;
import com.fast.secure.unlimited.R;
import com.fast.secure.unlimited.ads.AdManager;
import com.fast.secure.unlimited.config.NetControl;
import com.tencent.pay.models.PayConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;

import testsupport.home.HomeHost;
import testsupport.screens.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h800dp") // the whole page in its PNG
public class VIPUITest {

    private final HomeHost host = new HomeHost();

    @After
    public void stop() throws Exception {
        host.stop();
    }

    /**
     * From the start, home's VIP icon opens the store. Subscribing with the store as it
     * comes leaves the page open and the app not VIP; a purchase Play delivers (set by the test)
     * makes the app VIP (state 100, home's banner off) and closes the page.
     */
    @Test
    public void subscribeFromHomeVipIcon() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f0c2a9b7d3e48");
        KeyPair playKey = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        Field gpKey = PayConfig.class.getDeclaredField("gpKey"); // the test key stands for the pay config's Play key
        gpKey.setAccessible(true);
        gpKey.set(PayConfig.getInstance(app), Base64.getEncoder().encodeToString(playKey.getPublic().getEncoded()));
        MainActivity home = host.start();
        assertEquals(View.VISIBLE, home.findViewById(R.id.fl_adplaceholder).getVisibility()); // banner 10
        home.findViewById(R.id.main_vip).performClick();
        Activity screen = Robolectric.buildActivity(VIPUI.class, host.started(VIPUI.class)).setup().get();
        host.stepUntil(() -> false, 500);
        Screens.save(screen, "VIPUI");
        View subscribe = screen.findViewById(R.id.sub_now_layout);
        subscribe.performClick();
        host.stepUntil(() -> false, 2000); // past the pay button's one-second lock
        assertEquals("fastsecure_year", StandInPlayStore.lastFlowProductId());
        assertFalse(screen.isFinishing());
        assertNotEquals(100, NetControl.getInstance().getState());

        StandInPlayStore.deliverOnNextPurchaseFlow(StoreWalk.purchase("fastsecure_year", "year-token", playKey));
        subscribe.performClick();
        host.stepUntil(() -> false, 1000);
        assertEquals(100, NetControl.getInstance().getState());
        assertTrue(screen.isFinishing());
        FrameLayout banner = home.findViewById(R.id.fl_adplaceholder);
        AdManager.getInstance().showBannerAd(home, 10, banner); // as home's onStart asks for it
        assertEquals(View.GONE, banner.getVisibility());
    }
}
