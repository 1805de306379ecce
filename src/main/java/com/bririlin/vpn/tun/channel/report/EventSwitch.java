/*
 * A reporting switch that pairs a URL path, a numeric code used as a key in the stored switch
 * config, and an enabled flag. Each enum constant holds one shared instance, so setEnabled changes
 * the state every caller sees.
 */
package com.bririlin.vpn.tun.channel.report;

public class EventSwitch {
    public String path;
    public int code;
    public boolean enabled;

    public EventSwitch(String path, int code, int enabled) {
        this.path = path;
        this.code = code;
        // Only 1 means enabled; any other value means disabled.
        this.enabled = (enabled == 1);
    }

    public int getCode() {
        return code;
    }

    public String getPath() {
        return path;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public enum EventType {
        EVENT_CONNECT_STATUS(new EventSwitch("/Log/Event/connectStatus", 2, 1)),
        EVENT_CONNECT_INFO(new EventSwitch("/Log/Event/connectInfo", 3, 1));

        private EventSwitch eventSwitch;

        EventType(EventSwitch eventSwitch) {
            this.eventSwitch = eventSwitch;
        }

        public EventSwitch getEventSwitch() {
            return this.eventSwitch;
        }

    }
}
