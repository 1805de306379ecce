package com.fast.secure.unlimited.window;

import android.app.Activity;

/** Applies extra window flags to an activity's window. */
public interface WindowFlagHelper {
    void applyFlags(Activity activity);
}
