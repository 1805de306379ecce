// Stand-in for the Pangle (ByteDance) ad SDK: no ad network here; see adstandin.PlaceholderAd (answers on the main looper).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }
}
