/*
 * Builds request payloads for the server from session data, device properties and caller fields.
 * The two base builders add fields to a JSONObject, encrypt its text with DesCrypto using the
 * cached key and default IV, and wrap the ciphertext with the app version and package name. The ad
 * builder produces an unencrypted JSON string from the channel id and signatures. Each builder
 * catches exceptions and returns an empty string on failure.
 */
package app.net;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.ads.AdManager;
import app.analytics.SdkManager;
import app.core.DeviceInfo;
import app.core.DesCrypto;
import app.core.LogUtil;
import app.log2.LogManager;
import user.session.UserSession;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class ParamBuilder {

    // 构建加密后的请求参数，并去掉其中的空白字符
    public static String buildSignedParams(JSONObject params) {
        String encodedData = "";
        try {
            // A null argument is replaced; otherwise the caller's object is modified in place and
            // keeps the added fields afterwards.
            if (params == null) {
                params = new JSONObject();
            }
            // Session fields are added only when non-empty, so an empty session sends no uid,
            // reg_time or reg_country keys.
            if (!TextUtils.isEmpty(UserSession.getInstance().getUid())) {
                params.put("uid", UserSession.getInstance().getUid());
            }
            if (!TextUtils.isEmpty(UserSession.getInstance().getRegTime())) {
                params.put("reg_time", UserSession.getInstance().getRegTime());
            }
            if (!TextUtils.isEmpty(UserSession.getInstance().getRegCountry())) {
                params.put("reg_country", UserSession.getInstance().getRegCountry());
            }
            // Both version_name and app_version carry the same version name.
            params.put("version_name", DeviceInfo.getVersionName());
            params.put("app_version", DeviceInfo.getVersionName());
            params.put("app_id", SdkManager.appKey);
            params.put("android_id", DeviceInfo.getAndroidId());
            params.put("mnc", DeviceInfo.getSimOperator());
            params.put("plat", "gp");
            params.put("package_name", DeviceInfo.getPackageName());
            params.put("device_name", DeviceInfo.getModel());
            params.put("lang", DeviceInfo.getLocale());
            params.put("system_version", DeviceInfo.getOsVersion());

            // Logged before encryption, so the full plaintext parameter set appears in the log.
            LogUtil.logInfo(LogManager.LogSource.LogFromOnlyPrintLogcat, LogManager.LogDepth.LogDepthAll,
                    "sendPostData--> " + params);
            String encryptData = DesCrypto.encryptWithDefaultIv(DesCrypto.getCachedKey(null), params.toString());
            JSONObject data = new JSONObject();
            data.put("app_version", DeviceInfo.getVersionName());
            data.put("package_name", DeviceInfo.getPackageName());
            data.put("check_data", encryptData);
            // The pattern removes every whitespace character from the wrapper JSON text, including
            // any inside string values. The \s* branch also matches empty positions, where
            // replacing with nothing changes nothing.
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(data.toString());
            encodedData = m.replaceAll("");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return encodedData;
    }

    /**
     * 构建加密后的基本请求参数
     */
    public static String buildBaseParams(JSONObject params) {
        String baseParams = "";
        try {
            if (params == null) {
                params = new JSONObject();
            }
            params.put("app_id", SdkManager.appKey);
            if (!TextUtils.isEmpty(UserSession.getInstance().getUid())) {
                params.put("uid", UserSession.getInstance().getUid());
            }
            // token is always sent, even when empty, unlike uid, which depends on the session.
            params.put("token", UserSession.getInstance().getToken());
            params.put("plat", "gp");
            params.put("system_version", DeviceInfo.getOsVersion());
            params.put("device_name", DeviceInfo.getModel());
            params.put("app_version", DeviceInfo.getVersionName());
            params.put("android_id", DeviceInfo.getAndroidId());
            params.put("mnc", DeviceInfo.getSimOperator());
            params.put("md5", DeviceInfo.getMd5Signature());
            params.put("package_name", DeviceInfo.getPackageName());
            params.put("lang", DeviceInfo.getLocale());

            // 日志中不输出 token
            JSONObject loggedParams = new JSONObject(params.toString());
            loggedParams.remove("token");
            LogUtil.logInfo(LogManager.LogSource.LogFromOnlyPrintLogcat, LogManager.LogDepth.LogDepthOne,
                    "getBaseParams " + loggedParams.toString());
            String encryptData = DesCrypto.encryptWithDefaultIv(DesCrypto.getCachedKey(null), params.toString());

            JSONObject data = new JSONObject();
            data.put("app_version", DeviceInfo.getVersionName());
            data.put("package_name", DeviceInfo.getPackageName());
            data.put("check_data", encryptData);
            // Unlike buildSignedParams, the wrapper is returned without whitespace stripping.
            baseParams = data.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return baseParams;
    }

    /**
     * 广告参数的编辑
     */
    public static String buildAdParams(boolean scn, String pg) {
        String ret = "";
        JSONObject postDataParamsAD = new JSONObject();
        try {
            String channelAllInfo = DeviceInfo.getChannelId();
            // The channel id has to contain _ so it can be split into channel and game parts;
            // otherwise the method returns an empty string before building anything.
            if (channelAllInfo == null || channelAllInfo.equals("") || !channelAllInfo.contains("_")) {
                //如果没有包含“_”字符串，就返回空
                return ret;
            }

            // 拆分出渠道号和游戏 ID
            String mainChannelId = channelAllInfo.split("_")[0];
            // Example: 12_345 gives channel_id 12 and gameId 345, and any further parts are
            // ignored. For 12_, split drops the trailing empty part, index 1 throws, and the catch
            // returns an empty string.
            String gameId = channelAllInfo.split("_")[1];
            TelephonyManager tm = (TelephonyManager) SdkManager.appContext.getSystemService(Context.TELEPHONY_SERVICE);
            String mnc = tm.getSimOperator();
            // A null SIM operator becomes an empty string, so the mnc key is still written, since
            // org.json drops a key that is put with null.
            if (mnc == null || "".equals(mnc)) {
                mnc = "";
            }
            postDataParamsAD.put("version_code", DeviceInfo.getVersionCode());
            postDataParamsAD.put("version_name", DeviceInfo.getVersionName());
            postDataParamsAD.put("gameId", gameId);
            postDataParamsAD.put("channel_id", mainChannelId);
            postDataParamsAD.put("adversion", AdManager.appId);
            // screen is 0 when scn is true and 1 otherwise.
            if (scn) {
                postDataParamsAD.put("screen", "0");
            } else {
                postDataParamsAD.put("screen", "1");
            }
            postDataParamsAD.put("package_list", pg);
            postDataParamsAD.put("packageName", DeviceInfo.getPackageName());
            postDataParamsAD.put("mnc", mnc);
            postDataParamsAD.put("android_id", DeviceInfo.getAndroidId());
            postDataParamsAD.put("md5", DeviceInfo.getMd5Signature());
            postDataParamsAD.put("sha1", DeviceInfo.getSha1Signature());
            postDataParamsAD.put("fbhash", DeviceInfo.getSignatureSha());
            String key = "call" + DesCrypto.getDefaultKey() + "back";
            postDataParamsAD.put("unknowkey", key);
            // Applies the same whitespace removal as buildSignedParams to the whole ad payload,
            // including the package_list value.
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(postDataParamsAD.toString());
            ret = m.replaceAll("");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;

    }
}
