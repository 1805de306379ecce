/*
 * Contract through which PrimaryLogger and SecondaryLogger pass each entry on.
 */
package app.log2;

/**
 * 接收日志并输出的接口
 */
public interface LogSink {

    void write(int priority, String tag, String text);
}
