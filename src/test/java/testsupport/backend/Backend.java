package testsupport.backend;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.tencent.ads.models.AdDefinitions;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.analytics.SdkManager;
import app.net.AppNetConfig;
import app.storage.KeyValueStore;
import backend.BackendServer;
import user.session.UserSession;
import user.session.model.UidInfo;

/**
 * Starts the backend replacement (stubs/java/backend) in the test at its default address (localhost:8443, the host
 * the shipped domain_config names; test classes run one JVM at a time) and points the app at it:
 * the app context and key that SdkManager.init would set (FasterApplication passes DeviceInfo.getAppId()),
 * the test_host setting and the use_test_host switch. Read back with server.await(path, ms) / received(path);
 * stop with server.stop(). syncInit() sends the app's init request to it.
 */
public final class Backend {

    private Backend() {
    }

    public static BackendServer start() throws Exception {
        SdkManager.appContext = RuntimeEnvironment.getApplication();
        SdkManager.appKey = "YOUR_APP_ID";
        KeyValueStore.init(SdkManager.appContext);
        BackendServer server = new BackendServer(new File("stubs/backend"),
                Files.createTempDirectory("backend").toFile()).start(8443);
        KeyValueStore.putString("test_host", server.url());
        AppNetConfig.setUseTestHost(true);
        return server;
    }

    /** Drops a process-wide singleton (static field) that an earlier test in this JVM left set. */
    public static void reset(Class<?> type, String field) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** The app's init request (UserSession, as SdkManager.initSdk sends it); the user it answers, or null on failure. */
    public static UidInfo syncInit() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        UidInfo[] user = new UidInfo[1];
        SdkManager.initCallback = new SdkManager.InitCallback() {
            @Override
            public void onRemoteConfig(FirebaseRemoteConfig config) {
            }

            @Override
            public void onAdConfig(AdDefinitions.AdType adType) {
            }

            @Override
            public void onInitSuccess(int code, UidInfo info, String data) {
                user[0] = info;
                done.countDown();
            }

            @Override
            public void onFailure(int code, String msg) {
                done.countDown();
            }
        };
        UserSession.getInstance().syncInitData();
        boolean answered = done.await(20, TimeUnit.SECONDS);
        SdkManager.initCallback = null;
        if (!answered) {
            throw new AssertionError("no init answer");
        }
        return user[0];
    }
}
