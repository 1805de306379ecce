/*
 * Sets the event config with category 1 on and category 2 off, then tracks one event of each
 * category in the mode that sends to both the server and the third-party sink. The third-party
 * side is read from Robolectric's captured log tag FA. The server side is read from the backend
 * replacement, whose received list for the app key must hold exactly one request. ConfigManager's
 * cached instance is cleared first so earlier settings in the same process do not leak in.
 */
package app.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import app.analytics.SdkManager;
import app.config.AppConfig;
import backend.BackendServer;
import testsupport.backend.Backend;

/**
 * An event named in the event config goes to Firebase and to the server; one whose category the
 * server switched off goes nowhere.
 */
@RunWith(RobolectricTestRunner.class)
public class LogManagerTest {

    private BackendServer server;

    @After
    public void stop() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void eventReachesSinksUnlessSwitchedOff() throws Exception {
        server = Backend.start();
        // Clears ConfigManager's static obj so the configs set below start from nothing.
        Backend.reset(ConfigManager.class, "obj");
        LogManager.getInstance().init(SdkManager.appContext);
        // as UserSession stores the init answer: category 1 on, category 2 (ads) off; the event interface on
        LogManager.getInstance().setEventConfig("{\"1\":1,\"2\":0}");
        LogManager.getInstance().setSwitchConfig("{\"1\":1}");

        HashMap<String, Object> values = new HashMap<>();
        values.put("v1", 3);
        // ads_load falls in the switched-off category, so it must appear in neither sink.
        SdkManager.trackEventWithType("ads_load", LogManager.SendMode.SEND_EVENT_SERVER_AND_THIRD, values);
        SdkManager.trackEventWithType("start_app", LogManager.SendMode.SEND_EVENT_SERVER_AND_THIRD, values);

        String firebase = ShadowLog.getLogsForTag("FA").toString();
        assertTrue(firebase, firebase.contains("start_app") && firebase.contains("v1=3"));
        assertFalse(firebase, firebase.contains("ads_load"));

        // The server side waits up to 20 s for the first request to the app key path.
        BackendServer.Received sent = server.await(AppConfig.getInstance().getAppKey(), 20000);
        assertNotNull("no event upload", sent);
        // The pause gives a second, unexpected request time to arrive, so the count of 1 also
        // shows that ads_load did not go out separately.
        Thread.sleep(500);
        assertEquals(1, server.received(AppConfig.getInstance().getAppKey()).size());
        // burying_infos is a JSON array of events; the first item carries event_id 1 with the
        // tracked v1 value 3 stored beside it.
        JSONObject item = sent.params.getJSONArray("burying_infos").getJSONObject(0);
        assertEquals(1, item.getInt("event_id"));
        assertEquals(3, item.getInt("v1"));
    }
}
