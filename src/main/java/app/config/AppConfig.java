package app.config;

/**
 * Relative paths of the app's server endpoints; each is appended to the API or log domain
 * (DomainSpeedTester.getApiDomain / getLogDomain). Paths sent through NetworkSender.postIfEnabled
 * are also the keys of the interface_switch_config asset.
 */
public class AppConfig {

    private static AppConfig instance;

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    /** Init request (UserSession) and active-domain request (DomainFetcher). */
    public String getAppId() {
        return "/V1/init";
    }

    /** Analytics events upload (ServerLogger). */
    public String getAppKey() {
        return "/V1/event";
    }

    /** Zipped log upload (NetworkSender.uploadLocalLog). */
    public String getUploadPath() {
        return "/V1/uploadLog";
    }

    /** Domain speed-test report (DomainSpeedTester). */
    public String getApiUrl() {
        return "/V1/domainReport";
    }

    /** Ad game info (NetRequester). */
    public String getGameInfoUrl() {
        return "/V1/gameInfo";
    }

    /** Ad config (NetRequester). */
    public String getAdConfigUrl() {
        return "/V1/adConfig";
    }

    /** Purchase consume report (PurchaseManager). */
    public String getConsumeUrl() {
        return "/V1/consume";
    }
}
