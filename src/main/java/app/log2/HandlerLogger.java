/*
 * Routes log entries through an Android Handler: write posts each text as a Message whose what is
 * the priority and whose obj is the text, and the Handler handles it on its own Looper thread.
 * FileLogHandler is one such Handler. For each message it picks a dated, numbered .csv file inside
 * the directory named by its tag and appends the text there, moving to the next index once the
 * newest file reaches the size limit.
 */
package app.log2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 使用 {@link Handler} 分发 Log 到对应的输出目标，{@link FileLogHandler} 将日志写入文件。
 */
public class HandlerLogger implements LogOutput {

    private final Handler handler;

    public HandlerLogger(Handler handler) {
        this.handler = LogUtils.checkNotNull(handler);
    }

    @Override
    public void write(int priority, String tag, String originText) {
        LogUtils.checkNotNull(originText);
        // The priority travels in what and the text in obj; FileLogHandler reads only obj, so a
        // receiving Handler has to expect a String there.
        Message message = handler.obtainMessage(priority, originText);
        handler.sendMessage(message);
    }



    static class FileLogHandler extends Handler {

        private final String tag;

        private final int sizeLimit;

        private Date date;

        private SimpleDateFormat dateFormat;

        FileLogHandler(Looper looper, String tag, int sizeLimit) {
            super(LogUtils.checkNotNull(looper));
            this.tag = LogUtils.checkNotNull(tag);
            this.sizeLimit = sizeLimit;
            if (date == null) {
                date = new Date();
            }
            if (dateFormat == null) {
                dateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.ENGLISH);
            }
        }

        /**
         * Rescans the directory on every call, so the date in the file name follows the clock and
         * a new day starts again at index 0.
         */
        private File getLogFile(String path, String prefix) {
            LogUtils.checkNotNull(path);
            LogUtils.checkNotNull(prefix);
            date = new Date();
            int index = 0;
            File logFileDirectory = new File(path);
            if (!logFileDirectory.exists()) {
                logFileDirectory.mkdirs();
            }
            // currentFile 为最后一个已存在的文件，targetFile 为第一个不存在的文件
            File currentFile = null;
            File targetFile = new File(logFileDirectory, String.format("%s_%s_%s.csv", prefix, dateFormat.format(date), index));
            // Probes prefix_date_0.csv, then _1, _2 and so on until one is missing. Example: with
            // _0 and _1 present, currentFile ends as _1 and targetFile as _2; _2 is returned if _1
            // already holds at least sizeLimit bytes, otherwise _1.
            while (targetFile.exists()) {
                currentFile = targetFile;
                index++;
                targetFile = new File(logFileDirectory, String.format("%s_%s_%s.csv", prefix, dateFormat.format(date), index));
            }
            // 超过大小限制时换用新文件
            if (currentFile != null && currentFile.length() >= sizeLimit) {
                return targetFile;
            } else if (currentFile != null) {
                return currentFile;
            } else {
                return targetFile;
            }
        }

        private void writeLine(FileWriter writer, String line) throws IOException {
            LogUtils.checkNotNull(writer);
            LogUtils.checkNotNull(line);
            // Appends the text as is, with no line separator added, so entries run together unless
            // the text ends with one.
            writer.append(line);
        }


        @Override
        public void handleMessage(Message msg) {
            String text = (String) msg.obj;
            // The tag given at construction serves as the log directory path, and every file gets
            // the prefix logs.
            File logFile = getLogFile(this.tag, "logs");
            FileWriter writer = null;
            try {
                writer = new FileWriter(logFile, true);
                writeLine(writer, text);
                writer.flush();
                writer.close();
            } catch (IOException e) {
                if (writer != null) {
                    try {
                        writer.flush();
                    } catch (IOException ignored) {
                        // ignored
                    }
                    try {
                        writer.close();
                    } catch (IOException ignored) {
                        // ignored
                    }
                }
            }
        }
    }
}
