/*
 * Checks which popups the home screen starts under the remote config. Each check builds
 * MainActivity, runs the main looper for a second, then drains the started-activity queue and
 * keeps only the privacy, subscription-offer and review screens. The shared config is nulled
 * before and after each test, so setters called here never reach another test. The first check
 * expects none of the three screens, and after the four setters the second expects all three.
 */
package com.fast.secure.unlimited.config;

import android.content.Intent;
import android.os.Looper;

import com.fast.secure.unlimited.channel.RemoteConfig;
import com.fast.secure.unlimited.ui.view.activity.MainActivity;
import com.fast.secure.unlimited.ui.view.activity.PrivacyActivity;
import com.fast.secure.unlimited.ui.view.activity.PushOfferUI;
import com.fast.secure.unlimited.ui.view.activity.ReviewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeControllerTest {

    /**
     * Runs both before and after each test, so the singleton's config field is empty at the start
     * of every test and after the last one.
     */
    @Before
    @After
    public void bundledConfig() {
        NetControl.getInstance().config = null;
    }

    /** Home screen popups: privacy, subscription offer and review open only when their gates are due. */
    @Test
    public void homeOpensTheDueGates() {
        RemoteConfig config = NetControl.getInstance().getConfig();
        // At this point getConfig has just filled the empty field, so these are the config's
        // defaults.
        assertTrue(screensOpenedByHome().isEmpty()); // the bundled config has all three off

        // The setters act on the instance fetched above, so the next MainActivity must read this
        // same instance for the gates to open.
        config.setShowPrivacy(true);
        config.setSubOpen(1);
        config.setSubCd(24);
        config.setIsReview(1);
        assertEquals(Set.of(PrivacyActivity.class.getName(), PushOfferUI.class.getName(), ReviewActivity.class.getName()),
                screensOpenedByHome());
    }

    private static Set<String> screensOpenedByHome() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Drains starts left from earlier builds, so only this MainActivity's starts are counted
        // below.
        while (app.getNextStartedActivity() != null) {
            // earlier starts
        }
        Robolectric.buildActivity(MainActivity.class).setup();
        // One second of looper time lets delayed posts from the home screen run before the queue
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Set<String> opened = new HashSet<>();
        for (Intent next = app.getNextStartedActivity(); next != null; next = app.getNextStartedActivity()) {
            // An intent without a component gets a name that matches none of the three classes, so
            // it is skipped.
            String name = next.getComponent() == null ? "" : next.getComponent().getClassName();
            if (name.equals(PrivacyActivity.class.getName()) || name.equals(PushOfferUI.class.getName())
                    || name.equals(ReviewActivity.class.getName())) {
                // A set collapses duplicates, so a screen started twice counts once, and start
                // order does not matter to the assert.
                opened.add(name);
            }
        }
        return opened;
    }
}
