/*
 * Picks API, log and active hosts by racing POST requests against candidate domains. Each round,
 * started by retrySpeedTest, posts to "/V1/checkSpeed" on every API domain. onLogSpeedResult
 * gathers the answers under the instance lock and takes the first responder of type 7 as API host
 * and the first of type 8 as log host. When every domain has answered, a report goes out at most
 * once a day. If none answered, the request domains are raced on "/api/speed" and the first to
 * reply becomes the active domain. Chosen hosts live in static fields and are persisted for the
 * static getters.
 */
package app.net.domain;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.ads.AdManager;
import app.analytics.SdkManager;
import app.config.AppConfig;
import app.core.DesCrypto;
import app.core.LogUtil;
import app.log2.LogManager;
import app.log2.LogManager.LogSource;
import app.net.AppNetConfig;
import app.net.HttpUtil;
import app.net.callback.CallbackHelper;
import app.net.callback.ResultCallback;
import app.storage.KeyValueStore;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public class DomainSpeedTester {
    /**
     * Created lazily by getInstance; the static getters use it to read persisted hosts.
     */
    private static DomainSpeedTester instance;

    /**
     * Ids of API domains that answered in the current round; with failedIds its size tells when
     * the round is complete.
     */
    private List<Integer> succeededIds;
    private List<Integer> failedIds;
    /**
     * Main-looper handler, used only to schedule the delayed retry.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Number of API domains raced in the current round, set by restartSpeedTest before any request
     * is submitted.
     */
    private int totalDomains =0;
    /**
     * Counts only API domains that failed this round; equal to totalDomains means every one
     * failed, which selects the fallback race and tells applyActiveDomain to fetch new domains.
     */
    private int completedCount = 0;
    /**
     * Set once succeeded plus failed ids reach totalDomains.
     */
    private boolean allChecked = false;
    //待测速的请求域名数量
    private int expectedCount = 0;
    //请求域名测速失败的数量
    private int failedCount = 0;

    //重试次数
    private int retryCount = 0;

    /**
     * Id of the domain applied as API host (not its type), sent first in the report's "use" array.
     */
    private int apiDomainType = 0;

    /**
     * Id of the domain applied as log host, second entry of "use".
     */
    private int logDomainType = 0;

    //日志服务器
    private static String fastLogHost = "";
    /**
     * API host without scheme; static so getApiDomain can read it without an instance.
     */
    private static String fastHost = "";

    /**
     * Host of the first request domain to answer /api/speed, without scheme.
     */
    private static String activeDomain = "";

    /**
     * First domain of any type to answer in the current round, used as fallback for whichever of
     * API or log host no type match set.
     */
    private static DomainCache.DomainItem fastestResult;

    /**
     * Each flag lets only the first caller of its apply method win; later successes in the same
     * round are ignored until restartSpeedTest clears them.
     */
    private boolean logDomainApplied  = false;
    private boolean apiDomainApplied  = false;
    private boolean activeDomainApplied  = false;

    /**
     * Public, so several instances can exist, but they all share the static executor and host
     * fields.
     */
    public DomainSpeedTester() {
        initExecutor();
    }

    // 获取单例实例的公共方法 public method to get instance
    public static DomainSpeedTester getInstance() {
        // Not guarded by a lock; the first caller creates the instance.
        if (instance == null) {
            instance = new DomainSpeedTester(); // 懒加载，首次调用时创建实例
        }
        return instance;
    }

    /**
     * 重置重试次数后重新测速
     */
    public void retrySpeedTest() {
        // Resets the retry budget so the fallback race may again schedule up to three delayed
        // restarts.
        retryCount = 0;
        restartSpeedTest();
    }


    /**
     * 请求域名测速结果
     */
    private synchronized void onSpeedResult(String response,DomainCache.DomainItem domain) {
        // Runs on a pool thread once per request domain; synchronized so failedCount and the
        // applied flag change one caller at a time.
        LogUtil.logInfo(LogSource.LogFromSDKNet, LogManager.LogDepth.LogDepthTwo, "服务器域名测速失败 测速请求域名结果  test server domain fail: test fast active domain result " + response);
        // Any response other than the empty string counts as success; the first one becomes the
        // active domain.
        if (!"".equals(response)) {
            applyActiveDomain(domain);
        } else {
            failedCount++;
            // Retries only when every request domain failed: with 3 request domains the third
            // empty reply makes failedCount 3 == expectedCount, and if fewer than three retries
            // ran, a whole new round starts 60 seconds later on the main thread.
            if (failedCount == expectedCount) {
                if (retryCount < 3) {
                    retryCount++;
                    //1分钟后重试
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            restartSpeedTest();
                        }
                    }, 60000L);
                }
            }
        }
        return;
    }

    private String readLastFastLogHost() {
        // Falls back to the cached API domain of type 8 when nothing was persisted yet.
        String value = KeyValueStore.getStringWithDefault("last_fast_log_host_key", getDomainByType(8));
        return value;
    }

    private String readLastFastHost() {
        // Same lookup with type 7, used by getApiDomain.
        String value = KeyValueStore.getStringWithDefault("last_fast_host_key", getDomainByType(7));
        return value;
    }


    /**
     * Called from a pool thread for each API domain; the lock orders updates to the id lists,
     * counters and flags across concurrent answers.
     */
    private synchronized void onLogSpeedResult(String response,DomainCache.DomainItem domain) {
        LogUtil.logInfo(LogSource.LogFromSDKNet, LogManager.LogDepth.LogDepthTwo, "测速服务器域名 测速结果：test result : " + domain.getDomain() + " 返回数据为 ： " + response);

        if (!"".equals(response)) {
            // Only the earliest success of the round is kept, whatever its type.
            if (fastestResult == null) {
                fastestResult = domain;
            }

            getSucceededIds().add(domain.getId());

            // A domain becomes API or log host here only if its type is 7 or 8; other types count
            // only toward success and fastestResult.
            if (domain.getType() == 7) {
                applyApiDomain(domain);
            }
            if (domain.getType() == 8) {
                applyLogDomain(domain);
            }
        } else {
            if (domain.getType() == 7) {
                SdkManager.trackEventWithType("CDN_unavailable", app.log.LogManager.SendMode.SEND_EVENT_SERVER_AND_THIRD,null);
            }
            // completedCount grows only here, on failure.
            completedCount++;
            getFailedIds().add(domain.getId());
        }

        //获取上一次时间
        try {
            // With 4 API domains, 3 successes and 1 failure, the last answer brings the sum to 4
            // == totalDomains, whatever order they arrive in.
            if (getSucceededIds().size() + getFailedIds().size() == totalDomains) {
                allChecked = true;
                long time = getLastSendTime();
                long now = System.currentTimeMillis() / 1000;
                // Times are in seconds, so the report goes out at most once per 86400 seconds; the
                // first completion sends it because the stored time defaults to 0.
                if (now - time >= 24 * 60 * 60) {
                    JSONObject domainResult = new JSONObject();
                    JSONArray succeededArray = new JSONArray();
                    for (int i = 0; i < succeededIds.size(); i++) {
                        succeededArray.put(succeededIds.get(i));
                    }
                    domainResult.put("succ", succeededArray);

                    JSONArray failedArray = new JSONArray();
                    for (int i = 0; i < failedIds.size(); i++) {
                        failedArray.put(failedIds.get(i));
                    }
                    domainResult.put("fail", failedArray);
                    JSONArray useArray = new JSONArray();
                    // Built before the fallback below runs, so "use" holds ids applied by type
                    // matches this round or left from earlier rounds (initially 0).
                    useArray.put(apiDomainType);
                    useArray.put(logDomainType);
                    domainResult.put("use", useArray);
                    domainResult.put("time", now);
                    saveSendTime(now);
                    //把接口域名和日志域名一起封装发给服务器 发给api服务器
                    SdkManager.sendRequestOnce(domainResult, AppConfig.getInstance().getApiUrl(), null);
                }
            }
        } catch (Exception e) {

        }

        //最后收尾
        if (allChecked) {
            // At least one domain answered: fastestResult fills whichever of API and log host is
            // still unset, while the flags keep any type-matched choice.
            if (completedCount != totalDomains) {
                //使用最快
                if (fastestResult != null) {
                    applyApiDomain(fastestResult);
                    applyLogDomain(fastestResult);
                    LogUtil.logInfo(LogSource.LogFromSDKNet, LogManager.LogDepth.LogDepthOne, "服务器域名测速最快域名为.test: the fast server domain  " + fastestResult.getDomain());
                    LogUtil.logInfo(LogSource.LogFromSDKNet, LogManager.LogDepth.LogDepthOne, "日志服务器域名测速最快域名为.test: the fast server domain " + fastestResult.getDomain());
                }
                LogUtil.logInfo(LogSource.LogFromSDKNet, LogManager.LogDepth.LogDepthOne, "测速结束 使用服务器域名为 test server domain finish . use domain " + getApiDomain());
                LogUtil.logInfo(LogSource.LogFromSDKNet, LogManager.LogDepth.LogDepthOne, "测速结束 使用日志服务器域名为 test server domain finish . use log domain " + getLogDomain());
            } else {
                // Every API domain failed: race the request domains and set expectedCount to their
                // count so onSpeedResult can tell when all of them failed.
                List<DomainCache.DomainItem> requestDomain = DomainCache.getInstance().getDomainDomains();
                expectedCount = requestDomain.size();
                LogUtil.logInfo(LogSource.LogFromSDKNet, LogManager.LogDepth.LogDepthOne, "服务器域名测速失败 测速最快的请求域名 . test server domain fail: test fast active domain " + requestDomain.size());
                for (int i = 0; i < requestDomain.size(); i++) {
                    startSpeedTest(requestDomain.get(i));
                }
                return;
            }

        }

        return;
    }


    /**
     * Resets all per-round state before any request is submitted; retryCount is kept so the
     * delayed retries stay bounded.
     */
    private synchronized void restartSpeedTest() {
        getFailedIds().clear();
        getSucceededIds().clear();
        allChecked = false;
        completedCount = 0;
        failedCount = 0;
        logDomainApplied = apiDomainApplied = activeDomainApplied = false;
        fastestResult = null;
        app.log.LogManager.getInstance().sendEventByNameDefault("request_interface_domain", app.log.LogManager.SendMode.SEND_EVENT_ONLY_THIRD,null);
        // An empty list leaves totalDomains at 0 and submits nothing, so the round never
        // completes.
        List<DomainCache.DomainItem> domainList = DomainCache.getInstance().getApiDomains();
        //总的测速域名数量
        this.totalDomains = domainList.size();
        for (int i = 0; i < domainList.size(); i++) {
            checkSpeed(domainList.get(i));
        }
    }


    /**
     * 请求动态域名
     */
    private void requestActiveDomain(int type) {
        // Asks DomainFetcher for a new domain list, passing the current active domain URL.
        SdkManager.trackEventWithType("reserve_domain", app.log.LogManager.SendMode.SEND_EVENT_SERVER_AND_THIRD, null);
        LogUtil.logInfo(LogSource.LogFromSDKNet, LogManager.LogDepth.LogDepthOne, "获取动态域名 ");
        DomainFetcher domainFetcher = new DomainFetcher();
        domainFetcher.requestActiveDomain(type, getActiveDomain(), new ResultCallback() {
            @Override
            public void onSuccess(int statusCode, int code, String res) {
                try {
                    JSONObject obj = new JSONObject(res);
                    LogUtil.logInfo(LogSource.LogFromSDKNet, LogManager.LogDepth.LogDepthOne, "请求动态域名结果为 getActiveDomain --> active_type " + type + " res " + res);
                    // Only status 1 with non-empty check_data updates the cache; other replies are
                    // logged and dropped.
                    if (obj.optInt("status") == 1) {
                        String check_data = obj.optString("check_data");
                        if (!TextUtils.isEmpty(check_data)) {
                            // check_data is decrypted only to read the timestamp; the whole raw
                            // reply is what goes to updateApiDomains.
                            String resData = DesCrypto.decryptWithDefaultIv(DesCrypto.getCachedKey(null), check_data);
                            LogUtil.logInfo(LogSource.LogFromOnlyPrintLogcat, LogManager.LogDepth.LogDepthOne, "getActiveDomain--> resData " + resData);
                            JSONObject resDataObj = new JSONObject(resData);
                            long t;
                            // Type 5 reads "log_ti"; any other type reads "api_ti".
                            if (type == 5) {
                                t = resDataObj.optLong("log_ti");
                            } else {
                                t = resDataObj.optLong("api_ti");
                            }
                            DomainCache.getInstance().updateApiDomains(res, t);
                        }
                    }
                } catch (Exception e) {
                    // Parse or decrypt failures are printed and leave the cache unchanged.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailureWithCount(int statusCode, String err, int successCount) {
                CallbackHelper.dispatch(this,statusCode,err,successCount);
            }

            @Override
            public void onError(int category, String message) {
                // Category -1 falls back to SdkManager.getAdInfo with a key built from the package
                // name, e.g. "com.example.game" becomes "com_example_game_active_domain"; it is
                // read only while an activity is available and feeds both the API and request
                // domain lists.
                if (category == -1) {
                    // 继续拉取 'pkg_active_domain'
                    String activeDomainKey = AdManager.getContext().getPackageName().replace(".", "_") + "_active_domain";
                    if(com.tencent.ads.toolbiz.AdConfigManager.getInstance().getActivity() != null){
                        String data = SdkManager.getAdInfo(com.tencent.ads.toolbiz.AdConfigManager.getInstance().getActivity(), activeDomainKey);
                        if (!TextUtils.isEmpty(data)) {
                            DomainCache.getInstance().updateApiDomainsFromFirebase(data);
                            DomainCache.getInstance().updateDomainDomains(data);
                        }
                    }
                }
            }
        });
    }


    /**
     * 取类型匹配的域名，没有匹配时取第一个
     */
    private String getDomainByType(int type) {
        List<DomainCache.DomainItem> domainList = DomainCache.getInstance().getApiDomains();
        // Returns the empty string when the cache has no API domains.
        if (domainList.isEmpty()) {
            return "";
        }
        DomainCache.DomainItem selected = domainList.get(0);
        // No break, so the last item of the matching type wins: for types [7, 8, 7] and type 7 the
        // third item is chosen; with no match the first item is kept.
        for (DomainCache.DomainItem item : domainList) {
            if (type == item.getType()) {
                selected = item;
            }
        }
        if (selected != null) {
            return selected.getDomain();
        }
        return "";
    }


    /**
     * 测速
     */
    private void startSpeedTest(DomainCache.DomainItem domain) {
        // Submitted to the pool as a plain Runnable; the Thread itself is never started.
        Thread speedTestThread = new Thread() {
            @Override
            public void run() {
                super.run();
                // The lowered priority is set on the pool thread running the task and stays with
                // that thread afterwards.
                Thread.currentThread().setPriority(Thread.NORM_PRIORITY - 2);
                String host = "https://" + domain.getDomain() + "/api/speed";
                String response = HttpUtil.postUrl(host);
                onSpeedResult(response, domain);
            }
        };
        //当池没有被關閉
        if (!executor.isShutdown()) {
            // Once the pool is shut down the domain is skipped and no result is recorded for it.
            LogUtil.logInfo(LogSource.LogFromSDKNet, LogManager.LogDepth.LogDepthTwo, "服务器域名测速失败 测速请求域名  test server domain fail: test fast active domain " + domain.getDomain());
            executor.execute(speedTestThread);
        }
    }

    /**
     * 测速  日志测速
     */
    private void checkSpeed(DomainCache.DomainItem domain) {
        Thread speedTestThread = new Thread() {
            @Override
            public void run() {
                super.run();
                Thread.currentThread().setPriority(Thread.NORM_PRIORITY - 2);
                // Answers feed onLogSpeedResult, which decides API and log hosts.
                String host = "https://" + domain.getDomain() + "/V1/checkSpeed";
                String response = HttpUtil.postUrl(host);
                onLogSpeedResult(response, domain);
            }
        };
        //开始测速
        LogUtil.logInfo(LogSource.LogFromSDKNet, LogManager.LogDepth.LogDepthTwo, "测速服务器域名 test server domain : " + domain.getDomain());
        executor.execute(speedTestThread);
    }


    public static String getActiveDomain() {
        if (!TextUtils.isEmpty(activeDomain)) {
            return "https://" + activeDomain;
        }
        return activeDomain;
    }

    public void initExecutor() {
        // The executor is static, so only the first instance creates the cached pool and later
        // ones reuse it.
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
    }

    private long getLastSendTime() {
        // Seconds since the epoch of the last report, 0 if none was sent.
        return KeyValueStore.getLong("sendDomainTime", 0L);
    }

    private void saveSendTime(long time) {
        KeyValueStore.putLong("sendDomainTime", time);
    }

    private void applyActiveDomain(DomainCache.DomainItem domainResult) {
        // Not synchronized itself; its caller onSpeedResult holds the lock.
        if (!activeDomainApplied) {
            activeDomainApplied = true;
            activeDomain = domainResult.getDomain();
            LogUtil.logInfo(LogSource.LogFromSDKNet, LogManager.LogDepth.LogDepthOne, "测速最快的请求域名为 fast active domain is  " + activeDomain);
            // True when every API domain of the round failed, the condition that starts the
            // fallback race; the winner is then used to fetch a fresh domain list.
            if (completedCount == totalDomains) {
                app.log.LogManager.getInstance().sendEventByNameDefault("request_interface_domain_fail", app.log.LogManager.SendMode.SEND_EVENT_ONLY_THIRD,null);
                //全部测速失败，请求新动态域名
                requestActiveDomain(4);
            }
        }
    }

    private synchronized void applyApiDomain(DomainCache.DomainItem domain) {
        // First caller per round wins; the host is persisted so getApiDomain can recover it after
        // a restart.
        if (!apiDomainApplied) {
            apiDomainApplied = true;
            fastHost = domain.getDomain();
            saveLastFastHost(domain.getDomain());
            apiDomainType = domain.getId();
        }
    }

    private synchronized void applyLogDomain(DomainCache.DomainItem domain) {
        // Same rule for the log host, persisted under its own key.
        if (!logDomainApplied) {
            logDomainApplied = true;
            fastLogHost = domain.getDomain();
            saveLastFastLogHost(domain.getDomain());
            this.logDomainType = domain.getId();
        }
    }


    public static String getApiDomain() {
        // The test-host switch overrides both measured and persisted hosts.
        if (AppNetConfig.isUseTestHost()) {
            return DomainCache.getTestHost();
        }
        if (TextUtils.isEmpty(fastHost)) {
            fastHost = getInstance().readLastFastHost();
        }
        return  "https://" + fastHost;
    }

    public static String getLogDomain() {
        if (AppNetConfig.isUseTestHost()) {
            return DomainCache.getTestHost();
        }
        if (TextUtils.isEmpty(fastLogHost)) {
            fastLogHost = getInstance().readLastFastLogHost();
        }
        return "https://" +  fastLogHost;
    }

    private void saveLastFastHost(String domainName) {
        KeyValueStore.putString("last_fast_host_key", domainName);
    }

    private void saveLastFastLogHost(String domainName) {
        KeyValueStore.putString("last_fast_log_host_key", domainName);
    }

    /**
     * Shared by all instances; created by initExecutor.
     */
    private static ExecutorService executor;

    public List<Integer> getFailedIds() {
        // Created on first use so restartSpeedTest can clear it before any answer.
        if (failedIds == null) {
            failedIds = new ArrayList<>();
        }
        return failedIds;
    }

    public List<Integer> getSucceededIds() {
        if (succeededIds == null) {
            succeededIds = new ArrayList<>();
        }
        return succeededIds;
    }
}
