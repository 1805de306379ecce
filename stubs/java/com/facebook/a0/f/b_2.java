// Stand-in for the Facebook SDK's internal debug logger (obfuscated com.facebook.a0.f.b_2):
// d(tag, message, error) writes a debug line to logcat.
package com.facebook.a0.f;

import android.util.Log;

public final class b_2 {

    public static void d(String tag, String message, Throwable error) {
        Log.d(tag, message, error);
    }
}
