package app.log2;

import android.util.Log;

/**
 * 使用 {@link Log#println(int, String, String)} 输出到 Logcat，tag 为空时使用 "NO_TAG"。
 */
public class LogcatOutput implements LogOutput {

    @Override
    public void write(int priority, String tag, String originText) {
        LogUtils.checkNotNull(originText);
        String tag2 = (tag != null) ? tag : "NO_TAG";
        Log.println(priority, tag2, originText);
    }
}
