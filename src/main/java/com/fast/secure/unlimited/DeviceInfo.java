/*
 * Collects device and app identity values, mostly through the Application held in
 * FasterApplication.instance, and caches each one in a static field on first read. A getter
 * queries again whenever its cache is empty, so a source that yields an empty string or null is
 * asked again on every call. The app signature is reduced to an MD5 digest, which toHexString
 * renders through appendHexByte. appKey is built once, during class initialization, from getAppId
 * and getVersionName.
 */
package com.fast.secure.unlimited;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.util.Locale;
import java.util.Random;

public class DeviceInfo {
    private static String cachedVersionName = "";
    private static String cachedPackageName = "";
    private static String cachedSignatureHash = "";
    private static String cachedSimOperator = "";
    private static String cachedLocale = "";
    private static String cachedAndroidId = "";
    private static String cachedOsVersion = "";
    private static String cachedDeviceModel = "";

    /**
     * Fixed seed, so the values drawn from getRandom repeat in the same order in every process.
     */
    private static Random random = new Random(100);

    /**
     * Runs when the class first loads and reads package info through FasterApplication.instance,
     * so DeviceInfo must not be touched before FasterApplication.onCreate has set instance.
     */
    private static String appKey = getAppId() + getVersionName().replace(".", "");

    private static String sessionKey = "";


    /**
     * Splits the byte into its high and low four bits and appends the table entry for each.
     * Masking before the shift keeps negative bytes inside 0..15; for example, 0xAB gives indexes
     * 10, then 11.
     */
    private static void appendHexByte(byte value, StringBuffer stringBuffer) {
        char hexDigits[] = new char[]{0x30, 0x31, 0x32, 0x33, 0x34, 0x35, 0x36, 0x37, 0x38, 0x39, 0x41, 0x42, 0x43, 0x44, 0x45, 0x46};
        stringBuffer.append(hexDigits[(value & 0xF0) >> 4]).append(hexDigits[value & 0x0F]);
    }

    public static String getAndroidId() {
        if (TextUtils.isEmpty(cachedAndroidId)) {
            cachedAndroidId = Settings.Secure.getString(FasterApplication.instance.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return cachedAndroidId;
    }

    public static String getSessionKey() {
        if (TextUtils.isEmpty(sessionKey)) {
            sessionKey = buildSessionKey();
        }
        return sessionKey;
    }

    public static String getDeviceModel() {
        if (TextUtils.isEmpty(cachedDeviceModel)) {
            cachedDeviceModel = Build.MODEL;
        }
        return cachedDeviceModel;
    }

    public static String getAppId() {
        return "YOUR_APP_ID";
    }

    public static String getAppKey() {
        // getAppId returns an 11-character literal, so keeping the first 8 characters leaves only
        // its prefix and none of the version digits. The shortened key is written back, so later
        // calls skip the cut.
        if (appKey.length() > 8) {
            appKey = appKey.substring(0, 8);
        }
        return appKey;
    }

    private static String buildSessionKey() {
        String year = "2023";
        String key = getAppId() + year;
        // substring throws if the joined string is shorter than 8 characters. With the
        // 11-character app ID, the 4-character suffix is cut off entirely.
        return key.substring(0, 8);
    }

    public static String getLocale() {
        if (TextUtils.isEmpty(cachedLocale)) {
            cachedLocale = buildLocale();
        }
        return cachedLocale;
    }

    // Formats the current locale as "language-COUNTRY"
    private static String buildLocale() {
        Locale locale;

        // From API 24 the configuration holds a LocaleList, whose first entry is the primary
        // locale; older releases offer only the single deprecated locale field.
        if (Build.VERSION.SDK_INT >= 24)
            locale = FasterApplication.instance.getResources().getConfiguration().getLocales().get(0);
        else
            locale = FasterApplication.instance.getResources().getConfiguration().locale;
        // For example, English in the United States gives "en-US", and a locale with no country
        // gives "en-".
        return locale.getLanguage() + "-" + locale.getCountry();
    }

    public static String getSignatureHash() {
        if (TextUtils.isEmpty(cachedSignatureHash)) {
            cachedSignatureHash = computeSignatureHash();
        }
        return cachedSignatureHash;
    }

    public static String getSimOperator2() {
        if (TextUtils.isEmpty(cachedSimOperator)) {
            TelephonyManager telephonyManager = (TelephonyManager) FasterApplication.instance.getSystemService(Context.TELEPHONY_SERVICE);
            cachedSimOperator = (telephonyManager.getSimOperator());
            // A null operator is stored as empty, which leaves the cache empty, so the next call
            // asks TelephonyManager again.
            if (cachedSimOperator == null || "".equals(cachedSimOperator))
                cachedSimOperator = "";
        }
        return cachedSimOperator;
    }

    public static String getPackageName() {
        if (TextUtils.isEmpty(cachedPackageName)) {
            cachedPackageName = FasterApplication.instance.getPackageName();
        }
        return cachedPackageName;
    }

    public static Random getRandom() {
        return random;
    }


    private static String computeSignatureHash() {
        String res = "";
        try {
            PackageInfo packageInfo = FasterApplication.instance.getPackageManager().getPackageInfo(FasterApplication.instance.getPackageName(), PackageManager.GET_SIGNATURES);
            // Only the first signing certificate is hashed. A 16-byte MD5 digest becomes 47
            // characters: 32 from the table plus 15 colons.
            Signature sign = packageInfo.signatures[0];
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(sign.toByteArray());
            String hash = toHexString(md.digest());
            if (hash != null && !"".equals(hash)) {
                res = hash;
            }
        } catch (Exception e) {
            // Any failure leaves the result empty, so getSignatureHash tries again on its next
            // call.
            e.printStackTrace();
        }
        return res;
    }


    public static String getOsVersion() {
        if (TextUtils.isEmpty(cachedOsVersion)) {
            cachedOsVersion = Build.VERSION.RELEASE;
        }
        return cachedOsVersion;
    }

    private static String readVersionName() {
        PackageManager manager = FasterApplication.instance.getPackageManager();
        PackageInfo info = null;
        String versionName = null;
        try {
            info = manager.getPackageInfo(FasterApplication.instance.getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Null when the package lookup fails; getVersionName then has nothing to cache and tries
        // again on the next call.
        return versionName;
    }

    public static String getVersionName() {
        if (TextUtils.isEmpty(cachedVersionName)) {
            cachedVersionName = readVersionName();
        }
        return cachedVersionName;
    }

    private static String toHexString(byte[] bytes) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0, length = bytes.length; i < length; i++) {
            appendHexByte(bytes[i], stringBuffer);
            if (i < length - 1) {
                stringBuffer.append(":");
            }
        }
        return stringBuffer.toString();
    }
}
