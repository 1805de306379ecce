/*
 * Keeps the app's list of servers, plus the subset that is shown and offered for connection. The
 * list is loaded from an encrypted key-value cache or, failing that, from a bundled asset chosen
 * by SIM carrier, and two network requests refresh that cache. loadServers builds showList on
 * demand from serverList, the id filter and the disabled-port rules, and can then fill each
 * entry's delay and loss from the shared static ping and UDP result maps. getSmartList and
 * getSmartConnectList pick recommended or region servers from showList and keep only ports that
 * have a ping result. sendPingReport uploads those results at most once a day, once both the ping
 * and the UDP pass have reported success.
 */
package com.fast.secure.unlimited.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import com.fast.secure.unlimited.AppState;
import com.fast.secure.unlimited.DeviceInfo;
import com.fast.secure.unlimited.FasterApplication;
import com.fast.secure.unlimited.analytics.EventReporter;
import com.fast.secure.unlimited.api.FeedbackApi;
import com.fast.secure.unlimited.api.url.ApiUrls;
import com.fast.secure.unlimited.channel.Channel;
import com.fast.secure.unlimited.channel.InfoBean;
import com.fast.secure.unlimited.channel.RecordBean;
import com.fast.secure.unlimited.channel.ServerRegion;
import com.fast.secure.unlimited.billing.request.ChannelInfo;
import com.fast.secure.unlimited.listener.StatusListener;
import com.fast.secure.unlimited.speedtest.SpeedTestManager;
import com.fast.secure.unlimited.speedtest.UdpTester;
import com.fast.secure.unlimited.ui.view.activity.MainActivity;
import com.fast.secure.unlimited.ui.view.dialog.StatusDialog;
import com.fast.secure.unlimited.util.AppLog;
import com.fast.secure.unlimited.util.AssetReader;
import com.fast.secure.unlimited.util.DesCipher;
import com.fast.secure.unlimited.util.PingSorter;
import com.fast.secure.unlimited.util.ZlibUtils;

import app.log2.LogManager;
import app.log2.LogManager.LogDepth;
import app.log2.LogManager.LogSource;
import app.net.callback.CallbackHelper;
import app.net.callback.ResultCallback;
import app.storage.KeyValueStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Used through the single instance from getInstance; most state lives in instance fields, but the
 * two result maps are static and so outlive reset().
 */
public class ServerList {
    /**
     * UDP test results keyed by host name alone; loadServers reads them when the speed test type
     * is 2.
     */
    private static final HashMap<String, InfoBean> udpResults;
    /**
     * Ping results keyed "host:port"; having a key is what marks a port as usable in the smart
     * lists and in getServerCopy.
     */
    private static final HashMap<String, RecordBean> pingResults;

    // 存储屏蔽的国家地址的端口的json
    private JSONObject disablePortConfig = null;

    // 用于存储所有的服务器列表的 ArrayList
    private ArrayList<Channel> serverList = null;

    /**
     * Servers left after id filtering and port blocking; refreshShowList rebuilds it when it is
     * empty or refreshPending is set.
     */
    private ArrayList<Channel> showList = new ArrayList<>();
    /**
     * Recommended hosts returned while NetControl state is not 100; loaded lazily from the stored
     * recommend config.
     */
    private ArrayList<String> recommendNormal = null;
    /**
     * Recommended hosts returned while NetControl state is 100.
     */
    private ArrayList<String> recommendVip = null;
    public ArrayList<Channel> selectedServers = null;
    /**
     * Set from recommend_ping_sort, where 1 means true; when true getSmartList sorts the
     * recommended list.
     */
    private boolean recommendPingSort = true;
    private int allType = 1;
    public Channel currentServer = null;

    /**
     * Set by saveServerIds when the stored id list changes, so the next loadServers rebuilds
     * showList.
     */
    public boolean refreshPending = false;
    /**
     * 0 means not yet read; getPortSelectType then loads it from the store, with 3 as the default.
     */
    private int portSelectType = 0;

    private static ServerList instance;
    /**
     * Maximum number of entries per ping report; replaced by report_ping_num from the server list
     * response and persisted.
     */
    private int reportPingNum = 40;
    /**
     * Written by getSmartConnectList: 2 while choosing from recommended servers, 4 when none
     * qualified and the fallback ran, 3 when a region is selected; starts at 1.
     */
    public int connectState = 1;

    /**
     * Last host_attr array applied, kept so applyHostAttr can skip an identical one.
     */
    private JSONArray hostAttr = null;
    private int attemptCount = 0;
    private boolean pingSucceeded = false; // 是否ping发送成功
    private boolean udpSucceeded = false; // 是否udp发送成功
    /**
     * Set to true when getSmartConnectList starts building a list; nothing in this class sets it
     * back.
     */
    public boolean connecting = false;

    static {
        udpResults = new HashMap<>();
        pingResults = new HashMap<>();
    }

    /**
     * Private, so instances come only from getInstance.
     */
    private ServerList() {}

    /**
     * Falls back to 3 when nothing is stored, the same default requestRecommendList uses for a
     * missing port_select_type.
     */
    private int loadPortSelectType() {
        return KeyValueStore.getInt("server_list_port_select_type", 3);
    }

