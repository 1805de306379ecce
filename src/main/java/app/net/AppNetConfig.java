/*
 * Keeps process-wide network settings: a test-server flag persisted in KeyValueStore under
 * use_test_host, plus the app Context. init stores the context, loads the flag and refreshes the
 * domain cache.
 */
package app.net;

import android.content.Context;

import app.net.domain.DomainCache;
import app.storage.KeyValueStore;

public class AppNetConfig {

    // 是否使用测试服务器
    private static boolean useTestHost;
    // 应用的 Context
    private static Context appContext;

    /**
     * 从本地存储读取是否使用测试服务器，默认为false
     */
    public static void loadTestHostFlag() {
        useTestHost = KeyValueStore.getBoolean("use_test_host", false);
    }


    /**
     * 初始化该app的context，并且用来载入域名缓存
     * @param context Android 的context
     */
    public static void init(Context context) {
        appContext = context;
        // Reloads the stored flag so that a value saved earlier by setUseTestHost survives a
        // restart.
        loadTestHostFlag();
        DomainCache.getInstance().refreshDomains(context);
    }

    /**
     *
     * @return 是否使用测试服务器
     */
    public static boolean isUseTestHost() {
        return useTestHost;
    }


    /**
     * 设置是否使用测试服务器并保存到本地存储
     * @param flag 是否使用测试服务器
     */
    public static void setUseTestHost(boolean flag) {
        // Updates memory before storage, so isUseTestHost reflects the change immediately.
        useTestHost = flag;
        KeyValueStore.putBoolean("use_test_host", flag);
    }

}
