/*
 * Exercises the ServerList singleton against its stored cache, the test backend, the disable_port
 * rule, zlib inflation, the refusal dialogs, the UDP and ICMP speed tests and the VIP-gated smart
 * list. Each test first resets the singleton and sets a SIM operator, which decides the bundled
 * region; tests that need no region clear it again. Backend requests and pings run off the main
 * thread, so waitFor alternates main-looper idling with real sleeps until a condition holds.
 * Results are read through hosts() and smartHosts(), and a dialog's kind through reflection on
 * StatusDialog.
 */
package com.fast.secure.unlimited.config;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.fast.secure.unlimited.AppState;
import com.fast.secure.unlimited.billing.request.ChannelInfo;
import com.fast.secure.unlimited.channel.Channel;
import com.fast.secure.unlimited.channel.RecordBean;
import com.fast.secure.unlimited.ui.view.activity.MainActivity;
import com.fast.secure.unlimited.ui.view.dialog.StatusDialog;
import com.fast.secure.unlimited.util.ZlibUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.zip.Deflater;

import app.core.DeviceInfo;
import app.storage.KeyValueStore;
import backend.BackendServer;
import testsupport.backend.Backend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServerListTest {

    /**
     * The Robolectric application, used as the context for system services and for every
     * getServerList call.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void freshListOnAUkSim() {
        // The singleton outlives each test; reset drops what an earlier test left, so the next
        // getServerList builds its list again.
        ServerList.getInstance().reset();
        // Operator 23410 carries MCC 234, the region bundledListOfTheSimRegion expects.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("23410");
    }

    /**
     * Keeps only the hosts, in list order, so asserts compare plain strings; false is passed here,
     * while smartListIsPingSortedAndVipGated passes true.
     */
    private List<String> hosts() {
        List<String> hosts = new ArrayList<>();
        for (Channel channel : ServerList.getInstance().getServerList(app, false)) {
            hosts.add(channel.getHost());
        }
        return hosts;
    }

    /** Runs the main looper (and lets the app's threads work) until done, at most 10 s. */
    private static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        // Each of the at most 100 rounds advances the looper clock 100 ms and sleeps 100 ms of
        // real time, so the wait ends after about 10 s of each; the sleep gives app threads time
        // to work, the idle runs what they post back.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        // Checked once more, so a condition met during the last round still counts.
        return done.getAsBoolean();
    }

    /** Nothing cached and no backend: the bundled list of the SIM's region (MCC 234 -> europe). */
    @Test
    public void bundledListOfTheSimRegion() {
        assertEquals(List.of("127.0.0.2"), hosts());
        assertEquals("europe", AppState.token);
    }

    /** A newer list from the backend (its jk_ti is later) replaces the cached one. */
    @Test
    public void newerListFromTheBackendReplacesTheCachedOne() throws Exception {
        BackendServer backend = Backend.start();
        try {
            // Seeds the cache with one server saved at time 100, so only a list stamped later than
            // 100 may replace it.
            ServerList.getInstance().saveAllServerList("{\"keys\":\"id#country#name#host#is_vip#available_ports\","
                    + "\"values\":[\"2#de#Germany#127.0.0.2#0#19003@de-free-1\"]}", 100);
            ServerList.getInstance().requestServerList(app);
            // The saved time rising above 100 shows the backend's list was stored.
            assertTrue(waitFor(() -> KeyValueStore.getLong("server_list_all_save_ti", 0) > 100));
            // Reset makes the next read come from the newly stored list, which holds four hosts.
            ServerList.getInstance().reset();
            assertEquals(4, hosts().size());
        } finally {
            backend.stop();
        }
    }

    /** disable_port: an exact "port" entry hides the server whose only port it is, with no "start_port" prefix given. */
    @Test
    public void exactDisabledPortHidesItsServer() throws Exception {
        // Clears the operator set in freshListOnAUkSim.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("");
        // The rule targets this build's channel name and lists 19003 as an exact port, with an
        // empty start_port list.
        JSONObject disable = new JSONObject().put("country", new JSONArray().put(ChannelInfo.getInstance().getChannelName()))
                .put("start_port", new JSONArray()).put("port", new JSONArray().put("19003"));
        ServerList.getInstance().saveAllServerList("{\"keys\":\"id#country#name#host#is_vip#available_ports\","
                + "\"values\":[\"1#us#United States#127.0.0.1#0#19001@us-free-1\",\"2#de#Germany#127.0.0.2#0#19003@de-free-1\"],"
                + "\"disable_port\":" + disable + "}", 100);
        ServerList.getInstance().reset();
        assertEquals(List.of("127.0.0.1"), hosts());
    }

    /** A cut-off "compress" payload gives no list instead of hanging the thread that inflates it. */
    @Test
    public void truncatedCompressedListDoesNotHang() throws Exception {
        Deflater deflater = new Deflater();
        deflater.setInput("{\"server_infos\":{\"jk_ti\":1}}".getBytes());
        deflater.finish();
        byte[] whole = new byte[256];
        // The deflated stream fits in 256 bytes; length is how many were written.
        int length = deflater.deflate(whole);
        byte[][] inflated = new byte[1][];
        // Half the bytes form a stream with no end; a one-element array lets the lambda hand its
        // result out.
        Thread inflating = new Thread(() -> inflated[0] = ZlibUtils.inflate(Arrays.copyOf(whole, length / 2)));
        // A daemon thread cannot keep the JVM alive if inflate never returns, and join's 5 s limit
        // bounds the test.
        inflating.setDaemon(true);
        inflating.start();
        inflating.join(5000);
        // A thread still running after the join leaves null here, which fails the assert; a
        // finished one must return an empty array.
        assertArrayEquals(new byte[0], inflated[0]);
    }

    /** 10011 (app too old) clears the cached ids and shows the update dialog, 10010 (blocked) the exit one. */
    @Test
    public void refusalsShowTheirDialogs() throws Exception {
        BackendServer backend = Backend.start();
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            // Seeds cached ids so that their clearing can be checked.
            KeyValueStore.putString("server_list_id_key", "[2]");
            // A min_version above this build makes the backend refuse with 10011.
            backend.settings.put("min_version", "99.0");
            ServerList.getInstance().requestServerList(app);
            assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null));
            // 21 is the update dialog's type as read by dialogType.
            assertEquals(21, dialogType(ShadowDialog.getLatestDialog()));
            assertEquals("", KeyValueStore.getStringWithDefault("server_list_id_key", ""));

            // getLatestDialog keeps returning this dialog until another is shown, so the next wait
            // polls for type 16 rather than for any dialog.
            ShadowDialog.getLatestDialog().dismiss();
            // Lowering min_version again and blocking this device's Android id turns the refusal
            // into 10010.
            backend.settings.put("min_version", "0").put("blocked_android_ids", new JSONArray().put(DeviceInfo.getAndroidId()));
            ServerList.getInstance().requestServerList(app);
            assertTrue(waitFor(() -> dialogType(ShadowDialog.getLatestDialog()) == 16));
        } finally {
            backend.stop();
        }
    }

    /** The UDP speed test sends each server port a timestamp and records the echoed round trips. */
    @Test
    public void udpSpeedTestFillsThePingResults() throws Exception {
        BackendServer backend = Backend.start();
        try {
            shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("");
            // Cleared, so every key found afterwards comes from this run.
            ServerList.getInstance().getPingResults().clear();
            ServerList.getInstance().startConnectService();
            // Keys are host:port, one per server port, so a host with two ports gives two entries.
            assertTrue(waitFor(() -> ServerList.getInstance().getPingResults().keySet().containsAll(
                    List.of("127.0.0.1:19001", "127.0.0.1:19002", "127.0.0.2:19003", "127.0.0.3:19004", "127.0.0.4:19005"))));
        } finally {
            backend.stop();
        }
    }

    /** With test_speed_type 2 each host is also pinged (ICMP, the ping binary); loss and average are kept per host. */
    @Test
    public void icmpSpeedTestFillsTheHostResults() throws Exception {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("");
        // Type 2 adds the ICMP test; the finally restores 1 for later tests.
        NetControl.getInstance().getConfig().setTestSpeedType(2);
        try {
            ServerList.getInstance().getUdpResults().clear();
            ServerList.getInstance().startConnectService();
            // This map is keyed by host alone, one entry for each of the four hosts.
            assertTrue(waitFor(() -> ServerList.getInstance().getUdpResults().size() == 4));
            // getPath holds the loss percentage, so "0" means no packet was lost.
            assertEquals("0", ServerList.getInstance().getUdpResults().get("127.0.0.2").getPath());
        } finally {
            NetControl.getInstance().getConfig().setTestSpeedType(1);
        }
    }

    /** The smart list: the recommended hosts, fastest first; vip (and full) ones only for a VIP (state 100). */
    @Test
    public void smartListIsPingSortedAndVipGated() {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("");
        ServerList.getInstance().getPingResults().clear();
        ServerList.getInstance().getPingResults().put("127.0.0.1:19001", reply(50));
        ServerList.getInstance().getPingResults().put("127.0.0.2:19003", reply(5));
        // Called with true before smartHosts reads getSmartList.
        ServerList.getInstance().getServerList(app, true);
        assertEquals(List.of("127.0.0.2", "127.0.0.1"), smartHosts());
        NetControl.getInstance().setState(100);
        try {
            // With state 100 the vip hosts take the places of the free ones.
            assertEquals(List.of("127.0.0.3", "127.0.0.4"), smartHosts());
        } finally {
            NetControl.getInstance().setState(-1);
        }
    }

    /**
     * Only the timestamp is set, which is the value the smart list sorts by.
     */
    private static RecordBean reply(long ms) {
        RecordBean bean = new RecordBean();
        bean.setTimestamp(ms);
        return bean;
    }

    private static List<String> smartHosts() {
        List<String> hosts = new ArrayList<>();
        for (Channel channel : ServerList.getInstance().getSmartList()) {
            hosts.add(channel.getHost());
        }
        return hosts;
    }

    /**
     * StatusDialog keeps its kind in a private field. Any failure gives -1, which matches no
     * wanted type: a null dialog or one that is not a StatusDialog makes getInt throw.
     */
    private static int dialogType(Dialog dialog) {
        try {
            Field type = StatusDialog.class.getDeclaredField("dialogType");
            type.setAccessible(true);
            return type.getInt(dialog);
        } catch (Exception e) {
            return -1;
        }
    }
}
