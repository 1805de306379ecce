package com.tencent.ads.util;

import android.content.Context;

import app.net.domain.DomainSpeedTester;

/**
 * Url of the self-promotion ("sprinkle") data on the API domain.
 */
public class RequestBuilder {
    public static String buildUrl(Context context, boolean isSprinkleOpen, String type) {
        return DomainSpeedTester.getApiDomain() + "/api/sprinkle?package=" + context.getPackageName()
                + "&open=" + (isSprinkleOpen ? 1 : 0) + "&type=" + type;
    }
}
