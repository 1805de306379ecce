/*
 * A lazily created singleton adds fixed common fields to a request JSON object.
 */
package com.fast.secure.unlimited.billing.request;

import org.json.JSONObject;

import com.fast.secure.unlimited.AppState;
import com.fast.secure.unlimited.util.DeviceUtils;

public class RequestParams {
    private RequestParams() {

    }

    private static RequestParams instance;

    public static RequestParams getInstance() {
        if (instance == null) {
            instance = new RequestParams();
        }
        return instance;
    }

    /**
     * A null argument produces a new object; otherwise the given object is changed in place and
     * returned. Existing keys with these names are overwritten. If a put throws, the later fields
     * are skipped and the partly filled object is still returned.
     */
    public JSONObject addCommonParams(JSONObject params) {
        try {
            if (params == null) {
                params = new JSONObject();
            }
            params.put("is_vip", AppState.retryCount);
            params.put("is_state", DeviceUtils.isGooglePlay);
            params.put("plat", "gp");
            params.put("protocol_type","3");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }
}
