/*
 * Decides whether an event type may be reported and, if it may, posts the event. getSwitch takes
 * the EventSwitch held by the enum constant, restores that switch's enabled flag to the default
 * first seen, then applies the stored per-code config. uploadEvent builds the encrypted body with
 * RequestBuilder and posts it with HttpClient to the stored log host plus the switch's path. "" is
 * returned whenever nothing is sent or the post fails.
 */
package com.bririlin.vpn.tun.channel.report;

import android.text.TextUtils;

import com.bririlin.vpn.tun.channel.util.DebugLogger;
import com.bririlin.vpn.tun.channel.util.PreferenceHelper;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class EventReporter {

    private static EventReporter instance;

    /**
     * The EventSwitch objects are shared by their enum constants and changed by getSwitch, so the
     * first enabled state seen for each type is recorded here to undo earlier changes.
     */
    private final Map<EventSwitch.EventType, Boolean> defaultEnabled = new HashMap<>();

    private EventReporter() {
    }

    /**
     * On the first call for a type, it records the current state as the default. On later calls it
     * writes that default back.
     */
    private synchronized EventSwitch defaultSwitch(EventSwitch.EventType eventType) {
        EventSwitch ev = eventType.getEventSwitch();
        if (ev == null) {
            return null;
        }
        Boolean enabled = defaultEnabled.get(eventType);
        if (enabled == null) {
            defaultEnabled.put(eventType, ev.isEnabled());
        } else {
            ev.setEnabled(enabled);
        }
        return ev;
    }

    /**
     * Created lazily on the first call.
     */
    public static EventReporter getInstance() {
        if (instance == null) {
            instance = new EventReporter();
        }
        return instance;
    }

    /**
     * Returns the switch of the event type, enabled state taken from the stored switch config if any.
     */
    public EventSwitch getSwitch(EventSwitch.EventType eventType) {
        String s = PreferenceHelper.getString("event_switch_key", "");
        DebugLogger.logLogcat("getSwitch " + s);
        if (!TextUtils.isEmpty(s)) {
            try {
                JSONObject jo = new JSONObject(s);
                EventSwitch ev = defaultSwitch(eventType);
                // A code missing from the config reads as 0 and disables the switch. With {"2":1},
                // connectStatus (code 2) is enabled and connectInfo (code 3) is disabled.
                ev.setEnabled(jo.optInt("" + ev.getCode()) == 1);
                return ev;
            } catch (Exception e) {
            }
        }
        // Used when no config is stored or when parsing or applying it throws.
        return defaultSwitch(eventType);
    }

    public String uploadEvent(JSONObject reqContent, EventSwitch.EventType eventType) {
        DebugLogger.logLogcat("uploadEventStatus uploadEvent reqData " + reqContent);
        EventSwitch eventSwitch = getSwitch(eventType);
        // A missing or disabled switch sends nothing.
        if (eventSwitch == null || !eventSwitch.isEnabled()) {
            return "";
        }
        String reqData = RequestBuilder.buildRequest(reqContent);
        DebugLogger.logLogcat("uploadEventStatus uploadEvent reqData " + reqData);
        try {
            String last_fast_log_host = PreferenceHelper.getString("last_fast_log_host_key", "");

            // With no log host stored, nothing is posted.
            if (TextUtils.isEmpty(last_fast_log_host)) {
                return "";
            }
            // https, then the host, then the switch path, for example the host followed by
            // "/Log/Event/connectStatus".
            String rulesUrl = "https://" + last_fast_log_host + eventSwitch.getPath();
            String msg = HttpClient.post(rulesUrl, reqData);

            DebugLogger.logLogcat("uploadEventStatus uploadEvent msg " + msg);
            return msg;
        } catch (Exception e) {
            DebugLogger.logLogcat("uploadEventStatus Exception " + e);
            e.printStackTrace();
        }
        return "";
    }
}
