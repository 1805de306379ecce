/*
 * Each test starts the backend replacement and initialises LogManager. It then reruns init against
 * a fresh ConfigManager, with the event switch set in the backend's canned init answer. With the
 * switch on, tracking start_app sends a request to /V1/event carrying event_id 1 and the given
 * value. With the switch off, no request arrives within 3 s.
 */
package app.log.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import app.analytics.SdkManager;
import app.log.ConfigManager;
import app.log.LogManager;
import backend.BackendServer;
import testsupport.backend.Backend;

/** A server event goes out as burying_infos while the init answer's switch for its path is on, not when off. */
@RunWith(RobolectricTestRunner.class)
public class ServerLoggerTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        LogManager.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void eventArrivesWhileSwitchOn() throws Exception {
        initWithEventSwitch(1);
        HashMap<String, Object> values = new HashMap<>();
        values.put("v1", "home");

        SdkManager.trackServerEvent("start_app", values);

        BackendServer.Received sent = server.await("/V1/event", 20000);
        assertNotNull(sent);
        JSONObject event = sent.params.getJSONArray("burying_infos").getJSONObject(0);
        assertEquals(1, event.getInt("event_id"));
        assertEquals("home", event.getString("v1"));
    }

    @Test
    public void eventDroppedWhileSwitchOff() throws Exception {
        initWithEventSwitch(0);

        SdkManager.trackServerEvent("start_app", new HashMap<>());

        // A null result is the expected outcome here, so a shorter 3 s wait is used; await returns
        // null once the time runs out.
        assertEquals(null, server.await("/V1/event", 3000));
    }

    /** The init answer's log_interface sets the switch of /V1/event (id 1); a fresh ConfigManager saves it. */
    private void initWithEventSwitch(int status) throws Exception {
        // Changes the server's init answer before the resync, so the new value reaches the client
        // only through syncInit.
        server.init.getJSONObject("log_interface").put("1", status);
        Backend.reset(ConfigManager.class, "obj");
        // A null answer means the init request itself failed, which would make the switch check
        // meaningless.
        assertNotNull(Backend.syncInit());
    }
}
