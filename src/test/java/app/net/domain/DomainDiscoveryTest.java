/*
 * Drives AppNetConfig.init with the test host turned off and checks the result through
 * DomainSpeedTester and the /V1/domainReport request. The first test relies on nothing being
 * stored, so the shipped domain list is measured. The second stores an encrypted domain list,
 * under the key init reads, that holds one unreachable entry. It then checks that this entry is
 * reported failed while a live one becomes the API domain. Both tests wait up to 20 s for the
 * report before looking at the chosen hosts.
 */
package app.net.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.DesCrypto;
import app.net.AppNetConfig;
import app.storage.KeyValueStore;
import backend.BackendServer;
import testsupport.backend.Backend;

/**
 * With nothing stored, AppNetConfig.init's speed test runs over the shipped domain_config asset, makes the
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
        // The report sorts the measured domains into succ and fail and lists ids in use. Here both
        // shipped entries answer, none fail, and ids 1 and 2 are in use.
        assertEquals(2, params.getJSONArray("succ").length());
        assertEquals(0, params.getJSONArray("fail").length());
        assertEquals("[1,2]", params.getJSONArray("use").toString());
    }

    /** A listed API domain that does not answer is reported failed and never becomes the API host. */
    @Test
    public void deadApiDomainIsNotApplied() throws Exception {
        AppNetConfig.setUseTestHost(false);
        // Three entries: id 4 points at localhost:1, where nothing answers, and ids 1 and 2 both
        // point at localhost:8443, with types 7 and 8.
        JSONArray domains = new JSONArray()
                .put(new JSONObject().put("domain", "localhost:1").put("id", 4).put("type", 7))
                .put(new JSONObject().put("domain", "localhost:8443").put("id", 1).put("type", 7))
                .put(new JSONObject().put("domain", "localhost:8443").put("id", 2).put("type", 8));
        // The list is stored in the shape init reads: wrapped as api_domain, encrypted by
        // DesCrypto.encryptWithDefaultIv with the key from getCachedKey(null), and put under
        // check_data.
        KeyValueStore.putString("net_api_domain_data_key", new JSONObject().put("check_data", DesCrypto.encryptWithDefaultIv(
                DesCrypto.getCachedKey(null), new JSONObject().put("api_domain", domains).toString())).toString());

        AppNetConfig.init(RuntimeEnvironment.getApplication());

        BackendServer.Received report = server.await("/V1/domainReport", 20000);
        assertNotNull(report);
        assertEquals("[4]", report.params.getJSONArray("fail").toString());
        // Only id 4 is in fail, and the type 7 entry that answers, id 1, is applied, so the API
        // host equals the server's URL.
        assertEquals(server.url(), DomainSpeedTester.getApiDomain());
    }
}
