package com.fast.secure.unlimited.api.url;

/**
 * Relative paths of the app's own endpoints on the API domain (DomainSpeedTester.getApiDomain);
 * FeedbackApi posts to them.
 */
public class ApiUrls {

    private static ApiUrls instance;

    private ApiUrls() {
    }

    public static ApiUrls getInstance() {
        if (instance == null) {
            instance = new ApiUrls();
        }
        return instance;
    }

    /** Server list (ServerList.requestServerList). */
    public String getServerListUrl() {
        return "/V1/serverList";
    }

    /** Recommended servers (ServerList.requestRecommendList). */
    public String getRecommendListUrl() {
        return "/V1/recommendList";
    }

    /** Daily ping report (ServerList.sendPingReport). */
    public String getPingReportUrl() {
        return "/V1/pingReport";
    }

    /** User feedback (FeedBackUI.sendFeedback). */
    public String getFeedbackUrl() {
        return "/V1/feedback";
    }

    /** Disconnect report (FeedbackApi.reportDisconnect). */
    public String getDisconnectUrl() {
        return "/V1/disconnect";
    }
}
