package app.log2;

/**
 * 日志输出目标。{@link Logger} 实现将动态设置日志的输出目标。
 *
 * @see LogSink
 */
public interface LogTarget {

    /**
     * 输出一条日志。
     *
     * @param level 日志输出的等级
     * @param tag   日志输出的标识
     * @param text  具体的日志文本
     */
    void write(int level, String tag, String text);

    /**
     * 检查指定的等级是否可以输出
     */
    boolean isLoggable(int level, String tag);
}
