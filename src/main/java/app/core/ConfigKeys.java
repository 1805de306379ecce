/*
 * Supplies the key strings for the ad, interface-switch, event, log-switch and pay configurations.
 * Every getter except getLogSwitchConfig passes its name through e_2.a. The log-switch name is
 * returned as stored, and LogUtil opens it as an asset file name.
 */
package app.core;

import com.tencent.ads.util.e_2;

/**
 * 常用的配置字段key
 */
public final class ConfigKeys {
    private static String payConfigKey = "pay_config";
    private static String eventConfigKey = "event_config";
    private static String interfaceSwitchConfigKey = "interface_switch_config";
    private static String logSwitchConfigKey = "log_switch_config";

    public static String getAdConfig() {
        return e_2.a("ad_config");
    }

    public static String getInterfaceSwitchConfig() {
        return e_2.a(interfaceSwitchConfigKey);
    }

    public static String getEventConfig() {
        return e_2.a(eventConfigKey);
    }

    public static String getLogSwitchConfig() {
        return logSwitchConfigKey;
    }

    public static String getPayConfig() {
        return e_2.a(payConfigKey);
    }
}
