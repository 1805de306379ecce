/*
 * Simulates a user who refuses the VPN consent dialog. Because VpnService.prepare is made to
 * return a setup intent, starting the service launches VpnRequestActivity. The test builds that
 * activity from the launched intent and answers its consent request with RESULT_CANCELED. It then
 * checks the toast text, that the activity finishes, that no service start follows, and that the
 * service, asked through its AIDL binder, stays Stopped.
 */
package com.bririlin.vpn.tun.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.bririlin.vpn.tun.aidl.ITunVpnService;
import com.bririlin.vpn.tun.channel.service.TunVpnService;
import com.bririlin.vpn.tun.channel.service.VpnState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;

@RunWith(RobolectricTestRunner.class)
public class VpnRequestActivityTest {

    @Test
    public void refusedPermissionTellsUserAndNothingConnects() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VpnApp.instance.init(app, Activity.class);
        ShadowVpnService.setPrepareResult(new Intent("android.net.vpn.SETUP")); // no VPN consent yet
        // The service is created and given one start command, which is what leads it to ask for
        // consent through VpnRequestActivity.
        ServiceController<TunVpnService> service = Robolectric.buildService(TunVpnService.class).create().startCommand(0, 1);
        ITunVpnService binder = ITunVpnService.Stub.asInterface(service.get().onBind(new Intent("com.fast.secure.unlimited.SERVICE")));

        // The next activity the application started must be the consent activity; its intent is
        // reused to build that activity the way the system would start it.
        Intent request = shadowOf(app).getNextStartedActivity();
        assertEquals(VpnRequestActivity.class.getName(), request.getComponent().getClassName());
        ActivityController<VpnRequestActivity> activity = Robolectric.buildActivity(VpnRequestActivity.class, request).setup();
        ShadowActivity.IntentForResult consent = shadowOf(activity.get()).getNextStartedActivityForResult();
        // Hands the cancelled result back to the request the activity made, as when the user
        // dismisses the system dialog.
        shadowOf(activity.get()).receiveResult(consent.intent, Activity.RESULT_CANCELED, null);

        assertEquals("VPN permission denied", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.get().isFinishing());
        // No service start may follow the refusal.
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(VpnState.Stopped.ordinal(), binder.getState());
        // The test has no @After hook, so the service built above is destroyed here.
        service.destroy();
    }
}
