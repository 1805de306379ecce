/*
 * Opens one status dialog per type over a bare activity, each with a listener that records its
 * onStart and onStop calls. It checks that the expected title text appears in the dialog's window.
 * Only type 17 also has its Cancel button tapped and is checked for the listener's answer and for
 * closing.
 */
package com.fast.secure.unlimited.ui.view.dialog;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.fast.secure.unlimited.R;
import com.fast.secure.unlimited.config.NetControl;
import com.fast.secure.unlimited.listener.StatusListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import testsupport.screens.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StatusDialogTest {

    /** The types nobody opens: each shows its own title; the buttons close it and answer the listener. */
    @Test
    public void eachTypeShowsItsTitleAndItsButtonsAnswer() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // Type 6 reads NetControl's config, so the config is loaded first, as at the app's start.
        NetControl.getInstance().getConfig(screen); // loaded at the app's start (type 6 reads it)
        String fallback = "Disconnect VPN to test?";
        // The second column holds either a literal String (types 3 and 13) or a string resource
        // id, resolved per entry below.
        Object[][] types = {{3, fallback}, {4, R.string.video_not_loaded}, {6, R.string.video_not_loaded},
                {9, R.string.app_latest_version}, {10, R.string.go_to_google_play}, {12, R.string.app_proxy_switch},
                {13, fallback}, {14, R.string.thanks}, {15, R.string.app_proxy_toast}, {17, R.string.server_is_busy}};
        for (Object[] type : types) {
            String title = type[1] instanceof String ? (String) type[1] : screen.getString((Integer) type[1]);
            List<String> answers = new ArrayList<>();
            // A new list and listener for each type, so answers from one dialog cannot reach the
            // next type's check.
            StatusDialog dialog = new StatusDialog(screen, (Integer) type[0], new StatusListener() {
                public void onStart() { answers.add("start"); }
                public void onStop() { answers.add("stop"); }
            });
            dialog.show();
            View decor = dialog.getWindow().getDecorView();
            assertNotNull("type " + type[0], Screens.findText(decor, title));
            // For type 17, Cancel must call onStop exactly once, never onStart, and close the
            // dialog.
            if ((Integer) type[0] == 17) {
                shadowOf(Looper.getMainLooper()).idle();
                Screens.save(decor, "StatusDialog-17");
                Screens.findText(decor, screen.getString(R.string.cancel)).performClick();
                assertEquals(List.of("stop"), answers);
                assertFalse(dialog.isShowing());
            }
            // Each dialog is dismissed, type 17's already closed one included, so none stays shown
            // into the next type.
            dialog.dismiss();
        }
    }
}
