// Stand-in for the Facebook SDK entry point (com.facebook.FacebookSdk).
// No Facebook service here: initialising does nothing.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    public static void sdkInitialize(Context context) {
    }

}
