/*
 * Routes analytics events to the back ends named in the manifest metadata entry "logTypes". init
 * reads that string and starts Firebase when it contains "1", the Facebook logger for "2", and the
 * server logger for "4" if an app key is configured. sendEvent first asks ConfigManager whether
 * the event may be sent, then dispatches by SendMode. The name-based variants look the EventInfo
 * up in ConfigManager first. Config strings received from elsewhere are handed to ConfigManager
 * through setSwitchConfig and setEventConfig.
 */
package app.log;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import app.config.AppConfig;
import app.log.facebook.FacebookLogger;
import app.log.firebase.FirebaseLogger;
import app.log.server.ServerLogger;

import java.util.HashMap;

public class LogManager {

    private static LogManager obj = null;

    /**
     * Static, so the value chosen in init governs every later sendEvent call; membership is a
     * substring test, so "1_4" enables Firebase and the server logger but not Facebook.
     */
    private static String logTypes = "1_2_3_4";

    private LogManager() {

    }

    /**
     * A missing metaData bundle throws and yields ""; a missing key yields null, which init treats
     * like empty.
     */
    public String readLogTypes(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String value = info.metaData.getString("logTypes");

            return value;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public void init(Context context) {

        logTypes = readLogTypes(context);
        if (TextUtils.isEmpty(logTypes)) {
            // With no configuration, only the server logger is considered.
            logTypes = "4";
        }

        if (logTypes.contains("1")) {
            FirebaseLogger.getInstance().init(context);
        }

        if(logTypes.contains("2")) {
            FacebookLogger.init(context);
        }

        if (logTypes.contains("4")) {
            if (!TextUtils.isEmpty(AppConfig.getInstance().getAppKey())) {
                ServerLogger.getInstance().init(context);
            }
        }

    }

    public static LogManager getInstance() {
        if (obj == null) {
            obj = new LogManager();
        }
        return obj;
    }

    public void setSwitchConfig(String jsonStr) {
        ConfigManager.getInstance().saveEventSwitch(jsonStr);
    }

    public void setEventConfig(String jsonStr) {
        ConfigManager.getInstance().saveEventInfo(jsonStr);
    }

    public enum SendMode {
        SEND_EVENT_ONLY_SERVER,
        SEND_EVENT_ONLY_THIRD,
        SEND_EVENT_SERVER_AND_THIRD
    }

    public void sendEvent(EventInfo eventInfo, SendMode sendMode, int priority, HashMap<String, Object> values) {
        try {

            if (eventInfo != null) {

                boolean isEventCanSend = ConfigManager.getInstance().checkEventCanSend(eventInfo);
                if (!isEventCanSend) {
                    return;
                }

                // The third-party modes send only to Firebase here, and only when logTypes
                // contains "1".
                if (sendMode == SendMode.SEND_EVENT_SERVER_AND_THIRD || sendMode == SendMode.SEND_EVENT_ONLY_THIRD) {
                    if (logTypes.contains("1")) {
                        FirebaseLogger.getInstance().logEvent(eventInfo.getName(), values);
                    }
                }

                if (sendMode == SendMode.SEND_EVENT_ONLY_SERVER || sendMode == SendMode.SEND_EVENT_SERVER_AND_THIRD) {
                    if (logTypes.contains("4")) {
                        if (!TextUtils.isEmpty(AppConfig.getInstance().getAppKey())) {
                            ServerLogger.getInstance().sendEvent(eventInfo, values, priority);
                        }
                    }
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A name not found in the event config gives a null EventInfo, which sendEvent ignores.
     */
    public void sendEventByName(String eventName, SendMode sendMode, int priority, HashMap<String, Object> values) {
        try {
            EventInfo eventInfo = ConfigManager.getInstance().getEventInfo(eventName);
            sendEvent(eventInfo, sendMode, priority, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as sendEventByName with priority 1.
     */
    public void sendEventByNameDefault(String eventName, SendMode sendMode, HashMap<String, Object> values) {
        try {
            EventInfo eventInfo = ConfigManager.getInstance().getEventInfo(eventName);
            sendEvent(eventInfo, sendMode, 1, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
