/*
 * Holds the app's remote control configuration as a lazily loaded singleton. loadConfig reads a
 * saved JSON string from preferences, falls back to the bundled config/init_config asset when none
 * is saved, and parses it into one reused RemoteConfig. saveConfig only stores the string, so the
 * parsed config changes on the next loadConfig call. A separate integer state starts at -1.
 */
package com.fast.secure.unlimited.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.fast.secure.unlimited.FasterApplication;
import com.fast.secure.unlimited.channel.RemoteConfig;
import com.fast.secure.unlimited.util.AppLog;
import com.fast.secure.unlimited.util.AssetReader;

import org.json.JSONObject;

public class NetControl {
    private static NetControl instance;

    public boolean enabled = true;
    /**
     * Public and read directly by other classes, so it stays null until a loadConfig or getConfig
     * call succeeds.
     */
    public RemoteConfig config = null;
    private int state = -1;

    private NetControl() {
    }

    public static NetControl getInstance() {
        if (instance == null) {
            instance = new NetControl();
        }
        return instance;
    }

    public void loadConfig(Context context) {
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences("net_control_data_file", Context.MODE_PRIVATE);
            // 使用getString方法获得value，注意第2个参数是value的默认值
            String controlData = sharedPreferences.getString("net_ctrdata_key", "");
            AppLog.info("本地控制数据<----->0" + controlData);
            if (controlData == null || "".equals(controlData)) {
                controlData = AssetReader.getInstance().readAsset(context, "config/init_config");
            }
            JSONObject jsonObject = new JSONObject(controlData);
            AppLog.info("本地控制数据<----->1" + controlData);
            if (config == null) {
                config = new RemoteConfig();
            }
            // The existing object is parsed into again rather than replaced, so references other
            // classes hold see the new values. JSON or asset errors are swallowed and leave config
            // as it was.
            config.parse(jsonObject);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public RemoteConfig getConfig() {
        if (config == null) {
            loadConfig(FasterApplication.instance);
        }
        return config;
    }

    public RemoteConfig getConfig(Context context) {
        if (config == null) {
            loadConfig(context);
        }
        return config;
    }

    public int getState() {
        return state;
    }

    public void saveConfig(Context context, String data) {
        SharedPreferences.Editor editor = context.getSharedPreferences("net_control_data_file", Context.MODE_PRIVATE).edit();
        // commit writes synchronously before returning.
        editor.putString("net_ctrdata_key", data).commit();
    }

    public void setState(int state) {
        this.state = state;
    }
}
