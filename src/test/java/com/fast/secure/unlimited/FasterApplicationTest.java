package com.fast.secure.unlimited;

import android.content.Intent;
import android.os.Looper;

import com.fast.secure.unlimited.config.NetControl;
import com.fast.secure.unlimited.ui.view.activity.HotLoadUI;
import com.fast.secure.unlimited.ui.view.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;

import app.storage.KeyValueStore;

import testsupport.start.AppStarter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FasterApplicationTest {

    /** Back to the foreground: a non-VIP user who has connected before gets HotLoadUI, a VIP (state 100) doesn't. */
    @Test
    public void warmStartOpensHotLoadUiUnlessVip() throws Exception {
        AppStarter.installProviders();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        AppState.isPaused = false; // has connected before
        assertTrue(hotLoadOnReturn(home));
        NetControl.getInstance().setState(100);
        try {
            assertFalse(hotLoadOnReturn(home));
        } finally {
            NetControl.getInstance().setState(-1);
        }
    }

    /**
     * A main-thread crash reaches the app's hooks: the launcher is started again with "REBOOT", and
     * the crash-log window (auto_send_crash_log days) opens at the first crash; a 0 setting closes it.
     */
    @Test
    public void mainThreadCrashIsReportedWithinTheCrashLogWindow() {
        NetControl.getInstance().getConfig().setAutoSendCrashLog(3);
        KeyValueStore.putLong("start_send_crash_log_time", 0);
        crashOnTheMainThread();
        long opened = KeyValueStore.getLong("start_send_crash_log_time", 0);
        assertTrue(System.currentTimeMillis() - opened < 60000);
        Intent relaunch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("reboot", relaunch.getStringExtra("REBOOT"));

        NetControl.getInstance().getConfig().setAutoSendCrashLog(0);
        crashOnTheMainThread();
        assertEquals(0, KeyValueStore.getLong("start_send_crash_log_time", -1));
    }

    private static void crashOnTheMainThread() {
        Thread.getDefaultUncaughtExceptionHandler()
                .uncaughtException(Looper.getMainLooper().getThread(), new IllegalStateException("test crash"));
    }

    /** Sends the app to the background and back; true if HotLoadUI was started on the way back. */
    private static boolean hotLoadOnReturn(ActivityController<MainActivity> home) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        home.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        while (app.getNextStartedActivity() != null) {
            // drop what the home screen started before
        }
        home.restart().resume();
        boolean hotLoad = false;
        for (Intent next = app.getNextStartedActivity(); next != null; next = app.getNextStartedActivity()) {
            hotLoad |= HotLoadUI.class.getName().equals(next.getComponent().getClassName());
        }
        return hotLoad;
    }
}
