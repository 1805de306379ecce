package app.log2;

/**
 * 将日志交给 {@link LogSink} 输出的日志目标。
 * 实现 {@link LogTarget} 接口。
 */
public class PrimaryLogger implements LogTarget {

    private final LogSink sink;

    public PrimaryLogger(LogSink sink) {
        this.sink = LogUtils.checkNotNull(sink);
    }

    /**
     * 将日志直接交给 sink 输出。
     *
     * @param level 日志等级
     * @param tag   输出日志的Tag
     * @param msg   要输出的日志字符串
     */
    @Override
    public void write(int level, String tag, String msg) {
        sink.write(level, tag, msg);
    }

    @Override
    public boolean isLoggable(int level, String tag) {
        return true;
    }
}
