package com.fast.secure.unlimited.ui.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fast.secure.unlimited.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVpnService;

import testsupport.home.HomeHost;
import testsupport.screens.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** In its own class (own JVM): an ad another test leaves on screen would hold this one back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class MainActivityConnectAdTest {

    private final HomeHost host = new HomeHost();

    @After
    public void stop() throws Exception {
        host.stop();
    }

    /**
     * Connect once a first connection is on record: the tap shows the connect ad over home, the
     * connect report waits for it, and closing the ad opens the report on "Connected".
     */
    @Test
    public void connectShowsTheAdThenTheReport() throws Exception {
        host.app.getSharedPreferences("first_connect_file", 0).edit().putBoolean("first_connect_key", true).commit();
        MainActivity home = host.start();
        ShadowVpnService.setPrepareResult(null); // consent given on an earlier run
        host.stepUntil(() -> false, 3000); // the interstitial loads

        home.findViewById(R.id.open_click).performClick();
        assertTrue(host.stepUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000));
        Dialog ad = ShadowDialog.getLatestDialog();
        TextView status = home.findViewById(R.id.connect_status);
        assertTrue(status.getText().toString(), host.stepUntil(() -> "Connected".equals(status.getText().toString()), 20000));
        assertNull(host.started(ConnectReportActivity.class)); // not under the ad
        Screens.save(ad.getWindow().getDecorView(), "MainActivity-connect-ad");

        ViewGroup root = (ViewGroup) ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0);
        root.getChildAt(1).performClick(); // the ad's close
        Intent[] report = {null};
        assertTrue(host.stepUntil(() -> (report[0] = host.started(ConnectReportActivity.class)) != null, 2000));
        assertEquals(1, report[0].getIntExtra("enter_type", 0));
    }
}
