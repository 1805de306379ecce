package com.fast.secure.unlimited.config;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.fast.secure.unlimited.AppState;
import com.fast.secure.unlimited.channel.Channel;
import com.fast.secure.unlimited.ui.view.activity.MainActivity;
import com.fast.secure.unlimited.ui.view.dialog.StatusDialog;

import org.json.JSONArray;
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
import java.util.List;
import java.util.function.BooleanSupplier;

import app.core.DeviceInfo;
import app.storage.KeyValueStore;
import backend.BackendServer;
import testsupport.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServerListTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void freshListOnAUkSim() {
        ServerList.getInstance().reset();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("23410");
    }

    private List<String> hosts() {
        List<String> hosts = new ArrayList<>();
        for (Channel channel : ServerList.getInstance().getServerList(app, false)) {
            hosts.add(channel.getHost());
        }
        return hosts;
    }

    /** Runs the main looper (and lets the app's threads work) until done, at most 10 s. */
    private static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        return done.getAsBoolean();
    }

    /** Nothing cached and no backend: the bundled list of the SIM's region (MCC 234 -> europe). */
    @Test
    public void bundledListOfTheSimRegion() {
        assertEquals(List.of("127.0.0.2"), hosts());
        assertEquals("europe", AppState.token);
    }

    /** The backend's list (newer jk_ti) is cached and replaces the bundled one in the shown list. */
    @Test
    public void newerListFromTheBackendReplacesTheShownOne() throws Exception {
        BackendServer backend = Backend.start();
        try {
            assertEquals(List.of("127.0.0.2"), hosts());
            ServerList.getInstance().requestServerList(app);
            assertTrue(waitFor(() -> hosts().size() == 4));
            assertTrue(hosts().contains("127.0.0.1"));
        } finally {
            backend.stop();
        }
    }

    /** 10011 (app too old) clears the cached ids and shows the update dialog, 10010 (blocked) the exit one. */
    @Test
    public void refusalsShowTheirDialogs() throws Exception {
        BackendServer backend = Backend.start();
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            KeyValueStore.putString("server_list_id_key", "[2]");
            backend.settings.put("min_version", "99.0");
            ServerList.getInstance().requestServerList(app);
            assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null));
            assertEquals(21, dialogType(ShadowDialog.getLatestDialog()));
            assertEquals("", KeyValueStore.getStringWithDefault("server_list_id_key", ""));

            ShadowDialog.getLatestDialog().dismiss();
            backend.settings.put("min_version", "0").put("blocked_android_ids", new JSONArray().put(DeviceInfo.getAndroidId()));
            ServerList.getInstance().requestServerList(app);
            assertTrue(waitFor(() -> dialogType(ShadowDialog.getLatestDialog()) == 16));
        } finally {
            backend.stop();
        }
    }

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
