/*
 * Fronts the app.log2 loggers. init sets the log directory under filesDir/logger, registers a
 * PrimaryLogger and a SecondaryLogger with LogManager, and starts a thread that deletes log files
 * older than three days. The level methods pass the static enabled flag through
 * LogManager.getLogger to each logger call. uploadLogs zips the log directory into
 * filesDir/upload_log on a new thread and hands the archive to NetworkSender. Crash uploads are
 * rate-limited by the send_crash_log_time stamp, which flushLogs writes after clearing the
 * directory.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.analytics.SdkManager;
import app.log2.LogManager;
import app.log2.PrimaryLogger;
import app.log2.PrimaryLoggerConfig;
import app.log2.SecondaryLogger;
import app.log2.SecondaryLoggerConfig;
import app.net.NetworkSender;
import app.storage.KeyValueStore;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 日志打印工具类
 */
public class LogUtil {
    /**
     * Filled lazily by getLogSwitchKey; an empty value means it has not been loaded yet.
     */
    public static String logSwitchKey = "";
    /**
     * Set by init and empty before that, so clean-up, flush and upload have no real directory
     * until init has run.
     */
    public static String logDirectory = "";
    /**
     * Defaults to false. The level methods pass it to the logger, while logFromTag and
     * logException test it directly.
     */
    public static boolean enabled;
    /**
     * SimpleDateFormat is not thread-safe, so sendLocalLog formats under a lock on this instance.
     * The hh field is the 12-hour hour.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_hh:mm:ss", Locale.ENGLISH);

    static void uploadLocalLogs() {
        sendLocalLog();
    }

    public static void logError(LogManager.LogSource logSource, LogManager.LogDepth logDepth, String message) {
        logErrorTag(logSource.getLogTag(), logSource, logDepth, message);
    }

    public static void logErrorTag(String tag, LogManager.LogSource logSource, LogManager.LogDepth logDepth, String message) {
        LogManager.getLogger(tag)
                .logError(enabled, logSource, logDepth, message);
    }

    /**
     * Clears the log files, then records now as the last crash-log send, which makes
     * shouldSendCrashLog refuse crash uploads for the next 24 hours.
     */
    public static void flushLogs() {
        FileUtils.clearDir(logDirectory);
        recordCrashLogTime();
    }

    public static void logWarn(LogManager.LogSource logSource, LogManager.LogDepth logDepth, String message) {
        logWarnTag(logSource.getLogTag(), logSource, logDepth, message);
    }

    public static void logWarnTag(String tag, LogManager.LogSource logSource, LogManager.LogDepth logDepth, String message) {
        LogManager.getLogger(tag)
                .logWarn(enabled, logSource, logDepth, message);
    }

