/*
 * Passes each entry unchanged to a non-null LogSink and reports every level and tag as loggable,
 * matching PrimaryLogger.
 */
package app.log2;

public class SecondaryLogger implements LogTarget {

    private final LogSink sink;

    public SecondaryLogger(LogSink sink) {
        this.sink = LogUtils.checkNotNull(sink);
    }

    @Override
    public void write(int level, String tag, String msg) {
        sink.write(level, tag, msg);
    }

    @Override
    public boolean isLoggable(int level, String tag) {
        return true;
    }
}
