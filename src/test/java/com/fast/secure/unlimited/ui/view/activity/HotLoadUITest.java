/*
 * Checks the warm-start screen without a home host. The test sets up providers, key-value storage
 * and the analytics SDK by hand. It then starts the ad SDK on a plain Activity and polls until the
 * connect ad is ready. Sending that activity to the background and back makes the app start
 * HotLoadUI. The test builds HotLoadUI from that intent, waits for the ad dialog, and closes it
 * through its close view.
 */
package com.fast.secure.unlimited.ui.view.activity;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.fast.secure.unlimited.AppState;
import com.fast.secure.unlimited.R;
import com.fast.secure.unlimited.ads.AdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.analytics.SdkManager;
import app.storage.KeyValueStore;
import testsupport.screens.Screens;
import testsupport.start.AppStarter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HotLoadUITest {

    private final Application application = RuntimeEnvironment.getApplication();

    /**
     * Back to the foreground with the open ad ready: the warm-start screen shows "Loading", ends its
     * countdown early, the ad shows, and closing the ad closes the screen.
     */
    @Test
    public void showsOnReturnToForegroundAndClosesWhenTheAdCloses() throws Exception {
        // Storage and the SDK's context are set before the ad SDK starts on the next lines.
        AppStarter.installProviders();
        AppState.isPaused = false; // has connected before
        KeyValueStore.init(application);
        SdkManager.appContext = application;
        SdkManager.timeoutMillis = 3_600_000; // the bundled ad config
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        app.ads.AdManager.initSdk(screen.get()); // the ad SDK's start at the splash
        // Each round advances the main looper 50 ms and sleeps 20 ms of real time so background
        // work can finish. At most 400 rounds gives 20 s of looper time.
        for (int i = 0; i < 400 && !AdManager.getInstance().isConnectReady(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }

        // Going to the background is the first half of the return to the foreground that triggers
        // the warm-start screen.
        screen.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Drains every intent started so far, so the one read after resume is the warm-start
        // screen's.
        while (shadowOf(application).getNextStartedActivity() != null) {
            // what was started before
        }
        screen.restart().resume();
        // The first intent started by the restart and resume must target HotLoadUI.
        Intent intent = shadowOf(application).getNextStartedActivity();
        assertEquals(HotLoadUI.class.getName(), intent.getComponent().getClassName());

        HotLoadUI hot = Robolectric.buildActivity(HotLoadUI.class, intent).setup().get();
        // After 600 ms the loading text shows the loading string followed by one dot.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertNotNull(Screens.findText(hot.getWindow().getDecorView(), hot.getString(R.string.loading) + "."));
        Screens.save(hot, "HotLoadUI");
        // Polls up to 100 times at 100 ms, about 10 s of looper time, for the ad dialog to appear.
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        // Inside the dialog's content frame, the first child is the ad's root; its second child is
        // the close view.
        ViewGroup root = (ViewGroup) ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0);
        root.getChildAt(1).performClick(); // the ad's close
        // Runs the callbacks posted by the close, so HotLoadUI sees the ad end and finishes.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(hot.isFinishing());
    }
}
