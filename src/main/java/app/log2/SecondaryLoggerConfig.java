/*
 * Formats each log message as one CSV record and hands it to a file output that runs on its own
 * HandlerThread, so disk writes happen off the caller's thread. The builder only sets the tag;
 * each build starts a new thread and file handler over LogUtil.logDirectory.
 */
package app.log2;

import android.os.HandlerThread;

import app.core.LogUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * {@link LogSink} that writes one CSV line per message (time, date, level, tag, message) to the
 * files under {@link LogUtil#logDirectory}, on a background thread through
 * {@link HandlerLogger.FileLogHandler}.
 */
public class SecondaryLoggerConfig implements LogSink {

    /**
     * Size figure handed to the file handler, 500 * 1024 = 512000 bytes.
     */
    private static final int MAX_BYTES = 500 * 1024;
    private static final String NEW_LINE = System.getProperty("line.separator");
    private static final String SEPARATOR = ",";

    private final String tag;
    private final LogOutput output;
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss.SSS", Locale.ENGLISH);

    private SecondaryLoggerConfig(Builder builder) {
        tag = builder.tag;
        HandlerThread thread = new HandlerThread("AndroidFileLogger." + LogUtil.logDirectory);
        // The thread is started first because getLooper returns null for a HandlerThread that is
        // not yet alive.
        thread.start();
        output = new HandlerLogger(new HandlerLogger.FileLogHandler(thread.getLooper(), LogUtil.logDirectory, MAX_BYTES));
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void write(int priority, String onceTag, String text) {
        long now = System.currentTimeMillis();
        // With tag "Logger", onceTag "Net" gives "Logger-Net"; a null onceTag or one equal to
        // "Logger" gives just "Logger".
        String fullTag = onceTag == null || onceTag.equals(tag) ? tag : tag + "-" + onceTag;
        // Line breaks become " <br> " so each message stays on one CSV row; the platform separator
        // is replaced first so a two-character separator turns into a single marker.
        String message = String.valueOf(text).replace(NEW_LINE, " <br> ").replace("\n", " <br> ");
        // Field order: epoch milliseconds, formatted date, level name, tag, message, then the line
        // separator.
        String line = now + SEPARATOR + dateFormat.format(new Date(now)) + SEPARATOR + level(priority)
                + SEPARATOR + fullTag + SEPARATOR + message + NEW_LINE;
        output.write(priority, fullTag, line);
    }

    private static String level(int priority) {
        // Maps the android.util.Log priorities 2 to 6 to names; any other value, including 7, is
        // written as ASSERT.
        switch (priority) {
            case 2: return "VERBOSE";
            case 3: return "DEBUG";
            case 4: return "INFO";
            case 5: return "WARN";
            case 6: return "ERROR";
            default: return "ASSERT";
        }
    }

    public static class Builder {
        private String tag = "Logger";

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public SecondaryLoggerConfig build() {
            return new SecondaryLoggerConfig(this);
        }
    }
}
