package com.fast.secure.unlimited.ui.view.activity;

import android.app.Activity;
import android.widget.TextView;

import com.android.billingclient.api.StandInPlayStore;
import com.fast.secure.unlimited.R;
import com.fast.secure.unlimited.config.NetControl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import testsupport.home.HomeHost;
import testsupport.screens.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h800dp") // the whole page in its PNG
public class PushOfferUITest {

    private final HomeHost host = new HomeHost();

    @After
    public void stop() throws Exception {
        host.stop();
    }

    /**
     * The backend's remote config makes the offer due, so home opens it at the first start;
     * it shows the trial price of the config's product, turns its slides by itself, pays the
     * weekly plan (unpaid: the offer stays, no VIP) and closes on its close button.
     */
    @Test
    public void dueOfferFromHome() throws Exception {
        host.start();
        Activity screen = Robolectric.buildActivity(PushOfferUI.class, host.started(PushOfferUI.class)).setup().get();
        host.stepUntil(() -> false, 500);
        Screens.save(screen, "PushOfferUI");
        assertEquals(screen.getString(R.string.fast_and_stable), ((TextView) screen.findViewById(R.id.text_1)).getText().toString());
        assertEquals("Start 3-day free trial,Then $9.99 / month", ((TextView) screen.findViewById(R.id.price_trial)).getText().toString());
        assertTrue(((TextView) screen.findViewById(R.id.sub_desc)).getText().toString().contains("$3.99 / week with 3 -day"));
        host.stepUntil(() -> false, 3500);
        assertNotEquals(screen.getString(R.string.fast_and_stable), ((TextView) screen.findViewById(R.id.text_1)).getText().toString()); // next slide

        screen.findViewById(R.id.pay_layout).performClick();
        host.stepUntil(() -> false, 1000);
        assertEquals("fastsecure_week", StandInPlayStore.lastFlowProductId());
        assertFalse(screen.isFinishing());
        assertNotEquals(100, NetControl.getInstance().getState());

        screen.findViewById(R.id.close_push).performClick();
        assertTrue(screen.isFinishing());
    }
}
