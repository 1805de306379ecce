/*
 * Looks up Window's addExtraFlags method by reflection and calls it on the activity's window with
 * 1792. If the method is missing or the call fails, the exception is swallowed and nothing
 * happens.
 */
package com.fast.secure.unlimited.window.impl;

import android.annotation.TargetApi;
import android.app.Activity;
import android.view.Window;

import com.fast.secure.unlimited.window.WindowFlagHelper;

import java.lang.reflect.Method;

@TargetApi(26)
public class ExtraFlagsWindowHelper implements WindowFlagHelper {

    @Override
    public void applyFlags(Activity activity) {
        try {
            Method addExtraFlags = Window.class.getMethod("addExtraFlags", int.class);
            // 0x100 | 0x200 | 0x400
            int flags = 1792;
            addExtraFlags.invoke(activity.getWindow(), flags);
        } catch (Exception ignored) {

        }
    }
}
