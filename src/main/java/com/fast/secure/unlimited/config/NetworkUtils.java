/*
 * Classifies the device's active network as mobile, Wi-Fi, unknown or none, and returns a string
 * code. On API 23 and later it checks the transports in the active network's capabilities; older
 * versions check the legacy NetworkInfo type. Any exception maps to NET_UNKNOWN.
 */
package com.fast.secure.unlimited.config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

public class NetworkUtils {

    public static void prepare(Context context) {
    }

    public static String getNetworkType(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (Build.VERSION.SDK_INT >= 23) {
                Network activeNetwork = connectivityManager.getActiveNetwork();
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                // Null capabilities are reported as NET_NONE. Cellular is tested before Wi-Fi, so
                // a network reporting both transports counts as mobile.
                if (networkCapabilities!=null) {
                    if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {//移动宽带
                        return "NET_MOBILE";
                    } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {//WIFI
                        return "NET_WIFI";
                    } else {
                        return "NET_UNKNOWN";
                    }
                }else{
                    return "NET_NONE";
                }
            }else{
                // On the legacy path a null NetworkInfo likewise means no active connection.
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo!=null) {
                    int type = networkInfo.getType();
                    if (type==ConnectivityManager.TYPE_WIFI) {//WIFI
                        return "NET_WIFI";
                    } else if (type==ConnectivityManager.TYPE_MOBILE) {//移动宽带
                        return "NET_MOBILE";
                    } else {
                        // Legacy connection types other than Wi-Fi and mobile, such as Ethernet,
                        // end up here.
                        return "NET_UNKNOWN";
                    }
                }else{
                    return "NET_NONE";
                }
            }
        } catch (Exception e) {
            // A failure such as a null connectivity service, whose dereference throws, reports
            // NET_UNKNOWN rather than NET_NONE.
            return "NET_UNKNOWN";
        }
    }

}
