// Stand-in for Google User Messaging Platform (UMP): no consent form is required here, so the
// consent information updates at once (on the main looper), ads may be requested, and no form is available.
package com.google.android.ump;

public class ConsentRequestParameters {
    public static class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
