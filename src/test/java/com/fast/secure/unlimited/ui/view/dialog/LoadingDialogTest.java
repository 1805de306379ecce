/*
 * Shows the loading dialog over a bare activity with one of the app's styles. It checks that the
 * dialog is showing and that its image view has an animation attached, then saves a picture of the
 * dialog's window.
 */
package com.fast.secure.unlimited.ui.view.dialog;

import android.app.Activity;
import android.os.Looper;

import com.fast.secure.unlimited.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import testsupport.screens.Screens;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoadingDialogTest {

    /** Shown over a screen: the spinning progress image. */
    @Test
    public void showsTheSpinningImage() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        LoadingDialog dialog = new LoadingDialog(screen, R.style.OtherThemeActivity);
        dialog.show();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.iv_bg).getAnimation());
        // Runs pending main-looper work so the layout is settled before the picture is taken.
        shadowOf(Looper.getMainLooper()).idle();
        Screens.save(dialog.getWindow().getDecorView(), "LoadingDialog");
    }
}
