package com.fast.secure.unlimited.ui.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.fast.secure.unlimited.R;
import com.fast.secure.unlimited.vpn.VpnChannel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import testsupport.home.HomeHost;
import testsupport.screens.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    private final HomeHost host = new HomeHost();

    @After
    public void stop() throws Exception {
        host.stop();
    }

    /**
     * Connect button (smart connect, the first run: no connect ad): the user grants the VPN
     * permission, the service and its engine connect, "Connected" shows and the connect report
     * opens; tapping again asks to disconnect, and confirming drops the tunnel.
     */
    @Test
    public void connectThenDisconnectWithConfirm() throws Exception {
        MainActivity home = host.start();
        TextView status = home.findViewById(R.id.connect_status);
        assertEquals("Tap To Connect", status.getText().toString());
        Screens.save(home, "MainActivity");

        home.findViewById(R.id.open_click).performClick();
        ShadowActivity.IntentForResult[] consent = {null};
        assertTrue(host.stepUntil(() -> (consent[0] = shadowOf(home).getNextStartedActivityForResult()) != null, 5000));
        assertEquals(VpnChannel.REQUEST_VPN_PERMISSION, consent[0].requestCode);
        shadowOf(home).receiveResult(consent[0].intent, android.app.Activity.RESULT_OK, null);
        assertTrue(status.getText().toString(), host.stepUntil(() -> "Connected".equals(status.getText().toString()), 20000));
        Screens.save(home, "MainActivity-connected");
        Intent report = host.started(ConnectReportActivity.class);
        assertNotNull(report);
        assertEquals(1, report.getIntExtra("enter_type", 0));

        host.home.pause().stop().restart().resume(); // back from the report
        host.stepUntil(() -> false, 1000);
        home.findViewById(R.id.open_click).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        Screens.save(confirm.getWindow().getDecorView(), "MainActivity-disconnect");
        confirm.findViewById(R.id.tv_ui_confirm).performClick();
        assertTrue(host.stepUntil(() -> !VpnChannel.isConnected(), 10000));
        assertEquals("Tap To Connect", status.getText().toString());
        host.stepUntil(() -> false, 300);
        assertEquals(2, host.started(ConnectReportActivity.class).getIntExtra("enter_type", 0));
    }
}
