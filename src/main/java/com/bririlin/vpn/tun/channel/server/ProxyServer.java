/*
 * Mutable holder for one proxy endpoint; the constructor sets only address, port and password, and
 * leaves the other public fields at their defaults.
 */
package com.bririlin.vpn.tun.channel.server;

public class ProxyServer {
    public String protocol;
    public String region;
    public String label;
    public String[] aliases;

    public int weight;
    public int retries = 0;
    public long lastPingTime = 0;
    public boolean active = false;

    public long totalBytes = 0;

    public String address;
    public int port;
    public String password;

    public ProxyServer(String address,int port,String password){
        this.address = address;
        this.port = port;
        this.password = password;
    }
}
