package com.fast.secure.unlimited.ui.view.activity;

import android.app.Activity;

import com.fast.secure.unlimited.api.url.ApiUrls;
import com.fast.secure.unlimited.config.NetControl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

import app.analytics.SdkManager;
import app.config.AppConfig;
import backend.BackendServer;
import testsupport.backend.Backend;
import testsupport.start.AppStarter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoadUITest {

    /** SDK init runs once per process; a test starts a fresh one. */
    @Before
    public void freshProcess() throws Exception {
        Field initialized = SdkManager.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.setBoolean(null, false);
    }

    /**
     * Cold start: the launcher (LoadUI driving LaunchController) sends the init request and asks
     * for the server and recommend lists, applies the init answer's remote config, and hands over
     * to the home screen when the countdown ends.
     */
    @Test
    public void coldStartReachesMainActivity() throws Exception {
        BackendServer backend = Backend.start();
        try {
            List<Activity> reached = AppStarter.run(MainActivity.class, 30000, null);
            assertTrue(reached.get(0) instanceof LoadUI);
            assertTrue(reached.get(reached.size() - 1) instanceof MainActivity);
            assertNotNull(backend.await(AppConfig.getInstance().getAppId(), 5000));
            assertNotNull(backend.await(ApiUrls.getInstance().getServerListUrl(), 5000));
            assertNotNull(backend.await(ApiUrls.getInstance().getRecommendListUrl(), 5000));
            // init.json's init_data turns the subscription offer on (the bundled config has it off),
            // and the next start reads it back from what was saved
            assertEquals(1, NetControl.getInstance().getConfig().getSubOpen());
            NetControl.getInstance().config = null;
            assertEquals(1, NetControl.getInstance().getConfig().getSubOpen());
        } finally {
            backend.stop();
        }
    }
}
