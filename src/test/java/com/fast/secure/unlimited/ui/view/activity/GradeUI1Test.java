/*
 * Checks GradeUI1 on its own, started from an explicit intent without going through home. The open
 * helper first confirms that the activity resolves from the manifest, then builds it through
 * setup. Each button's effect is read from the queue of intents the application started.
 */
package com.fast.secure.unlimited.ui.view.activity;

import android.content.Intent;
import android.view.View;

import com.fast.secure.unlimited.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import testsupport.screens.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GradeUI1Test {

    /** Started by its intent: "Rate now" opens the app's store page and closes; "Later" only closes. */
    @Test
    public void rateNowOpensTheStorePageAndLaterCloses() {
        GradeUI1 grade = open();
        Screens.save(grade, "GradeUI1");
        // Finds the button by its displayed string, since the test holds no view id for it.
        Screens.findText(grade.getWindow().getDecorView(), grade.getString(R.string.rate_now)).performClick();
        // Pops the oldest intent the application started, which here is the store page opened by
        // "Rate now".
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=" + grade.getPackageName(), store.getData().toString());
        assertEquals("com.android.vending", store.getPackage());
        assertTrue(grade.isFinishing());

        GradeUI1 later = open();
        Screens.findText(later.getWindow().getDecorView(), later.getString(R.string.later)).performClick();
        assertTrue(later.isFinishing());
        // The store intent was already popped, so null shows that "Later" started nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static GradeUI1 open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GradeUI1.class);
        // resolveActivity returns null if the activity is not declared in the manifest.
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0)); // registered
        return Robolectric.buildActivity(GradeUI1.class, intent).setup().get();
    }
}
