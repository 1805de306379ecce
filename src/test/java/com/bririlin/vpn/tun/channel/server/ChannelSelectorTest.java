/*
 * Checks ChannelSelector.getServers against five channels, h0 to h4, passed through the service
 * binder's startConnect. The call takes at most 3 channels and starts at index 8, which wraps
 * around the list. When every host:port is blacklisted through VpnApp, the selector still returns
 * the same window and the blacklist ends up empty. hosts() reduces the selected ChannelInfo
 * objects to host names so the order can be compared.
 */
package com.bririlin.vpn.tun.channel.server;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.bririlin.vpn.tun.aidl.ITunVpnService;
import com.bririlin.vpn.tun.channel.VpnApp;
import com.bririlin.vpn.tun.channel.service.TunVpnService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Which channels a connect attempt takes from the list the client passes to startConnect. */
@RunWith(RobolectricTestRunner.class)
public class ChannelSelectorTest {

    /**
     * Keeps the selector's order, which the assertions compare exactly.
     */
    private static List<String> hosts(List<ChannelInfo> channels) {
        List<String> hosts = new ArrayList<>();
        for (ChannelInfo channel : channels) {
            hosts.add(channel.getHost());
        }
        return hosts;
    }

    @Test
    public void windowWrapsAroundAndFullBlacklistIsCleared() throws Exception {
        VpnApp.instance.init(RuntimeEnvironment.getApplication(), Activity.class);
        TunVpnService service = Robolectric.buildService(TunVpnService.class).create().get();
        ITunVpnService binder = ITunVpnService.Stub.asInterface(service.onBind(new Intent("com.fast.secure.unlimited.SERVICE")));
        JSONArray channels = new JSONArray();
        for (int i = 0; i < 5; i++) {
            // Each channel has one port, 100 + i, so h3 listens on 103.
            channels.put(new JSONObject().put("host", "h" + i)
                    .put("ports", new JSONArray().put(new JSONObject().put("port", 100 + i).put("password", "p"))));
        }
        // max 3 channels, starting at 8 % 5 = 3
        binder.startConnect(channels.toString(), true, "", 3, 8, "user", 600, 1, false);
        // Starting at index 3, the window takes h3 and h4, then wraps past the end to h0.
        assertEquals(List.of("h3", "h4", "h0"), hosts(ChannelSelector.getInstance().getServers(service)));

        for (int i = 0; i < 5; i++) {
            // Marks each channel's single host:port, from h0:100 to h4:104, so no channel is left
            // usable.
            VpnApp.instance.recordBlackHost("h" + i + ":" + (100 + i));
        }
        // every channel blacklisted: the blacklist is dropped rather than leaving nothing to try
        assertEquals(List.of("h3", "h4", "h0"), hosts(ChannelSelector.getInstance().getServers(service)));
        // The blacklist is empty right after getServers, which shows that the clearing happens
        // during selection.
        assertEquals(0, VpnApp.instance.getBlackHostArray().length);
    }
}
