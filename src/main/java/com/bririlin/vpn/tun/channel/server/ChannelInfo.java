/*
 * Describes one server channel: its host, its score and ping figures, and a list of port/password
 * pairs. parse fills the fields from a JSON object and toJson writes a subset of them back, so
 * keys such as count_ping and the ping strings do not survive a round trip. clone is Object's
 * shallow copy, so a clone shares the same ports list. toString builds a log line that includes
 * the ports.
 */
package com.bririlin.vpn.tun.channel.server;

import com.bririlin.vpn.tun.channel.util.DebugLogger;
import com.bririlin.vpn.tun.channel.util.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 通道信息
 */
public class ChannelInfo implements Cloneable {
    /**
     * ID
     */
    private String channelId;

    /**
     * 是否vip通道
     */
    private int isVip;

    /**
     * 国家图片
     */
    private int countryImgId;

    /**
     * 国家名称
     */
    private String countryName;

    /**
     * 城市名称
     */
    private String cityRodeInfo;

    /**
     * 请求域名
     */
    private String host;

    /**
     * 节点状态
     */
    private String state;

    /**
     * 延迟
     */
    private String delayTime;

    /**
     * 端口列表
     */
    private ArrayList<PortEntry> ports;

    private boolean selected = false;
    private boolean enabled = false;
    private boolean checked = false;
    private int pingRate;
    private int loss;
    /**
     * The default 3 matches the fallback that parse passes for server_type, and the 4 below
     * matches count_ping.
     */
    private int serverType = 3;
    //number of pings
    private int countPing = 4;
    /**
     * These ping strings and countPing are set only by parse; toJson writes none of them, and only
     * avgPing has a getter.
     */
    private String packetLossPing = "";
    private String maxPing = "";
    private String minPing = "";
    private String avgPing = "";
    private int baseScore;

    private int lossRate;

    private int retryCount = 0;

    public String getAvgPing() {
        return avgPing;
    }

    public int getBaseScore() {
        return this.baseScore;
    }


    /**
     * Shallow: the clone and the original share the ports list and its PortEntry objects, so
     * changing either list changes both.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getCityRodeInfo() {
        return this.cityRodeInfo;
    }

    public String getDelayTime() {
        return this.delayTime;
    }

    public String getHost() {
        return this.host;
    }

    public int getLoss() {
        return this.loss;
    }


    public int getLossRate() {
        return this.lossRate;
    }

    public int getPingRate() {
        return this.pingRate;
    }

    public ArrayList<PortEntry> getPorts() {
        return this.ports;
    }

    /**
     * Fields are package-private and toString reads them directly; the no-argument constructor
     * leaves port 0 and password null.
     */
    public static class PortEntry {
        int port;
        String password;

        public PortEntry() {
        }

        public String getPassword() {
            return this.password;
        }

        public int getPort() {
            return this.port;
        }


        public PortEntry(int port, String password) {
            this.port = port;
            this.password = password;
        }
    }

    /**
     * Each key is read through JsonUtils with a fallback: an empty string for text, 0 for most
     * numbers, 1 for ping_rate, 3 for server_type and 4 for count_ping. Any exception is logged
     * and ends parsing, keeping the values from whatever setters already ran.
     */
    public void parse(JSONObject json) {
        try {
            //json 解析出来的数用setter getter方法
            DebugLogger.logLogcat("ChannelParse " + JsonUtils.getString(json, "host", ""));
            this.setHost(JsonUtils.getString(json, "host", ""));
            this.setDelayTime(JsonUtils.getString(json, "delay_time", ""));
            this.setCityRodeInfo(JsonUtils.getString(json, "city_rode_info", ""));
            this.setBaseScore(JsonUtils.getInt(json, "base_score", 0));
            this.setPingRate(JsonUtils.getInt(json, "ping_rate", 1));
            this.setLossRate(JsonUtils.getInt(json, "loss_rate", 0));
            this.setLoss(JsonUtils.getInt(json, "loss", 0));
            this.setServerType(JsonUtils.getInt(json, "server_type", 3));
            this.setCountPing(JsonUtils.getInt(json, "count_ping", 4));
            this.setMaxPing(JsonUtils.getString(json, "max_ping", ""));
            this.setMinPing(JsonUtils.getString(json, "min_ping", ""));
            this.setAvgPing(JsonUtils.getString(json, "avg_ping", ""));
            this.setPacketLossPing(JsonUtils.getString(json, "packet_loss_ping", ""));
            JSONArray portArray = json.optJSONArray("ports");

            ArrayList<ChannelInfo.PortEntry> portList = new ArrayList<>();
            // Without a "ports" array the existing list is kept, and it may still be null; an
            // empty array replaces it with an empty list.
            if (portArray != null) {
                for (int i = 0; i < portArray.length(); ++i) {
                    // optJSONObject gives null for a non-object element, and the next line then
                    // throws; the outer catch ends the loop, so setPorts is not called and the
                    // entries read so far are dropped.
                    JSONObject portJson = portArray.optJSONObject(i);
                    // A missing port reads as 0 and a missing password as an empty string.
                    int port = portJson.optInt("port");
                    String password = portJson.optString("password");
                    ChannelInfo.PortEntry entry = new ChannelInfo.PortEntry(port, password);
                    portList.add(entry);
                }

                this.setPorts(portList);
            }
        } catch (Exception e) {
            DebugLogger.logException(e);
        }

    }

