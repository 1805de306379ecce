package com.fast.secure.unlimited.config;

import com.fast.secure.unlimited.speedtest.SpeedTestManager;
import com.fast.secure.unlimited.speedtest.UdpTester;

/**
 * Ends the home-page speed tests that HomeController.attachActivity started: outside the home page
 * (strategy 2) no further ping batch or UDP round is run.
 */
public class ControlManager {
    private static ControlManager instance;

    public static ControlManager getInstance() {
        if (instance == null) {
            instance = new ControlManager();
        }
        return instance;
    }

    public void stop() {
        SpeedTestManager.getInstance().setInHomePage(false);
        UdpTester.getInstance().setInHomePage(false);
    }
}
