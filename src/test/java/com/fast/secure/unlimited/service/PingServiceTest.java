/*
 * Starts PingService twice through a ServiceController and checks that each start ends in
 * stopSelf, then that every listed host has a UDP result with 0 loss. The shadow's stopped flag is
 * cleared before each start, so the second wait sees a new stop rather than the first one. Each
 * wait polls up to 200 times at 50 ms, about 10 s.
 */
package com.fast.secure.unlimited.service;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.fast.secure.unlimited.channel.Channel;
import com.fast.secure.unlimited.config.ServerList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PingServiceTest {

    /** Started by its intent, and again: pings every listed server (this machine's) into the results, then stops itself. */
    @Test
    public void pingsEveryServerIntoTheResultsAndStops() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Sets the SIM operator that getServerList reads when choosing its region.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("31026");
        // resolveService finds the service only if the manifest declares it.
        assertNotNull(app.getPackageManager().resolveService(new Intent(app, PingService.class), 0)); // registered
        ServiceController<PingService> service = Robolectric.buildService(PingService.class, new Intent(app, PingService.class));
        service.create();
        for (int start = 1; start <= 2; start++) { // a second start pings again and stops again
            // Clears the shadow's private flag so isStoppedBySelf reports only this start.
            ReflectionHelpers.setField(shadowOf(service.get()), "selfStopped", false);
            // startId is 1 and then 2, two separate starts of the same service.
            service.startCommand(0, start);
            for (int i = 0; i < 200 && !shadowOf(service.get()).isStoppedBySelf(); i++) {
                Thread.sleep(50);
            }
            assertTrue("start " + start, shadowOf(service.get()).isStoppedBySelf());
        }
        // The same list the service pinged; each host must have an entry in getUdpResults.
        for (Channel server : ServerList.getInstance().getServerList(app, false)) {
            assertNotNull(server.getHost(), ServerList.getInstance().getUdpResults().get(server.getHost()));
            assertEquals("0", ServerList.getInstance().getUdpResults().get(server.getHost()).getPath()); // 0% loss
        }
    }
}
