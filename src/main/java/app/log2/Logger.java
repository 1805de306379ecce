package app.log2;

/**
 * 日志输出接口，输出目标由 {@link LogTarget} 决定。
 */
public interface Logger {
    void setTag(String tag);

    void setTarget(LogTarget target);

    /**
     * @param tag 当前的 tag
     * @return fluent
     */
    Logger withTag(String tag);


    void logObject(boolean enable, LogManager.LogSource from, LogManager.LogDepth depth, Object object);

    /**
     * @param enable    是否输出
     * @param from      输出来源
     * @param logDepth  输出深度
     * @param msgFormat 输出的消息
     * @param args      输出的参数
     */
    void logDebug(boolean enable, LogManager.LogSource from, LogManager.LogDepth logDepth, String msgFormat, Object... args);

    /**
     * @param need      是否输出
     * @param from      输出来源
     * @param logDepth  输出深度
     * @param msgFormat 输出的消息
     * @param args      输出的参数
     */
    void logInfo(boolean need, LogManager.LogSource from, LogManager.LogDepth logDepth, String msgFormat, Object... args);

    void logWarn(boolean enableOutput, LogManager.LogSource from, LogManager.LogDepth logDepth, String msgFormat, Object... args);

    void logError(boolean enable, LogManager.LogSource from, LogManager.LogDepth logDepth, String msgFormat, Object... args);

    /**
     * 输出一条不带来源和深度的消息
     */
    void logPlain(String message);
}
