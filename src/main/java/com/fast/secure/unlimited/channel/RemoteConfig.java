/*
 * Holds remotely supplied app settings: parse copies recognised keys from a JSON object into
 * fields, and the rest of the app reads them back through getters. Field initializers act as
 * defaults until a config carrying the matching key arrives. Because parse only touches keys that
 * are present, repeated calls layer newer values over older ones. Three proxy flags are not kept
 * here but pushed straight into VpnApp.instance. Integer flags become booleans by comparison with
 * 1, except safe_state, which is compared with 0.
 */
package com.fast.secure.unlimited.channel;

import android.text.TextUtils;

import com.fast.secure.unlimited.FasterApplication;
import com.fast.secure.unlimited.util.AppLog;
import com.fast.secure.unlimited.util.JsonUtils;
import com.bririlin.vpn.tun.channel.VpnApp;

import org.json.JSONArray;
import org.json.JSONObject;

public class RemoteConfig {

    /**
     * Fields without an initializer start at 0, null or false and keep that value until parse sees
     * their key.
     */
    private int userInitTime;
    private int allVideoTime;
    private int surplusThresholdTime;
    private int noLoadedTime;

    private String fullPlaySort;
    private String videoPlaySort;
    private String nativePlaySort;
    private String adOpen;
    private String lastVersion;

    private int lastShowAdTime;
    private int videoTimes;
    private int sendDataTime;
    /**
     * 3000 stays in force until a config includes connect_google_wait_time; parse's fallback for
     * that key is -1, not 3000.
     */
    private int connectGoogleWaitTime = 3000;
    private String pop;
    /**
     * Null until a config has a data key. A data value that is not a JSON array stores null,
     * because optJSONArray returns null in that case.
     */
    private JSONArray data;
    private boolean sendSpeedy = false;
    private boolean guidePageShow = false;
    private boolean showPrivacy = false;
    private boolean connectReloadAd = false;
    /**
     * Initializers from here down are the defaults used while no config has supplied the key. Some
     * parse fallbacks differ from them; for example, loading_time falls back to 15 against an
     * initial 8.
     */
    private int smartConnectNum = 4;
    private int smartSpaceTime = 120;
    private int smartSaveInterval = 30;
    private int reqHostInterval = 120;
    private int loadingTime = 8;
    private boolean vpnAlive = true;
    private int adInitTime = 6;
    private int adLoadingDelayTime = 6;
    private int connectWaitAdTime = 0;
    private int noAdDisconnectLimit = 0;
    private int noAdDisconnectTime = 600;
    private boolean firstLoadCanShowAd = false;
    /**
     * Read with getInt and kept as the raw number rather than collapsed to a boolean, so callers
     * see exactly what the config sent.
     */
    private int autoSendCrashLog = 0;

    private int testSpeedType = 1;
    private int testSpeedStrategy = 1;

    private int subOpen;
    private int subCd;
    private int isReview;
    private String reviewPic;
    private String reviewLink;
    private String reviewId;
    private int reviewClose;
    private int reviewCd;
    /**
     * True when the config sent safe_state 0; see the inverted test in parse.
     */
    private boolean safeState;

    /**
     * On by default, unlike the other boolean flags; only a show_ump value other than 1 turns it
     * off.
     */
    private boolean showUmp = true;

