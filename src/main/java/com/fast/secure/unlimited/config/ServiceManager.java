package com.fast.secure.unlimited.config;

import android.content.Intent;

import com.fast.secure.unlimited.FasterApplication;
import com.fast.secure.unlimited.service.PingService;

/**
 * Stops the app's own background services when the home screen goes away.
 */
public class ServiceManager {
    private static ServiceManager instance;

    public static ServiceManager getInstance() {
        if (instance == null) {
            instance = new ServiceManager();
        }
        return instance;
    }

    public void stopAll() {
        FasterApplication.instance.stopService(new Intent(FasterApplication.instance, PingService.class));
    }
}
