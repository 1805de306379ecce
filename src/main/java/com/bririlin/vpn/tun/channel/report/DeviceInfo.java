/*
 * Gathers device and app identifiers for report requests, reading each on first use and caching it
 * in a static string. An empty cached value counts as not yet read, so a lookup that returned ""
 * is retried on the next call. Every lookup goes through VpnApp.app, so VpnApp.init must run
 * before this class loads, because the static appId initializer calls getVersionName.
 */
package com.bririlin.vpn.tun.channel.report;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.bririlin.vpn.tun.channel.VpnApp;
import com.bririlin.vpn.tun.channel.util.DateFormatter;
import com.bririlin.vpn.tun.channel.util.PreferenceHelper;

import java.security.MessageDigest;
import java.util.Locale;
import java.util.Random;

public class DeviceInfo {
    private static String versionName = "";
    private static String packageName = "";
    private static String md5 = "";
    private static String simOperator = "";
    private static String language = "";
    private static String androidId = "";
    private static String systemVersion = "";
    private static String deviceModel = "";
    /**
     * The app id base followed by the version name with dots removed, for example "1.2.3" becomes
     * "123".
     */
    private static String appId = "YOUR_APP_ID" + getVersionName().replace(".", "");
    private static String sessionId = "";

    private static Random random = new Random(100);

    /**
     * Writes the high nibble, then the low nibble. The mask keeps the sign bits out, so byte -1
     * (0xFF) gives "FF" and 0x3C gives "3C".
     */
    private static void appendHex(byte b, StringBuffer sb) {
        char[] HEX_CHAR_TABLE = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        sb.append(HEX_CHAR_TABLE[(b & 0xf0) >> 4]);
        sb.append(HEX_CHAR_TABLE[b & 0x0f]);
    }

    /**
     * Android id, or the stored one for a new user.
     */
    public static String getAndroidId() {
        if (TextUtils.isEmpty(androidId)) {
            // When the new-user flag is set, the stored id is used instead of the system
            // ANDROID_ID.
            if (isNewUser()) {
                androidId = readStoredAndroidId();
            } else {
                androidId = Settings.Secure.getString(VpnApp.app.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
        }
        return androidId;
    }

    private static String readStoredAndroidId() {
        return PreferenceHelper.getString("create_create_android_id", "");
    }

    public static String getSessionId() {
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = buildSessionId();
        }
        return sessionId;
    }

    public static String getDeviceModel() {
        if (TextUtils.isEmpty(deviceModel)) {
            deviceModel = Build.MODEL;
        }
        return deviceModel;
    }

    public static String getAppIdPrefix() {
        // Takes the first eight characters, so appId must be at least eight characters long.
        return appId.substring(0, 8);
    }

    private static String buildSessionId() {
        // The first eight characters of the base followed by the formatted date. getSessionId
        // caches it, so it stays the same for the whole process.
        return (getAppIdBase() + DateFormatter.formatDate(System.currentTimeMillis())).substring(0, 8);
    }

    public static String getLocale() {
        if (TextUtils.isEmpty(language)) {
            language = readLocale();
        }
        return language;
    }

    /**
     * Language and country, e.g. "en-US".
     */
    private static String readLocale() {
        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24 the first entry of the locale list is used. An empty country gives a
            // value such as "en-".
            locale = VpnApp.app.getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = VpnApp.app.getResources().getConfiguration().locale;
        }
        String lang = locale.getLanguage() + "-" + locale.getCountry();
        return lang;
    }

    /**
     * MD5 of the app signature.
     */
    public static String getMd5() {
        if (TextUtils.isEmpty(md5)) {
            md5 = computeSignatureMd5();
        }
        return md5;
    }


    public static String getSimOperator3() {
        if (TextUtils.isEmpty(simOperator)) {
            TelephonyManager telephonyManager = (TelephonyManager) VpnApp.app.getSystemService(Context
                    .TELEPHONY_SERVICE);
            simOperator = telephonyManager.getSimOperator();
            // A null operator is turned into "", which leaves the field treated as unread.
            if (simOperator == null || "".equals(simOperator)) {
                simOperator = "";
            }
        }
        return simOperator;
    }

    public static String getPackageName() {
        if (TextUtils.isEmpty(packageName)) {
            packageName = VpnApp.app.getPackageName();
        }
        return packageName;
    }

    private static String computeSignatureMd5() {
        String sign = "";
        try {
            // Hashes only the first signature. Any failure is caught and leaves "" as the result.
            Signature signature = VpnApp.app.getPackageManager().getPackageInfo(VpnApp.app.getPackageName(),
                    PackageManager.GET_SIGNATURES).signatures[0];
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(signature.toByteArray());
            sign = toHex(messageDigest.digest());
            if (sign == null || "".equals(sign)) {
                sign = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sign;
    }

    /**
     * Upper-case hex bytes separated by colons.
     */
    private static String toHex(byte[] input) {
        // A 16-byte MD5 gives 16 hex pairs joined by 15 colons, which is 47 characters.
        StringBuffer sb = new StringBuffer();
        int len = input.length;
        for (int i = 0; i < len; i++) {
            appendHex(input[i], sb);
            if (i < len - 1) {
                sb.append(":");
            }
        }
        return sb.toString();
    }

    public static String getSystemVersion() {
        if (TextUtils.isEmpty(systemVersion)) {
            systemVersion = android.os.Build.VERSION.RELEASE;
        }
        return systemVersion;
    }

    public static String getVersionName() {
        if (TextUtils.isEmpty(versionName)) {
            versionName = readVersionName();
        }
        return versionName;
    }

    private static String readVersionName() {
        String versionName = null;
        PackageManager pm = VpnApp.app.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(VpnApp.app.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException nameNotFoundException) {
            nameNotFoundException.printStackTrace();
            // Returns null when the package cannot be found, so getVersionName can return null.
            return null;
        }
        return versionName;
    }

    /**
     * 是否为新用户
     */
    private static boolean isNewUser() {
        // Defaults to false, so the system ANDROID_ID is used unless the flag was stored.
        return PreferenceHelper.getBoolean("create_new_user", false);
    }

    public static String getAppIdBase() {
        return "YOUR_APP_ID";
    }
}
