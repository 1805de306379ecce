/*
 * Builds the server-busy screen on its own from a plain intent, without HomeHost, and saves its
 * picture. It then taps the container of the "Upgrade to Premium" text and checks that the store
 * is started with page_from "home" and that the busy screen finishes.
 */
package com.fast.secure.unlimited.ui.view.activity;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import testsupport.screens.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w375dp-h667dp") // the screens' design size (BaseActivity.scaleWidth/scaleHeight)
public class ServerBusyUITest {

    /** A full server (MainActivity.showServerBusy's intent): "Upgrade to Premium" opens the store from home and closes. */
    @Test
    public void upgradeOpensTheStore() {
        ServerBusyUI busy = Robolectric.buildActivity(ServerBusyUI.class,
                new Intent(RuntimeEnvironment.getApplication(), ServerBusyUI.class)).setup().get();
        Screens.save(busy, "ServerBusyUI");
        // The label is found by its text and its parent is clicked, the view the test expects to
        // carry the click listener.
        View upgrade = Screens.findText(busy.getWindow().getDecorView(), "Upgrade to Premium");
        ((View) upgrade.getParent()).performClick();
        // Read from the application's shadow because the screen was built with no calling
        // activity.
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VIPUI.class.getName(), store.getComponent().getClassName());
        assertEquals("home", store.getStringExtra("page_from"));
        assertTrue(busy.isFinishing());
    }
}
