// Stand-in for the Vungle SDK (6.x): no ad network here; see adstandin.PlaceholderAd (answers on the main looper).
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

public interface InitCallback {
    void onSuccess();

    void onError(VungleException exception);

    void onAutoCacheAdAvailable(String placementId);
}
