/*
 * Callback that is handed one ad type as its result.
 */
package com.fast.secure.unlimited.listener;

import com.tencent.ads.models.AdDefinitions;

public interface ResultListener {
    void onResult(AdDefinitions.AdType state);
}
