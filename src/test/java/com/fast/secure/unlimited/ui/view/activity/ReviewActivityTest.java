package com.fast.secure.unlimited.ui.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.fast.secure.unlimited.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import backend.BackendServer;
import testsupport.backend.Backend;
import testsupport.start.AppStarter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReviewActivityTest {

    /**
     * Job 5: due at the first start, home opens the review prompt; its skip link shows after the
     * config's delay (review_close 3 s); two stars open feedback, and the feedback sent closes the
     * prompt.
     */
    @Test
    public void dueReviewFromHome() throws Exception {
        BackendServer backend = Backend.start();
        boolean[] rated = new boolean[1];
        try {
            AppStarter.run(ReviewActivity.class, 40000, (screen, leaving) -> {
                if (leaving || !(screen instanceof ReviewActivity)) {
                    return;
                }
                StoreWalk.closePopups();
                View skip = screen.findViewById(R.id.skip);
                StoreWalk.step(2500);
                assertEquals(View.GONE, skip.getVisibility());
                StoreWalk.step(1000);
                assertEquals(View.VISIBLE, skip.getVisibility());
                StoreWalk.png(screen, "ReviewActivity");

                StoreWalk.tapStar(screen.findViewById(R.id.simpleRatingBar), 2);
                Intent asked = StoreWalk.nextStarted();
                assertEquals(FeedBackUI.class.getName(), asked.getComponent().getClassName());
                Activity feedback = Robolectric.buildActivity(FeedBackUI.class, asked).setup().get();
                ((EditText) feedback.findViewById(R.id.suggestions)).setText("Too many ads");
                feedback.findViewById(R.id.submit).performClick();
                assertTrue(feedback.isFinishing());
                assertFalse(screen.isFinishing());
                shadowOf(screen).receiveResult(asked, shadowOf(feedback).getResultCode(), shadowOf(feedback).getResultIntent());
                assertTrue(screen.isFinishing());
                rated[0] = true;
            });
            assertNotNull(backend.await("/V1/feedback", 5000));
        } finally {
            backend.stop();
        }
        assertTrue(rated[0]);
    }
}
