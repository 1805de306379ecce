/*
 * Drives the pay screen under Robolectric. The pay helper is set up from a plain host activity,
 * and PayActivity is started by its explicit intent. Its product list is then compared with
 * PayConfig's goods items and a screenshot is saved. A tap on the first row is expected to begin a
 * purchase for that item's productId and to finish the activity.
 */
package com.tencent.pay.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.android.billingclient.api.StandInPlayStore;
import com.tencent.pay.models.PayConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.pay.PayHelper;
import testsupport.screens.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PayActivityTest {

    /** Started by its intent after the pay SDK's init: the products of the pay config; a tap starts Play's purchase flow and closes. */
    @Test
    public void productTapStartsThePurchaseFlow() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        PayHelper.init(home); // as the app's start does (SdkManager.initSdk)
        // Runs whatever PayHelper.init posted to the main looper before PayActivity is built.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(home.getPackageManager().resolveActivity(new Intent(home, PayActivity.class), 0)); // registered
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, new Intent(home, PayActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Looks up chargeList by name at runtime through getIdentifier.
        ListView list = pay.findViewById(pay.getResources().getIdentifier("chargeList", "id", pay.getPackageName()));
        PayConfig.GoodsItem first = PayConfig.getInstance(pay).getGoodsItems().get(0);
        // The adapter must have one row for each goods item.
        assertEquals(PayConfig.getInstance(pay).getGoodsItems().size(), list.getAdapter().getCount());
        Screens.save(pay, "PayActivity");
        // Clicks position 0, the row for the goods item captured as first above.
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Idles again so work posted by the click runs before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(first.productId, StandInPlayStore.lastFlowProductId());
        assertTrue(pay.isFinishing());
    }
}
