/*
 * Sends single events to the app's server through SdkManager.sendRequest once init has enabled it.
 * Each call wraps one event in a JSON payload with its timestamp and id and logs it. It then
 * passes a callback that logs success or failure and hands counted failures to CallbackHelper. The
 * method is synchronized on the shared instance.
 */
package app.log.server;

import android.content.Context;

import app.analytics.SdkManager;
import app.config.AppConfig;
import app.core.LogUtil;
import app.log.EventInfo;
import app.log2.LogManager;
import app.net.callback.CallbackHelper;
import app.net.callback.ResultCallback;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServerLogger {

    private static ServerLogger instance = null;
    private Context context;
    /**
     * False until init runs; before that, sendEvent returns without sending.
     */
    private boolean enabled = false;

    private ServerLogger() {

    }

    public static ServerLogger getInstance() {
        if (instance == null) {
            instance = new ServerLogger();
        }
        return instance;
    }

    public void init(Context context) {
        enabled = true;
        this.context = context;
    }

    public synchronized void sendEvent(final EventInfo eventInfo, Map<String, Object> values, int priority) {

        if (!enabled) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();

            JSONObject item = new JSONObject();
            // Whole seconds since the epoch: a currentTimeMillis of 12345678 gives 12345.
            long eventStart = System.currentTimeMillis() / 1000;
            item.put("event_start", eventStart);
            item.put("event_id", eventInfo.getId());

            // Caller values are put after event_start and event_id, so a value with either key
            // replaces it; the payload has the form
            // {"burying_infos":[{"event_start":…,"event_id":…,…}]}.
            if (values != null && values.size() != 0) {
                for (String key : values.keySet()) {
                    item.put(key, values.get(key));
                }
            }

            jsonArray.put(item);
            jsonObject.put("burying_infos", jsonArray);
            LogUtil.logInfo(LogManager.LogSource.LogFromOnlyPrintLogcat, LogManager.LogDepth.LogDepthAll, "sendEventNet " + eventInfo.getName() + " "  + jsonObject);
            
            // The app key comes from AppConfig, and priority is passed through unchanged.
            SdkManager.sendRequest(jsonObject, AppConfig.getInstance().getAppKey(), priority, new ResultCallback() {
                @Override
                public void onSuccess(int interval, int status, String msg) {
                    LogUtil.logInfo(LogManager.LogSource.LogFromOnlyPrintLogcat, LogManager.LogDepth.LogDepthAll, "sendEventNet success " + eventInfo.getName());
                }

                @Override
                public void onError(int interval, String msg) {
                    LogUtil.logInfo(LogManager.LogSource.LogFromOnlyPrintLogcat, LogManager.LogDepth.LogDepthAll, "sendEventNet fail " + eventInfo.getName());
                }

                @Override
                public void onFailureWithCount(int interval, String msg, int failureCount) {
                    // Passes this callback along with the interval, message and failure count.
                    CallbackHelper.dispatch(this, interval, msg, failureCount);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
