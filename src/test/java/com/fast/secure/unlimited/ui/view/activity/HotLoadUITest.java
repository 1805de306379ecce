package com.fast.secure.unlimited.ui.view.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.fast.secure.unlimited.AppState;
import com.fast.secure.unlimited.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import testsupport.screens.Screens;
import testsupport.start.AppStarter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HotLoadUITest {

    /** Back to the foreground: the warm-start screen shows "Loading", asks for the ad, and closes on the ad's result. */
    @Test
    public void showsOnReturnToForegroundAndClosesOnTheAdResult() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppStarter.installProviders();
        AppState.isPaused = false; // has connected before
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        screen.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what was started before
        }
        screen.restart().resume();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(HotLoadUI.class.getName(), intent.getComponent().getClassName());

        HotLoadUI hot = Robolectric.buildActivity(HotLoadUI.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Screens.save(hot, "HotLoadUI");
        assertNotNull(Screens.findText(hot.getWindow().getDecorView(), hot.getString(R.string.loading) + "."));
        for (int i = 0; i < 200 && !hot.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(hot.isFinishing());
    }
}
