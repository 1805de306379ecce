/*
 * Starts the Facebook SDK 500 ms after init is called, by posting a delayed message to a
 * main-thread Handler. When that message runs, the SDK is initialised with the application context
 * and an AppEventsLogger is created once.
 */
package app.log.facebook;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

public class FacebookLogger {
    private static Context context;
    private static Boolean enabled = true;
    private static AppEventsLogger appEventsLogger = null;

    private static Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 10001) {
                FacebookSdk.sdkInitialize(context.getApplicationContext());
                ensureLogger();
            }
        }
    };
    private static String tag = "";

    public static void init(Context context) {
        FacebookLogger.context = context;
        // 延迟初始化facebook
        handler.sendEmptyMessageDelayed(10001, 500);
    }

    /**
     * Creates the logger only if none exists, so repeated calls reuse it.
     */
    public static void ensureLogger() {
        if (appEventsLogger == null) {
            appEventsLogger = AppEventsLogger.newLogger(context);
        }

    }

}
