package com.tencent.ads.util;

import app.core.DesCrypto;

/**
 * Fetches a url and unwraps its DES answer with the app's own DesCrypto.
 */
public class CryptoUtils {
    public static String decrypt(String key, String url) {
        String body = HttpUtil.httpGet(url);
        if ("".equals(body)) {
            return "";
        }
        return DesCrypto.decryptWithDefaultIv(key, body);
    }
}
