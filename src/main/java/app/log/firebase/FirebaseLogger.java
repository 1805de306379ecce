/*
 * Wraps Firebase Analytics so events can be logged when the library is on the classpath. The
 * constructor probes for the FirebaseAnalytics class and sets available; init then obtains the
 * analytics instance. logEvent converts the value map to a Bundle of strings before passing it on.
 * Events are dropped when the class is absent or init has not run.
 */
package app.log.firebase;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;

public class FirebaseLogger {

    private boolean available = false;
    private FirebaseAnalytics analytics;
    private static FirebaseLogger obj = null;
    private boolean initialized = false;
    private static Context context;

    /**
     * If Class.forName throws, the outer catch only prints the error and available keeps its false
     * default.
     */
    private FirebaseLogger() {
        try {
            Class.forName("com.google.firebase.analytics.FirebaseAnalytics");
            available = true;
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
                available = false;
            }
        }
    }

    public static FirebaseLogger getInstance() {
        if (obj == null) {
            obj = new FirebaseLogger();
        }
        return obj;
    }

    private void logEventInternal(String eventName, Bundle bundle) {
        analytics.logEvent(eventName, bundle);
    }

    public void init(Context context) {
        try {
            FirebaseLogger.context = context;

            if (!available) {
                return;
            } else {
                analytics = FirebaseAnalytics.getInstance(context);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void logEvent(String eventName, HashMap<String, Object> values) {

        if (!available) {
            return;
        }

        // A null map still logs the event, with an empty Bundle.
        if (values == null) {
            Bundle bundle = new Bundle();
            if (analytics != null) {
                logEventInternal(eventName, bundle);
            }
        } else {
            Bundle bundle = new Bundle();
            Object temp;
            // Every value is stored as a String: an Integer 3 becomes "3", other objects use
            // toString, and null stays null.
            for (String key : values.keySet()) {
                Object object = values.get(key);
                if (object instanceof String) {
                    temp = (String) object;
                } else if (object instanceof Integer) {
                    temp = "" + (Integer) object;
                } else {
                    temp = (object == null) ? null : object.toString();
                }
                bundle.putString(key, (String) temp);
            }
            if (analytics != null) {
                logEventInternal(eventName, bundle);
            }
        }

    }


}
