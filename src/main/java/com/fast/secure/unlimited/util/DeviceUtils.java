/*
 * Queries device state: screen metrics, whether the active network is available, and whether
 * Google Play installed the app. checkGooglePlayInstaller is an instance method, but it writes the
 * static isGooglePlay flag that other code reads. Until it has been called, the flag stays false.
 */
package com.fast.secure.unlimited.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.fast.secure.unlimited.FasterApplication;

public class DeviceUtils {
	
	private DeviceUtils() {
		
	}
	
	public static DisplayMetrics getDisplayMetrics(Context context) {
		WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);  
		DisplayMetrics metrics = new DisplayMetrics();
		// Fills the metrics from the default display of the window manager belonging to the given
		// context.
		manager.getDefaultDisplay().getMetrics(metrics);
		return metrics;
	}
	
	private static DeviceUtils instance;

	public static DeviceUtils getInstance() {
		if (instance == null) {
			instance = new DeviceUtils();
		}

		return instance;
	}
	
	public static boolean isNetworkAvailable(Context context) {
        try {
            if (context != null) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetInfo != null) {
                    // A null context, no active network, or any exception all end in false.
                    return activeNetInfo.isAvailable();
                }
            }
        } catch (Exception e) {

        }
        return false;
    }
    
	/**
	 * Set only by checkGooglePlayInstaller and false until that method runs.
	 */
	public static boolean isGooglePlay;
    public void checkGooglePlayInstaller(Context context){
        Boolean isGP = false;
        try {
            PackageManager packageManager = FasterApplication.instance.getPackageManager();
            // The installer package name is null when none is recorded. Only "com.android.vending"
            // counts as Google Play, and an exception from the lookup also leaves the result
            // false.
            final String mIsAppInstalled = packageManager.getInstallerPackageName(context.getPackageName());
            if (mIsAppInstalled != null && mIsAppInstalled.equals("com.android.vending")) {
            	AppLog.logMessage("google play");
                isGP = true;
            }else {
            	AppLog.logMessage("not google play");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        isGooglePlay = isGP;
        AppLog.logMessage("isGp" + isGooglePlay);
    }
}