    /**
     * Expects a non-null object; a null argument throws inside the try and is only logged. Keys
     * are applied one at a time, in the order written.
     */
    public void parse(JSONObject json) {
        try {
            // Every key is guarded by has(), so a missing key leaves the current field value
            // untouched instead of resetting it to the fallback passed to JsonUtils.
            if (json.has("user_init_time")) {
                setUserInitTime(JsonUtils.getInt(json, "user_init_time", 0));
            }
            if (json.has("all_video_time")) {
                setAllVideoTime(JsonUtils.getInt(json, "all_video_time", 0));
            }
            if (json.has("surplus_threshold_time")) {
                setSurplusThresholdTime(JsonUtils.getInt(json, "surplus_threshold_time", 0));
            }
            if (json.has("no_loaded_time")) {
                setNoLoadedTime(JsonUtils.getInt(json, "no_loaded_time", 0));
            }
            if (json.has("last_show_ad_time")) {
                setLastShowAdTime(JsonUtils.getInt(json, "last_show_ad_time", 0));
            }
            if (json.has("smart_connect_num")) {
                setSmartConnectNum(JsonUtils.getInt(json, "smart_connect_num", 4));
            }
            if (json.has("full_play_sort")) {
                setFullPlaySort(JsonUtils.getString(json, "full_play_sort", ""));
            }
            if (json.has("video_play_sort")) {
                setVideoPlaySort(JsonUtils.getString(json, "video_play_sort", ""));
            }
            if (json.has("native_play_sort")) {
                setNativePlaySort(JsonUtils.getString(json, "native_play_sort", ""));
            }
            if (json.has("ad_open")) {
                setAdOpen(JsonUtils.getString(json, "ad_open", ""));
            }
            if (json.has("last_version")) {
                setLastVersion(JsonUtils.getString(json, "last_version", ""));
            }
            if (json.has("video_times")) {
                // These -1 fallbacks, like the one for connect_google_wait_time, differ from the
                // fields' starting values of 0 and 3000.
                setVideoTimes(JsonUtils.getInt(json, "video_times", -1));
            }
            if (json.has("send_data_time")) {
                setSendDataTime(JsonUtils.getInt(json, "send_data_time", -1));
            }
            if (json.has("connect_google_wait_time")) {
                setConnectGoogleWaitTime(JsonUtils.getInt(json, "connect_google_wait_time", -1));
            }
            if (json.has("is_show_privacy")) {
                // Flags use json.getInt directly: 1 gives true and any other number gives false,
                // so 2 gives false. A value getInt cannot convert throws a JSONException that ends
                // parsing at this key.
                setShowPrivacy(json.getInt("is_show_privacy") == 1);
            }
            if (json.has("is_connect_reload_ad")) {
                setConnectReloadAd(json.getInt("is_connect_reload_ad") == 1);
            }
            if (json.has("send_speedy")) {
                setSendSpeedy(json.getInt("send_speedy") == 1);
            }
            if (json.has("safe_state")) {
                // Inverted relative to the other flags: safe_state 0 sets safeState true, while 1
                // or any other number sets it false.
                setSafeState(json.getInt("safe_state") == 0);
            }
            if (json.has("is_review")) {
                setIsReview(JsonUtils.getInt(json, "is_review", 0));
            }
            if (json.has("review_pic")) {
                setReviewPic(JsonUtils.getString(json, "review_pic", ""));
            }
            if (json.has("review_link")) {
                // The fallback builds a market URI from the running package name; getReviewLink
                // applies the same URI whenever the stored link is empty.
                setReviewLink(JsonUtils.getString(json, "review_link", "market://details?id=" + FasterApplication.instance.getPackageName()));
            }
            if (json.has("review_id")) {
                setReviewId(JsonUtils.getString(json, "review_id", "6414601"));
            }
            if (json.has("review_close")) {
                setReviewClose(JsonUtils.getInt(json, "review_close", 3));
            }
            if (json.has("review_cd")) {
                setReviewCd(JsonUtils.getInt(json, "review_cd", 24));
            }
            if (json.has("sub_open")) {
                setSubOpen(JsonUtils.getInt(json, "sub_open", 1));
            }
            if (json.has("sub_cd")) {
                setSubCd(JsonUtils.getInt(json, "sub_cd", 24));
            }
            if (json.has("data")) {
                // A non-array value, such as a string, replaces any earlier array with null.
                setData(json.optJSONArray("data"));
            }
            if (json.has("pop")) {
                setPop(JsonUtils.getString(json, "pop", "superspeed_month"));
            }
            if (json.has("guide_page_show")) {
                setGuidePageShow(json.getInt("guide_page_show") == 1);
            }
            if (json.has("is_app_proxy")) {
                // These three flags go straight to the VpnApp singleton and are not stored in this
                // object. Each takes effect there as soon as its key is parsed, even if a later
                // key fails.
                VpnApp.instance.setAppProxy(json.getInt("is_app_proxy") == 1);
            }
            if (json.has("is_app_store_proxy")) {
                VpnApp.instance.setAppStoreProxy(json.getInt("is_app_store_proxy") == 1);
            }
            if (json.has("is_browser_proxy")) {
                VpnApp.instance.setBrowserProxy(json.getInt("is_browser_proxy") == 1);
            }
            if (json.has("smart_space_time")) {
                setSmartSpaceTime(JsonUtils.getInt(json, "smart_space_time", 120));
            }
            if (json.has("smart_save_interval")) {
                setSmartSaveInterval(JsonUtils.getInt(json, "smart_save_interval", 30));
            }
            if (json.has("req_host_interval")) {
                setReqHostInterval(JsonUtils.getInt(json, "req_host_interval", 120));
            }
            if (json.has("loading_time")) {
                // The fallback 15 differs from the field's initial 8. The same happens with
                // connect_wait_ad_time (10 against 0) and no_ad_disconnect_limit (1 against 0).
                setLoadingTime(JsonUtils.getInt(json, "loading_time", 15));
            }
            if (json.has("is_vpn_alive")) {
                setVpnAlive(json.getInt("is_vpn_alive") == 1);
            }
            if (json.has("test_speed_type")) {
                setTestSpeedType(JsonUtils.getInt(json, "test_speed_type", 1));
            }
            if (json.has("test_speed_strategy")) {
                setTestSpeedStrategy(JsonUtils.getInt(json, "test_speed_strategy", 1));
            }
            if (json.has("ad_init_time")) {
                setAdInitTime(JsonUtils.getInt(json, "ad_init_time", 6));
            }
            if (json.has("ad_loading_delay_time")) {
                setAdLoadingDelayTime(JsonUtils.getInt(json, "ad_loading_delay_time", 6));
            }
            if (json.has("connect_wait_ad_time")) {
                setConnectWaitAdTime(JsonUtils.getInt(json, "connect_wait_ad_time", 10));
            }
            if (json.has("no_ad_disconnect_limit")) {
                setNoAdDisconnectLimit(JsonUtils.getInt(json, "no_ad_disconnect_limit", 1));
            }
            if (json.has("no_ad_disconnect_time")) {
                setNoAdDisconnectTime(JsonUtils.getInt(json, "no_ad_disconnect_time", 600));
            }
            if (json.has("first_load_can_show_ad")) {
                setFirstLoadCanShowAd(json.getInt("first_load_can_show_ad") == 1);
            }
            if (json.has("show_ump")) {
                setShowUmp(json.getInt("show_ump") == 1);
            }
            if (json.has("auto_send_crash_log")) {
                setAutoSendCrashLog(JsonUtils.getInt(json, "auto_send_crash_log", 0));
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    public int getAdInitTime() {
        return this.adInitTime;
    }

    public int getAdLoadingDelayTime() {
        return this.adLoadingDelayTime;
    }

    public int getAllVideoTime() {
        return allVideoTime;
    }

    public int getAutoSendCrashLog() {
        return this.autoSendCrashLog;
    }

    public int getConnectWaitAdTime() {
        return this.connectWaitAdTime;
    }

    public int getIsReview() {
        return this.isReview;
    }

    public int getLoadingTime() {
        return this.loadingTime;
    }

    public int getNoAdDisconnectLimit() {
        return this.noAdDisconnectLimit;
    }

    public int getNoAdDisconnectTime() {
        return this.noAdDisconnectTime;
    }

    public int getNoLoadedTime() {
        return this.noLoadedTime;
    }

    public String getPop() {
        return this.pop;
    }

    /**
     * Returns the stored array itself, so changes a caller makes are visible through this config.
     */
    public JSONArray getData() {
        return this.data;
    }

    public int getReviewCd() {
        return this.reviewCd;
    }

    public int getReviewClose() {
        return this.reviewClose;
    }

    /**
     * Fills an empty or null link lazily and keeps it in the field, so later calls return the same
     * string without rebuilding it; FasterApplication.instance must exist by then.
     */
    public String getReviewLink() {
        if (TextUtils.isEmpty(this.reviewLink)) {
            this.reviewLink = "market://details?id=" + FasterApplication.instance.getPackageName();
        }
        return this.reviewLink;
    }

    public String getReviewPic() {
        return this.reviewPic;
    }

    public int getSmartConnectNum() {
        return this.smartConnectNum;
    }

    public int getSubCd() {
        return this.subCd;
    }

    public int getSubOpen() {
        return this.subOpen;
    }

    public int getSurplusThresholdTime() {
        return this.surplusThresholdTime;
    }

    public int getTestSpeedStrategy() {
        return this.testSpeedStrategy;
    }

    public int getTestSpeedType() {
        return this.testSpeedType;
    }

    public boolean isConnectReloadAd() {
        return this.connectReloadAd;
    }

    public boolean isFirstLoadCanShowAd() {
        return this.firstLoadCanShowAd;
    }

    public boolean isGuidePageShow() {
        return this.guidePageShow;
    }

    /**
     * Starts true; once is_vpn_alive is present, only a value of 1 keeps it true.
     */
    public boolean isVpnAlive() {
        return this.vpnAlive;
    }

    public void setAdInitTime(int i) {
        this.adInitTime = i;
    }

    public void setAdLoadingDelayTime(int i) {
        this.adLoadingDelayTime = i;
    }

    public void setAdOpen(String str) {
        this.adOpen = str;
    }

    public void setAllVideoTime(int i) {
        this.allVideoTime = i;
    }

    public void setAutoSendCrashLog(int i) {
        this.autoSendCrashLog = i;
    }

    public void setConnectGoogleWaitTime(int i) {
        this.connectGoogleWaitTime = i;
    }

    public void setConnectReloadAd(boolean value) {
        this.connectReloadAd = value;
    }

    public void setConnectWaitAdTime(int i) {
        this.connectWaitAdTime = i;
    }

    public void setFirstLoadCanShowAd(boolean value) {
        this.firstLoadCanShowAd = value;
    }

    public void setFullPlaySort(String str) {
        this.fullPlaySort = str;
    }

    public void setGuidePageShow(boolean value) {
        this.guidePageShow = value;
    }

    public void setIsReview(int i) {
        this.isReview = i;
    }

    public void setVpnAlive(boolean value) {
        this.vpnAlive = value;
    }

    public void setLastShowAdTime(int i) {
        this.lastShowAdTime = i;
    }

    public void setLastVersion(String str) {
        this.lastVersion = str;
    }

    public void setLoadingTime(int i) {
        this.loadingTime = i;
    }

    public void setNativePlaySort(String str) {
        this.nativePlaySort = str;
    }

    public void setNoAdDisconnectLimit(int i) {
        this.noAdDisconnectLimit = i;
    }

    public void setNoAdDisconnectTime(int i) {
        this.noAdDisconnectTime = i;
    }

    public void setNoLoadedTime(int i) {
        this.noLoadedTime = i;
    }

    public void setPop(String str) {
        this.pop = str;
    }

    public void setData(JSONArray array) {
        this.data = array;
    }

    public void setReqHostInterval(int i) {
        this.reqHostInterval = i;
    }

    public void setReviewCd(int i) {
        this.reviewCd = i;
    }

    public void setReviewClose(int i) {
        this.reviewClose = i;
    }

    public void setReviewId(String str) {
        this.reviewId = str;
    }

    /**
     * Accepts null or empty values; getReviewLink then substitutes the market URI on first read.
     */
    public void setReviewLink(String str) {
        this.reviewLink = str;
    }

    public void setReviewPic(String str) {
        this.reviewPic = str;
    }

    public void setSafeState(boolean value) {
        this.safeState = value;
    }

    public void setSendDataTime(int i) {
        this.sendDataTime = i;
    }

    public void setSendSpeedy(boolean value) {
        this.sendSpeedy = value;
    }

    public void setShowPrivacy(boolean value) {
        this.showPrivacy = value;
    }

    public void setShowUmp(boolean value) {
        this.showUmp = value;
    }

    public void setSmartConnectNum(int i) {
        this.smartConnectNum = i;
    }

    public void setSmartSaveInterval(int i) {
        this.smartSaveInterval = i;
    }

    public void setSmartSpaceTime(int i) {
        this.smartSpaceTime = i;
    }

    public void setSubCd(int i) {
        this.subCd = i;
    }

    public void setSubOpen(int i) {
        this.subOpen = i;
    }

    public void setSurplusThresholdTime(int i) {
        this.surplusThresholdTime = i;
    }

    public void setTestSpeedStrategy(int i) {
        this.testSpeedStrategy = i;
    }

    public void setTestSpeedType(int i) {
        this.testSpeedType = i;
    }

    public void setUserInitTime(int i) {
        this.userInitTime = i;
    }

    public void setVideoTimes(int i) {
        this.videoTimes = i;
    }

    public void setVideoPlaySort(String str) {
        this.videoPlaySort = str;
    }

    /**
     * Reflects the inverted mapping in parse: safe_state 0 gives true.
     */
    public boolean isSafeState() {
        return this.safeState;
    }

    public boolean isShowPrivacy() {
        return this.showPrivacy;
    }

    public boolean isShowUmp() {
        return this.showUmp;
    }
}
