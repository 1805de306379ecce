/*
 * Holds one process-wide Logger behind static methods. setTarget redirects that shared instance,
 * and getLogger derives a tagged Logger from it via withTag. The nested enums supply the depth and
 * source values passed to Logger calls.
 */
package app.log2;

/**
 * 此类是一个简单的日志管理工具，管理单例的日志输出目标对象、日志的基本等级和来源。
 */
public final class LogManager {

    private static Logger logger = new DefaultLogger();

    private LogManager() {
    }

    public static void setTarget(LogTarget target) {
        // Rejects a null target before it reaches the shared logger.
        logger.setTarget(LogUtils.checkNotNull(target));
    }

    public static Logger getLogger(String tag) {
        return logger.withTag(tag);
    }

    /**
     * 日志输出的深度
     */
    public enum LogDepth {
        LogDepthZero(0),
        LogDepthOne(1),
        LogDepthTwo(2),
        LogDepthThree(3),
        /**
         * LogDepthAll uses 100 rather than the next step, placing it above the numbered depths.
         */
        LogDepthAll(100);

        int logDepth;

        LogDepth(int logDepth) {
            this.logDepth = logDepth;
        }

        public int getLogDepth() {
            return logDepth;
        }
    }

    public enum LogSource {
        LogFromPay(1, "LoggerPay"),
        LogFromVip(2, "LoggerVip"),
        LogFromConnect(3, "LoggerConnect"),
        LogFromAd(4, "LoggerAd"),
        LogFromAccount(5, "LoggerAccount"),
        LogFromActivity(6, "LoggerActivity"),
        LogFromCommon(7, "LoggerCommon"),

        /**
         * SDK sources are numbered from 100, apart from the app sources numbered 1 to 7.
         */
        LogFromSDKConfig(100, "LoggerSDKConfig"),
        LogFromSDKAd(102, "LoggerSDKAd"),
        LogFromSDKEvent(103, "LoggerSDKEvent"),
        LogFromSDKFBRC(104, "LoggerSDKFBRC"),
        LogFromSDKNet(105, "LoggerSDKNet"),
        LogFromSDKCommon(106, "LoggerSDKCommon"),
        LogFromOnlyPrintLogcat(108, "LoggerLogcat");

        int logFrom;
        String logTag = "";

        LogSource(int logFrom, String logTag) {
            this.logFrom = logFrom;
            this.logTag = logTag;
        }

        public int getLogFrom() {
            return logFrom;
        }

        /**
         * 获取日志 Tag
         */
        public String getLogTag() {
            return logTag;
        }
    }
}
