package com.fast.secure.unlimited.config;

import android.app.Activity;

import com.fast.secure.unlimited.ui.view.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.ads.AdManager;
import app.storage.KeyValueStore;
import backend.BackendServer;
import testsupport.backend.Backend;
import testsupport.start.AppStarter;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LaunchControllerTest {

    /** A returning VIP (state 100) goes from the splash to the home screen without the splash ad being asked for. */
    @Test
    public void returningVipSkipsTheSplashAd() throws Exception {
        BackendServer backend = Backend.start();
        // no privacy step and no subscription offer due, which would also skip the ad
        backend.init.getJSONObject("init_data").put("is_show_privacy", 0).put("sub_open", 0);
        KeyValueStore.putBoolean("user_first_login_key", false);
        NetControl.getInstance().setState(100);
        try {
            List<Activity> reached = AppStarter.run(MainActivity.class, 30000, null);
            assertTrue(reached.get(reached.size() - 1) instanceof MainActivity);
            assertNull(AdManager.getAdListener()); // set when an ad is asked for (AdManager.loadAdWithListener)
        } finally {
            NetControl.getInstance().setState(-1);
            backend.stop();
        }
    }
}
