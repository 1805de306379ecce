// Stand-in for the Vungle SDK (6.x): no ad network here; see adstandin.PlaceholderAd (answers on the main looper).
package com.vungle.warren;

public class AdConfig {
    public void setMuted(boolean muted) {
    }
}
