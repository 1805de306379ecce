/*
 * Holds one server entry, filled in one of three ways: from a server-list JSON object by
 * parseJson, from a '#'-delimited key/value pair by parseFields, or from a ping result by
 * parsePingJson. parseFields builds a JSON object and then hands it to parseJson. toJson writes
 * the ping-related fields and the ports back out, ordering the ports by the port selection type
 * read from ServerList. The parse methods catch their own exceptions, so fields set before a
 * failure keep their new values and later ones keep their old values. Copies made by clone are
 * shallow and share the port lists.
 */
package com.fast.secure.unlimited.channel;

import android.content.Context;

import com.fast.secure.unlimited.DeviceInfo;
import com.fast.secure.unlimited.config.ServerList;
import com.fast.secure.unlimited.util.AppLog;
import com.fast.secure.unlimited.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Channel implements Cloneable {
    /** Cleared after a purchase (PayResultListener); nothing reads it. */
    public static int channel_Lock = 0;

    private String area;
    private String serverId;
    private int vip;
    private int loss;
    private int lossRate;
    private int pingRate;
    private int weight;
    private int baseScore;
    private int countryImgId;
    /**
     * Set by parseJson, which falls back to a value chosen by the VIP flag when no usable rate is
     * given.
     */
    private float rate;
    private String country;
    private String cityRodeInfo;
    private String host;
    private String state;
    private int signalImgId;
    private String delayTime;
    /**
     * The proxy fields keep these defaults unless parseJson sees is_proxy equal to 1.
     */
    private boolean proxy = false;
    private String proxyHost = "";
    private String proxyPort = "";
    private String proxyPassword = "";
    private boolean chinaServer = false;
    private boolean full = false;
    private boolean enabled;
    private boolean hidden = false;
    private int retryCount = 0;

    /**
     * Null until a parse finds a port array or getPortList is called. Each parse replaces the
     * whole list rather than appending to it.
     */
    private ArrayList<PortInfo> portList;

    //showing sorted/select random port
    private List<PortInfo> sortedPorts = new ArrayList<>();

    /**
     * One port and its password. A port that is missing or not numeric becomes 0 through optInt
     * when parsed.
     */
    public static class PortInfo {
        int port;
        String password;

        public PortInfo() {
        }

        public String getPassword() {
            return password;
        }

        public int getPort() {
            return port;
        }

        public PortInfo(int port, String password) {
            this.port = port;
            this.password = password;
        }
    }

    public void setProxyPassword(String proxyPassword) {
        this.proxyPassword = proxyPassword;
    }

    public void setProxyPort(String proxyPort) {
        this.proxyPort = proxyPort;
    }

    public void setFull(boolean full) {
        this.full = full;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public void setLoss(int loss) {
        this.loss = loss;
    }

    public void setLossRate(int lossRate) {
        this.lossRate = lossRate;
    }

    public void setPingRate(int pingRate) {
        this.pingRate = pingRate;
    }

    public void setPortList(ArrayList<PortInfo> portList) {
        this.portList = portList;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    // keys and values are '#'-separated; ports are "port@password" entries joined by '&'
    public void parseFields(String key, String value) {
        try {
            // Keys and values pair up by position, so "id#host" with "7#a.b" gives id=7 and
            // host=a.b, and extra keys are ignored. If there are more values than keys, fields[i]
            // throws and the error is logged. parseJson is then never reached, so no field
            // changes.
            String[] fields = key.split("#");
            String[] body = value.split("#");
            JSONObject jsonObject = new JSONObject();
            for (int i = 0; i < body.length; i++) {
                String k = fields[i];
                String v = body[i];
                if (k.equals("available_ports")) {
                    JSONArray jsonArray = new JSONArray();
                    // Each port entry must split into exactly two parts on '@'. "443@pw" is kept,
                    // while "443", "443@" and "443@a@b" are dropped. The port stays a string here;
                    // parseJson's optInt turns it into a number.
                    String[] ports = v.split("&");
                    for(int j = 0; j < ports.length; j++) {
                        String portAndPwd = ports[j];
                        JSONObject o = new JSONObject();
                        String[] pps = portAndPwd.split("@");
                        if (pps.length == 2) {
                            o.put("port", pps[0]);
                            o.put("password", pps[1]);
                            jsonArray.put(o);
                        }
                    }
                    jsonObject.put(k, jsonArray);
                } else {
                    jsonObject.put(k, body[i]);
                }
            }
            // No context is passed and ignoreFull is false, so the full flag is always taken from
            // is_full, which defaults to 0.
            parseJson(jsonObject, null, false);
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    public void parseJson(JSONObject jsonObject, Context context, boolean ignoreFull) {
        try {
            // Prefers id over server_id; either way the id defaults to "0".
            if (jsonObject.has("id"))
                setServerId(JsonUtils.getString(jsonObject, "id", "0"));
            else
                setServerId(JsonUtils.getString(jsonObject, "server_id", "0"));
            setCountry(JsonUtils.getString(jsonObject, "country", ""));
            setHost(JsonUtils.getString(jsonObject, "host", ""));
            setVip(JsonUtils.getInt(jsonObject, "is_vip", 0));

            setCityRodeInfo(JsonUtils.getString(jsonObject, "name", ""));
            String rate = JsonUtils.getString(jsonObject, "rate", "");
            // A missing rate and an unparsable rate fall back alike: 0.3 when is_vip is 1,
            // otherwise 0.6. The VIP flag must therefore be set before this step.
            if ("".equals(rate)) {
                if (getVip() == 1)
                    setRate(0.3F);
                else
                    setRate(0.6F);
            } else {
                try {
                    setRate(Float.parseFloat(rate));
                } catch (Exception e) {
                    if (getVip() == 1)
                        setRate(0.3F);
                    else
                        setRate(0.6F);
                }
            }
            setWeight(JsonUtils.getInt(jsonObject, "weight", 0));
            setArea(JsonUtils.getString(jsonObject, "area", ""));
            int isProxy = JsonUtils.getInt(jsonObject, "is_proxy", 0);
            setProxy(isProxy == 1);
            // Proxy host, password and port are overwritten only for proxy servers; for others the
            // earlier values stay.
            if (isProxy == 1) {
                setProxyHost(JsonUtils.getString(jsonObject, "proxy_host", ""));
                setProxyPassword(JsonUtils.getString(jsonObject, "proxy_password", ""));
                setProxyPort(JsonUtils.getString(jsonObject, "proxy_port", ""));
            }
            setChinaServer(JsonUtils.getInt(jsonObject, "china_server", 0) == 1);
            // With ignoreFull true, the full flag keeps whatever value it had before.
            if(!ignoreFull)
                setFull(JsonUtils.getInt(jsonObject, "is_full", 0) == 1);
            JSONArray portArray = jsonObject.optJSONArray("available_ports");
            ArrayList<PortInfo> portInfoList = new ArrayList<>();
            // The port list is replaced only when available_ports exists; otherwise the earlier
            // list is kept. A null entry in the array makes optJSONObject return null, so the next
            // call throws. The catch logs it and the list stays unchanged.
            if (portArray != null) {
                for (int j = 0; j < portArray.length(); j++) {
                    JSONObject portObject = portArray.optJSONObject(j);
                    int port = portObject.optInt("port");
                    String password = portObject.optString("password");
                    portInfoList.add(new PortInfo(port, password));
                }
                setPortList(portInfoList);
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    /**
     * Applies a ping response. Unlike parseJson, it reads ports from "ports", defaults ping_rate
     * to 1 and drops any exception without logging it.
     */
    public void parsePingJson(JSONObject jsonObject) {
        try {
            setHost(JsonUtils.getString(jsonObject, "host", ""));
            setDelayTime(JsonUtils.getString(jsonObject, "delay_time", ""));

            setCityRodeInfo(JsonUtils.getString(jsonObject, "city_rode_info", ""));
            setBaseScore(JsonUtils.getInt(jsonObject, "base_score", 0));
            setPingRate(JsonUtils.getInt(jsonObject, "ping_rate", 1));
            setLossRate(JsonUtils.getInt(jsonObject, "loss_rate", 0));
            setLoss(JsonUtils.getInt(jsonObject, "loss", 0));
            JSONArray portArray = jsonObject.optJSONArray("ports");
            ArrayList<PortInfo> portInfoList = new ArrayList<>();
            if (portArray != null) {
                for (int j = 0; j < portArray.length(); j++) {
                    JSONObject portObject = portArray.optJSONObject(j);
                    int port = portObject.optInt("port");
                    String password = portObject.optString("password");
                    portInfoList.add(new PortInfo(port, password));
                }
                setPortList(portInfoList);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Shallow copy from Object.clone. The copy shares portList and sortedPorts with the original,
     * so toJson on either object rebuilds the same sortedPorts list.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return (Channel) super.clone();
    }

    public int getBaseScore() {
        return baseScore;
    }

    public String getCityRodeInfo() {
        return cityRodeInfo;
    }

    public String getCountry() {
        return country;
    }

    public String getDelayTime() {
        return delayTime;
    }

    public String getHost() {
        return host;
    }

    public String getServerId() {
        return serverId;
    }

    public int getVip() {
        return vip;
    }

    public int getLoss() {
        return loss;
    }

    public int getLossRate() {
        return lossRate;
    }

    public int getPingRate() {
        return pingRate;
    }

    /**
     * Creates and keeps an empty list on the first call, so callers never get null.
     */
    public ArrayList<PortInfo> getPortList() {
        if (portList == null) {
            portList = new ArrayList<>();
        }
        return portList;
    }

    public JSONObject toJson() {
        JSONObject channelJson = new JSONObject();
        try {
            channelJson.put("host", getHost());
            channelJson.put("base_score", getBaseScore());
            channelJson.put("ping_rate", getPingRate());
            channelJson.put("loss", getLoss());
            channelJson.put("loss_rate", getLossRate());
            channelJson.put("delay_time", getDelayTime());
            channelJson.put("city_rode_info", getCityRodeInfo());
            // avg_ping carries the same value as delay_time.
            channelJson.put("avg_ping", getDelayTime());
            // sortedPorts is rebuilt on every call, so its order reflects only the latest call.
            sortedPorts.clear();

            // Reads portList directly rather than through getPortList. If no list was ever set,
            // the loop throws, the catch swallows it and the result has no "ports" key.
            for(int i = 0; i < portList.size(); i++) {
                PortInfo item = portList.get(i);
                // Type 1 keeps the order, and so does any value other than 2 or 3. Type 2 inserts
                // each port at the front, so [A, B, C] becomes [C, B, A]. Type 3 inserts each port
                // at a random index from 0 to the current size, giving a shuffled order.
                if (ServerList.getInstance().getPortSelectType() == 1) {
                    sortedPorts.add(item);
                } else if (ServerList.getInstance().getPortSelectType() == 2) {
                    sortedPorts.add(0, item);
                } else if (ServerList.getInstance().getPortSelectType() == 3) {
                    int position = DeviceInfo.getRandom().nextInt(sortedPorts.size() + 1);
                    sortedPorts.add(position, item);
                } else {
                    sortedPorts.add(item);
                }
            }

            JSONArray portArray = new JSONArray();
            for(int i = 0; i < sortedPorts.size(); i++) {
                PortInfo portInfo = sortedPorts.get(i);
                JSONObject portJson = new JSONObject();
                portJson.put("port", portInfo.getPort());
                portJson.put("password", portInfo.getPassword());
                portArray.put(portJson);
            }

            channelJson.put("ports", portArray);
        } catch (Exception e) {

        }
        return channelJson;
    }

    public float getRate() {
        return rate;
    }

    public boolean isFull() {
        return full;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setBaseScore(int baseScore) {
        this.baseScore = baseScore;
    }

    @Override
    public String toString() {
        StringBuilder buffer = new StringBuilder();
        // Writes each port together with its password into the text. A null port list leaves the
        // ports part empty.
        if (portList != null) {
            for(int i = 0; i < portList.size(); i++) {
                PortInfo info = portList.get(i);
                buffer.append("port = " + info.port + "'");
                buffer.append("password = " + info.password + "'");
            }
        }

        return "Channel{" +
                "id=" + serverId +

                ", isVip=" + vip +
                ", countryImgId=" + countryImgId +
                ", countryName='" + country + '\'' +
                ", cityRodeInfo='" + cityRodeInfo + '\'' +
                ", host='" + host + '\'' +
                ", state='" + state + '\'' +
                ", signalImgId=" + signalImgId +
                ", delayTime='" + delayTime + '\'' +
                ", portList=[" + "'" + buffer.toString() + "']" +
                '}';
    }

    public void setChinaServer(boolean chinaServer) {
        this.chinaServer = chinaServer;
    }

    public void setCityRodeInfo(String cityRodeInfo) {
        this.cityRodeInfo = cityRodeInfo;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDelayTime(String delayTime) {
        this.delayTime = delayTime;
    }

    public void setProxy(boolean proxy) {
        this.proxy = proxy;
    }

    public void setProxyHost(String proxyHost) {
        this.proxyHost = proxyHost;
    }
}
