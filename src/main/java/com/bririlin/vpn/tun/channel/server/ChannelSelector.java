package com.bririlin.vpn.tun.channel.server;

import android.text.TextUtils;

import com.bririlin.vpn.tun.channel.VpnApp;
import com.bririlin.vpn.tun.channel.service.ServiceData;
import com.bririlin.vpn.tun.channel.service.VpnServiceHost;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ChannelSelector {
    private ChannelSelector() {

    }

    private static ChannelSelector instance = null;
    /**
     * Created on the first call, with no locking.
     */
    public static ChannelSelector getInstance() {
        if (instance == null) {
            instance = new ChannelSelector();
        }
        return instance;
    }


    /**
     * 排除黑名单中的服务器端口
     */
    private static void filterServers(ServiceData vpnService, boolean hasServerAddress) {
        // Rebuilds excludedConnections from connections on every call. Each entry is a clone with
        // its own port list, so removing ports never changes connections. A channel with a null
        // port list throws here, and getServers then returns null.
        vpnService.getExcludedConnections().clear();

        if (vpnService.getConnections().isEmpty()) {
            return;
        }

        String[] blackHostArray = VpnApp.instance.getBlackHostArray();
        List<String> blackHostList = new ArrayList<>();
        for (int i = blackHostArray.length - 1; i >= 0; i--) {
            blackHostList.add(blackHostArray[i]);
        }
        for (int i = 0; i < vpnService.getConnections().size(); i++) {
            ChannelInfo serverConfig = (ChannelInfo) vpnService.getConnections().get(i);
            try {
                serverConfig = (ChannelInfo) serverConfig.clone();
                serverConfig.setPorts(new ArrayList<>(serverConfig.getPorts()));
            } catch (CloneNotSupportedException ignored) {}

            vpnService.getExcludedConnections().add(serverConfig);
        }

        // Blacklisted "host:port" pairs are removed only when traffic is enabled. A channel left
        // without ports is dropped.
        if (vpnService.isTrafficEnabled()) {
            Iterator<ChannelInfo> iterator = vpnService.getExcludedConnections().iterator();
            while (iterator.hasNext()) {
                ChannelInfo next = iterator.next();
                ArrayList<ChannelInfo.PortEntry> ports = next.getPorts();
                Iterator<ChannelInfo.PortEntry> iterator2 = ports.iterator();
                while (iterator2.hasNext()) {
                    ChannelInfo.PortEntry next2 = iterator2.next();
                    if (blackHostList.contains(next.getHost() + ":" + next2.getPort())) {
                        iterator2.remove();
                    }
                }
                if (ports.size() == 0) {
                    iterator.remove();
                }
            }
            // If the blacklist removed every channel, the blacklist is cleared and the filter runs
            // once more.
            if (vpnService.getExcludedConnections().size() == 0) {
                VpnApp.instance.clearBlackHosts();
                filterServers(vpnService, hasServerAddress);
                return;
            }

        }
    }

    /**
     * Returns up to getMaxConnections() channels and reorders excludedConnections as a side
     * effect. Any exception gives null, not an empty list.
     */
    public List<ChannelInfo> getServers(VpnServiceHost vpnServiceHost){
        try {
            List<ChannelInfo> serverConfigList = new ArrayList<>();
            ServiceData vpnService = vpnServiceHost.getData();
            boolean noServerAddress = TextUtils.isEmpty(vpnService.getServerAddress());

            //将可用服务器放入 excludedConnections
            filterServers(vpnService, !noServerAddress);

            //获取最近成功的连接
            List<String> lastSuccessHosts = VpnApp.instance.getSuccessHosts();

            //将这些成功连接往上提前
            for (int i = lastSuccessHosts.size() - 1; i >= 0; i--) {
                // Walking backwards and moving each match to index 0 keeps the success hosts in
                // their own order at the front: [B, A] puts B first, then A. Only the first
                // channel with a given host is moved.
                String s = lastSuccessHosts.get(i);
                for (int j = 0; j < vpnService.getExcludedConnections().size(); j++) {
                    ChannelInfo serverConfig = (ChannelInfo) vpnService.getExcludedConnections().get(j);
                    if (serverConfig.getHost().equals(s)) {
                        //把连接成功过的服务器首位进行调整
                        vpnService.getExcludedConnections().remove(serverConfig);
                        vpnService.getExcludedConnections().add(0, serverConfig);
                        break;
                    }
                }
            }
            serverConfigList.clear();

            // The window starts at getTimeout() modulo the list size. With 5 channels, timeout 7
            // and max 3, it takes indices 2, 3 and 4.
            if (vpnService.getExcludedConnections().size() > 0) {
                //获取起始位置
                int timeoutConnections = vpnService.getTimeout() % vpnService.getExcludedConnections().size();

                //将服务器配置放入服务器列表 serverConfigList
                for (int i = timeoutConnections; i < Math.min(timeoutConnections + vpnService.getMaxConnections(), vpnService.getExcludedConnections().size()); i++) {
                    ChannelInfo serverConfig2 = (ChannelInfo) vpnService.getExcludedConnections().get(i);
                    serverConfigList.add(serverConfig2);
                }
            }

            //获取服务器列表中已经有值的连接数
            int size5 = serverConfigList.size();
            //数量不足时从列表开头补足
            if (size5 < vpnService.getMaxConnections()
                    && size5 < vpnService.getExcludedConnections().size()) {
                // The fill wraps to index 0 and stops before the start index, so no channel
                // repeats. With timeout 8 it takes 3 and 4, then 0.
                for (int i = 0; i < Math.min(vpnServiceHost.getData().getMaxConnections(), vpnService.getExcludedConnections().size()) - size5; i++) {
                    ChannelInfo serverConfig4 = (ChannelInfo) vpnService.getExcludedConnections().get(i);
                    serverConfigList.add(serverConfig4);
                }
            }
            return serverConfigList;
        }catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

}
