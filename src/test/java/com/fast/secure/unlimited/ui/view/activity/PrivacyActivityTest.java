/*
 * Runs a real cold start against a local backend until the privacy page appears. Inside
 * AppStarter's per-screen callback, the test exits the page and checks that every recorded screen
 * is finishing. It then builds a fresh home to stand for the next start, follows home's intent
 * back to the privacy page, and accepts there. The array fields let the lambda record screens and
 * success, and the backend is stopped in finally.
 */
package com.fast.secure.unlimited.ui.view.activity;

import android.app.Activity;
import android.content.Intent;

import com.fast.secure.unlimited.R;
import com.fast.secure.unlimited.config.PrivacyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import testsupport.backend.Backend;
import testsupport.screens.Screens;
import testsupport.start.AppStarter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrivacyActivityTest {

    /**
     * The backend's config requires consent, so home opens the privacy page at the first
     * start; exit closes every screen of the app and records nothing, so home asks again at the
     * next start; accept records the consent and closes the page.
     */
    @Test
    public void consentAskedByHome() throws Exception {
        BackendServer backend = Backend.start();
        // Arrays and lists are used because a lambda can only capture effectively final locals;
        // the callback writes into them.
        List<Activity> screens = new ArrayList<>();
        boolean[] accepted = new boolean[1];
        try {
            // The callback is called with leaving true when a screen goes away; only arrivals are
            // recorded.
            AppStarter.run(PrivacyActivity.class, 40000, (screen, leaving) -> {
                if (leaving) {
                    return;
                }
                screens.add(screen);
                // Only the privacy page is acted on; every earlier screen is just recorded.
                if (!(screen instanceof PrivacyActivity)) {
                    return;
                }
                StoreWalk.step(500);
                Screens.save(screen, "PrivacyActivity");
                screen.findViewById(R.id.exit).performClick();
                // Each screen recorded so far, home included, must be finishing after exit.
                for (Activity open : screens) {
                    assertTrue(open.getClass().getSimpleName(), open.isFinishing());
                }
                // Exit records no consent, so privacy is still required.
                assertTrue(PrivacyManager.getInstance().isPrivacyRequired());

                StoreWalk.closePopups();
                // A newly built home stands for the next start of the app.
                Robolectric.buildActivity(MainActivity.class).setup();
                StoreWalk.step(1000);
                Intent asked;
                // Skips intents started by home until one targets PrivacyActivity.
                do {
                    asked = StoreWalk.nextStarted();
                } while (!asked.getComponent().getClassName().equals(PrivacyActivity.class.getName()));
                Activity again = Robolectric.buildActivity(PrivacyActivity.class, asked).setup().get();
                again.findViewById(R.id.accept).performClick();
                assertTrue(again.isFinishing());
                // Accept records consent, so the requirement is now off.
                assertFalse(PrivacyManager.getInstance().isPrivacyRequired());
                accepted[0] = true;
            });
        } finally {
            backend.stop();
        }
        // The flag proves the callback reached the accept branch, which would otherwise go
        // unchecked if the page never appeared.
        assertTrue(accepted[0]);
        // No screen arrived after the privacy page.
        assertEquals(PrivacyActivity.class, screens.get(screens.size() - 1).getClass());
    }
}
