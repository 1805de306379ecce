package com.fast.secure.unlimited.ui.view.activity;

import android.app.Activity;
import android.content.Intent;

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
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GradeUITest {

    /**
     * Job 8: home's drawer "Rate us" opens the rating; its close icon closes it; five stars and
     * submit open the config's review link in the Play Store app and close it.
     */
    @Test
    public void rateUsFromDrawer() throws Exception {
        BackendServer backend = Backend.start();
        boolean[] rated = new boolean[1];
        try {
            AppStarter.run(MainActivity.class, 40000, (home, leaving) -> {
                if (leaving || !(home instanceof MainActivity)) {
                    return;
                }
                StoreWalk.step(1000);
                StoreWalk.closePopups();
                home.findViewById(R.id.menu).performClick();
                StoreWalk.step(500);

                home.findViewById(R.id.layout_rate_us).performClick();
                Activity grade = Robolectric.buildActivity(GradeUI.class, StoreWalk.nextStarted()).setup().get();
                grade.findViewById(R.id.ivClose).performClick();
                assertTrue(grade.isFinishing());

                StoreWalk.step(500);
                home.findViewById(R.id.layout_rate_us).performClick();
                grade = Robolectric.buildActivity(GradeUI.class, StoreWalk.nextStarted()).setup().get();
                StoreWalk.step(500);
                StoreWalk.png(grade, "GradeUI");
                StoreWalk.tapStar(grade.findViewById(R.id.simpleRatingBar), 5);
                grade.findViewById(R.id.submit).performClick();
                Intent store = StoreWalk.nextStarted();
                assertEquals(Intent.ACTION_VIEW, store.getAction());
                assertEquals("com.android.vending", store.getPackage());
                assertEquals("market://details?id=" + grade.getPackageName(), store.getData().toString()); // the config's review link
                assertTrue(grade.isFinishing());
                rated[0] = true;
            });
        } finally {
            backend.stop();
        }
        assertTrue(rated[0]);
    }
}
