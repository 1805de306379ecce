/*
 * Drives the feedback form from the home screen. A HomeHost starts MainActivity and records the
 * activities it starts, and after each tap on home the test builds FeedBackUI itself from the
 * intent the host recorded. The host's backend then reports which requests the form sent. The
 * @After method stops the host once each test ends.
 */
package com.fast.secure.unlimited.ui.view.activity;

import android.app.Activity;
import android.widget.EditText;

import com.fast.secure.unlimited.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import backend.BackendServer;
import testsupport.home.HomeHost;
import testsupport.screens.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedBackUITest {

    /**
     * JUnit creates a new test object for each test method, so each test gets its own host.
     */
    private final HomeHost host = new HomeHost();

    @After
    public void stop() throws Exception {
        host.stop();
    }

    /**
     * Home's feedback icon opens the form, and an empty text only closes it; the drawer's
     * "Feedback" opens it again: email and text sent reach the backend's feedback path, the app's
     * logs are uploaded after it, and the form closes with RESULT_OK.
     */
    @Test
    public void feedbackFromDrawerReachesBackend() throws Exception {
        MainActivity home = host.start();
        home.findViewById(R.id.feedback).performClick();
        // Robolectric does not launch started activities itself, so the form is built from the
        // intent the home tap recorded.
        Activity empty = Robolectric.buildActivity(FeedBackUI.class, host.started(FeedBackUI.class)).setup().get();
        empty.findViewById(R.id.submit).performClick();
        // With both fields left empty, submit only finishes the form, with RESULT_CANCELED and no
        // request.
        assertTrue(empty.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(empty).getResultCode());
        home.findViewById(R.id.menu).performClick();
        // The condition never holds, so the full 500 ms pass, giving the drawer time to open
        // before its item is tapped.
        host.stepUntil(() -> false, 500);
        home.findViewById(R.id.layout_feedback).performClick();
        Activity form = Robolectric.buildActivity(FeedBackUI.class, host.started(FeedBackUI.class)).setup().get();
        ((EditText) form.findViewById(R.id.user_email)).setText("user@example.com");
        ((EditText) form.findViewById(R.id.suggestions)).setText("The Tokyo server drops at night");
        // Lets the typed text settle before the screenshot is saved.
        host.stepUntil(() -> false, 500);
        Screens.save(form, "FeedBackUI");
        form.findViewById(R.id.submit).performClick();
        // Waits up to 10 s for a request on the feedback path and returns its parameters.
        BackendServer.Received sent = host.backend.await("/V1/feedback", 10000);
        assertEquals("user@example.com", sent.params.getString("email"));
        assertEquals("The Tokyo server drops at night", sent.params.getString("content"));
        // The log upload comes after the feedback request, so it gets a longer 20 s wait.
        assertNotNull(host.backend.await("/V1/uploadLog", 20000));
        // Exactly one feedback request shows that the earlier empty submit sent nothing.
        assertEquals(1, host.backend.received("/V1/feedback").size());
        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
    }
}
