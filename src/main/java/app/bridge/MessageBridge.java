package app.bridge;

import app.core.LogUtil;
import app.log2.LogManager;

/**
 * Hands ad and pay results to the host engine's object named by tag, the way a Unity player's
 * UnitySendMessage does. This app has no such host, so the messages are logged.
 */
public class MessageBridge {
    public static void sendMessage(String tag, String method, String message) {
        LogUtil.logInfo(LogManager.LogSource.LogFromSDKAd, LogManager.LogDepth.LogDepthAll,
                "MessageBridge " + tag + "." + method + "(" + message + ")");
    }
}
