package testsupport.home;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.bririlin.vpn.tun.channel.service.TunVpnService;
import com.fast.secure.unlimited.ui.view.activity.LoadUI;
import com.fast.secure.unlimited.ui.view.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import testsupport.backend.Backend;
import testsupport.start.AppStarter;
import vpn.VpnChannel;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for tests that start at the home screen: the backend replacement, the launcher
 * (LoadUI) run until it hands over to MainActivity, the VPN service reached by the app's bind and
 * start, and the main looper run paced to real time. No app logic here.
 */
public final class HomeHost {

    public final Application app = RuntimeEnvironment.getApplication();
    public BackendServer backend;
    public ActivityController<MainActivity> home;
    private ServiceController<TunVpnService> service;

    /** Starts the app from its launcher intent and returns the home screen it hands over to. */
    public MainActivity start() throws Exception {
        // frames as looper messages: unpaused, Robolectric runs the endless connect animation inside one idle
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(100));
        backend = Backend.start();
        service = Robolectric.buildService(TunVpnService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TunVpnService.class),
                service.get().onBind(new Intent(VpnChannel.ACTION_SERVICE)));
        AppStarter.installProviders();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<LoadUI> load = Robolectric.buildActivity(LoadUI.class, launch).setup();
        Intent[] next = {null};
        if (!stepUntil(() -> (next[0] = started(MainActivity.class)) != null, 30000)) {
            throw new AssertionError("LoadUI did not hand over to MainActivity");
        }
        load.pause().stop().destroy();
        home = Robolectric.buildActivity(MainActivity.class, next[0]).setup();
        stepUntil(() -> false, 1000); // clicks are taken 700 ms after onStart
        return home.get();
    }

    /** The next activity the app started, if it is of that class (others started before it are dropped). */
    public Intent started(Class<? extends Activity> type) {
        for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                return i;
            }
        }
        return null;
    }

    /**
     * Runs the main looper in 100 ms steps (and as long in real time, for the app's threads, the
     * engine and the backend) until done or ms have passed; a start of the VPN service reaches it.
     */
    public boolean stepUntil(BooleanSupplier done, long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 100) {
            if (done.getAsBoolean()) {
                return true;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent s = shadowOf(app).peekNextStartedService();
            if (s != null) {
                shadowOf(app).getNextStartedService();
                if (s.getComponent() != null && s.getComponent().getClassName().equals(TunVpnService.class.getName())
                        && !VpnChannel.ACTION_SERVICE.equals(s.getAction())) {
                    service.startCommand(0, 1);
                }
            }
            Thread.sleep(100);
        }
        return false;
    }

    public void stop() throws Exception {
        if (home != null) {
            home.pause().stop().destroy();
        }
        if (service != null) {
            service.destroy();
        }
        if (backend != null) {
            backend.stop();
        }
    }
}
