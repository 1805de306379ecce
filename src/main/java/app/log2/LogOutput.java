package app.log2;

/**
 * 日志的最终输出方式，例如 Logcat 或文件。
 */
public interface LogOutput {

    /**
     * @param level       日志输出的等级
     * @param tag         日志输出的标识
     * @param messageText 具体的日志文本
     */
    void write(int level, String tag, String messageText);
}
