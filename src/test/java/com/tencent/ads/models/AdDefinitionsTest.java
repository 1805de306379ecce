/*
 * Checks how AdDefinitions parses one ad group from JSON: its type, order mode, channel entries
 * and allowed positions. It also checks that parsing adds the group's known channels to
 * ChannelManager's per-type registry, and that AdType.Parse maps each type's value + 1 back to
 * that type.
 */
package com.tencent.ads.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.ads.channeltype.ChannelManager;
import com.tencent.ads.channeltype.ChannelType;
import com.tencent.ads.models.AdDefinitions.AdType;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The config group rules the channel registry and the per-type timeouts rest on. */
@RunWith(RobolectricTestRunner.class)
public class AdDefinitionsTest {

    @Test
    public void groupRegistersItsKnownChannelsAndLimitsPositions() throws Exception {
        // The registry is static and may hold Banner channels from an earlier test in this JVM, so
        // the entry is cleared before the size check below.
        ChannelManager.channelsByType.remove(AdType.Banner);
        AdDefinitions group = new AdDefinitions();
        // Two channels are given, but only applovin names a ChannelType, so one entry with limit 2
        // is expected to remain.
        group.parseFrom(new JSONObject("{\"type\":\"Banner\",\"order\":\"顺序\",\"positions\":[10],"
                + "\"channels\":[{\"name\":\"applovin\",\"weight\":3,\"limit\":2},{\"name\":\"nosuchnetwork\"}]}"));

        assertEquals(AdType.Banner, group.getAdType());
        assertEquals(AdDefinitions.AdOrderMode.顺序, group.getOrderMode());
        assertEquals(1, group.getEntries().size());
        assertEquals(ChannelType.applovin, group.getEntries().get(0).getChannelType());
        assertEquals(2, group.getEntries().get(0).getLimit());
        // The registry gets only the one parsed Banner channel, not the unknown name.
        assertEquals(1, ChannelManager.channelsByType.get(AdType.Banner).size());
        assertTrue(group.allowsPosition(10));
        // positions [10] works as an allow-list: 10 passes and 11 does not.
        assertFalse(group.allowsPosition(11));
    }

    @Test
    public void timeoutMessagesCarryValuePlusOne() {
        for (AdType type : AdType.values()) {
            // For a type with value v, Parse(v + 1) must give that same type.
            assertEquals(type, AdType.Parse(type.value + 1));
        }
    }
}