    /**
     * Rebuilds showList from serverList. The stored id string comes in two shapes, an object with
     * an ids array or a bare JSON array; for example ["12","15"] keeps only servers 12 and 15, and
     * an empty id list keeps every server. Port blocking applies only when the current channel
     * name is in the disabled country list. It removes ports from each Channel's own port list
     * inside serverList, so those ports stay removed on later rebuilds. Servers with no ports left
     * are not shown.
     */
    private synchronized void refreshShowList() {
        if (showList == null) {
            showList = new ArrayList<>();
        }
        showList.clear();
        String showStr = readServerIds();
        // This local list of ids shadows the field, so from here on the output list is written as
        // this.showList.
        List<String> showList = new ArrayList<>();
        try {
            if (!TextUtils.isEmpty(showStr)) {
                // Strings containing "ids" or "remote config" are parsed as an object; anything
                // else is parsed as a bare array. An object without an ids array makes idArr null,
                // and the loop then throws into the catch, which leaves showList empty.
                if (showStr.contains("ids") || showStr.contains("remote config")) {
                    JSONObject jsonObject = new JSONObject(showStr);
                    JSONArray idArr = jsonObject.optJSONArray("ids");
                    for (int i = 0; i < idArr.length(); i++) {
                        showList.add(idArr.optString(i));
                    }
                } else {
                    JSONArray idArr = new JSONArray(showStr);
                    for (int i = 0; i < idArr.length(); i++) {
                        showList.add(idArr.optString(i));
                    }
                }
            }

            // 获取屏蔽的地址
            List<String> disableCountries = new ArrayList<>();
            List<String> disableStartPort = new ArrayList<>();
            List<String> disablePort = new ArrayList<>();
            if (disablePortConfig != null) {
                JSONArray disableCountryArr = disablePortConfig.optJSONArray("country");
                JSONArray disableStartArr = disablePortConfig.optJSONArray("start_port");
                JSONArray disablePortArr = disablePortConfig.optJSONArray("port");

                if (disableCountryArr != null) {
                    for (int i = 0; i < disableCountryArr.length(); i++) {
                        disableCountries.add(disableCountryArr.optString(i));
                    }
                }

                if (disableStartArr != null) {
                    for (int i = 0; i < disableStartArr.length(); i++) {
                        disableStartPort.add(disableStartArr.optString(i));
                    }
                }

                if (disablePortArr != null) {
                    for (int i = 0; i < disablePortArr.length(); i++) {
                        disablePort.add(disablePortArr.optString(i));
                    }
                }
            }

            // serverList must already be loaded; if it is null this throws and the catch logs it
            // with showList still empty. loadServers loads it before calling here.
            for (int i = 0; i < serverList.size(); i++) {
                Channel bean = serverList.get(i);
                List<Channel.PortInfo> portInfoList = bean.getPortList();
                Iterator<Channel.PortInfo> it = portInfoList.iterator();
                // The channel-name check gives the same answer for every server; it decides
                // whether any port is filtered at all.
                if (disableCountries.contains(ChannelInfo.getInstance().getChannelName())) {
                    while (it.hasNext()) {
                        Channel.PortInfo portInfo = it.next();
                        int port = portInfo.getPort();
                        String portStr = port + "";
                        if (isPortDisabled(portStr, disableStartPort, disablePort)) {
                            it.remove();
                        }
                    }
                }

                // A server whose ports were all blocked, or that had none, is skipped even when
                // its id is listed.
                if (portInfoList.size() != 0) {
                    // Ids are stored as strings, so the numeric server id is turned into text
                    // before comparing.
                    if (showList.size() == 0 || showList.contains(bean.getServerId() + "")) {
                        this.showList.add(bean);
                    }
                }
            }
        } catch (Exception exception) {
            AppLog.trace(LogSource.LogFromCommon, LogDepth.LogDepthAll, "getShowList error " + FasterApplication.stackTraceToString(exception));
        }
    }

    /**
     * Returns recommendNormal unless NetControl state is 100, in which case it returns
     * recommendVip. Both lists are reparsed from the stored config whenever either one is empty,
     * so a config that has only one of them is reread on every call. May return null when nothing
     * was parsed.
     */
    private List<String> getRecommendHosts() {
        if (recommendNormal == null || recommendNormal.size() == 0 || recommendVip == null || recommendVip.size() == 0) {
            String smartConf = readRecommendConfig();
            try {
                JSONObject obj = new JSONObject(smartConf);
                parseRecommend(obj);
            } catch (Exception ignored) {
            }
        }
        if (NetControl.getInstance().getState() != 100) {
            return recommendNormal;

        } else {
            return recommendVip;
        }
    }

    /**
     * Expects "keys" as one string and "values" as an array of strings; each value is handed,
     * together with the keys, to Channel.parseFields to fill one Channel. A missing or empty
     * values array keeps the current serverList. Whenever the object has values, disablePortConfig
     * is replaced, and it becomes null when disable_port is absent.
     */
    private void parseServerList(JSONObject obj) {
        try {
            if (obj.has("values")) {
                String keys = obj.optString("keys");
                JSONArray values = obj.optJSONArray("values");
                if (values != null && values.length() > 0) {
                    if (serverList == null) {
                        serverList = new ArrayList<>();
                    }
                    // Cleared in place rather than replaced, so callers holding this list see the
                    // new entries.
                    serverList.clear();
                    for (int i = 0; i < values.length(); i++) {
                        Channel bean = new Channel();
                        bean.parseFields(keys, values.optString(i));
                        serverList.add(bean);
                    }
                }

                // 获取被禁掉的 country start_port port
                disablePortConfig = obj.optJSONObject("disable_port");
            }
        } catch (Exception exception) {
            AppLog.logMessage("parseServerListByRemote exception " + exception);
        }
    }

    /**
     * Each list is replaced only when its array is non-empty, so an empty array in a later config
     * keeps the earlier entries. A recommend_ping_sort of 1 enables sorting and any other value
     * disables it; when the key is absent the setting is left as it was.
     */
    private void parseRecommend(JSONObject obj) {
        try {
            if (obj.has("recommend_vip")) {
                // getJSONArray throws when the key holds something other than an array, and the
                // catch then skips the rest of the parsing.
                AppLog.logMessage("server_list: recommend_vip " + obj.getJSONArray("recommend_vip"));
                JSONArray values = obj.optJSONArray("recommend_vip");
                if (values != null && values.length() > 0) {
                    if (recommendVip == null) {
                        recommendVip = new ArrayList<>();
                    }
                    recommendVip.clear();
                    for (int i = 0; i < values.length(); i++) {
                        recommendVip.add(values.optString(i));
                    }
                }
            }

            if (obj.has("recommend_normal")) {
                AppLog.logMessage("server_list: recommend_normal " + obj.getJSONArray("recommend_normal"));
                JSONArray values = obj.optJSONArray("recommend_normal");
                if (values != null && values.length() > 0) {
                    if (recommendNormal == null) {
                        recommendNormal = new ArrayList<>();
                    }
                    recommendNormal.clear();
                    for (int i = 0; i < values.length(); i++) {
                        recommendNormal.add(values.optString(i));
                    }
                }
            }

            if (obj.has("recommend_ping_sort")) {
                AppLog.logMessage("server_list: recommend_ping_sort " + obj.optInt("recommend_ping_sort"));
                recommendPingSort = obj.optInt("recommend_ping_sort") == 1;
            }
        } catch (Exception exception) {
        }
    }

    /**
     * Drops all ping results and hands the current server list, without delay filling, to
     * UdpTester with a backup limit of 0. getSmartConnectList and startCheckUdp call this to
     * restart checking.
     */
    private void resetUdpCheck(Context context) {
        pingResults.clear();
        int backupLimit = 0;

        UdpTester.getInstance().setHosts(getServerList(context, false), backupLimit);
    }

    /**
     * 解析主机属性，获取主机是否满的信息
     */
    private void parseHostAttr() {
        // Host attributes come from the same stored recommend config that getRecommendHosts reads.
        String smartConf = readRecommendConfig();
        try {
            JSONObject obj = new JSONObject(smartConf);
            applyHostAttr(obj.optJSONArray("host_attr"));
        } catch (Exception ignored) {
        }
    }

