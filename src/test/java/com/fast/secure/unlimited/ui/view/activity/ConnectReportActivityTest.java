/*
 * Drives ConnectReportActivity in its two entry modes: enterType 1 after a live connect, enterType
 * 2 after a disconnect with stored session data. The first test binds a TunVpnService controller
 * into the app, starts VpnChannel, connects to a local host and waits for connectSecure, then
 * checks the name, the counting duration and the broadcast download total. The second fixes the
 * start time and stored download, checks the static values, and taps stars to follow the rating to
 * the store or to feedback. open() starts the screen the way the app does: launch, then build the
 * activity from the intent launch queued.
 */
package com.fast.secure.unlimited.ui.view.activity;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.bririlin.vpn.tun.channel.control.VpnConnection;
import com.bririlin.vpn.tun.channel.service.TunVpnService;
import com.fast.secure.unlimited.R;
import com.fast.secure.unlimited.channel.Channel;
import com.fast.secure.unlimited.config.ConnectStats;
import com.fast.secure.unlimited.config.NetControl;
import com.bririlin.vpn.tun.channel.util.PreferenceHelper;
import com.fast.secure.unlimited.config.ServerList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowVpnService;

import java.util.function.BooleanSupplier;

import backend.BackendServer;
import testsupport.backend.Backend;
import testsupport.screens.Screens;
import vpn.VpnChannel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConnectReportActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * After connect (as MainActivity opens it): the server's name, a duration that counts on, and
     * the download total that the connected VPN service broadcasts when the screen comes on.
     */
    @Test
    public void afterConnectCountsTheTimeAndShowsTheVpnDownload() throws Exception {
        // Sets the SIM operator that getServerList reads when choosing its region.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("31026");
        // With a null result VpnService.prepare reports that no consent screen is needed.
        ShadowVpnService.setPrepareResult(null);
        BackendServer backend = Backend.start();
        ServiceController<TunVpnService> service = Robolectric.buildService(TunVpnService.class).create();
        // Routes bindService for TunVpnService to this controller's binder, so VpnChannel talks to
        // the same service the test starts and destroys.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TunVpnService.class),
                service.get().onBind(new Intent(VpnChannel.ACTION_SERVICE)));
        try {
            Activity home = Robolectric.buildActivity(Activity.class).setup().get();
            Channel server = ServerList.getInstance().getServerList(app, false).get(0);
            boolean[] connected = {false};
            // Only connectSecure matters: it sets the flag the wait below polls.
            VpnChannel.setVpnCallback(new VpnConnection() {
                public void start() { }
                public void disconnect() { }
                public void stop() { }
                public void connect(String host, int state, String msg) { }
                public void setMode(int state) { }
                public void connectSecure(String host, int port, boolean reconnected) { connected[0] = true; }
            });
            VpnChannel.start();
            VpnChannel.connect("127.0.0.1", home, false);
            assertTrue(waitFor(() -> {
                // Robolectric records started services without running them, so a start other than
                // the bind action is passed to the controller here.
                Intent started = shadowOf(app).getNextStartedService();
                if (started != null && !VpnChannel.ACTION_SERVICE.equals(started.getAction())) {
                    service.startCommand(0, 1);
                }
                return connected[0];
            }));

            // enterType 1 is the connected mode in which MainActivity opens the screen.
            ConnectReportActivity report = open(home, 1, server).get();
            TextView duration = report.findViewById(R.id.duration);
            TextView download = report.findViewById(R.id.data_download);
            assertEquals(server.getCityRodeInfo().trim(), ((TextView) report.findViewById(R.id.channel_name)).getText().toString());
            String first = duration.getText().toString();
            // A new session reads under ten seconds, hence the 00:00:0 prefix.
            assertTrue(first, first.startsWith("00:00:0"));
            // The text must change during the wait, which shows the timer is ticking.
            assertTrue(waitFor(() -> !duration.getText().toString().equals(first)));

            app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON)); // the VPN service then reports its traffic
            // The download line starts with ↓ once the service's report has arrived.
            assertTrue(waitFor(() -> download.getText().toString().startsWith("↓")));
            Screens.save(report, "ConnectReport-connected");
        } finally {
            // Released and destroyed in finally so the channel and service don't reach the next
            // test.
            VpnChannel.release();
            service.destroy();
            backend.stop();
        }
    }

    /**
     * After disconnect: the session's fixed length and download; four stars or more open the review
     * link in the store, fewer open the feedback screen.
     */
    @Test
    public void afterDisconnectShowsTheSessionAndTheRatingLeadsToStoreOrFeedback() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Channel server = ServerList.getInstance().getServerList(app, false).get(0);
        // Waiting for the next whole second keeps the 65 s gap from growing to 66 before the
        // screen reads the clock.
        Thread.sleep(1000 - System.currentTimeMillis() % 1000); // starts a fresh second, so the screen reads the clock in it too
        // The start time is in seconds: now minus 65 gives 65 s, shown as 00:01:05.
        ConnectStats.getInstance().setConnectStartTime(System.currentTimeMillis() / 1000 - 65);
        PreferenceHelper.putString("connect_data_download", "1.2 MB"); // what the VPN service last reported
        ActivityController<ConnectReportActivity> controller = open(home, 2, server);
        ConnectReportActivity report = controller.get();
        assertEquals("00:01:05", ((TextView) report.findViewById(R.id.duration)).getText().toString());
        assertEquals("1.2 MB", ((TextView) report.findViewById(R.id.data_download)).getText().toString());
        Screens.save(report, "ConnectReport-disconnected");

        View stars = report.findViewById(R.id.simpleRatingBar);
        // Five stars is four or more, so the store opens with the config's review link.
        StoreWalk.tapStar(stars, 5);
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals("com.android.vending", store.getPackage());
        assertEquals(NetControl.getInstance().getConfig(report).getReviewLink(), store.getData().toString());
        // Two stars is fewer than four, so the feedback screen opens instead.
        StoreWalk.tapStar(stars, 2);
        assertEquals(FeedBackUI.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** The app's entry: ConnectReportActivity.launch, then the activity Android starts from its intent. */
    private ActivityController<ConnectReportActivity> open(Activity from, int enterType, Channel server) {
        // launch only queues an intent; the loop skips other starts until it reaches the report's
        // own.
        ConnectReportActivity.launch(from, enterType, server);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent;
        do {
            intent = shadowOf(app).getNextStartedActivity();
        } while (!ConnectReportActivity.class.getName().equals(intent.getComponent().getClassName()));
        // Building from that intent hands the activity the extras launch put in, among them the
        // entry type and server.
        ActivityController<ConnectReportActivity> controller = Robolectric.buildActivity(ConnectReportActivity.class, intent).setup();
        // 100 ms of looper time lets the screen's first posted updates run before the caller reads
        // its views.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        return controller;
    }

    /**
     * Polls up to 200 times at 50 ms, about 10 s, running due main-looper tasks between checks;
     * the final check lets a late success count.
     */
    private static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return done.getAsBoolean();
    }
}
