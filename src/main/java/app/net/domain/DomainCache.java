/*
 * Keeps two lists of domains, one under api_domain and one under domain_domain. They are parsed
 * from encrypted JSON held in KeyValueStore, with the asset domain_config as fallback. Each stored
 * config is an object whose check_data field decrypts with DesCrypto's cached key to JSON holding
 * a timestamp (api_ti or domain_ti) and an array of domain entries. The update methods replace the
 * stored text and the matching list only when the new timestamp is strictly larger. Replacing the
 * API list also restarts DomainSpeedTester's speed test.
 */
package app.net.domain;

import android.content.Context;
import android.text.TextUtils;

import app.analytics.SdkManager;
import app.core.DesCrypto;
import app.core.LogUtil;
import app.core.ResourceUtil;
import app.log2.LogManager.LogDepth;
import app.log2.LogManager.LogSource;
import app.storage.KeyValueStore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DomainCache {
    /**
     * Static default returned by getBaseUrl; nothing in this class changes it.
     */
    private static String defaultDomain = "https://api.domain-service.example";

    public static String getBaseUrl() {
        return defaultDomain;
    }

    /**
     * One domain entry. Fields missing from the JSON arrive as an empty domain and an id and type
     * of 0, because the parser uses optString and optInt.
     */
    public static class DomainItem {
        private final String domain;
        private final int id;
        private int type;

        public DomainItem(String domain, int id, int type) {
            this.domain = domain;
            this.id = id;
            this.type = type;
        }

        public String getDomain() {
            return domain;
        }

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }
    }

    private static DomainCache instance;
    /**
     * The getters return this list itself, so callers hold the live list and see it cleared and
     * refilled by later updates.
     */
    private final List<DomainItem> apiDomains = new ArrayList<>();
    private final List<DomainItem> domainDomains = new ArrayList<>();
    /**
     * The asset text is read once and then reused; it is read again only while it is still empty.
     */
    private String cachedDomainConfig = "";

    public static DomainCache getInstance() {
        if (instance == null) {
            instance = new DomainCache();
        }
        return instance;
    }

    /**
     * Returns the stored domain config, or the asset text when nothing is stored. On first run,
     * updateDomainDomains therefore compares against the bundled config.
     */
    private String readDomainConfig() {
        String config = KeyValueStore.getStringWithDefault("net_domain_domain_data_key", "");
        if (TextUtils.isEmpty(config)) {
            config = ResourceUtil.getInstance().readAssetText(SdkManager.appContext, "domain_config");
        }
        return config;
    }

    /**
     * context may be null, in which case the app context is used.
     */
    private String readCachedConfig(Context context) {
        if (TextUtils.isEmpty(this.cachedDomainConfig)) {
            if (context == null) context = SdkManager.appContext;
            this.cachedDomainConfig = ResourceUtil.getInstance().readAssetText(context, "domain_config");
        }
        return this.cachedDomainConfig;
    }

    private String readApiConfig() {
        String config = KeyValueStore.getStringWithDefault("net_api_domain_data_key", "");
        if (TextUtils.isEmpty(config)) {
            config = ResourceUtil.getInstance().readAssetText(SdkManager.appContext, "domain_config");
        }
        return config;
    }

    /**
     * Parses json for the array under key. If that yields no entries, it parses the asset config
     * instead, so a stale or broken stored config still gives the bundled domains. Returns an
     * empty list when both fail.
     */
    private List<DomainItem> parseDomains(String json, Context context, String key) {
        List<DomainItem> list = new ArrayList<>();
        try {
            parseDomainList(list, json, key);
            if (list.size() == 0) {
                String cached = readCachedConfig(context);
                parseDomainList(list, cached, key);
            }
        } catch (Exception ignored) {}
        return list;
    }

    /**
     * Clears list, then fills it from json's decrypted check_data, shaped like
     * {"api_domain":[{"domain":..., "id":1, "type":0}]}. Errors are swallowed. An array entry that
     * is not an object throws inside the loop and leaves only the entries read before it.
     */
    private List<DomainItem> parseDomainList(List<DomainItem> list, String json, String key) {
        list.clear();
        try {
            JSONObject jSONObject = new JSONObject(json);
            String str = jSONObject.optString("check_data");
            String decrypt = DesCrypto.decryptWithDefaultIv(DesCrypto.getCachedKey(null), str);
            if (decrypt == null || TextUtils.isEmpty(decrypt)) {
                return list;
            }
            JSONObject jSONObjectCheckData = new JSONObject(decrypt);
            if (jSONObjectCheckData.has(key)) {
                JSONArray jSONArray = jSONObjectCheckData.optJSONArray(key);
                if (jSONArray != null) {
                    for (int i = 0; i < jSONArray.length(); i++) {
                        JSONObject item = jSONArray.optJSONObject(i);
                        String domain = item.optString("domain");
                        int id = item.optInt("id");
                        int type = item.optInt("type");
                        list.add(new DomainItem(domain, id, type));
                    }
                    return list;
                }
                return list;
            }
            return list;
        } catch (Exception ignored) {
            return list;
        }
    }

    /**
     * Persists first, then rebuilds the list from the same text, falling back to the asset if the
     * text has no domain_domain entries.
     */
    private void saveDomainConfig(String config) {
        KeyValueStore.putString("net_domain_domain_data_key", config);
        this.domainDomains.clear();
        this.domainDomains.addAll(parseDomains(config, SdkManager.appContext, "domain_domain"));
    }

    /**
     * Works like saveDomainConfig for the API list, then restarts the speed test so the new
     * domains get measured.
     */
    private void saveApiConfig(String config) {
        KeyValueStore.putString("net_api_domain_data_key", config);
        this.apiDomains.clear();
        this.apiDomains.addAll(parseDomains(config, SdkManager.appContext, "api_domain"));
        DomainSpeedTester.getInstance().retrySpeedTest();
    }

    public List<DomainItem> getDomainDomains() {
        return this.domainDomains;
    }

    /**
     * Loads lazily from storage while empty. Because parseDomains falls back to the asset, an
     * empty result means neither source had api_domain entries.
     */
    public List<DomainItem> getApiDomains() {
        if (this.apiDomains.isEmpty()) {
            String config = KeyValueStore.getStringWithDefault("net_api_domain_data_key", "");
            this.apiDomains.addAll(parseDomains(config, SdkManager.appContext, "api_domain"));
        }
        return this.apiDomains;
    }

    /**
     * Reloads both lists from storage, using context for the asset fallback. It then logs the
     * domains DomainSpeedTester currently chooses and restarts the speed test.
     */
    public void refreshDomains(Context context) {
        String stringWithDefault = KeyValueStore.getStringWithDefault("net_api_domain_data_key", "");
        String stringWithDefault2 = KeyValueStore.getStringWithDefault("net_domain_domain_data_key", "");
        LogUtil.logInfo(LogSource.LogFromSDKNet, LogDepth.LogDepthOne, "本地缓存接口域名: " + stringWithDefault + " 请求域名: " + stringWithDefault2);
        try {
            this.apiDomains.clear();
            this.domainDomains.clear();
            this.apiDomains.addAll(parseDomains(stringWithDefault, context, "api_domain"));
            this.domainDomains.addAll(parseDomains(stringWithDefault2, context, "domain_domain"));
        } catch (Exception ignored) {
        }
        LogUtil.logInfo(LogSource.LogFromSDKNet, LogDepth.LogDepthOne, "-------------");
        LogUtil.logInfo(LogSource.LogFromSDKNet, LogDepth.LogDepthOne,
                (SdkManager.isAdsAllowed() ? "测试域名" : "正式域名")
                        + "\n默认使用域名接口域名: " + DomainSpeedTester.getApiDomain()
                        + " 日志域名: " + DomainSpeedTester.getLogDomain()
                        + "\n开始重新测试可使用域名");
        DomainSpeedTester.getInstance().retrySpeedTest();
    }

    /**
     * Saves sign exactly as given, without encrypting it, when currentTime is strictly greater
     * than the stored api_ti; a missing or undecryptable api_ti counts as 0. Example: with stored
     * api_ti 100, currentTime 150 saves and currentTime 100 does not. The API list fills only if
     * sign is already the check_data wrapper; otherwise saveApiConfig falls back to the asset.
     */
    public void updateApiDomains(String sign, final long currentTime) {
        String cached = readApiConfig();
        long cachedTime;
        try {
            // If the cached text is not JSON, this throws and the exception is ignored, so nothing
            // is saved.
            JSONObject jSONObject = new JSONObject(cached);
            String str = jSONObject.optString("check_data");
            String decrypt = DesCrypto.decryptWithDefaultIv(DesCrypto.getCachedKey(null), str);
            long optLong = 0;
            if (decrypt != null && !TextUtils.isEmpty(decrypt)) {
                JSONObject jSONObjectCheckData = new JSONObject(decrypt);
                if (jSONObjectCheckData.has("api_ti")) {
                    optLong = jSONObjectCheckData.optLong("api_ti");
                }
            }
            cachedTime = optLong;
            if (currentTime > cachedTime) {
                saveApiConfig(sign);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * sign is the plain JSON config carrying domain_ti and domain_domain. If its domain_ti is
     * strictly larger than the stored one, it is encrypted, wrapped as check_data and saved. A
     * sign without domain_ti reads as 0, so it cannot replace a stored value of 0 or more.
     */
    public void updateDomainDomains(String sign) {
        String cached = readDomainConfig();
        long cachedTimestamp;
        try {
            JSONObject jSONObject = new JSONObject(cached);
            // This is parsed before the cache is decrypted, so a sign that is not JSON aborts with
            // nothing saved.
            long timestamp = new JSONObject(sign).optLong("domain_ti");
            String str = jSONObject.optString("check_data");
            String decrypt = DesCrypto.decryptWithDefaultIv(DesCrypto.getCachedKey(null), str);
            long optLong = 0;
            if (decrypt != null && !TextUtils.isEmpty(decrypt)) {
                JSONObject data = new JSONObject(decrypt);
                optLong = data.optLong("domain_ti");
            }
            cachedTimestamp = optLong;
            if (timestamp > cachedTimestamp) {
                String encrypted = DesCrypto.encryptWithDefaultIv(DesCrypto.getCachedKey(null), sign);
                JSONObject jSONObject3 = new JSONObject();
                jSONObject3.put("check_data", encrypted);
                saveDomainConfig(jSONObject3.toString());
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Follows the same flow as updateDomainDomains for the API list. sign is plain JSON with
     * api_ti and api_domain, is encrypted and wrapped before saving, and needs a strictly larger
     * api_ti to replace the stored config.
     */
    public void updateApiDomainsFromFirebase(String sign) {
        String cached = readApiConfig();
        try {
            JSONObject jSONObject = new JSONObject(cached);
            long timestamp = new JSONObject(sign).optLong("api_ti");
            String str = jSONObject.optString("check_data");
            String decrypt = DesCrypto.decryptWithDefaultIv(DesCrypto.getCachedKey(null), str);
            long optLong = 0;
            if (decrypt != null && !TextUtils.isEmpty(decrypt)) {
                JSONObject data = new JSONObject(decrypt);
                if (data.has("api_ti")) {
                    optLong = data.optLong("api_ti");
                }
            }
            long cachedTimestamp = optLong;
            if (timestamp > cachedTimestamp) {
                String encrypted = DesCrypto.encryptWithDefaultIv(DesCrypto.getCachedKey(null), sign);
                LogUtil.logInfo(LogSource.LogFromSDKNet, LogDepth.LogDepthOne, "firebase获取接口域名时间戳大于本地时间戳: 更新本地缓存文件加密 " + encrypted);
                JSONObject wrapper = new JSONObject();
                wrapper.put("check_data", encrypted);
                saveApiConfig(wrapper.toString());
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * The host used for both API and log requests while AppNetConfig's use_test_host switch is
     * on: the stored setting "test_host" ("https://host:port", no trailing slash), by default the
     * backend replacement on this machine.
     */
    public static String getTestHost() {
        return KeyValueStore.getStringWithDefault("test_host", "https://localhost:8443");
    }
}