    /**
     * Each entry has the form "host_flag" and is split on "_"; for example "hostA_1" marks the
     * server whose host is hostA as full, and "hostA_0" marks it as not full. Only the first
     * matching entry counts for each server, and servers that are not listed keep their flag. An
     * entry with no underscore throws ArrayIndexOutOfBoundsException out of this method.
     */
    private synchronized void applyHostAttr(JSONArray hostArr) {
        // When the array text matches the last one applied there is nothing to do.
        if (hostAttr != null && hostArr != null && hostAttr.toString().equals(hostArr.toString())) {
            return;
        }
        hostAttr = hostArr;
        if (serverList == null || hostArr == null) {
            return;
        }
        for (int i = 0; i < serverList.size(); i++) {
            Channel serverBean = serverList.get(i);
            for (int j = 0; j < hostArr.length(); j++) {
                String[] s = hostArr.optString(j).split("_");
                String host = s[0];
                String attr = s[1];
                if (serverBean.getHost().equals(host)) {
                    serverBean.setFull(attr.equals("1"));
                    break;
                }
            }
        }
    }

    /**
     * Fallback used when a request fails while AppState.isLoading is set: loads from the cache or
     * the assets on a background thread, then starts ping testing.
     */
    private void startLocalServerIfLoading(Context context) {
        if (AppState.isLoading) {
            startLocalServerThread(context, true, 9);
        }
    }

    /**
     * Stored in seconds, because sendPingReport compares it with currentTimeMillis divided by
     * 1000.
     */
    private void saveSendPingTime(long time) {
        SharedPreferences.Editor editor = FasterApplication.instance.getSharedPreferences("send_ping_file", Context.MODE_PRIVATE).edit();
        editor.putLong("send_ping_time", time).apply();
    }

    /**
     * Kept in the field as well as persisted, so getPortSelectType does not read the store again.
     */
    private void savePortSelectType(int type) {
        this.portSelectType = type;
        KeyValueStore.putInt("server_list_port_select_type", type);
    }

    /**
     * Also refreshes allType from the store as a side effect; returns the encrypted list, or ""
     * when none is cached.
     */
    private String loadAllServerData() {
        allType = KeyValueStore.getInt("server_list_all_type", 1);
        String allPortData = KeyValueStore.getStringWithDefault("server_list_all_key", "");
        return allPortData;
    }

