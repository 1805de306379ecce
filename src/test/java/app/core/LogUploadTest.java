package app.core;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipInputStream;

import app.log2.LogManager;
import backend.BackendServer;
import testsupport.backend.Backend;

/** Job 4: LogUtil.uploadLogs zips the log folder and NetworkSender.uploadLocalLog delivers the zip. */
@RunWith(RobolectricTestRunner.class)
public class LogUploadTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void uploadDeliversZipOfLogFiles() throws Exception {
        LogUtil.init(RuntimeEnvironment.getApplication());
        LogUtil.logInfo(LogManager.LogSource.LogFromSDKNet, LogManager.LogDepth.LogDepthOne, "upload me");
        File logs = new File(RuntimeEnvironment.getApplication().getFilesDir(), "logger");
        for (int i = 0; i < 50 && (logs.list() == null || logs.list().length == 0); i++) {
            Thread.sleep(100);
        }

        LogUtil.uploadLogs(false);

        BackendServer.Received upload = server.await("/V1/uploadLog", 20000);
        assertNotNull(upload);
        assertTrue(upload.params.getString("package_name").length() > 0);
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(upload.file))) {
            assertNotNull(zip.getNextEntry());
            assertTrue(new String(zip.readAllBytes(), StandardCharsets.UTF_8).contains("upload me"));
        }
    }
}
