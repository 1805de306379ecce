// Stand-in for the Vungle SDK (6.x): no ad network here; see adstandin.PlaceholderAd (answers on the main looper).
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

public interface LoadAdCallback {
    void onAdLoad(String placementId);

    void onError(String placementId, VungleException exception);
}
