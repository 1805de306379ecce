/*
 * Builds a screen with one 400×120 button, asks ServerListManager to show its guide over that
 * button, then checks where the overlay sits and what a tap does. The overlay is taken as the
 * decor view's last child, so it has to be added after the content. Idling the main looper after
 * setContentView and after showGuide lets layout and posted work run before positions are read.
 */
package com.fast.secure.unlimited.guideview;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.fast.secure.unlimited.R;
import com.fast.secure.unlimited.config.ServerListManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GuideOverlayTest {

    /** Guide step 2 of the server list: shown over the target, a tap closes it and its listener finishes the screen. */
    @Test
    public void guideShowsOnTargetAndTapDismissesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout content = new FrameLayout(activity);
        Button target = new Button(activity);
        target.setText("Smart Connect");
        content.addView(target, new FrameLayout.LayoutParams(400, 120));
        activity.setContentView(content);
        // Lets the button be laid out, so it has a position and height when the guide measures it.
        ShadowLooper.idleMainLooper();

        ServerListManager.getInstance().showGuide(target, activity);
        ShadowLooper.idleMainLooper();

        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The mask is expected as the decor view's last child, on top of the content.
        MaskView mask = (MaskView) decor.getChildAt(decor.getChildCount() - 1);
        assertNotNull(mask.findViewById(R.id.move));
        int[] targetAt = new int[2];
        int[] componentAt = new int[2];
        target.getLocationInWindow(targetAt);
        mask.getChildAt(0).getLocationInWindow(componentAt);
        // The mask's first child must start at or below the button's bottom edge, so it does not
        // cover the target.
        assertTrue(componentAt[1] >= targetAt[1] + target.getHeight());
        assertFalse(activity.isFinishing());

        // performClick returns true only when a click listener ran.
        assertTrue(mask.performClick());

        // The tap detached the mask, and the guide's listener finished the activity.
        assertNull(mask.getParent());
        assertTrue(activity.isFinishing());
    }
}
