package com.fast.secure.unlimited.listener;

import com.tencent.ads.models.g_2;

/**
 * Single callback that receives one result state value and nothing else.
 */
public interface ResultListener {
    void onResult(g_2.b_2 state);
}
