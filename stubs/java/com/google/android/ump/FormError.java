// Stand-in for Google User Messaging Platform (UMP): no consent form is required here, so the
// consent information updates at once (on the main looper), ads may be requested, and no form is available.
package com.google.android.ump;

public class FormError {
    private final int errorCode;

    public FormError(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
