// Stand-in for the crash-guard library's base Application (lib.crash.guard.app.CrashSafeApplication,
// not served by a registry): it installs a default uncaught-exception handler and reports each crash
// to the hooks the app overrides.
package lib.crash.guard.app;

import android.app.Application;
import android.os.Looper;

public class CrashSafeApplication extends Application {

    private static final int SAFE_MODE_CRASHES = 3;
    private int backgroundCrashes;

    @Override
    public void onCreate() {
        super.onCreate();
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                boolean mainThread = thread == Looper.getMainLooper().getThread();
                try {
                    // A background thread's crash is swallowed: the process keeps running.
                    onExceptionCaught(thread, throwable, !mainThread);
                    if (!mainThread) {
                        if (++backgroundCrashes == SAFE_MODE_CRASHES) {
                            onEnterSafeMode();
                        }
                        return;
                    }
                    onCrashRestart(throwable);
                } catch (Throwable ignored) {
                    // the guard itself never throws
                }
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            }
        });
    }

    public void onCrashRestart(Throwable throwable) {
    }

    public void onExceptionCaught(Thread thread, Throwable throwable, boolean silent) {
    }

    public void onEnterSafeMode() {
    }
}
