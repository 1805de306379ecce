/*
 * Drives VpnChannel through a manual connect and disconnect under Robolectric, with the backend
 * from Backend.start() running, and records each VpnConnection callback as a string in a shared
 * list. The real TunVpnService binder is registered with the shadow application, so the channel's
 * bind reaches that service. waitFor idles the main looper between checks so that posted callbacks
 * can run. The finally block releases the channel and destroys the service and backend, so state
 * does not carry into later tests in the same JVM.
 */
package vpn;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.bririlin.vpn.tun.channel.control.VpnConnection;
import com.bririlin.vpn.tun.channel.service.TunVpnService;
import com.fast.secure.unlimited.config.ServerList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowVpnService;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import testsupport.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VpnChannelTest {

    /**
     * Callbacks add entries while the assertions iterate the list through toString; a
     * copy-on-write list lets the two interleave without ConcurrentModificationException.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * Each callback records a fixed tag: connect is logged as "failed" and setMode as "noNet".
     * Only connectSecure includes the host, which is the entry the connect wait looks for.
     */
    private final VpnConnection screen = new VpnConnection() {
        public void start() { events.add("start"); }
        public void disconnect() { events.add("disconnect"); }
        public void stop() { events.add("stop"); }
        public void connect(String host, int state, String msg) { events.add("failed"); }
        public void setMode(int state) { events.add("noNet"); }
        public void connectSecure(String host, int port, boolean reconnected) { events.add("connected " + host); }
    };

    /** Manual connect to a server of the list: the VPN service connects it, and disconnect stops it. */
    @Test
    public void connectsTheChosenServerAndDisconnects() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("31026"); // us
        ShadowVpnService.setPrepareResult(null); // the user has given the VPN consent
        BackendServer backend = Backend.start();
        // the host's part: binding and starting reach the real service
        ServiceController<TunVpnService> service = Robolectric.buildService(TunVpnService.class).create();
        // The service component is mapped to the binder from onBind, so the channel's bindService
        // call gets TunVpnService's own binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TunVpnService.class),
                service.get().onBind(new Intent(VpnChannel.ACTION_SERVICE)));
        try {
            Activity home = Robolectric.buildActivity(Activity.class).setup().get();
            ServerList.getInstance().reset();
            ServerList.getInstance().getServerList(app, false); // the list the home screen shows
            VpnChannel.release(); // a home screen of an earlier test in this JVM
            VpnChannel.setVpnCallback(screen);
            VpnChannel.start();
            VpnChannel.connect("127.0.0.1", home, false);
            assertTrue(events.toString(), waitFor(() -> {
                // Each poll takes one intent off the queue. Only a start intent that is not the
                // bind action is passed to startCommand, which runs onStartCommand on the service
                // as a real startService would.
                Intent started = shadowOf(app).getNextStartedService(); // Robolectric lists bindings here too
                if (started != null && !VpnChannel.ACTION_SERVICE.equals(started.getAction())) {
                    service.startCommand(0, 1);
                }
                return events.contains("connected 127.0.0.1");
            }));
            assertTrue(events.toString(), VpnChannel.isConnected());

            VpnChannel.disconnect();
            assertTrue(waitFor(() -> events.contains("disconnect")));
            assertFalse(VpnChannel.isConnected());
            // An index of -1 means the connect callback, logged as "failed", never fired at any
            // point in the run.
            assertEquals(-1, events.indexOf("failed"));
        } finally {
            VpnChannel.release();
            service.destroy();
            backend.stop();
        }
    }

    /**
     * Polls at most 300 times with 50 ms sleeps, about 15 s, and idles the main looper on each
     * pass so posted callbacks run. The check after the loop decides the result, so a condition
     * that becomes true during the last sleep still passes.
     */
    private static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return done.getAsBoolean();
    }
}