    /**
     * Compares only the first three characters of the operator code with each array entry; a code
     * shorter than three characters throws, which is caught and gives false.
     */
    private boolean matchesMncCode(JSONArray jSONArray, String mnc) {
        try {
            String mccCode = mnc.substring(0, 3);
            for (int i = 0; i < jSONArray.length(); i++) {
                if (mccCode.equals(jSONArray.getString(i))) {
                    return true;
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return false;
    }

    /**
     * Checks for an exact match in the port list first, then a prefix match. For example, start
     * prefix "84" blocks port 8443, and prefix "4" would block both 443 and 4000.
     */
    private boolean isPortDisabled(String portStr, List<String> disableStartPort, List<String> disablePort) {
        if (disablePort.contains(portStr)) {
            return true;
        }
        for (int i = 0; i < disableStartPort.size(); i++) {
            if (portStr.startsWith(disableStartPort.get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Looks up the ids in order: the main id key, then the remote-config key written by
     * saveServerIds with z true, then the ids array inside the carrier asset's decrypted
     * check_data. Returns "" when all of them are empty.
     */
    private String readServerIds() {
        String asString = KeyValueStore.getStringWithDefault("server_list_id_key", "");
        if (TextUtils.isEmpty(asString)) {
            asString = KeyValueStore.getStringWithDefault("server_list_id_RC_key", "");
        }
        if (TextUtils.isEmpty(asString)) {
            String smartConf = readRecommendConfigByCarrier(FasterApplication.instance);
            try {
                if (!TextUtils.isEmpty(smartConf)) {
                    JSONObject obj = new JSONObject(smartConf);
                    String data = obj.optString("check_data");
                    if (!TextUtils.isEmpty(data)) {
                        String decrypt = DesCipher.decrypt(DeviceInfo.getSessionKey(), data);
                        JSONArray jSONArray = new JSONObject(decrypt).optJSONArray("ids");
                        asString = jSONArray.toString();
                    }
                }
            } catch (JSONException jSONException) {
                jSONException.printStackTrace();
            }
        }
        return asString;
    }

    /**
     * Returns the stored recommend response; when there is none, returns the decrypted check_data
     * of the carrier recommend asset, or "".
     */
    private String readRecommendConfig() {
        String asString = KeyValueStore.getStringWithDefault("server_list_recommend_key", "");
        if (TextUtils.isEmpty(asString)) {
            String smartConf = readRecommendConfigByCarrier(FasterApplication.instance);
            try {
                if (!TextUtils.isEmpty(smartConf)) {
                    JSONObject obj = new JSONObject(smartConf);
                    String data = obj.optString("check_data");
                    if (!TextUtils.isEmpty(data)) {
                        String decrypt = DesCipher.decrypt(DeviceInfo.getSessionKey(), data);
                        asString = decrypt;
                    }
                }
            } catch (JSONException jSONException) {
                jSONException.printStackTrace();
            }
        }
        return asString;
    }

    /**
     * Resets the cached list and its timestamp to 0, so the next saveAllServerList with a time of
     * -1 or any positive time writes again.
     */
    private void clearAllCache() {
        KeyValueStore.putString("server_list_all_type", "");
        KeyValueStore.putString("server_list_all_key", "");
        KeyValueStore.putLong("server_list_all_save_ti", 0L);
    }

    /**
     * The stored type also serves as the IV for decryptWithIv.
     */
    private String loadAllType() {
        return KeyValueStore.getStringWithDefault("server_list_all_type", "");
    }

    /**
     * 获取 ServerList 的单例实例。
     *
     * @return ServerList 的单例实例
     */
    public static ServerList getInstance() {
        if (instance == null) {
            instance = new ServerList();
        }
        return instance;
    }

    /**
     * 加载服务器列表
     *
     * @param applicationContext 应用程序上下文
     */
    private synchronized void loadServerList(Context applicationContext, boolean z) {
        try {

            String allServerData = loadAllServerData();
            if (!TextUtils.isEmpty(allServerData)) {
                AppLog.warn(LogSource.LogFromCommon, LogDepth.LogDepthAll, "admob ServerList read from cache " + allServerData);
                if (loadAllType().isEmpty()) {
                    clearAllCache();
                    loadServerListFromFile(applicationContext);
                } else {
                    // Decrypts with the session key, using the stored type as the IV; an empty
                    // result skips parsing.
                    String decrypt = DesCipher.decryptWithIv(DeviceInfo.getSessionKey(), loadAllType(), allServerData);
                    try {
                        if (!TextUtils.isEmpty(decrypt)) {
                            parseServerList(new JSONObject(decrypt));
                        }
                    } catch (JSONException jSONException) {
                        jSONException.printStackTrace();
                        clearAllCache();
                        AppLog.trace(LogSource.LogFromCommon, LogDepth.LogDepthAll, "ServerList server list parse cache error " + jSONException.toString());
                    }
                }
            } else {
                loadServerListFromFile(applicationContext);
            }
            // Runs after every load so the full flags land on the newly parsed Channel objects.
            parseHostAttr();
            if (z && serverList != null && serverList.size() > 0) {
                SpeedTestManager.getInstance().startPing();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Reads the carrier asset, decrypts its check_data with the session key, undoes the optional
     * Base64 and zlib wrapping in a compress field, then parses server_infos. Sets allType to 0.
     */
    private void loadServerListFromFile(Context applicationContext) {
        this.allType = 0;
        String allData = readServerConfigByCarrier(applicationContext);
        try {
            AppLog.warn(LogSource.LogFromCommon, LogDepth.LogDepthAll, "ServerList read from file " + allData);
            if (!TextUtils.isEmpty(allData)) {
                JSONObject obj = new JSONObject(allData);
                String data = obj.optString("check_data");
                if (!TextUtils.isEmpty(data)) {
                    String decrypt = DesCipher.decrypt(DeviceInfo.getSessionKey(), data);
                    JSONObject obj1 = new JSONObject(decrypt);
                    // A compressed payload replaces the whole object with the inflated JSON.
                    if (obj1.has("compress")) {
                        String jsonStr = obj1.optString("compress");
                        byte[] byteArray = Base64.decode(jsonStr, Base64.DEFAULT);
                        String inflatedStr = new String(ZlibUtils.inflate(byteArray));
                        obj1 = new JSONObject(inflatedStr);
                    }
                    parseServerList(obj1.optJSONObject("server_infos"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 when no report has ever been sent, so the first eligible report always passes the
     * one-day check.
     */
    private long getSendPingTime() {
        return FasterApplication.instance.getSharedPreferences("send_ping_file", Context.MODE_PRIVATE).getLong("send_ping_time", 0);
    }

    /**
     * 0 stands for not loaded, so a stored type of 0 would be read from the store on every call.
     */
    public int getPortSelectType() {
        if (portSelectType == 0) {
            portSelectType = loadPortSelectType();
        }
        return portSelectType;
    }

    public int getConnectState() {
        return connectState;
    }

    /**
     * 获取所有服务器列表。
     *
     * @return 服务器 bean 的 ArrayList
     */
    public ArrayList<Channel> getServerList(Context context, boolean z) {
        return loadServers(context, z, false);
    }

    /**
     * 加载并返回服务器列表。
     *
     * @param context 应用程序的上下文。
     * @param force   为 true 时用检测结果填充每个服务器的延迟和丢包。
     * @param from    未使用。
     * @return 服务器列表。
     */
    public ArrayList<Channel> loadServers(Context context, boolean force, boolean from) {
        if (showList == null || showList.size() == 0 || refreshPending) {
            if (serverList == null || serverList.size() == 0) {
                loadServerList(context, false);
            }

            refreshShowList();
            refreshPending = false;
        }

        if (force) {
            AppLog.logMessage("LocalPing " + udpResults.size() + " " + pingResults.size());
            for (int i = 0; i < showList.size(); i++) {
                Channel serverBean = showList.get(i);
                if (serverBean != null) {
                    // For speed test types other than 2, the delay is the timestamp of the first
                    // port, in port order, that has a non-zero ping result, and loss is always 0.
                    // For example, ports 443 and 8443 with results 0 and 120 give "120"; with no
                    // results the delay is "10000".
                    if (NetControl.getInstance().getConfig().getTestSpeedType() != 2) {
                        long min = 10000; // 默认超时之前直接给个接近极限的值
                        List<Channel.PortInfo> portList = serverBean.getPortList();
                        for (int j = 0; j < portList.size(); j++) {
                            Channel.PortInfo portInfo = portList.get(j);
                            if (pingResults.size() > 0 && pingResults.containsKey(serverBean.getHost() + ":" + portInfo.getPort())) {
                                RecordBean recordBean = pingResults.get(serverBean.getHost() + ":" + portInfo.getPort());
                                if (recordBean != null && recordBean.getTimestamp() != 0) {
                                    min = recordBean.getTimestamp();
                                    break;
                                }
                            }
                        }
                        serverBean.setDelayTime(min + "");
                        serverBean.setLoss(0);
                    } else {
                        // Type 2 uses the host's UDP result, formatting its message as the delay
                        // and parsing its path as the loss; servers without a result keep their
                        // earlier values.
                        if (udpResults.size() > 0 && udpResults.containsKey(serverBean.getHost())) {
                            InfoBean udpBean = udpResults.get(serverBean.getHost());
                            if (udpBean != null) {
                                serverBean.setDelayTime(HomeController.getInstance().formatPing(udpBean.getMessage()));
                                serverBean.setLoss(HomeController.getInstance().parseIntOrDefault(udpBean.getPath()));
                            }
                        }
                    }
                }
            }
        }

        if (showList == null) {
            showList = new ArrayList<>();
        }
        return showList;
    }

    /**
     * 获取智能连接列表。
     *
     * @param activity 上下文对象
     * @return 智能连接列表
     */
    public List<Channel> getSmartConnectList(Activity activity) {
        try {
            List<String> smartConnect = getRecommendHosts();
            // The third argument is not read by loadServers.
            loadServers(activity, true, smartConnect == null || getRecommendHosts().isEmpty());
            List<Channel> recommendList = getSmartList();
            List<Channel> smartConnectList = new ArrayList<>();
            AppLog.warn(LogSource.LogFromConnect, LogDepth.LogDepthOne, " start connect : get connect list from recommendList  " + recommendList.size() + " " + String.valueOf(getRecommendHosts()));
            connecting = true;
            for (Iterator<Channel> iterator = recommendList.iterator(); iterator.hasNext(); ) {
                Channel next = iterator.next();
                Channel clone;
                try {
                    // Copies the Channel and gives the copy a new port list, so trimming ports
                    // does not touch the shared Channel in showList.
                    clone = (Channel) next.clone();
                    clone.setPortList(new ArrayList<>(next.getPortList()));
                } catch (CloneNotSupportedException cloneNotSupportedException) {
                    clone = next;
                }

                List<Channel.PortInfo> infoList = clone.getPortList();
                Iterator<Channel.PortInfo> iterator1 = infoList.iterator();
                while (iterator1.hasNext()) {
                    Channel.PortInfo next1 = iterator1.next();
                    if (!pingResults.containsKey(next.getHost() + ":" + next1.getPort())) {
                        iterator1.remove();
                    }
                }

                // Servers with no pinged port are removed from recommendList, which is the new
                // list getSmartList returned; full servers are skipped only after the port check.
                if (infoList.size() == 0) {
                    iterator.remove();
                } else {
                    if (!next.isFull()) {
                        smartConnectList.add(clone);
                    }
                }
            }
            AppLog.warn(LogSource.LogFromConnect, LogDepth.LogDepthOne, " start connect : recommendList filter by udp and isfull  " + smartConnectList.size());
            connectState = 2;
            // When a region is selected, the code sets state 3 and never uses the showList
            // fallback.
            if (HomeController.getInstance().getSelectedServer() == null) {
                connectState = 2;
                if (smartConnectList.size() == 0) {
                    EventReporter.getInstance().sendServerEventWithValues("ping_udp_less_five");
                    connectState = 4;
                    AppLog.warn(LogSource.LogFromConnect, LogDepth.LogDepthOne, " start connect : recommend list can not connect . udpCheck size" + pingResults.size());
                    if (pingResults.size() != 0) {
                        smartConnectList.clear();
                        // The sorted result replaces the showList field, so later readers see the
                        // new order.
                        showList = PingSorter.getInstance().sortServers(showList);
                        AppLog.warn(LogSource.LogFromConnect, LogDepth.LogDepthOne, " start connect : get connect list from showList " + showList.size());
                        for (int i = 0; i < showList.size(); i++) {
                            Channel serverBean = showList.get(i);
                            Channel tmpBean;
                            try {
                                tmpBean = (Channel) serverBean.clone();
                                tmpBean.setPortList(new ArrayList<Channel.PortInfo>(serverBean.getPortList()));
                            } catch (CloneNotSupportedException e) {
                                tmpBean = serverBean;
                            }
                            List<Channel.PortInfo> portInfos = tmpBean.getPortList();
                            Iterator<Channel.PortInfo> it = portInfos.iterator();

                            while (it.hasNext()) {
                                Channel.PortInfo portInfo = it.next();
                                if (!pingResults.containsKey(serverBean.getHost() + ":" + portInfo.getPort())) {
                                    it.remove();
                                }
                            }
                            if (portInfos.size() == 0) {
                                continue;
                            }
                            // The cap is checked only after trimming, so the list holds at most 20
                            // copies, each with at least one pinged port.
                            if (smartConnectList.size() >= 20) {
                                break;
                            }
                            if (NetControl.getInstance().getState() != 100) {
                                if (serverBean.getVip() != 0 || serverBean.isFull()) {
                                    continue;
                                }
                                smartConnectList.add(tmpBean);
                            } else {
                                smartConnectList.add(tmpBean);
                            }
                        }
                        AppLog.warn(LogSource.LogFromConnect, LogDepth.LogDepthOne, " start connect : showList filter by udp and isfull  " + smartConnectList.size());
                    }
                }
            } else {
                connectState = 3;
            }
            // Restarting UDP checking clears pingResults, so an immediate retry would find no
            // usable ports.
            if (smartConnectList.size() == 0) {
                AppLog.warn(LogSource.LogFromConnect, LogDepth.LogDepthOne, " start connect : no server can connect . recheck udp");
                resetUdpCheck(FasterApplication.instance);
            }
            return smartConnectList;
        } catch (Exception e2) {
            e2.printStackTrace();
            AppLog.trace(LogSource.LogFromConnect, LogDepth.LogDepthOne, " start connect : getSmartConnectList exception " + FasterApplication.stackTraceToString(e2));
            return null;
        }
    }

    /**
     * 获取智能连接列表。
     *
     * @return 智能连接列表
     */
    public List<Channel> getSmartList() {
        ArrayList<Channel> smartChannels = new ArrayList();
        ServerRegion selectedServer = HomeController.getInstance().getSelectedServer();
        if (selectedServer == null) {
            List<String> smartHostArr = getRecommendHosts();
            if (smartHostArr == null) {
                smartHostArr = new ArrayList<>();
            }
            AppLog.logMessage("getSmartList smartHost " + smartHostArr.size());
            if (showList == null || showList.isEmpty()) {
                return smartChannels;
            }
            if (smartHostArr.size() == 0) {
                // The limit counts the entries examined, so filtering can leave fewer than 40.
                for (int i = 0; i < Math.min(showList.size(), 40); i++) {
                    Channel next = showList.get(i);
                    if (NetControl.getInstance().getState() != 100) {
                        if (next.getVip() == 0 && !next.isFull()) {
                            smartChannels.add(next);
                        }
                    } else {
                        smartChannels.add(next);
                    }
                }
            } else {
                for (int i = 0; i < smartHostArr.size(); i++) {
                    String host = smartHostArr.get(i);
                    for (int j = 0; j < showList.size(); j++) {
                        Channel serverBean = showList.get(j);
                        if (host.equals(serverBean.getHost())) {
                            smartChannels.add(serverBean);
                            break;
                        }
                    }
                }
            }
            if (recommendPingSort) {
                smartChannels = PingSorter.getInstance().sortServers(smartChannels);
            }

        } else {
            // getChannels must return an ArrayList, or this cast throws.
            ArrayList<Channel> channels = (ArrayList<Channel>) HomeController.getInstance().getSelectedServer().getChannels();
            if (channels != null && channels.size() > 0) {
                for (int i = 0; i < channels.size(); i++) {
                    Channel next = channels.get(i);
                    if (NetControl.getInstance().getState() != 100) {
                        if (next.getVip() == 0 && !next.isFull()) {
                            smartChannels.add(next);
                        }
                    } else {
                        smartChannels.add(next);
                    }
                }
            }
            smartChannels = PingSorter.getInstance().sortServers(smartChannels);
        }
        AppLog.logMessage("getSmartList smartChannels " + smartChannels.size());
        return smartChannels;
    }

    /**
     * 启动本地服务器线程。
     *
     * @param context  应用上下文
     * @param force    加载完成后是否开始测速
     * @param from     启动服务器线程的来源
     */
    public void startLocalServerThread(Context context, boolean force, int from) {
        Thread ip = new Thread("initLocalServer") {
            @Override
            public void run() {
                super.run();
                Looper.prepare();
                loadServerList(context, force);
                // The thread gets its own Looper before loading. It is quit safely here, so loop()
                // serves the messages already due in its queue and then returns.
                Looper.myLooper().quitSafely();
                Looper.loop();
            }
        };
        ip.setPriority(Thread.NORM_PRIORITY);
        ip.start();
    }

    /**
     * 判断是否需要进行推荐列表的 ping 排序。
     *
     * @return 如果需要进行 ping 排序则返回 true，否则返回 false。
     */
    public boolean isRecommendPingSort() {
        return recommendPingSort;
    }

    /**
     * Drops the singleton, so the next getInstance builds fresh fields; udpResults and pingResults
     * are static and keep their entries.
     */
    public void reset() {
        instance = null;
    }

    /**
     * Fetches the full list with compress set to "1". On success, the payload, which may be
     * wrapped in Base64 and zlib, supplies ids, stored through saveServerIds, and server_infos,
     * stored encrypted through saveAllServerList with its jk_ti as the timestamp, which reloads on
     * a thread. It also supplies report_ping_num. Error 10010 shows the exit dialog, and 10011
     * clears the stored ids and list and shows the update dialog. Other errors fall back to local
     * loading while the app is loading.
     */
    public void requestServerList(Context applicationContext) {
        try {
            JSONObject params = new JSONObject();
            params.put("compress", "1");
            ResultCallback callback = new ResultCallback() {
                @Override
                public void onError(int i, String str) {
                    if (i == 10010) {
                        showExitDialog();
                    } else if (i == 10011) {
                        saveServerIds("", false);
                        // A time of -1 overwrites the cache with an encrypted empty string unless
                        // the stored time is already -1; after that, only a positive time is
                        // accepted.
                        saveAllServerList("", -1);
                        showUpdateDialog();
                    } else {
                        // Error -1 also reports init failure events before the fallback.
                        if (i == -1) {
                            EventReporter.getInstance().sendEventWithValues("init_fail", app.log.LogManager.SendMode.SEND_EVENT_ONLY_THIRD);
                            EventReporter.getInstance().sendServerEventWithValues("init", 0);
                        }
                        startLocalServerIfLoading(applicationContext);
                    }
                }

                @Override
                public void onSuccess(int i, int i2, String str) {
                    try {
                        AppLog.logTagged("reqServerList:", str);
                        EventReporter.getInstance().sendEventWithValues("init_success", app.log.LogManager.SendMode.SEND_EVENT_ONLY_THIRD);
                        EventReporter.getInstance().sendServerEventWithValues("init", 1);
                        JSONObject jSONObject = new JSONObject(str);
                        if (jSONObject.has("compress")) {
                            String jsonStr = jSONObject.optString("compress");
                            byte[] byteArray = Base64.decode(jsonStr, Base64.DEFAULT);
                            String inflatedStr = new String(ZlibUtils.inflate(byteArray));
                            jSONObject = new JSONObject(inflatedStr);
                        }
                        JSONObject jSONObject2 = jSONObject.optJSONObject("server_infos");
                        // A missing server_infos makes this line throw, and the catch falls back
                        // to local loading. An absent jk_ti reads as 0, which saveAllServerList
                        // rejects when the stored time is 0 or more, or -1.
                        long optLong = jSONObject2.optLong("jk_ti");
                        JSONArray ids = jSONObject.optJSONArray("ids");
                        if (ids != null) {
                            // Passing false compares with the current ids and marks showList for a
                            // rebuild only when they differ.
                            saveServerIds(ids.toString(), false);
                        }
                        saveAllServerList(jSONObject2.toString(), optLong);
                        // Persisted so that sendPingReport can read it after a restart.
                        reportPingNum = jSONObject.optInt("report_ping_num", 40);
                        KeyValueStore.putInt("server_list_report_ping_num", reportPingNum);
                    } catch (Exception e) {
                        startLocalServerIfLoading(applicationContext);
                    }
                }

                @Override
                public void onFailureWithCount(int i, String str, int i2) {
                    // Counted failures are passed on to CallbackHelper.dispatch.
                    CallbackHelper.dispatch(this, i, str, i2);
                }
            };

            FeedbackApi.getInstance().request(ApiUrls.getInstance().getServerListUrl(), params, true, callback);
        } catch (Exception e) {
        }
    }

    /**
     * On success, stores the ids, saves the whole response as the recommend config, applies
     * host_attr, parses the recommend lists and saves port_select_type (default 3), in that order.
     * Counted failures other than -1 handle 10010 and 10011 the same way requestServerList does;
     * onError does nothing.
     */
    public void requestRecommendList(Context applicationContext) {
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onSuccess(int i, int i2, String str) {
                try {
                    JSONObject jSONObject = new JSONObject(str);
                    JSONArray ids = jSONObject.optJSONArray("ids");
                    if (ids != null) {
                        saveServerIds(ids.toString(), false);
                    }
                    JSONArray hostAttr = jSONObject.optJSONArray("host_attr");
                    // Saved before parsing, so readRecommendConfig and parseHostAttr see this
                    // response later.
                    saveRecommendList(jSONObject.toString());
                    applyHostAttr(hostAttr);
                    parseRecommend(jSONObject);
                    int port_select_type = jSONObject.optInt("port_select_type", 3);
                    savePortSelectType(port_select_type);
                } catch (Exception exception) {
                }
            }

            @Override
            public void onFailureWithCount(int i, String str, int i2) {
                if (i != -1) {
                    if (i == 10010) {
                        showExitDialog();
                    } else if (i == 10011) {
                        // An empty stored config makes readRecommendConfig fall back to the
                        // carrier asset.
                        saveRecommendList("");
                        saveServerIds("", false);
                        showUpdateDialog();
                    }
                }
            }

            @Override
            public void onError(int i, String str) {
            }
        };
        FeedbackApi.getInstance().request(ApiUrls.getInstance().getRecommendListUrl(), null, true, callback);
    }

    /**
     * Writes the list only when j is newer than the stored time. For example, with a stored time
     * of 100, j 150 writes and j 90 does not; j -1 writes whenever the stored time is not -1; with
     * a stored time of -1, only a positive j writes. A write encrypts str with the session key,
     * stores the app key as the type, records j and reloads on a background thread, starting ping
     * tests if the app is loading.
     */
    public void saveAllServerList(String str, long j) {
        long optLong = KeyValueStore.getLong("server_list_all_save_ti", 0);
        if ((optLong != -1 && (j == -1 || j > optLong)) || (optLong == -1 && j > 0)) {
            // The type (the IV) goes first: a load that finds the list without its type wipes it.
            KeyValueStore.putString("server_list_all_type", DeviceInfo.getAppKey());
            KeyValueStore.putString("server_list_all_key", DesCipher.encrypt(DeviceInfo.getSessionKey(), str));
            KeyValueStore.putLong("server_list_all_save_ti", j);
            startLocalServerThread(FasterApplication.instance, AppState.isLoading, 2);
            AppLog.warn(LogSource.LogFromCommon, LogDepth.LogDepthOne, "refresh all server list");
        }
    }

    /**
     * With z set, the ids go only to the remote-config key and refreshPending is left unchanged.
     * Otherwise they are compared with readServerIds, which may fall back to that key or to the
     * asset, and written to the main key only when they differ.
     */
    public void saveServerIds(String str, boolean z) {
        if (z) {
            KeyValueStore.putString("server_list_id_RC_key", str);
            return;
        }
        // Equal ids set refreshPending to false, and different ids set it to true.
        refreshPending = !readServerIds().equals(str);
        if (refreshPending) {
            AppLog.warn(LogSource.LogFromCommon, LogDepth.LogDepthOne, "refresh server list id");
            KeyValueStore.putString("server_list_id_key", str);
        }
    }

    /**
     * Stores the raw recommend response; readRecommendConfig prefers it over the carrier asset.
     */
    public void saveRecommendList(String str) {
        AppLog.warn(LogSource.LogFromCommon, LogDepth.LogDepthOne, "refresh recommend list");
        KeyValueStore.putString("server_list_recommend_key", str);
    }

    /**
     * Sends only when both passes have succeeded, pingResults is non-empty and a day has passed
     * since the last report. Builds one "host_type_ping" entry per host from pingResults, orders
     * them with PingSorter.sortPingMaps and keeps up to reportPingNum. Adds recommend_info as
     * "state_total_matched"; for example "0_10_7" means state is not 100, there are 10 recommended
     * hosts, and 7 of them are named in a ping result. The from argument is only logged.
     */
    public void sendPingReport(String from) {
        AppLog.logMessage("sendPing" + " type = " + from + " isPingSuccess= " + pingSucceeded + " isUdpSuccess= " + udpSucceeded);
        if (!pingSucceeded || !udpSucceeded) {
            return;
        }

        long sendPingTime = getSendPingTime();
        long currentTime = System.currentTimeMillis() / 1000;
        // Both times are in seconds, so 86400 is one day.
        if (currentTime - sendPingTime < 86400) {
            return;
        }

        // 组装数据 上报
        ArrayList<HashMap<String, String>> sortList = new ArrayList<>();

        try {
            if (pingResults.isEmpty()) {
                return;
            }

            new ArrayList<>(udpResults.values());
            // Ping results carry their host in getName, which is compared with the recommended
            // hosts below.
            ArrayList<RecordBean> pingHosts = new ArrayList<>(pingResults.values());

            List<String> recommendHostArr = getRecommendHosts();
            int totalNum = recommendHostArr == null ? 0 : recommendHostArr.size();
            int isVIp = NetControl.getInstance().getState() != 100 ? 0 : 1;
            int recCheckNum = 0;
            // Counts the recommended hosts that appear as the name of at least one ping result.
            for (int i = 0; i < totalNum; i++) {
                String host = recommendHostArr.get(i);
                for (int j = 0; j < pingHosts.size(); j++) {
                    RecordBean recordBean = pingHosts.get(j);
                    if (host.equals(recordBean.getName())) {
                        recCheckNum++;
                        break;
                    }
                }
            }
            String recommendInfo = isVIp + "_" + totalNum + "_" + recCheckNum;

            for (int i = 0; i < pingHosts.size(); i++) {
                RecordBean recordBean = pingHosts.get(i);
                String host = recordBean.getName();
                int type = recordBean.getType();
                long timestamp = recordBean.getTimestamp();
                // 每个主机只上报一条
                boolean allZero = true;
                // The flag stays true only when no earlier entry has this host, so a host pinged
                // on several ports keeps whichever result the HashMap iteration reaches first.
                for (int j = 0; j < sortList.size(); j++) {
                    HashMap<String, String> sortMap = sortList.get(j);
                    if (sortMap.containsKey("host")) {
                        if (Objects.equals(sortMap.get("host"), host)) {
                            allZero = false;
                            break;
                        }
                    }
                }

                if (allZero) {
                    HashMap<String, String> sMap = new HashMap<>();
                    sMap.put("succ_hp", host + "_" + type);
                    sMap.put("ping", timestamp + "");
                    sMap.put("host", host);
                    sortList.add(sMap);
                }
            }

            sortList = PingSorter.getInstance().sortPingMaps(sortList);

            JSONObject jsonObject = new JSONObject();
            JSONArray ja = new JSONArray();
            reportPingNum = KeyValueStore.getInt("server_list_report_ping_num", 40);

            // Defaults to 40 when no response has ever stored a limit.
            for (int i = 0; i < Math.min(sortList.size(), reportPingNum); i++) {
                HashMap<String, String> stringStringHashMap = sortList.get(i);
                ja.put(stringStringHashMap.get("succ_hp") + "_" + stringStringHashMap.get("ping"));
            }

            jsonObject.put("ping_infos", ja);
            jsonObject.put("recommend_info", recommendInfo);

            // Saved before the send call, so the one-day window starts even if send throws.
            saveSendPingTime(currentTime);

            FeedbackApi.getInstance().send(ApiUrls.getInstance().getPingReportUrl(), jsonObject);

        } catch (Exception exception) {
            exception.printStackTrace();
            AppLog.logMessage("sendPing" + " Exception " + exception);
        }

    }

    /**
     * Each result triggers a report attempt, but the report goes out only once both flags are
     * true.
     */
    public void onPingResult(boolean isPingSuccess) {
        pingSucceeded = isPingSuccess;
        sendPingReport("PING");
    }

    /**
     * The UDP counterpart of onPingResult; it shares the same two-flag gate.
     */
    public void onUdpResult(boolean isUdpSuccess) {
        udpSucceeded = isUdpSuccess;
        sendPingReport("UDP");
    }

    /**
     * Shows a non-cancelable status dialog of type 16 on the UI thread, and both of its callbacks
     * end the process. Without a MainActivity, it sleeps 2 seconds on the calling thread and
     * retries, repeating until one exists.
     */
    public void showExitDialog() {
        Activity mainActivity = MainActivity.instance;
        if (mainActivity != null) {
            mainActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    StatusDialog dialog = new StatusDialog(MainActivity.instance, 16, new StatusListener() {
                        @Override
                        public void onStart() {
                            System.exit(0);
                        }

                        @Override
                        public void onStop() {
                            System.exit(0);
                        }
                    });
                    dialog.setCancelable(false);
                    dialog.show();
                }
            });
        } else {
            try {
                Thread.sleep(2000);
                showExitDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows a non-cancelable dialog of type 21: onStart opens the app's store listing through a
     * VIEW intent bound to the store package, and onStop exits. Retries after 2 seconds the same
     * way showExitDialog does.
     */
    public void showUpdateDialog() {
        Activity mainActivity = MainActivity.instance;
        if (mainActivity != null) {
            mainActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    StatusDialog statusDialog = new StatusDialog(MainActivity.instance, 21, new StatusListener() {
                        @Override
                        public void onStart() {
                            Intent intent = new Intent("android.intent.action.VIEW");
                            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + FasterApplication.instance.getPackageName()));
                            intent.setPackage("com.android.vending");
                            MainActivity.instance.startActivity(intent);
                        }

                        @Override
                        public void onStop() {
                            System.exit(0);
                        }
                    });
                    statusDialog.setCancelable(false);
                    statusDialog.show();
                }
            });
        } else {
            try {
                Thread.sleep(2000);
                showUpdateDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts ping testing without reloading the list.
     */
    public void startConnectService() {
        SpeedTestManager.getInstance().startPing();
    }

    /**
     * Restarts UDP checking only when there are no ping results yet.
     */
    public void startCheckUdp(Context context) {
        if (pingResults.size() == 0) {
            AppLog.logMessage("startCheckUdp");
            resetUdpCheck(context);
        }
    }

    /**
     * Returns the normal hosts followed by the VIP hosts, keeping duplicates; it reparses the
     * stored config the same way getRecommendHosts does.
     */
    public List<String> getAllRecommendHosts() {
        List<String> result = new ArrayList<>();
        if (recommendNormal == null || recommendNormal.size() == 0 || recommendVip == null || recommendVip.size() == 0) {
            String recommendJsonStr = readRecommendConfig();
            try {
                JSONObject obj = new JSONObject(recommendJsonStr);
                parseRecommend(obj);
            } catch (Exception ignored) {
            }
        }

        if (recommendNormal != null && !recommendNormal.isEmpty()) {
            result.addAll(recommendNormal);
        }

        if (recommendVip != null && !recommendVip.isEmpty()) {
            result.addAll(recommendVip);
        }

        return result;
    }

    /**
     * Returns a copy with all of its ports, without filtering by ping results.
     */
    public Channel getServerByHost(String host) {
        return getServerCopy(host, false);
    }

    /**
     * Finds the first shown server with this host and returns a copy with its own port list. With
     * onlySucc, that list keeps only ports found in pingResults, in their original order, and is
     * empty when there are no results. Returns null when no shown server matches, or on an
     * exception.
     */
    public Channel getServerCopy(String host, boolean onlySucc) {
        try {
            for (Channel serverBean : showList) {
                if (host.equals(serverBean.getHost())) {
                    List<Channel.PortInfo> portArr = serverBean.getPortList();
                    Channel tmpBean;
                    try {
                        tmpBean = (Channel) serverBean.clone();
                        tmpBean.setPortList(new ArrayList<Channel.PortInfo>(portArr));
                    } catch (CloneNotSupportedException e) {
                        tmpBean = serverBean;
                    }

                    if (onlySucc) {
                        ArrayList<Channel.PortInfo> succPortArr = new ArrayList<>();
                        if (pingResults.size() != 0) {
                            for (int j = 0; j < portArr.size(); j++) {
                                Channel.PortInfo portInfo = portArr.get(j);
                                if (pingResults.containsKey(serverBean.getHost() + ":" + portInfo.getPort())) {
                                    succPortArr.add(portInfo);
                                }
                            }
                        }

                        tmpBean.setPortList(succPortArr);
                    }
                    return tmpBean;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Chooses a bundled server asset by SIM operator. The operator's first three digits are looked
     * up in config/mnc_country, whose value names the file directly. When that file is missing,
     * the region arrays in config/mnc_config are checked, and the last matching region wins. No
     * SIM or no match reads other.txt, as does any exception; only the region path records
     * AppState.token.
     */
    public String readServerConfigByCarrier(Context context) {
        try {
            String token = "";
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String simOperator = telephonyManager.getSimOperator();
            // A null or empty operator both become "", which leads to the other file.
            if (simOperator == null || "".equals(simOperator)) {
                simOperator = "";
            }
            if ("".equals(simOperator)) {
                token = "";
            } else {
                String assetData = AssetReader.getInstance().readAsset(context, "config/mnc_country");
                JSONObject assetJson = new JSONObject(assetData);
                // Throws for an operator shorter than three characters; the catch then reads
                // other.txt.
                String mnc = simOperator.substring(0, 3);
                if (assetJson.has(mnc)) {
                    String type = assetJson.getString(mnc);
                    assetData = AssetReader.getInstance().readAsset(context, "config/server/" + type + ".txt");
                    if (assetData != null) {
                        return assetData;
                    }
                }

                assetData = AssetReader.getInstance().readAsset(context, "config/mnc_config");
                assetJson = new JSONObject(assetData);
                // These are not else-if checks: each later match overwrites token, so northAmerica
                // beats every earlier region.
                if (assetJson.has("asia") && matchesMncCode(assetJson.getJSONArray("asia"), mnc)) {
                    token = "asia";
                }
                if (assetJson.has("southAmerica") && matchesMncCode(assetJson.getJSONArray("southAmerica"), mnc)) {
                    token = "southAmerica";
                }
                if (assetJson.has("africa") && matchesMncCode(assetJson.getJSONArray("africa"), mnc)) {
                    token = "africa";
                }
                if (assetJson.has("europe") && matchesMncCode(assetJson.getJSONArray("europe"), mnc)) {
                    token = "europe";
                }
                if (assetJson.has("oceania") && matchesMncCode(assetJson.getJSONArray("oceania"), mnc)) {
                    token = "oceania";
                }
                if (assetJson.has("northAmerica") && matchesMncCode(assetJson.getJSONArray("northAmerica"), mnc)) {
                    token = "northAmerica";
                }
            }
            if ("".equals(token)) {
                token = "other";
            } else {
                AppState.token = token;
            }
            return AssetReader.getInstance().readAsset(context, "config/server/" + token + ".txt");
        } catch (Exception exception) {
            exception.printStackTrace();
            return AssetReader.getInstance().readAsset(context, "config/server/other.txt");
        }
    }

    /**
     * Returns the live static map, not a copy.
     */
    public HashMap<String, InfoBean> getUdpResults() {
        return udpResults;
    }

    /**
     * Uses the same selection as readServerConfigByCarrier, but under config/recommend.
     */
    public String readRecommendConfigByCarrier(Context context) {
        try {
            String token = "";
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String simOperator = telephonyManager.getSimOperator();
            if (simOperator == null || "".equals(simOperator)) {
                simOperator = "";
            }
            if ("".equals(simOperator)) {
                token = "";
            } else {
                String assetData = AssetReader.getInstance().readAsset(context, "config/mnc_country");
                JSONObject assetJson = new JSONObject(assetData);
                String mnc = simOperator.substring(0, 3);
                if (assetJson.has(mnc)) {
                    String type = assetJson.getString(mnc);
                    assetData = AssetReader.getInstance().readAsset(context, "config/recommend/" + type + ".txt");
                    if (assetData != null) {
                        return assetData;
                    }
                }

                assetData = AssetReader.getInstance().readAsset(context, "config/mnc_config");
                assetJson = new JSONObject(assetData);
                if (assetJson.has("asia") && matchesMncCode(assetJson.getJSONArray("asia"), mnc)) {
                    token = "asia";
                }
                if (assetJson.has("southAmerica") && matchesMncCode(assetJson.getJSONArray("southAmerica"), mnc)) {
                    token = "southAmerica";
                }
                if (assetJson.has("africa") && matchesMncCode(assetJson.getJSONArray("africa"), mnc)) {
                    token = "africa";
                }
                if (assetJson.has("europe") && matchesMncCode(assetJson.getJSONArray("europe"), mnc)) {
                    token = "europe";
                }
                if (assetJson.has("oceania") && matchesMncCode(assetJson.getJSONArray("oceania"), mnc)) {
                    token = "oceania";
                }
                if (assetJson.has("northAmerica") && matchesMncCode(assetJson.getJSONArray("northAmerica"), mnc)) {
                    token = "northAmerica";
                }
            }
            if ("".equals(token)) {
                token = "other";
            } else {
                AppState.token = token;
            }
            return AssetReader.getInstance().readAsset(context, "config/recommend/" + token + ".txt");
        } catch (Exception exception) {
            exception.printStackTrace();
            return AssetReader.getInstance().readAsset(context, "config/recommend/other.txt");
        }
    }

    /**
     * Returns the live static map; callers that change it affect every filter in this class.
     */
    public HashMap<String, RecordBean> getPingResults() {
        return pingResults;
    }
}
