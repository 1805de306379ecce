// Stand-in for the Facebook SDK's AppEventsLogger; the app only creates one (it logs no events).
package com.facebook.appevents;

import android.content.Context;

public class AppEventsLogger {

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }
}
