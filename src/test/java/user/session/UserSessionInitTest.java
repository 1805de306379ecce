/*
 * Tests the init request against the server that Backend.start runs. setUp installs a static
 * SdkManager.initCallback whose success and failure branches record their arguments and count down
 * one latch. Each test calls UserSession.syncInitData and waits up to 20 s for either branch. The
 * tests check the parsed user and the request the server logged, an answer without event fields,
 * and an error answer's code. tearDown clears the callback and stops the server so later tests in
 * this JVM do not get them.
 */
package user.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.tencent.ads.models.AdDefinitions;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.analytics.SdkManager;
import backend.BackendServer;
import testsupport.backend.Backend;
import user.session.model.UidInfo;

/** The init request through UserSession reaches the replacement and its answer the init callback. */
@RunWith(RobolectricTestRunner.class)
public class UserSessionInitTest {

    private BackendServer server;
    /**
     * Count 1: whichever branch comes first releases the wait, and a second countDown does
     * nothing.
     */
    private final CountDownLatch done = new CountDownLatch(1);
    private UidInfo uidInfo;
    private String initData;
    private int failureCode;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        // The callback is static, so it is set before syncInitData and cleared in tearDown.
        SdkManager.initCallback = new SdkManager.InitCallback() {
            @Override
            public void onRemoteConfig(FirebaseRemoteConfig config) {
            }

            @Override
            public void onAdConfig(AdDefinitions.AdType adType) {
            }

            @Override
            public void onInitSuccess(int code, UidInfo info, String data) {
                uidInfo = info;
                initData = data;
                done.countDown();
            }

            @Override
            public void onFailure(int code, String msg) {
                failureCode = code;
                done.countDown();
            }
        };
    }

    @After
    public void tearDown() {
        SdkManager.initCallback = null;
        server.stop();
    }

    @Test
    public void initAnswerGivesUidAndInitData() throws Exception {
        UserSession.getInstance().syncInitData();

        assertTrue(done.await(20, TimeUnit.SECONDS));
        assertNotNull(uidInfo);
        // With 0 ms to wait, the request must already be recorded, since its answer has arrived.
        assertNotNull(server.await("/V1/init", 0));
        assertTrue(uidInfo.getUid().length() > 0);
        assertEquals("US", uidInfo.getRegCountry());
        assertEquals(false, uidInfo.getSubStatus());
        // The session keeps the uid taken from the answer.
        assertEquals(uidInfo.getUid(), UserSession.getInstance().getUid());
        assertTrue(new JSONObject(initData).getJSONObject("init_data").has("sub_open"));
    }

    @Test
    public void answerWithoutEventConfigStillReachesOnInitSuccess() throws Exception {
        // Both keys are removed from the server's init answer, and the answer must still end in
        // onInitSuccess.
        server.init.remove("event_info");
        server.init.remove("log_interface");

        UserSession.getInstance().syncInitData();

        assertTrue(done.await(20, TimeUnit.SECONDS));
        assertNotNull(uidInfo);
    }

    @Test
    public void errorAnswerReachesOnFailure() throws Exception {
        // A min_version of 99.0 in the server settings is expected to turn the answer into an
        // error that reaches onFailure with code 10011.
        server.settings.put("min_version", "99.0");

        UserSession.getInstance().syncInitData();

        assertTrue(done.await(20, TimeUnit.SECONDS));
        assertEquals(10011, failureCode);
    }
}
