/*
 * Adds the device fields to the caller's JSON object, encrypts the whole object, and wraps the
 * result with the version and package name as the request body.
 */
package com.bririlin.vpn.tun.channel.report;

import com.bririlin.vpn.tun.channel.util.DesEncryptor;

import org.json.JSONObject;

public class RequestBuilder {

    public static String buildRequest(JSONObject jo) {

        String req = "";

        try {
            // Changes the caller's object in place, so uploadEvent's reqContent keeps these fields
            // afterwards.
            jo.put("version_name", DeviceInfo.getVersionName());
            jo.put("app_version", DeviceInfo.getVersionName());
            jo.put("app_id", DeviceInfo.getAppIdBase());
            jo.put("android_id", DeviceInfo.getAndroidId());
            jo.put("mnc", DeviceInfo.getSimOperator3());
            jo.put("plat", "gp");
            jo.put("md5", DeviceInfo.getMd5());
            jo.put("package_name", DeviceInfo.getPackageName());
            jo.put("device_name", DeviceInfo.getDeviceModel());
            jo.put("lang", DeviceInfo.getLocale());
            jo.put("system_version", DeviceInfo.getSystemVersion());
            // The session id and the app id prefix are passed to DesEncryptor along with the full
            // JSON text.
            String check_data = DesEncryptor.encrypt(DeviceInfo.getSessionId(), jo.toString(), DeviceInfo.getAppIdPrefix());
            JSONObject pos = new JSONObject();
            pos.put("app_version", DeviceInfo.getVersionName());
            pos.put("package_name", DeviceInfo.getPackageName());
            pos.put("check_data", check_data);
            req = pos.toString();
        }catch (Exception e){
            e.printStackTrace();
        }
        // "" if any step throws, which uploadEvent then posts as a request with no body.
        return req;
    }
}
