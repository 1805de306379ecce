package com.fast.secure.unlimited.ui.view.activity;

import android.app.Activity;
import android.widget.EditText;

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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedBackUITest {

    /**
     * Job 7: home's feedback icon opens the form, and an empty text only closes it; the drawer's
     * "Feedback" opens it again: email and text sent reach the backend's feedback path, the app's
     * logs are uploaded after it, and the form closes with RESULT_OK.
     */
    @Test
    public void feedbackFromDrawerReachesBackend() throws Exception {
        BackendServer backend = Backend.start();
        Activity[] form = new Activity[1];
        try {
            AppStarter.run(MainActivity.class, 40000, (home, leaving) -> {
                if (leaving || !(home instanceof MainActivity)) {
                    return;
                }
                StoreWalk.step(1000);
                StoreWalk.closePopups();
                home.findViewById(R.id.feedback).performClick();
                Activity empty = Robolectric.buildActivity(FeedBackUI.class, StoreWalk.nextStarted()).setup().get();
                empty.findViewById(R.id.submit).performClick();
                assertTrue(empty.isFinishing());
                assertEquals(Activity.RESULT_CANCELED, shadowOf(empty).getResultCode());
                home.findViewById(R.id.menu).performClick();
                StoreWalk.step(500);
                home.findViewById(R.id.layout_feedback).performClick();
                form[0] = Robolectric.buildActivity(FeedBackUI.class, StoreWalk.nextStarted()).setup().get();
                ((EditText) form[0].findViewById(R.id.user_email)).setText("user@example.com");
                ((EditText) form[0].findViewById(R.id.suggestions)).setText("The Tokyo server drops at night");
                StoreWalk.step(500);
                StoreWalk.png(form[0], "FeedBackUI");
                form[0].findViewById(R.id.submit).performClick();
            });
            BackendServer.Received sent = backend.await("/V1/feedback", 10000);
            assertEquals("user@example.com", sent.params.getString("email"));
            assertEquals("The Tokyo server drops at night", sent.params.getString("content"));
            assertNotNull(backend.await("/V1/uploadLog", 20000));
            assertEquals(1, backend.received("/V1/feedback").size());
            assertTrue(form[0].isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(form[0]).getResultCode());
        } finally {
            backend.stop();
        }
    }
}