    /**
     * Keys are written in order and any exception is swallowed. If ports is null, size() throws
     * after the scalar keys are written, so the result has no "ports" key. A null host, delay time
     * or city leaves that key out, since put with null removes it.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();

        try {
            json.put("host", this.getHost());
            json.put("base_score", this.getBaseScore());
            json.put("ping_rate", this.getPingRate());
            json.put("loss", this.getLoss());
            json.put("loss_rate", this.getLossRate());
            json.put("delay_time", this.getDelayTime());
            json.put("server_type", this.getServerType());
            json.put("city_rode_info", this.getCityRodeInfo());
            JSONArray portArray = new JSONArray();

            for (int i = 0; i < this.ports.size(); ++i) {
                ChannelInfo.PortEntry entry = this.ports.get(i);
                JSONObject portJson = new JSONObject();
                portJson.put("port", entry.getPort());
                portJson.put("password", entry.getPassword());
                portArray.put(portJson);
            }

            json.put("ports", portArray);
        } catch (Exception ignored) {
        }

        return json;
    }

    public int getServerType() {
        return this.serverType;
    }

    public void setAvgPing(String avgPing) {
        this.avgPing = avgPing;
    }

    public void setBaseScore(int baseScore) {
        this.baseScore = baseScore;
    }

    public void setCityRodeInfo(String cityRodeInfo) {
        this.cityRodeInfo = cityRodeInfo;
    }

    public void setCountPing(int countPing) {
        this.countPing = countPing;
    }

    public void setDelayTime(String delayTime) {
        this.delayTime = delayTime;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setLoss(int loss) {
        this.loss = loss;
    }

    public void setLossRate(int lossRate) {
        this.lossRate = lossRate;
    }

    public void setMaxPing(String maxPing) {
        this.maxPing = maxPing;
    }

    public void setMinPing(String minPing) {
        this.minPing = minPing;
    }

    public void setPacketLossPing(String packetLossPing) {
        this.packetLossPing = packetLossPing;
    }

    public void setPingRate(int pingRate) {
        this.pingRate = pingRate;
    }

    public void setPorts(ArrayList<ChannelInfo.PortEntry> ports) {
        this.ports = ports;
    }

    public void setServerType(int serverType) {
        this.serverType = serverType;
    }

    @Override
    public String toString() {
        // Each entry is appended as port then password, each closed by a single quote, with no
        // separator between entries: ports (443, "a") and (80, "b") give port = 443'password =
        // a'port = 80'password = b'.
        String portText = "";
        String portList;
        if (this.ports != null) {
            for (int i = 0; i < this.ports.size(); ++i) {
                ChannelInfo.PortEntry entry = this.ports.get(i);
                StringBuilder builder = new StringBuilder();
                builder.append(portText);
                builder.append("port = ");
                builder.append(entry.port);
                builder.append("'");
                portList = builder.toString();
                builder = new StringBuilder();
                builder.append(portList);
                builder.append("password = ");
                builder.append(entry.password);
                builder.append("'");
                portText = builder.toString();
            }

            portList = portText;
        } else {
            portList = "";
        }

        // channelId, isVip, countryImgId, countryName and state have no setter and parse does not
        // fill them, so they print as null or 0. One port (443, "a") appears as portList=['port =
        // 443'password = a''].
        StringBuilder result = new StringBuilder();
        result.append("Channel{id=");
        result.append(this.channelId);
        result.append(", isVip=");
        result.append(this.isVip);
        result.append(", countryImgId=");
        result.append(this.countryImgId);
        result.append(", countryName='");
        result.append(this.countryName);
        result.append('\'');
        result.append(", cityRodeInfo='");
        result.append(this.cityRodeInfo);
        result.append('\'');
        result.append(", host='");
        result.append(this.host);
        result.append('\'');
        result.append(", state='");
        result.append(this.state);
        result.append('\'');
        result.append(", delayTime='");
        result.append(this.delayTime);
        result.append('\'');
        result.append(", portList=['");
        result.append(portList);
        result.append("']");
        result.append('}');
        return result.toString();
    }
}
