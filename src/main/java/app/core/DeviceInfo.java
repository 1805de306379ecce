/*
 * Reads device and app identity values from SdkManager.appContext: Android ID, channel id, model,
 * OS version, locale, SIM operator, package name, version code and name, and signing certificate
 * digests. Each public getter caches its result in a static field and recomputes only while that
 * field is empty, or zero for versionCode, so an empty result is fetched again on the next call.
 * The certificate digests come in three forms: Base64 SHA, and MD5 and SHA1 as colon-separated
 * uppercase hex built by toHexString and appendHex. SdkManager.appContext must be set before any
 * getter that reads it runs uncached.
 */
package app.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import app.analytics.SdkManager;
import app.storage.KeyValueStore;

import java.security.MessageDigest;
import java.util.Locale;
import java.util.Random;

public class DeviceInfo {
    private static String androidId = "";
    private static String versionName = "";
    private static String osVersion = "";
    private static String model = "";

    private static String channelId = "";
    private static String signatureSha = "";
    private static String locale = "";

    private static String md5Signature = "";
    private static String simOperator = "";
    private static String packageName = "";

    private static String sha1Signature = "";

    private static int versionCode = 0;

    private static Random random = new Random(100);

    /**
     * Writes one byte as two uppercase hex digits, high nibble first. Masking with 0xf0 before the
     * shift keeps a negative byte from sign-extending, so (byte) 0xAB gives "AB".
     */
    private static void appendHex(byte b, StringBuffer sb) {
        char[] HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5',
                '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        sb.append(HEX_DIGITS[(b & 0xf0) >> 4]);
        sb.append(HEX_DIGITS[b & 0x0f]);
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId() {
        // Users flagged as new in KeyValueStore get the id saved under create_create_android_id,
        // or empty when none is saved. Everyone else reads Settings.Secure.ANDROID_ID.
        if (TextUtils.isEmpty(androidId)) {
            // 新用户使用本地保存的 android_id
            if (isNewUser()) {
                androidId = loadStoredAndroidId();
            } else {
                androidId = Settings.Secure.getString(SdkManager.appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
        }
        return androidId;
    }

    /**
     * Reads the same cgId meta-data as DesCrypto.getCgId, but through SdkManager.appContext.
     * Failures are printed and give an empty string, which getChannelId treats as not cached.
     */
    private static String readCgId() {
        String cgId = "";
        try {
            PackageManager packageManager = SdkManager.appContext.getPackageManager();
            ApplicationInfo appInfo = packageManager.getApplicationInfo(SdkManager.appContext.getPackageName(), PackageManager.GET_META_DATA);
            cgId = appInfo.metaData.getString("cgId");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cgId;
    }

    public static String getChannelId() {
        if (TextUtils.isEmpty(channelId)) {
            channelId = readCgId();
        }
        return channelId;
    }

    private static String loadStoredAndroidId() {
        return KeyValueStore.getStringWithDefault("create_create_android_id", "");
    }

    public static String getModel() {
        if (TextUtils.isEmpty(model)) {
            model = Build.MODEL;
        }
        return model;
    }

    /**
     * Each signer certificate is hashed with SHA in turn and Base64-encoded with DEFAULT flags, so
     * a trailing newline is included. The loop stops at the first non-empty result; since a Base64
     * digest is never empty, that is the first certificate's.
     */
    private static String computeSignatureSha() {
        String signature = "";
        try {
            String packageName = SdkManager.appContext.getApplicationContext().getPackageName();
            // 参数GET_SIGNATURES对应的是PackageManager.GET_SIGNATURES
            PackageInfo info = SdkManager.appContext.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            for (Signature sig : signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(sig.toByteArray());
                signature = new String(Base64.encode(md.digest(), Base64.DEFAULT));
                if (!"".equals(signature)) {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return signature;
    }

    public static String getSignatureSha() {
        if (TextUtils.isEmpty(signatureSha)) {
            signatureSha = computeSignatureSha();
        }
        return signatureSha;
    }

    public static String getLocale() {
        if (TextUtils.isEmpty(locale)) {
            locale = computeLocale();
        }
        return locale;
    }

    /**
     * From Android N the first entry of the configured locale list is used, and earlier versions
     * use the single legacy locale. The output has the form language-country, such as "zh-CN"; an
     * empty country gives something like "en-".
     */
    private static String computeLocale() {
        Locale current = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            current = SdkManager.appContext.getResources().getConfiguration().getLocales().get(0);
        } else {
            current = SdkManager.appContext.getResources().getConfiguration().locale;
        }
        return current.getLanguage() + "-" + current.getCountry();
    }

    public static String getMd5Signature() {
        if (TextUtils.isEmpty(md5Signature)) {
            md5Signature = computeMd5Signature();
        }
        return md5Signature;
    }

    public static String getSimOperator() {
        if (TextUtils.isEmpty(simOperator)) {
            TelephonyManager telephonyManager = (TelephonyManager) SdkManager.appContext.getSystemService(Context.TELEPHONY_SERVICE);
            simOperator = telephonyManager.getSimOperator();
            // A null operator is normalized to empty. The empty value leaves the cache unset, so
            // the TelephonyManager is asked again next time.
            if (simOperator == null || "".equals(simOperator)) {
                simOperator = "";
            }
        }
        return simOperator;
    }

    public static String getPackageName() {
        if (TextUtils.isEmpty(packageName)) {
            packageName = SdkManager.appContext.getPackageName();
        }
        return packageName;
    }

    public static String getSha1Signature() {
        if (TextUtils.isEmpty(sha1Signature)) {
            sha1Signature = computeSha1Signature();
        }
        return sha1Signature;
    }

    /**
     * Only the first signing certificate is hashed. Its MD5 comes out as 16 colon-separated hex
     * pairs, 47 characters in all, and any failure gives an empty string.
     */
    private static String computeMd5Signature() {
        String ret = "";
        try {
            PackageInfo packageInfo = SdkManager.appContext.getPackageManager().getPackageInfo(SdkManager.appContext.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;
            Signature sig = signatures[0];
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(sig.toByteArray());
            ret = toHexString(md.digest());
            if (ret == null || "".equals(ret)) {
                ret = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Same as the MD5 path but with SHA1: 20 bytes become 40 hex digits plus 19 colons, 59
     * characters.
     */
    private static String computeSha1Signature() {
        String ret = "";
        try {
            PackageInfo packageInfo = SdkManager.appContext.getPackageManager().getPackageInfo(SdkManager.appContext.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;
            Signature sig = signatures[0];

            try {
                MessageDigest md = MessageDigest.getInstance("SHA1");
                md.update(sig.toByteArray());
                ret = toHexString(md.digest());

                if (ret == null || "".equals(ret)) {
                    ret = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    // 返回手机操作系统版本
    public static String getOsVersion() {
        if (TextUtils.isEmpty(osVersion)) {
            osVersion = Build.VERSION.RELEASE;
        }
        return osVersion;
    }

    // 获取应用的 versionCode
    private static int readVersionCode() {
        // Returns 0 when the package is not found. Because getVersionCode treats 0 as uncached, a
        // failed read is retried on every call.
        PackageManager packageManager = SdkManager.appContext.getPackageManager();
        PackageInfo packageInfo = null;
        int versionCode = 0;
        try {
            packageInfo = packageManager.getPackageInfo(SdkManager.appContext.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    // 获取应用的 versionName
    private static String readVersionName() {
        PackageManager packageManager = SdkManager.appContext.getPackageManager();
        PackageInfo packInfo = null;
        // Starts as null, so a package lookup failure returns null rather than an empty string.
        String versionName = null;
        try {
            packInfo = packageManager.getPackageInfo(SdkManager.appContext.getPackageName(), 0);
            versionName = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static int getVersionCode() {
        if (versionCode == 0) {
            versionCode = readVersionCode();
        }
        return versionCode;
    }

    public static String getVersionName() {
        if (TextUtils.isEmpty(versionName)) {
            versionName = readVersionName();
        }
        return versionName;
    }

    /**
     * 判断是否是新用户
     *
     * @return true：新用户
     */
    private static boolean isNewUser() {
        // Reads the create_new_user flag. It defaults to false, so a missing flag takes the system
        // Android ID path in getAndroidId.
        return KeyValueStore.getBoolean("create_new_user", false);
    }

    /**
     * Joins the hex pairs with ':' between bytes but not after the last, so {0x0F, (byte) 0xA0}
     * gives "0F:A0". An empty array gives "".
     */
    private static String toHexString(byte[] bytes) {
        StringBuffer buffer = new StringBuffer();
        int len = bytes.length;
        for (int i = 0; i < len; i++) {
            appendHex(bytes[i], buffer);
            // 最后一个数据不要:
            if (i < (len - 1)) {
                buffer.append(":");
            }
        }
        return buffer.toString();
    }


}
