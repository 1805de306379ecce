package app.log2;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link Logger} that formats each message and hands it to every {@link LogTarget} set through
 * {@link #setTarget}. The enable flag is the debug switch of the calling facade: without it a
 * message is not printed to logcat ({@link PrimaryLogger}) but still goes to the file target
 * ({@link SecondaryLogger}); messages from {@link LogManager.LogSource#LogFromOnlyPrintLogcat}
 * never go to the file.
 */
public class DefaultLogger implements Logger {

    private final List<LogTarget> targets = new ArrayList<>();
    private final ThreadLocal<String> localTag = new ThreadLocal<>();

    @Override
    public void setTag(String tag) {
        localTag.set(tag);
    }

    @Override
    public void setTarget(LogTarget target) {
        targets.add(LogUtils.checkNotNull(target));
    }

    @Override
    public Logger withTag(String tag) {
        if (tag != null) {
            localTag.set(tag);
        }
        return this;
    }

    @Override
    public void logObject(boolean enable, LogManager.LogSource from, LogManager.LogDepth depth, Object object) {
        log(Log.DEBUG, enable, from, String.valueOf(object));
    }

    @Override
    public void logDebug(boolean enable, LogManager.LogSource from, LogManager.LogDepth logDepth, String msgFormat, Object... args) {
        log(Log.DEBUG, enable, from, format(msgFormat, args));
    }

    @Override
    public void logInfo(boolean need, LogManager.LogSource from, LogManager.LogDepth logDepth, String msgFormat, Object... args) {
        log(Log.INFO, need, from, format(msgFormat, args));
    }

    @Override
    public void logWarn(boolean enableOutput, LogManager.LogSource from, LogManager.LogDepth logDepth, String msgFormat, Object... args) {
        log(Log.WARN, enableOutput, from, format(msgFormat, args));
    }

    @Override
    public void logError(boolean enable, LogManager.LogSource from, LogManager.LogDepth logDepth, String msgFormat, Object... args) {
        log(Log.ERROR, enable, from, format(msgFormat, args));
    }

    @Override
    public void logPlain(String message) {
        log(Log.DEBUG, true, null, message);
    }

    private String format(String msgFormat, Object... args) {
        if (msgFormat == null) {
            return "null";
        }
        return args == null || args.length == 0 ? msgFormat : String.format(msgFormat, args);
    }

    private synchronized void log(int priority, boolean enable, LogManager.LogSource from, String message) {
        String tag = localTag.get();
        localTag.remove();
        for (LogTarget target : targets) {
            boolean logcat = target instanceof PrimaryLogger;
            if (logcat ? !enable : from == LogManager.LogSource.LogFromOnlyPrintLogcat) {
                continue;
            }
            if (target.isLoggable(priority, tag)) {
                target.write(priority, tag, message);
            }
        }
    }
}
