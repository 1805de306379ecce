/*
 * Starts JoinUsUI directly from an intent with page_type 2. It checks the headline that value
 * selects, then taps the Telegram entry and reads the intent it started from the application's
 * queue.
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JoinUsUITest {

    /** Started by its intent with page_type 2: the feedback headline; Telegram opens the group link and closes. */
    @Test
    public void telegramOpensTheGroupLink() {
        // With page_type 2 the screen shows the join_us_feedback headline, which the later
        // assertion checks.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JoinUsUI.class).putExtra("page_type", 2);
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0)); // registered
        JoinUsUI join = Robolectric.buildActivity(JoinUsUI.class, intent).setup().get();
        View decor = join.getWindow().getDecorView();
        assertNotNull(Screens.findText(decor, join.getString(R.string.join_us_feedback)));
        Screens.save(join, "JoinUsUI");
        ((View) Screens.findText(decor, "Telegram").getParent()).performClick();
        // Pops the next started intent, which is the VIEW intent carrying the group link.
        Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://t.me/joinchat/ExampleGroupInvite", link.getData().toString());
        assertTrue(join.isFinishing());
    }
}
