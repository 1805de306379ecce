/*
 * A single no-argument callback; AdBreakDialog calls it when its notice is dismissed.
 */
package com.tencent.ads.listener;

public interface OnAdCloseListener {
    void onClose();
}
