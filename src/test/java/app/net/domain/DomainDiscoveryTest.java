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

import app.net.AppNetConfig;
import backend.BackendServer;
import testsupport.backend.Backend;

/**
 * Job 2: with nothing stored, AppNetConfig.init's speed test runs over the shipped domain_config asset, makes the
 * replacement the API and log host, and the daily domain report arrives.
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
    public void speedTestPicksShippedDomainsAndReportsThem() throws Exception {
        AppNetConfig.setUseTestHost(false); // the hosts come from the speed test alone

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
