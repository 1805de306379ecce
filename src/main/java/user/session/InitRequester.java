/*
 * Lazily created singleton that sends the init request for UserSession.syncInitData and hands the
 * result to the caller's callback.
 */
package user.session;

import app.analytics.SdkManager;
import app.config.AppConfig;
import app.net.callback.ResultCallback;

/**
 * 发送初始化数据的访问器
 */
public class InitRequester {
    private static InitRequester instance;

    public static InitRequester getInstance() {
        if (instance == null) {
            instance = new InitRequester();
        }
        return instance;
    }

    private InitRequester() {

    }

    public void fetchInitData(final ResultCallback callback) {
        // The app id from AppConfig is passed as the URL, with no JSON body and the bearer-token
        // flag set.
        String adid = AppConfig.getInstance().getAppId();
        SdkManager.sendAdRequest(adid, null, true, callback);
    }
}
