/*
 * Builds the video-confirm screen from the intent shape HomeController uses (page_type 1). It
 * checks that the manifest resolves the intent and that the screen publishes itself as
 * VideoConfirmUI.current. A success is then reported through the static PayResultListener, and the
 * screen must be finishing after the main looper runs for 200 ms.
 */
package com.fast.secure.unlimited.ui.view.activity;

import android.content.Intent;
import android.os.Looper;

import com.fast.secure.unlimited.billing.callback.PayResultListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoConfirmUITest {

    /** Started by its intent (HomeController.openVideoConfirm's): a successful purchase closes it. */
    @Test
    public void closesOnASuccessfulPurchase() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoConfirmUI.class).putExtra("page_type", 1);
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0)); // registered
        VideoConfirmUI confirm = Robolectric.buildActivity(VideoConfirmUI.class, intent).setup().get();
        // Setup stores the screen in a static field; the test needs it to be the instance just
        // built.
        assertSame(confirm, VideoConfirmUI.current);
        // Result code 1 with a product id is reported as a purchase; the close runs on the main
        // looper, so it is advanced before the check.
        PayResultListener.payResultListener.onPayResult(1, "fastsecure_week"); // as the pay layer reports a purchase
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(confirm.isFinishing());
    }
}
