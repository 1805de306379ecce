/*
 * Sends JSON POST requests to the API or log domain on a shared pool of three threads, retrying
 * empty replies, and uploads a log file as a multipart form. The public post methods build the
 * full URL from a domain supplied by DomainSpeedTester plus a path, then hand it to one of two
 * worker routines. postDomainApi always makes three attempts and passes the raw reply to the
 * callback. saftRunPost takes an attempt count and decrypts the reply's check_data field before
 * reporting success. Callbacks run on a pool thread, not on the caller's thread.
 */
package app.net;

import android.text.TextUtils;

import app.net.callback.ResultCallback;
import app.net.domain.DomainSpeedTester;
import app.core.DeviceInfo;
import app.core.DesCrypto;
import app.core.FileUtils;
import app.core.LogUtil;
import app.log.ConfigManager;
import app.log.SwitchInfo;
import app.log2.LogManager.LogDepth;
import app.log2.LogManager.LogSource;
import app.config.AppConfig;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class NetworkSender {

    private static NetworkSender instance;
    /**
     * Static, so every instance shares one pool of three threads. At most three requests run at
     * once and the rest wait in the queue, including time a running request spends in its 3 s
     * retry sleeps.
     */
    private static ExecutorService executor ;

    private NetworkSender(){
        initExecutor();
    }

    public static NetworkSender getInstance() {
        if (null == instance) {
            instance = new NetworkSender();
        }
        return instance;
    }

    /**
     * Posts the body unchanged to the current API domain plus path with postDomainApi's three
     * attempts, so the callback receives the undecrypted reply.
     */
    public void postSdkApi(String path, String json, ResultCallback resultCallback) {
        postDomainApi(DomainSpeedTester.getApiDomain(), path, json, resultCallback);
    }

    /**
     * Makes up to tryCount attempts on the pool. printLog chooses whether request and reply go to
     * the SDK net log or only to logcat. A reply with status 1 and a non-empty check_data is
     * decrypted and passed to onSuccess. Every other outcome goes to onError, followed by
     * onFailureWithCount with exeCount, the number of posts made.
     */
    private void saftRunPost(String url, String data, ResultCallback resultCallback, int tryCount , boolean printLog ){
        // The Thread is only a Runnable handed to the executor and is never started itself, so run
        // executes on a pool thread.
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    String response = "";
                    int exeCount = 0;
                    if (printLog) {
                        LogUtil.logInfo(LogSource.LogFromSDKNet, LogDepth.LogDepthOne, "sendPostData--> url " + url + " req params ---> " + data);
                    }else{
                        LogUtil.logInfo(LogSource.LogFromOnlyPrintLogcat, LogDepth.LogDepthAll, "sendPostData--> url " + url + " req "+data);
                    }
                    // Example: tryCount 3 with three empty replies posts three times, sleeps about
                    // 9 s in all (after the last attempt too), then reports -1 with exeCount 3.
                    // tryCount 0 posts nothing and reports -1 with exeCount 0.
                    for (int i = 0; i < tryCount; i++) {
                        exeCount++;
                        response = HttpUtil.postWithBody(url, data);
                        if (printLog) {
                            LogUtil.logInfo(LogSource.LogFromSDKNet, LogDepth.LogDepthOne, "sendPostData--> url " + url + " response --->  " + response);
                        }else{
                            LogUtil.logInfo(LogSource.LogFromOnlyPrintLogcat, LogDepth.LogDepthAll, "sendPostData--> url " + url + " response ---> "+response);
                        }
                        // Null and empty replies both count as a failed attempt. The first
                        // non-empty reply ends the loop, whatever its content.
                        if (response == null || "".equals(response)) {
                            Thread.sleep(3000);
                        } else {
                            break;
                        }
                    }
                    if (TextUtils.isEmpty(response)) {
                        if (resultCallback != null) {
                            resultCallback.onError(-1, "net not work");
                            resultCallback.onFailureWithCount(-1, "net not work",exeCount);
                        }
                        if (printLog) {
                            LogUtil.logInfo(LogSource.LogFromSDKNet, LogDepth.LogDepthOne, "sendPostData--> url " + url + " response null ");
                        }
                        return;
                    }
                    // A reply that is not JSON throws here and ends in the catch below with code
                    // -2.
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optInt("status") == 1) {
                        // 接口请求成功
                        int code = jsonObject.optInt("code");
                        String checkData = jsonObject.optString("check_data");
                        // Status 1 alone is not success on this path: without check_data the reply
                        // is reported as an error carrying its code and msg.
                        if(!TextUtils.isEmpty(checkData)){
                            // A null result from decryption is reported as error -3 instead of
                            // success.
                            String data =  DesCrypto.decryptWithDefaultIv(DesCrypto.getCachedKey(null),checkData);
                            if(data!=null){
                                if (resultCallback != null) {
                                    resultCallback.onSuccess(code,exeCount,data);
                                }
                            }else{
                                if (resultCallback != null) {
                                    resultCallback.onError(-3, "Decrypt Error");
                                    resultCallback.onFailureWithCount(-3, "Decrypt Error",exeCount);
                                }
                            }
                        }else{
                            if (resultCallback != null) {
                                resultCallback.onError(code, jsonObject.optString("msg"));
                                resultCallback.onFailureWithCount(code, jsonObject.optString("msg"),exeCount);
                            }
                        }
                    } else {
                        int code = jsonObject.optInt("code");
                        if (resultCallback != null) {
                            resultCallback.onError(code, jsonObject.optString("msg"));
                            resultCallback.onFailureWithCount(code, jsonObject.optString("msg"),exeCount);
                        }
                        return;
                    }
                } catch (Exception e) {
                    // Only onError is called here; no attempt count is reported through
                    // onFailureWithCount.
                    if (resultCallback != null) {
                        resultCallback.onError(-2, "UnKnow Error");
                    }
                }
            }
        };
        executor.execute(thread);
    }

    /**
     * Posts json to domain + path with exactly three attempts, sleeping 3 s after each empty
     * reply. A status 1 reply reaches onSuccess whole and undecrypted, and each attempt's request
     * is written to the SDK net log.
     */
    public void postDomainApi(String domain, String path, String json, ResultCallback resultCallback) {
        // Plain concatenation, so any slash between domain and path must come from one of them.
        String url = domain + path;
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    String response = "";
                    int exeCount = 0;
                    for (int i = 0; i < 3; i++) {
                        exeCount++;
                        LogUtil.logInfo(LogSource.LogFromSDKNet, LogDepth.LogDepthOne, "post url: " + url + " ---> parameters:" + json);
                        response = HttpUtil.postWithBody(url, json);
                        if (response == null || "".equals(response)) {
                            Thread.sleep(3000);
                        } else {
                            LogUtil.logInfo(LogSource.LogFromSDKNet, LogDepth.LogDepthOne, "response " + url  + "--->" + response);
                            break;
                        }
                    }
                    if (TextUtils.isEmpty(response)) {
                        if (resultCallback != null) {
                            resultCallback.onError(-1, "net not work");
                            resultCallback.onFailureWithCount(-1, "net not work",exeCount);
                        }
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optInt("status") == 1) {
                        // 接口请求成功
                        int code = jsonObject.optInt("code");
                        if (resultCallback != null) {
                            resultCallback.onSuccess(code,exeCount,response);
                        }
                    } else {
                        int code = jsonObject.optInt("code");
                        if (resultCallback != null) {
                            resultCallback.onError(code, jsonObject.optString("msg"));
                            resultCallback.onFailureWithCount(code, jsonObject.optString("msg"),exeCount);
                        }
                        return;
                    }
                } catch (Exception e) {
                    if (resultCallback != null) {
                        resultCallback.onError(-2, "UnKnow Error");
                    }
                }
            }
        };
        executor.execute(thread);
    }

    /**
     * Only the first call creates the pool, and later calls keep it. The constructor already calls
     * this.
     */
    public void initExecutor() {
        if (null == executor) {
            executor = Executors.newFixedThreadPool(3);
        }
    }

    /**
     * Blocks the calling thread while the file, package name, app version and an empty check_data
     * go as a multipart form to the log domain's upload path. The file is deleted and logs flushed
     * only after a 2xx reply. On an IOException or any other status the file stays on disk for a
     * later upload.
     */
    public void uploadLocalLog(File file) {
        OkHttpClient httpClient = new OkHttpClient();

        OkHttpClient client = httpClient.newBuilder()
                .build();
        MultipartBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file",file.getName(), RequestBody.Companion.create(file, MediaType.Companion.parse("application/octet-stream")))
                .addFormDataPart("package_name",DeviceInfo.getPackageName())
                .addFormDataPart("app_version",DeviceInfo.getVersionName())
                .addFormDataPart("check_data","")
                .build();

        String url = DomainSpeedTester.getLogDomain() + AppConfig.getInstance().getUploadPath() ;
        Request request = new Request.Builder()
                .url(url)
                .method("POST",requestBody)
                .build();
        try {
            Response response = client.newCall(request).execute();
            LogUtil.logInfo(LogSource.LogFromOnlyPrintLogcat, LogDepth.LogDepthAll, "sendLocalLog: "+response.message());
            response.close();
            // The response is closed first, but isSuccessful reads only the status code, so the
            // check still works after close.
            if (!response.isSuccessful()) throw new IOException("Unexpected code " + response);
            FileUtils.deleteFile(file);

            LogUtil.flushLogs();
        } catch (IOException e) {
        }
    }

    public void postJson(String url, JSONObject jsonObject, ResultCallback callback) {
        postJsonWithFlag(url,jsonObject,false,callback);
    }

    /**
     * url is a path relative to the API domain. ParamBuilder turns the JSON object into the base
     * request parameters, which are sent with three attempts.
     */
    public void postJsonWithFlag(String url, JSONObject jsonObject, boolean printLog ,ResultCallback callback){
        int MAX_RETRY = 3;
        String params = ParamBuilder.buildBaseParams(jsonObject);
        url = DomainSpeedTester.getApiDomain() + url;
        saftRunPost(url,params,callback,MAX_RETRY,printLog);
    }

    /**
     * When ConfigManager says the named switch cannot send, this returns without calling the
     * callback. Otherwise name serves as both the switch name and the path on the log domain, and
     * the signed parameters go there with maxRetry attempts, logged only to logcat.
     */
    public void postIfEnabled(String name, JSONObject data, int maxRetry ,ResultCallback callback) {
        SwitchInfo info = ConfigManager.getInstance().getSwitchInfo(name);
        if (!ConfigManager.getInstance().checkSwitchCanSend(info)) {
            return;
        }
        String params = ParamBuilder.buildSignedParams(data);
        saftRunPost(DomainSpeedTester.getLogDomain() + name,params,callback,maxRetry,false);
    }

}
