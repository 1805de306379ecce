package com.bririlin.vpn.tun.channel.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.bririlin.vpn.tun.aidl.ITunVpnService;
import com.bririlin.vpn.tun.aidl.ITunVpnServiceCallback;
import com.bririlin.vpn.tun.channel.VpnApp;
import com.bririlin.vpn.tun.channel.util.TrafficMonitor;

import java.net.DatagramSocket;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowVpnService;

import app.storage.KeyValueStore;
import backend.BackendServer;
import testsupport.backend.Backend;
import testsupport.vpn.ShadowHostVpnServiceBuilder;

/** The VPN service driven as the app's client drives it: bind, register, startConnect, start, CLOSE. */
@RunWith(RobolectricTestRunner.class)
public class TunVpnServiceTest {
    /**
     * Thread-safe lists, so the callback can append entries while await reads them from the test
     * thread.
     */
    private final List<Integer> states = new CopyOnWriteArrayList<>();
    private final List<String> errors = new CopyOnWriteArrayList<>();
    /**
     * Only state changes and errors are recorded. Traffic is checked through the broadcast instead
     * of updateTraffic.
     */
    private final ITunVpnServiceCallback callback = new ITunVpnServiceCallback.Stub() {
        @Override
        public void updateTraffic(long txSpeed, long rxSpeed, long txTotal, long rxTotal) {
        }

        @Override
        public void onStateChanged(int state, String nodeAddress, int nodePort, int connectedCount, String msg) {
            states.add(state);
        }

        @Override
        public void onMessage(String message) {
        }

        @Override
        public void onError(String message) {
            errors.add(message);
        }
    };
    private Application app;
    private BackendServer backend;
    private ServiceController<TunVpnService> controller;
    private ITunVpnService binder;
    private int echoPort; // the first UDP echo port the backend replacement serves

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        VpnApp.instance.init(app, Activity.class); // as FasterApplication.onCreate does
        ShadowVpnService.setPrepareResult(null); // the user has given the VPN consent
        backend = Backend.start();
        echoPort = backend.servers().getJSONObject(0).getJSONArray("ports").getJSONObject(0).getInt("port");
        controller = Robolectric.buildService(TunVpnService.class).create();
        binder = ITunVpnService.Stub.asInterface(controller.get().onBind(new Intent("com.fast.secure.unlimited.SERVICE")));
        // The callback is registered before any connect, so it sees every state change from the
        // first one.
        binder.registerCallback(callback);
    }

    @After
    public void tearDown() throws Exception {
        VpnApp.instance.sendCloseBroadcast();
        // Waits for Stopped so that destroy does not run while the engine is still up.
        await(() -> binder.getState() == VpnState.Stopped.ordinal());
        Thread.sleep(300); // the engine answers "exit"
        controller.destroy();
        backend.stop();
    }

    private void connect(int... ports) throws Exception {
        JSONArray channels = new JSONArray();
        for (int port : ports) {
            channels.put(new JSONObject().put("host", "127.0.0.1").put("avg_ping", "20")
                    .put("ports", new JSONArray().put(new JSONObject().put("port", port).put("password", "pw-" + port))));
        }
        // A maximum of 4 channels from index 0 keeps up to four of the given channels in their
        // given order.
        binder.startConnect(channels.toString(), true, "", 4, 0, "user-1", 600, 1, false);
        // The start command follows startConnect, the same order the client uses, so the service
        // already holds its channels when it starts.
        controller.startCommand(0, 1);
    }

    private interface Condition {
        boolean holds() throws Exception;
    }

    /**
     * Each pass idles the main looper before sleeping 20 ms, so work posted there can move the
     * condition forward. A condition that throws fails the test at once.
     */
    private static void await(Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.holds()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Binds a free UDP port and closes it on return, leaving a port with no listener.
     */
    private static int deadUdpPort() throws Exception {
        try (DatagramSocket socket = new DatagramSocket()) {
            return socket.getLocalPort();
        }
    }

    @Test
    public void connectReachesCallbackAndShowsNotification() throws Exception {
        connect(echoPort);
        await(() -> states.contains(VpnState.Connected.ordinal()));
        assertEquals(VpnState.Connected.ordinal(), binder.getState());
        assertEquals(echoPort, binder.getNodePort());
        assertTrue(ShadowHostVpnServiceBuilder.lastConfig.contains("10.8.0.2/24"));
        Notification notification = shadowOf(controller.get()).getLastForegroundNotification();
        assertEquals("Fast Secure VPN", shadowOf(notification).getContentTitle());
    }

    @Test
    public void unansweredServersAreSkippedThenFailureIsReported() throws Exception {
        int first = deadUdpPort();
        int second = deadUdpPort();
        connect(first, second);
        await(() -> states.contains(VpnState.Failed.ordinal()));
        assertTrue(Arrays.asList(VpnApp.instance.getBlackHostArray()).containsAll(
                Arrays.asList("127.0.0.1:" + first, "127.0.0.1:" + second)));
        assertTrue(!states.contains(VpnState.Connected.ordinal()));
    }

    @Test
    public void engineTrafficReachesMonitorNotificationAndBroadcast() throws Exception {
        List<Intent> samples = new CopyOnWriteArrayList<>();
        // Collects every traffic sample the service broadcasts under this action.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                samples.add(intent);
            }
        }, new IntentFilter("bai.DataReceiver"));
        connect(echoPort);
        await(() -> states.contains(VpnState.Connected.ordinal()));
        samples.clear(); // the first sample shows the totals of the connection before
        // Waits for a sample from this connection whose transmit total is above zero, which takes
        // traffic passing through the engine.
        await(() -> !samples.isEmpty() && samples.get(samples.size() - 1).getLongExtra("tx_total", 0) > 0);
        Intent last = samples.get(samples.size() - 1);
        // The monitor's running total can only have grown since that sample was sent, so the check
        // is >= rather than equality.
        assertTrue(TrafficMonitor.txTotal >= last.getLongExtra("tx_total", 0));
        Notification notification = shadowOf(controller.get()).getLastForegroundNotification();
        String bigText = String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT));
        // The expanded notification text must show the formatted receive total from the same
        // sample.
        assertTrue(bigText, bigText.contains(last.getStringExtra("rx_total_str")));
    }

    @Test
    public void closeBroadcastStopsEngineAndRemovesNotification() throws Exception {
        connect(echoPort);
        await(() -> states.contains(VpnState.Connected.ordinal()));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification is shown while connected; after close the count must fall to 0.
        assertEquals(1, shadowOf(manager).size());
        VpnApp.instance.sendCloseBroadcast();
        // Checks the latest state rather than any recorded one, so an earlier Stopped in the list
        // cannot satisfy the wait.
        await(() -> states.get(states.size() - 1) == VpnState.Stopped.ordinal());
        assertTrue(errors.contains("关闭tun\n")); // sent with the "exit" message
        // The service stopped itself in answer to the broadcast rather than being destroyed by the
        // test.
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void connectStatusEventReachesLogDomain() throws Exception {
        KeyValueStore.putString("last_fast_log_host_key", backend.hostPort()); // the log domain DomainSpeedTester keeps
        // Supplies the uid that the status event must carry.
        binder.setExtraConfig(new JSONObject().put("uid", "user-1").put("is_vip", "0").toString());
        connect(echoPort);
        await(() -> states.contains(VpnState.Connected.ordinal()));
        // Advances the main looper's clock by 2 s so the delayed send runs without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // sent 2 s after the success
        BackendServer.Received event = backend.await("/Log/Event/connectStatus", 15000);
        assertNotNull(event);
        assertEquals("127.0.0.1_" + echoPort, event.params.getString("succ_hp"));
        assertEquals("user-1", event.params.getString("uid"));
    }
}
