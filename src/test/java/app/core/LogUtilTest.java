/*
 * Writes two info lines through LogUtil, then polls the log directory until the first line shows
 * up in a file. It checks the CSV form of that line and that the logcat-only source was never
 * written to the file. Turning debug mode on then starts the log upload. The test waits for that
 * upload at the configured path and opens the zip to check that its entry is a logger/logs_*.csv
 * file holding the first line. The server is kept in a field so the @After hook stops it even when
 * an assertion fails midway.
 */
package app.core;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.analytics.SdkManager;
import app.log2.LogManager.LogDepth;
import app.log2.LogManager.LogSource;
import backend.BackendServer;
import testsupport.backend.Backend;

/**
 * LogUtil writes its CSV log under files/logger; the upload (LogUtil.uploadLogs, here as a crash
 * starts it) zips that folder and NetworkSender.uploadLocalLog delivers the zip.
 */
@RunWith(RobolectricTestRunner.class)
public class LogUtilTest {

    /**
     * Stays null if Backend.start throws, which is why stop() checks it before calling stop.
     */
    private BackendServer server;

    @After
    public void stop() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void writesCsvLogAndUploadsZip() throws Exception {
        server = Backend.start();
        LogUtil.init(SdkManager.appContext);
        LogUtil.logInfo(LogSource.LogFromSDKNet, LogDepth.LogDepthOne, "csv-line, with comma");
        LogUtil.logInfo(LogSource.LogFromOnlyPrintLogcat, LogDepth.LogDepthAll, "logcat-only line");

        File dir = new File(LogUtil.logDirectory);
        String csv = "";
        // The file is written after logInfo returns, so the test polls up to 50 times at 100 ms
        // (about 5 s) until the text holds the first message. Each pass rereads every file in the
        // directory and keeps the content of the last one read.
        for (int i = 0; i < 50 && !csv.contains("csv-line"); i++) {
            Thread.sleep(100);
            for (File f : FileUtils.listFiles(dir.getPath())) {
                csv = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            }
        }
        // The expected suffix shows the level, the source tag and the message as comma-separated
        // columns, with the comma inside the message left in place.
        assertTrue(csv, csv.contains(",INFO,Logger-LoggerSDKNet,csv-line, with comma"));
        // LogFromOnlyPrintLogcat lines must stay out of the file even at LogDepthAll.
        assertTrue(csv, !csv.contains("logcat-only line"));

        // FasterApplication.onExceptionCaught -> SdkManager.setDebugMode(true): crash upload
        SdkManager.setDebugMode(true);
        // Waits up to 20 s for a request on the upload path; await returns null on timeout, which
        // the next line reports as "no log upload".
        BackendServer.Received upload = server.await(app.config.AppConfig.getInstance().getUploadPath(), 20000);
        assertNotNull("no log upload", upload);
        assertTrue(upload.params.getString("package_name").length() > 0);
        try (ZipFile zip = new ZipFile(upload.file)) {
            // Only the first entry is checked; its logger/ prefix shows that the folder itself was
            // put in the zip.
            ZipEntry entry = zip.entries().nextElement();
            assertTrue(entry.getName(), entry.getName().startsWith("logger/logs_") && entry.getName().endsWith(".csv"));
            assertTrue(new String(zip.getInputStream(entry).readAllBytes(), StandardCharsets.UTF_8).contains("csv-line"));
        }
    }
}
