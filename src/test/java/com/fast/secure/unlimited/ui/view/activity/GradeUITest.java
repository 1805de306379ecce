/*
 * Opens the star-rating screen from home's drawer twice. The first time it is closed with its
 * close icon. The second time it gets five stars and submit, and the test checks the store intent
 * that follows. Each GradeUI is built from the intent the shared host recorded for the drawer tap.
 */
package com.fast.secure.unlimited.ui.view.activity;

import android.app.Activity;
import android.content.Intent;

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
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GradeUITest {

    private final HomeHost host = new HomeHost();

    @After
    public void stop() throws Exception {
        host.stop();
    }

    /**
     * Home's drawer "Rate us" opens the rating; its close icon closes it; five stars and
     * submit open the config's review link in the Play Store app and close it.
     */
    @Test
    public void rateUsFromDrawer() throws Exception {
        MainActivity home = host.start();
        home.findViewById(R.id.menu).performClick();
        // Lets 500 ms pass so the drawer is open before its "Rate us" row is tapped.
        host.stepUntil(() -> false, 500);

        home.findViewById(R.id.layout_rate_us).performClick();
        // The drawer tap only records an intent, so the rating screen is built here from that
        // intent.
        Activity grade = Robolectric.buildActivity(GradeUI.class, host.started(GradeUI.class)).setup().get();
        grade.findViewById(R.id.ivClose).performClick();
        assertTrue(grade.isFinishing());

        // Spaces the second tap on the same row 500 ms away from the first.
        host.stepUntil(() -> false, 500);
        home.findViewById(R.id.layout_rate_us).performClick();
        grade = Robolectric.buildActivity(GradeUI.class, host.started(GradeUI.class)).setup().get();
        host.stepUntil(() -> false, 500);
        Screens.save(grade, "GradeUI");
        // Five stars is the rating this test pairs with submit to reach the store.
        StoreWalk.tapStar(grade.findViewById(R.id.simpleRatingBar), 5);
        grade.findViewById(R.id.submit).performClick();
        // Takes the next intent started after submit.
        Intent store = StoreWalk.nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("com.android.vending", store.getPackage());
        assertEquals("market://details?id=" + grade.getPackageName(), store.getData().toString()); // the config's review link
        assertTrue(grade.isFinishing());
    }
}
