/*
 * Queries the Google Play services advertising-ID info through AdvertisingIdClient and offers two
 * reads of it. Each read makes its own fresh query and shares no cached result. Any failure is
 * passed to b_2.d and becomes a null info, which b maps to an empty string and c maps to false.
 */
package com.facebook.a0.g;

import android.content.Context;

import com.facebook.a0.f.b_2;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

public class c_2 {
    private static AdvertisingIdClient.Info a(Context context) {
        try {
            // getAdvertisingIdInfo must run off the main thread; a main-thread call throws, and
            // the last catch turns that into null like the other failures.
            return AdvertisingIdClient.getAdvertisingIdInfo(context);
        } catch (GooglePlayServicesNotAvailableException e) {
            b_2.d("Utils", "Failed to get AdvertisingIdClient: ", e);
        } catch (GooglePlayServicesRepairableException e2) {
            b_2.d("Utils", "Failed to get AdvertisingIdClient: ", e2);
        } catch (Exception e3) {
            b_2.d("Utils", "Failed to get AdvertisingIdClient: ", e3);
        }
        return null;
    }

    public static String b(Context context) {
        AdvertisingIdClient.Info advertisingIdInfo = a(context);
        return advertisingIdInfo != null ? advertisingIdInfo.getId() : "";
    }

    public static boolean c(Context context) {
        AdvertisingIdClient.Info advertisingIdInfo = a(context);
        if (advertisingIdInfo != null) {
            return advertisingIdInfo.isLimitAdTrackingEnabled();
        }
        return false;
    }
}
