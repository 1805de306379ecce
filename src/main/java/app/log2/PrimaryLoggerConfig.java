package app.log2;

/**
 * {@link LogSink} that prints messages to logcat through {@link LogcatOutput}: each line is
 * prefixed with the configured tag, long messages are split into logcat-sized chunks.
 */
public class PrimaryLoggerConfig implements LogSink {

    private static final int CHUNK_SIZE = 4000;

    private final String tag;
    private final int level;
    private final boolean printLog;
    private final LogOutput output = new LogcatOutput();

    private PrimaryLoggerConfig(Builder builder) {
        tag = builder.tag;
        level = builder.level;
        printLog = builder.printLog;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void write(int priority, String onceTag, String text) {
        if (priority < level) {
            return;
        }
        String fullTag = onceTag == null || onceTag.equals(tag) ? tag : tag + "-" + onceTag;
        String message = printLog ? "[" + Thread.currentThread().getName() + "] " + text : text;
        for (int i = 0; i < message.length(); i += CHUNK_SIZE) {
            output.write(priority, fullTag, message.substring(i, Math.min(message.length(), i + CHUNK_SIZE)));
        }
    }

    public static class Builder {
        private String tag = "Logger";
        private int level = 1;
        private boolean printLog;

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setMaxFiles(int maxFiles) {
            // kept for the callers; logcat output has no files to limit
            return this;
        }

        public Builder setLevel(int level) {
            this.level = level;
            return this;
        }

        public Builder setPrintLog(boolean printLog) {
            this.printLog = printLog;
            return this;
        }

        public PrimaryLoggerConfig build() {
            return new PrimaryLoggerConfig(this);
        }
    }
}
