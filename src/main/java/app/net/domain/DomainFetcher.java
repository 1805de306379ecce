/*
 * Asks a domain server for the active domains of one type by posting the base parameters with an
 * active_type field.
 */
package app.net.domain;

import android.text.TextUtils;

import app.log2.LogManager.LogDepth;
import app.log2.LogManager.LogSource;
import app.net.NetworkSender;
import app.net.ParamBuilder;
import app.net.callback.ResultCallback;
import app.core.LogUtil;
import app.config.AppConfig;

import org.json.JSONObject;

public class DomainFetcher {

    /**
     * An empty url returns at once without calling the callback. Otherwise the request goes to url
     * followed by the app id as path, with postDomainApi's three attempts, and the callback
     * receives the raw reply.
     */
    public void requestActiveDomain(int type, String url, ResultCallback resultCallback) {
        try {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("active_type", type);
            String requestParams = ParamBuilder.buildBaseParams(jsonObject);
            // 获取动态域名
            NetworkSender.getInstance().postDomainApi(url, AppConfig.getInstance().getAppId(), requestParams, resultCallback);
        } catch (Exception exception) {
            LogUtil.logInfo(LogSource.LogFromSDKNet, LogDepth.LogDepthOne, "获取动态域名<----->Exception2 " + exception.toString());
            exception.printStackTrace();
        }
    }
}