    private static void cleanOldLogFiles() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    long currentTimeMillis = System.currentTimeMillis();
                    List<File> listFiles = FileUtils.listFiles(logDirectory);
                    for (File file : listFiles) {
                        // 1000*60*60*24*3 is 259,200,000 ms, three days, which still fits in an
                        // int. Every file is logged to logcat whether or not it was deleted.
                        if (currentTimeMillis - file.lastModified() > 1000 * 60 * 60 * 24 * 3) {
                            file.delete();
                        }
                        LogUtil.logError(LogManager.LogSource.LogFromOnlyPrintLogcat, LogManager.LogDepth.LogDepthAll, "getLocalFile: " + file.getName() + " lastModified = " + file.lastModified() + " current = " + currentTimeMillis + " current-lastModified =  " + (currentTimeMillis - file.lastModified()));
                    }
                } catch (Exception exception) {
                }
            }
        }).start();
    }

    /**
     * Checks the stored log_switch_key first, then the asset named by
     * ConfigKeys.getLogSwitchConfig. readAssetText returns "" on failure, so a missing asset is
     * read again on the next call, and the asset result is never written back to the store.
     */
    public static String getLogSwitchKey() {
        if (TextUtils.isEmpty(logSwitchKey)) {
            logSwitchKey = KeyValueStore.getStringWithDefault("log_switch_key", "");
        }
        if (TextUtils.isEmpty(logSwitchKey)) {
            logSwitchKey = ResourceUtil.getInstance().readAssetText(SdkManager.appContext, ConfigKeys.getLogSwitchConfig());
        }
        return logSwitchKey;
    }

    public static void logInfo(LogManager.LogSource logSource, LogManager.LogDepth logDepth, String message) {
        logInfoTag(logSource.getLogTag(), logSource, logDepth, message);
    }

    public static void logInfoTag(String tag, LogManager.LogSource logSource, LogManager.LogDepth logDepth, String message) {
        LogManager.getLogger(tag)
                .logInfo(enabled, logSource, logDepth, message);
    }

    /**
     * SdkManager.appContext must already be set, because the log directory is taken from it.
     */
    public static void init(Context context) {
        logDirectory = SdkManager.appContext.getFilesDir().getAbsolutePath() + File.separatorChar + "logger";
        PrimaryLoggerConfig primaryLoggerConfig1 = PrimaryLoggerConfig.builder()
                .setTag("Logger")
                .setMaxFiles(2).setLevel(1)
                .setPrintLog(false)
                .build();
        LogManager.setTarget(new PrimaryLogger(primaryLoggerConfig1));
        SecondaryLoggerConfig secondaryLoggerConfig = SecondaryLoggerConfig.builder()
                .setTag("Logger")
                .build();
        LogManager.setTarget(new SecondaryLogger(secondaryLoggerConfig));
        //删除老的日志
        cleanOldLogFiles();
    }

    /**
     * With no stored time the default 0 makes the gap the whole epoch time, so the first crash
     * upload passes. 86,400,000 ms is 24 hours.
     */
    private static boolean shouldSendCrashLog() {
        long sendCrachMillis = KeyValueStore.getLong("send_crash_log_time", 0L);
        long currentTimeMillis = System.currentTimeMillis();
        long timeDiff = currentTimeMillis - sendCrachMillis;
        //距离上次上报超过24小时
        return timeDiff > 86400000L;
    }

    /**
     * Unlike the level methods, this one tests enabled itself before reaching the logger.
     */
    public static void logFromTag(String tag, String msg) {
        if (!enabled) {
            return;
        }
        LogManager.getLogger(tag)
                .logPlain(msg);
    }

    /**
     * Logcat output under tag "TAG" happens only when enabled, but printStackTrace runs either
     * way.
     */
    public static void logException(Exception exception) {
        if (exception == null || exception.getStackTrace() == null) {
            return;
        }
        if (enabled) {
            if (exception.getMessage() != null) {
                Log.e("TAG", exception.getMessage());
            }
            Log.e("TAG", Log.getStackTraceString(exception));
        }
        exception.printStackTrace();
    }

    private static void recordCrashLogTime() {
        KeyValueStore.putLong("send_crash_log_time", System.currentTimeMillis());
    }

    /**
     * Names the archive uid_androidId_time_model.zip inside filesDir/upload_log, for example
     * u1_a1b2c3_<time>_Pixel.zip. Any exception is swallowed, so a failed upload leaves no trace
     * here.
     */
    private static void sendLocalLog() {
        String uid;
        String androidId;
        try {
            String timeTag;
            synchronized (dateFormat) {
                timeTag = dateFormat.format(new Date());
            }
            // 上传文件命名：uid_androidId_时间_机型.zip
            String fileDirPath = SdkManager.appContext.getFilesDir().getAbsolutePath() + "/upload_log/";
            File fileDir = new File(fileDirPath);
            // The directory must exist first, because ZipUtil's FileOutputStream does not create
            // parent folders.
            PathUtils.makeDirs(fileDir);
            uid = SdkManager.getUid();
            androidId = DeviceInfo.getAndroidId();
            String fileName = fileDirPath + uid + "_" + androidId + "_" + timeTag + "_" + DeviceInfo.getModel() + ".zip";
            logError(LogManager.LogSource.LogFromOnlyPrintLogcat, LogManager.LogDepth.LogDepthAll, "sendLocalLog: " + fileName);
            List<File> listFiles = FileUtils.listFiles(LogUtil.logDirectory);
            // An empty log directory produces no zip and no upload.
            if (listFiles.size() != 0) {
                boolean isSuc = ZipUtil.zipPaths(LogUtil.logDirectory, fileName);
                if (isSuc) {
                    File file = new File(fileName);
                    NetworkSender.getInstance().uploadLocalLog(file);
                }
            }
        } catch (Exception exception) {
        }
    }

    /**
     * 在后台线程上传本地日志
     *
     * @param crashLogs 是否是崩溃日志 true：是
     */
    public static void uploadLogs(boolean crashLogs) {
        // Crash uploads are skipped within 24 hours of the last recorded send, and ordinary
        // uploads always go ahead. This method does not record the send time itself; only
        // flushLogs does.
        if (crashLogs && !shouldSendCrashLog()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                uploadLocalLogs();
            }
        }).start();
    }

    public static void logDebug(LogManager.LogSource logSource, LogManager.LogDepth logDepth, String message) {
        logDebugTag(logSource.getLogTag(), logSource, logDepth, message);
    }

    public static void logDebugTag(String tag, LogManager.LogSource logSource, LogManager.LogDepth logDepth, String message) {
        LogManager.getLogger(tag)
                .logDebug(enabled, logSource, logDepth, message);
    }
}
