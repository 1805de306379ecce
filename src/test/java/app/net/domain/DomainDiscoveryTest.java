package app.net.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.net.AppNetConfig;
import app.net.callback.ResultCallback;
import app.storage.KeyValueStore;
import backend.BackendServer;
import testsupport.backend.Backend;

/**
 * Job 2: with the domain list the active-domain request gave, AppNetConfig.init's speed test makes the replacement
 * the API and log host, and the daily domain report arrives.
 */
@RunWith(RobolectricTestRunner.class)
public class DomainDiscoveryTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void speedTestPicksReplacementAndReportsDomains() throws Exception {
        String[] answer = new String[1];
        CountDownLatch fetched = new CountDownLatch(1);
        new DomainFetcher().requestActiveDomain(4, server.url(), new ResultCallback() {
            @Override
            public void onSuccess(int code, int tries, String data) {
                answer[0] = data;
                fetched.countDown();
            }

            @Override
            public void onError(int code, String msg) {
            }

            @Override
            public void onFailureWithCount(int code, String msg, int tries) {
            }
        });
        assertEquals(true, fetched.await(20, TimeUnit.SECONDS));
        // what DomainCache.updateApiDomains stores from that answer; no report sent yet today
        KeyValueStore.putString("net_api_domain_data_key", answer[0]);
        KeyValueStore.putLong("sendDomainTime", 0L);
        AppNetConfig.setUseTestHost(false);

        AppNetConfig.init(RuntimeEnvironment.getApplication());

        BackendServer.Received report = server.await("/V1/domainReport", 20000);
        assertNotNull(report);
        assertEquals(server.url(), DomainSpeedTester.getApiDomain());
        assertEquals(server.url(), DomainSpeedTester.getLogDomain());
        JSONObject params = report.params;
        assertEquals(2, params.getJSONArray("succ").length());
        assertEquals(0, params.getJSONArray("fail").length());
        assertEquals("[1,2]", params.getJSONArray("use").toString());
    }
}
