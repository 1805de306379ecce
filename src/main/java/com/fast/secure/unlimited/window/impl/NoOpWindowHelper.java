/*
 * WindowFlagHelper implementation whose applyFlags does nothing, so the activity's window is left
 * unchanged.
 */
package com.fast.secure.unlimited.window.impl;

import android.annotation.TargetApi;
import android.app.Activity;

import com.fast.secure.unlimited.window.WindowFlagHelper;

@TargetApi(26)
public class NoOpWindowHelper implements WindowFlagHelper {

    @Deprecated
    @Override
    public void applyFlags(Activity activity) {

    }
}
