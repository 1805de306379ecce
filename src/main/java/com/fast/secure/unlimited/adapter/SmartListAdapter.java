/*
 * Shows channels as plain text rows in a RecyclerView, one TextView per channel. Each row lists
 * the channel's city info, host and delay, then each port with a cached record timestamp and an ON
 * or OFF mark. The record map is fetched and the OFF list is copied once, in the constructor, and
 * a row's text is rebuilt on every bind.
 */
package com.fast.secure.unlimited.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fast.secure.unlimited.R;
import com.fast.secure.unlimited.channel.Channel;
import com.fast.secure.unlimited.channel.RecordBean;
import com.fast.secure.unlimited.config.ServerList;
import com.fast.secure.unlimited.util.AppLog;
import com.bririlin.vpn.tun.channel.VpnApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SmartListAdapter extends RecyclerView.Adapter<SmartListAdapter.SmartViewHolder> {
    private List<Channel> items;
    private OnItemClickListener itemClickListener;
    /**
     * Keys are "host:port". If the map is null, every port shows 0.
     */
    private HashMap<String, RecordBean> pingCache;
    /**
     * Entries of VpnApp.instance.getBlackHostArray in reverse order. A port whose "host:port"
     * appears here is marked OFF; the reversal does not change the contains check.
     */
    private List<String> channelOrder;

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public SmartListAdapter(List<Channel> channels){
        this.items = channels;
        pingCache = ServerList.getInstance().getPingResults();
        String[] hosts = VpnApp.instance.getBlackHostArray();
        channelOrder = new ArrayList<>();
        for(int i = hosts.length -1 ; i>= 0;i--){
            channelOrder.add(hosts[i]);
        }
    }

    @Override
    public void onBindViewHolder(SmartViewHolder holder, int position) {
        Channel bean = (Channel) items.get(position);
        AppLog.logMessage("getSmartList onBindViewHolder " +items.size()+" "+bean );
        List<Channel.PortInfo> portInfos = bean.getPortList();
        // Each port then adds a line with its cached timestamp, or 0 when the map lacks the key,
        // followed by "(OFF)" or "(ON)". Port 443 recorded at 57 and not listed adds "443 u - 57"
        // and "(ON)".
        String text =  " "+position+":"+bean.getCityRodeInfo()+("\n\t"+bean.getHost()+" p - "+bean.getDelayTime());
        if(portInfos != null){
            for(int i=0;i<portInfos.size();i++){
                Channel.PortInfo portInfo = portInfos.get(i);
                if(pingCache != null && pingCache.containsKey(bean.getHost()+":"+portInfo.getPort())) {
                    RecordBean recordBean = pingCache.get(bean.getHost()+":"+portInfo.getPort());
                    // A key that maps to null adds no timestamp line, but the ON/OFF mark is still
                    // appended.
                    if(recordBean != null) {
                        text +=("\n\t"+portInfo.getPort()+" u - "+recordBean.getTimestamp());
                    }
                }else {
                    text +=("\n\t"+portInfo.getPort()+" u - "+0);
                }
                text +=("\t("+ (channelOrder.contains((bean.getHost()+":"+portInfo.getPort()))?"OFF":"ON")+")");
            }
        }
        text +="\n";
        holder.textView.setText(text);
    }

    @Override
    public SmartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycle_item,parent,false);
        return new SmartViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class SmartViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView textView;

        public SmartViewHolder(View itemView) {
            super(itemView);
            textView =  (TextView) itemView;
            textView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                // Elevation is raised only around the listener call and reset right after it,
                // within the same click handling; getLayoutPosition gives the position as it is
                // currently drawn.
                textView.setElevation(80f);
                itemClickListener.onItemClick(v, getLayoutPosition());
                textView.setElevation(0f);
            }
        }
    }
}
