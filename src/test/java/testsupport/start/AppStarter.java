package testsupport.start;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowContentResolver;

import androidx.lifecycle.ProcessLifecycleOwner;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of starting the app, as Android does it: the launcher intent from the manifest,
 * then each activity the app asks for, with the main looper run in small steps (paced to real
 * time, so the app's own threads and the backend keep up). No app logic here.
 */
public final class AppStarter {

    /** Sees each screen: when it is reached, and just before the app leaves it. */
    public interface ScreenListener {
        void onScreen(Activity activity, boolean leaving);
    }

    private static final long STEP_MS = 100;

    private AppStarter() {
    }

    /**
     * Starts the launcher activity and runs until an activity of class target is up (plus one
     * second for it to settle) or timeoutMs of looper time have passed. Returns the activities
     * reached, in order.
     */
    public static List<Activity> run(Class<? extends Activity> target, long timeoutMs, ScreenListener listener)
            throws Exception {
        installProviders();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ShadowApplication shadowApp = shadowOf(app);
        List<Activity> reached = new ArrayList<>();
        ActivityController<? extends Activity> current = null;
        Intent next = launch;
        long deadline = SystemClock.uptimeMillis() + timeoutMs;
        while (SystemClock.uptimeMillis() < deadline) {
            if (next != null) {
                if (current != null) {
                    if (listener != null) {
                        listener.onScreen(current.get(), true);
                    }
                    current.pause().stop();
                    if (current.get().isFinishing()) {
                        current.destroy();
                    }
                }
                current = start(next);
                reached.add(current.get());
                System.out.println("activity: " + current.get().getClass().getName());
                if (listener != null) {
                    listener.onScreen(current.get(), false);
                }
                if (target.isInstance(current.get())) {
                    step(1000);
                    break;
                }
            }
            step(STEP_MS);
            next = shadowApp.getNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                System.out.println("intent outside the app: " + next);
                next = null;
            }
        }
        if (current != null) {
            if (listener != null) {
                listener.onScreen(current.get(), true);
            }
            current.pause().stop().destroy(); // the run ends as the process would
        }
        return reached;
    }

    /**
     * Creates the manifest's content providers, as Android does when the process starts (here
     * Robolectric leaves them to their first use); lifecycle-process's one starts
     * ProcessLifecycleOwner.
     */
    public static void installProviders() throws Exception {
        freshProcessLifecycle();
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
        if (info.providers != null) {
            for (ProviderInfo provider : info.providers) {
                ShadowContentResolver.getProvider(Uri.parse("content://" + provider.authority));
            }
        }
    }

    /**
     * The process-wide lifecycle state a new process starts with: Robolectric keeps library statics
     * from an earlier test in this JVM, which would stop lifecycle-process from starting again.
     */
    private static void freshProcessLifecycle() throws Exception {
        set(Class.forName("androidx.lifecycle.LifecycleDispatcher"), null, "sInitialized", new AtomicBoolean(false));
        Object owner = ProcessLifecycleOwner.get();
        set(ProcessLifecycleOwner.class, owner, "mStartedCounter", 0);
        set(ProcessLifecycleOwner.class, owner, "mResumedCounter", 0);
        set(ProcessLifecycleOwner.class, owner, "mPauseSent", true);
        set(ProcessLifecycleOwner.class, owner, "mStopSent", true);
    }

    private static void set(Class<?> type, Object target, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        if (field.getType() == AtomicBoolean.class && Modifier.isFinal(field.getModifiers())) {
            ((AtomicBoolean) field.get(target)).set(false);
        } else {
            field.set(target, value);
        }
    }

    @SuppressWarnings("unchecked")
    private static ActivityController<? extends Activity> start(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Runs the main looper over ms of its clock, taking as long in real time. */
    private static void step(long ms) throws InterruptedException {
        for (long done = 0; done < ms; done += STEP_MS) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
            Thread.sleep(STEP_MS);
        }
    }
}
