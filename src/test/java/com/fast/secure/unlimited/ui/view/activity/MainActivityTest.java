package com.fast.secure.unlimited.ui.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.fast.secure.unlimited.R;
import com.fast.secure.unlimited.channel.Channel;
import com.fast.secure.unlimited.config.ServerListManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVpnService;

import java.util.ArrayList;

import testsupport.home.HomeHost;
import testsupport.screens.Screens;
import vpn.VpnChannel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class MainActivityTest {

    private final HomeHost host = new HomeHost();

    @After
    public void stop() throws Exception {
        host.stop();
    }

    /**
     * Connect button (smart connect, the first run: no connect ad): the user grants the VPN
     * permission, the service and its engine connect, "Connected" shows and the connect report
     * opens; tapping again asks to disconnect, and confirming drops the tunnel. The VPN part's connect status and
     * connect info reach the log host that the speed test at start took from the shipped domain_config.
     */
    @Test
    public void connectThenDisconnectWithConfirm() throws Exception {
        MainActivity home = host.start();
        TextView status = home.findViewById(R.id.connect_status);
        assertEquals("Tap To Connect", status.getText().toString());
        Screens.save(home, "MainActivity");

        home.findViewById(R.id.open_click).performClick();
        ShadowActivity.IntentForResult[] consent = {null};
        assertTrue(host.stepUntil(() -> (consent[0] = shadowOf(home).getNextStartedActivityForResult()) != null
                && consent[0].requestCode == VpnChannel.REQUEST_VPN_PERMISSION, 5000)); // after the home popups
        ShadowVpnService.setPrepareResult(null); // the user accepts: the system now holds the consent
        shadowOf(home).receiveResult(consent[0].intent, android.app.Activity.RESULT_OK, null);
        assertTrue(status.getText().toString(), host.stepUntil(() -> "Connected".equals(status.getText().toString()), 20000));
        Screens.save(home, "MainActivity-connected");
        Intent[] report = {null};
        assertTrue(host.stepUntil(() -> (report[0] = host.started(ConnectReportActivity.class)) != null, 2000));
        assertEquals(1, report[0].getIntExtra("enter_type", 0));

        host.home.pause().stop().restart().resume(); // back from the report
        host.stepUntil(() -> false, 1000);
        home.findViewById(R.id.open_click).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        host.stepUntil(() -> false, 300);
        assertTrue(confirm.isShowing());
        Screens.save(confirm.getWindow().getDecorView(), "MainActivity-disconnect");
        confirm.findViewById(R.id.tv_ui_confirm).performClick();
        assertTrue(host.stepUntil(() -> !VpnChannel.isConnected(), 10000));
        assertEquals("Tap To Connect", status.getText().toString());
        assertTrue(host.stepUntil(() -> (report[0] = host.started(ConnectReportActivity.class)) != null, 2000));
        assertEquals(2, report[0].getIntExtra("enter_type", 0));
        assertTrue(host.stepUntil(() -> !host.backend.received("/Log/Event/connectStatus").isEmpty(), 5000));
        assertEquals(1, host.backend.await("/Log/Event/connectInfo", 5000).params.getInt("distype")); // by the user
    }

    /**
     * Home's other controls: the first menu tap opens the drawer with the user id, and its Go
     * Premium opens the store; the VIP and feedback icons open their screens; Back keeps the
     * app running in the background.
     */
    @Test
    public void drawerIconsAndBack() throws Exception {
        MainActivity home = host.start();
        home.findViewById(R.id.menu).performClick();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        assertTrue(host.stepUntil(() -> drawer.isDrawerOpen(GravityCompat.END), 1000));
        host.stepUntil(() -> false, 300);
        TextView userId = home.findViewById(R.id.user_id);
        assertTrue(userId.getText().toString(), userId.getText().toString().startsWith("ID:"));
        Screens.save(home, "MainActivity-drawer");
        home.findViewById(R.id.layout_go_premium).performClick();
        assertEquals("push", host.started(VIPUI.class).getStringExtra("page_from"));

        host.stepUntil(() -> false, 500); // a tap right after another is taken as a double click
        home.findViewById(R.id.main_vip).performClick();
        assertEquals("home", host.started(VIPUI.class).getStringExtra("page_from"));
        host.stepUntil(() -> false, 500);
        home.findViewById(R.id.feedback).performClick();
        assertNotNull(host.started(FeedBackUI.class));

        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(home.isFinishing());
    }

    /**
     * Connect with a server picked as the server list stores a pick, for a non-VIP user: a
     * VIP-only server opens the store, a full one the busy page, and neither connects; the
     * drawer's Share opens the system chooser with the store link.
     */
    @Test
    public void connectGatesAndShare() throws Exception {
        MainActivity home = host.start();
        Channel vip = new Channel();
        vip.setHost("vip.example");
        vip.setVip(1);
        Channel full = new Channel();
        full.setHost("full.example");
        full.setFull(true);
        for (Channel picked : new Channel[]{vip, full}) {
            host.home.pause().stop();
            ArrayList<Channel> list = new ArrayList<>();
            list.add(picked);
            MainActivity.curSelectServer = picked.getHost();
            ServerListManager.getInstance().selectServer(list, 0);
            host.home.restart().resume(); // back from the server list
            host.stepUntil(() -> false, 1000);
            home.findViewById(R.id.open_click).performClick();
            Class<? extends android.app.Activity> page = picked == vip ? VIPUI.class : ServerBusyUI.class;
            Intent[] opened = {null};
            assertTrue(page.getSimpleName(), host.stepUntil(() -> (opened[0] = host.started(page)) != null, 2000));
            assertFalse(VpnChannel.isConnected());
            if (picked == vip) {
                assertEquals("home", opened[0].getStringExtra("page_from"));
            }
        }

        home.findViewById(R.id.menu).performClick();
        host.stepUntil(() -> false, 500);
        home.findViewById(R.id.layout_share).performClick();
        Intent chooser = shadowOf(host.app).getNextStartedActivity();
        while (chooser != null && !Intent.ACTION_CHOOSER.equals(chooser.getAction())) {
            chooser = shadowOf(host.app).getNextStartedActivity();
        }
        assertNotNull(chooser);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + host.app.getPackageName()));
    }
}
