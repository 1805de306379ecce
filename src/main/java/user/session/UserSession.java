/*
 * Holds the session data from the init request along with persisted fallbacks. syncInitData asks
 * InitRequester for init data, parses it into a shared static UidInfo, stores the raw text, and
 * pushes the event, switch and self-ad config to their owners. It then reports to
 * SdkManager.initCallback. The getters read the UidInfo once it exists and otherwise the last
 * values kept in KeyValueStore.
 */
package user.session;

import android.text.TextUtils;

import app.analytics.SdkManager;
import app.log.LogManager;
import app.net.callback.CallbackHelper;
import app.net.callback.ResultCallback;
import app.storage.KeyValueStore;
import com.tencent.ads.channeltype.sprinkle.data.SelfAdConfig;
import user.session.model.UidInfo;

import org.json.JSONObject;

/**
 * session会话管理
 */
public class UserSession {
    private static UserSession instance;
    /**
     * Static and set only by a successful syncInitData; null means init data has not arrived in
     * this process.
     */
    private static UidInfo uidInfo;
    /**
     * Blocks overlapping syncInitData calls and is cleared at the start of onSuccess and onError.
     */
    private boolean requesting = false;

    public static UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
        }
        return instance;
    }

    private UserSession() {
    }

    /**
     * 同步初始化中的设备信息，和大部分配置数据
     */
    public void syncInitData() {
        if (requesting) return;
        requesting = true;
        InitRequester.getInstance().fetchInitData(new ResultCallback() {
            @Override
            public void onSuccess(int codv, int code, String data) {
                requesting = false;
                try {
                    // If parsing fails, the catch below only prints the error and neither
                    // initCallback method is called.
                    JSONObject json = new JSONObject(data);
                    // If uid_data is missing, UidInfo receives null; its constructor catches the
                    // resulting exception and keeps its empty defaults.
                    JSONObject uidData = json.optJSONObject("uid_data");
                    uidInfo = new UidInfo(uidData);
                    // 把初始化数据保存到本地
                    KeyValueStore.putString("app_init_data_key", data);
                    JSONObject eventInfo = json.optJSONObject("event_info");
                    // An absent event_info or log_interface leaves that config as it was.
                    if (eventInfo != null) {
                        LogManager.getInstance().setEventConfig(eventInfo.toString()); // 修改事件埋点配置信息
                    }
                    JSONObject logInterface = json.optJSONObject("log_interface");
                    if (logInterface != null) {
                        LogManager.getInstance().setSwitchConfig(logInterface.toString()); // 修改事件开关配置
                    }
                    // 自定义广告
                    if (json.has("self_ad_new_data")) {
                        JSONObject selfAdData = json.optJSONObject("self_ad_new_data");
                        if (selfAdData != null) {
                            SelfAdConfig.getInstance().setSelfAdData(selfAdData);
                        } else {
                            SelfAdConfig.getInstance().setSelfAdData("");
                        }
                    }
                    // 通知主工程
                    final SdkManager.InitCallback initCallback = SdkManager.initCallback;
                    if (initCallback != null) {
                        // This runs inside the try, so an exception thrown by the callback is also
                        // caught and only printed.
                        initCallback.onInitSuccess(code, uidInfo, data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int codv, String msg) {
                requesting = false;
                final SdkManager.InitCallback initCallback = SdkManager.initCallback;
                if (initCallback != null) {
                    initCallback.onFailure(codv, msg);
                }
            }

            @Override
            public void onFailureWithCount(int codv, String msg, int count) {
                // Failures that carry a count are passed with this callback to
                // CallbackHelper.dispatch instead of being handled here.
                CallbackHelper.dispatch(this, codv, msg, count);
            }
        });
    }

    public String getRegCountry() {
        if (uidInfo == null) {
            return KeyValueStore.getStringWithDefault("last_login_reg_country_key", "");
        }
        return uidInfo.getRegCountry();
    }

    public String getRegTime() {
        if (uidInfo == null) {
            return KeyValueStore.getStringWithDefault("last_login_reg_time_key", "");
        }
        return uidInfo.getRegTime();
    }

    /**
     * Falls back to storage when the in-memory token is empty, not only when uidInfo is null.
     */
    public String getToken() {
        if (uidInfo == null || TextUtils.isEmpty(uidInfo.getToken())) {
            return KeyValueStore.getStringWithDefault("last_login_token_key", "");
        }
        return uidInfo.getToken();
    }

    public String getUid() {
        if (uidInfo == null) {
            return KeyValueStore.getStringWithDefault("last_login_uid_key", "");
        }
        return uidInfo.getUid();
    }

    /**
     * Returns false until init data arrives, since no stored fallback exists for it.
     */
    public boolean isSubscribed() {
        if (uidInfo != null) {
            return uidInfo.getSubStatus();
        }
        return false;
    }

    /**
     * Writes only to storage, and getRegCountry prefers uidInfo, so the stored value is seen only
     * while uidInfo is null; UidInfo calls this to mirror reg_country.
     */
    public void setRegCountry(String country) {
        KeyValueStore.putString("last_login_reg_country_key", country);
    }

    public void setRegTime(String unixTime) {
        KeyValueStore.putString("last_login_reg_time_key", unixTime);
    }

    /**
     * Updates the in-memory uid when present and always persists it, so getUid agrees either way.
     */
    public void setUid(String uid) {
        if (uidInfo != null) {
            uidInfo.setUid(uid);
        }
        KeyValueStore.putString("last_login_uid_key", uid);
    }

}
