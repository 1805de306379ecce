/*
 * Drives the review prompt that home opens at its first start, through its delayed skip link, the
 * two-star route to the feedback screen and the feedback upload. HomeHost starts home against a
 * test backend and advances the looper; the prompt is built from the intent home asked for, and
 * the feedback screen's result is handed back to the prompt by hand through receiveResult, after
 * which the prompt must finish. The @After hook stops the host after each test.
 */
package com.fast.secure.unlimited.ui.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.fast.secure.unlimited.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import testsupport.home.HomeHost;
import testsupport.screens.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReviewActivityTest {

    private final HomeHost host = new HomeHost();

    @After
    public void stop() throws Exception {
        host.stop();
    }

    /**
     * Due at the first start, home opens the review prompt; its skip link shows after the
     * config's delay (review_close 3 s); two stars open feedback, and the feedback sent closes the
     * prompt.
     */
    @Test
    public void dueReviewFromHome() throws Exception {
        host.start();
        Activity screen = Robolectric.buildActivity(ReviewActivity.class, host.started(ReviewActivity.class)).setup().get();
        // Drops the activities home asked to start at launch, so the later nextStarted call
        // returns the one the star tap asks for.
        StoreWalk.closePopups();
        View skip = screen.findViewById(R.id.skip);
        // The two checks bracket the config's 3 s delay: still gone at 2.5 s, visible by 3.5 s.
        host.stepUntil(() -> false, 2500);
        assertEquals(View.GONE, skip.getVisibility());
        host.stepUntil(() -> false, 1000);
        assertEquals(View.VISIBLE, skip.getVisibility());
        Screens.save(screen, "ReviewActivity");

        // tapStar sends an up event at (2 - 0.5) / 5 of the bar's width, the centre of the second
        // star.
        StoreWalk.tapStar(screen.findViewById(R.id.simpleRatingBar), 2);
        Intent asked = StoreWalk.nextStarted();
        assertEquals(FeedBackUI.class.getName(), asked.getComponent().getClassName());
        Activity feedback = Robolectric.buildActivity(FeedBackUI.class, asked).setup().get();
        ((EditText) feedback.findViewById(R.id.suggestions)).setText("Too many ads");
        feedback.findViewById(R.id.submit).performClick();
        assertTrue(feedback.isFinishing());
        assertFalse(screen.isFinishing());
        // The prompt stays open until it gets the feedback screen's result code and intent, so
        // they are passed to it here.
        shadowOf(screen).receiveResult(asked, shadowOf(feedback).getResultCode(), shadowOf(feedback).getResultIntent());
        assertTrue(screen.isFinishing());
        // Waits up to 5 s for the test backend to receive the feedback post.
        assertNotNull(host.backend.await("/V1/feedback", 5000));
    }
}
