package testsupport.backend;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import app.analytics.SdkManager;
import app.net.AppNetConfig;
import app.storage.KeyValueStore;
import backend.BackendServer;

/**
 * Starts the backend replacement (stubs/java/backend) in the test on a free port and points the app at it:
 * the app context and key that SdkManager.init would set (FasterApplication passes DeviceInfo.getAppId()),
 * the test_host setting and the use_test_host switch. Read back with server.await(path, ms) / received(path);
 * stop with server.stop().
 */
public final class Backend {

    private Backend() {
    }

    public static BackendServer start() throws Exception {
        SdkManager.appContext = RuntimeEnvironment.getApplication();
        SdkManager.appKey = "YOUR_APP_ID";
        KeyValueStore.init(SdkManager.appContext);
        BackendServer server = new BackendServer(new File("stubs/backend"),
                Files.createTempDirectory("backend").toFile()).start(0);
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
}
