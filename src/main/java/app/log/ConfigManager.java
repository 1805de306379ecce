/*
 * Holds the logging configuration: two JSON documents read once from bundled asset files (event
 * definitions and interface switches), plus two server-supplied override maps kept in memory and
 * in KeyValueStore. getEventInfo and getSwitchInfo turn an asset entry into an EventInfo or
 * SwitchInfo. checkEventCanSend and checkSwitchCanSend then overwrite its enabled flag from the
 * matching override map, keyed by category id or switch id. The override maps arrive through
 * saveEventInfo and saveEventSwitch; until one exists, each check asks UserSession to sync its
 * init data and keeps the asset's status. One shared instance is obtained through getInstance.
 */
package app.log;

import android.text.TextUtils;

import app.analytics.SdkManager;
import app.core.ConfigKeys;
import app.core.LogUtil;
import app.core.ResourceUtil;
import app.log2.LogManager;
import app.storage.KeyValueStore;
import user.session.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigManager {

    private static ConfigManager obj = null;
    private JSONObject eventConfig;
    /**
     * Override JSON for event categories; it stays empty until loaded from storage or saved, and
     * loadEventInfoKey tests for exactly that empty state.
     */
    private String eventInfoJson = "";
    private String eventSwitchJson = "";
    /**
     * Set by the first saveEventInfo call, so later calls in the same process are ignored.
     */
    private boolean eventInfoSaved = false;
    private boolean eventSwitchSaved = false;
    private JSONObject switchConfig;

    private ConfigManager() {

    }

    public static ConfigManager getInstance() {
        if (obj == null) {
            obj = new ConfigManager();
        }
        return obj;
    }

    /**
     * Reads the stored copy only while the in-memory string is empty, so a value saved in this
     * process takes precedence over the store.
     */
    private void loadEventInfoKey() {
        if (TextUtils.isEmpty(eventInfoJson)) {
            eventInfoJson = KeyValueStore.getString("event_info_key");
        }
    }

    private void loadEventSwitchKey() {
        if (TextUtils.isEmpty(eventSwitchJson)) {
            eventSwitchJson = KeyValueStore.getString("event_switch_key");
        }
    }

    /**
     * Parses the asset once and caches it; a JSONException leaves the cache null, so the next call
     * reads and parses again.
     */
    public JSONObject getEventConfig() throws JSONException {
        if (eventConfig == null) {
            String jsonStr = fetchConfig(ConfigKeys.getEventConfig());
            eventConfig = new JSONObject(jsonStr);
        }
        return eventConfig;
    }

    public JSONObject getSwitchConfig() throws JSONException {
        if (switchConfig == null) {
            String jsonStr = fetchConfig(ConfigKeys.getInterfaceSwitchConfig());
            switchConfig = new JSONObject(jsonStr);
        }
        return switchConfig;
    }

    /**
     * A missing "data" object or a missing key leads to a null dereference, which the catch turns
     * into a logged error and a null result.
     */
    public SwitchInfo getSwitchInfo(String key) {

        try {
            JSONObject switchConfig = getSwitchConfig();
            JSONObject data = switchConfig.optJSONObject("data");

            JSONObject value = data.optJSONObject(key);
            int id = value.optInt("id");
            int enabled = value.optInt("status");
            int sendInterval = value.optInt("send_interval");

            SwitchInfo switchInfo = new SwitchInfo(key, id, enabled, sendInterval);
            return switchInfo;

        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.logError(LogManager.LogSource.LogFromSDKEvent, LogManager.LogDepth.LogDepthThree, "ServerLog " + e);
        }
        return null;
    }

    /**
     * Returns null when the name is not under "data" or parsing fails; status 1 becomes enabled
     * and any other value disabled.
     */
    public EventInfo getEventInfo(String eventName) {
        try {
            JSONObject eventConfig = getEventConfig();
            JSONObject data = eventConfig.optJSONObject("data");
            if (data.has(eventName)) {
                JSONObject value = data.optJSONObject(eventName);
                int id = value.optInt("id");

                int catId = value.optInt("cat_id");
                int enabled = value.optInt("status");

                EventInfo eventInfo = new EventInfo(eventName, id, catId, enabled == 1);
                return eventInfo;

            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.logError(LogManager.LogSource.LogFromSDKEvent, LogManager.LogDepth.LogDepthThree, "ServerLog " + e);
        }
        return null;
    }

    public boolean checkSwitchCanSend(SwitchInfo switchInfo) {
        if(switchInfo == null){
            return false;
        }

        loadEventSwitchKey();

        if (!TextUtils.isEmpty(eventSwitchJson)) {
            try {
                JSONObject json = new JSONObject(eventSwitchJson);
                // optInt yields 0 for an id absent from the override map, so once the map exists
                // an unlisted switch is turned off.
                int enable = json.optInt(switchInfo.getId() + "");
                switchInfo.setEnabled(enable == 1);
            } catch (Exception e) {
            }
        } else {
            // Without an override map the asset's status stands, and a sync is requested so the
            // map can arrive later via saveEventSwitch.
            UserSession.getInstance().syncInitData();
        }

        LogUtil.logInfo(LogManager.LogSource.LogFromOnlyPrintLogcat, LogManager.LogDepth.LogDepthAll, "logEvent : isEventCanSend = " + switchInfo.getName() + "  " + switchInfo.isEnabled());
        return switchInfo.isEnabled();
    }


    public boolean checkEventCanSend(EventInfo eventInfo) {
        if(eventInfo == null){
            return false;
        }

        loadEventInfoKey();

        if (!TextUtils.isEmpty(eventInfoJson)) {
            // A malformed override string is ignored and the asset's status is kept.
            try {
                JSONObject json = new JSONObject(eventInfoJson);
                // Lookup is by category id, not event id: with an override map of {"7":1}, every
                // event whose cat_id is 7 is enabled, while an event with cat_id 8 gets optInt 0
                // and is disabled.
                int enable = json.optInt(eventInfo.getCatId() + "");
                eventInfo.setEnabled(enable == 1);
            } catch (Exception e) {
            }
        } else {
            UserSession.getInstance().syncInitData();
        }

        LogUtil.logInfo(LogManager.LogSource.LogFromOnlyPrintLogcat, LogManager.LogDepth.LogDepthAll, "logEvent : isLogCanSend = " + eventInfo.getName() + "  " + eventInfo.isEnabled());
        return eventInfo.isEnabled();
    }


    /**
     * Returns null when the asset cannot be read; the error is only printed.
     */
    public String fetchConfig(String jsonFile) {
        String jsonStr = null;

        try {
            jsonStr = ResourceUtil.getInstance().readAssetText(SdkManager.appContext, jsonFile);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonStr;
    }

    /**
     * Only the first call per process stores data, both in memory and under "event_info_key" for
     * later launches.
     */
    public void saveEventInfo(String data) {
        if (eventInfoSaved) {
            return;
        }

        eventInfoSaved = true;
        eventInfoJson = data;
        KeyValueStore.putString("event_info_key", data);
    }

    public void saveEventSwitch(String data) {
        if (eventSwitchSaved) {
            return;
        }

        eventSwitchSaved = true;
        eventSwitchJson = data;
        KeyValueStore.putString("event_switch_key", data);
    }

}
