// Stand-in for Google User Messaging Platform (UMP): no consent form is required here, so the
// consent information updates at once (on the main looper), ads may be requested, and no form is available.
package com.google.android.ump;

import android.app.Activity;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }

    void show(Activity activity, OnConsentFormDismissedListener listener);
}
