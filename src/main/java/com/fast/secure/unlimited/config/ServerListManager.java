/*
 * Caches the server list grouped by country, tracks the chosen server and keeps a persisted list
 * of recently used server ids. loadServerList pulls channels from ServerList, sorts them by ping,
 * and builds an all-servers group list and a free-only group list, each headed by a history group.
 * selectServer and useSmartConnect switch between a manually picked channel and a "Smart Connect"
 * placeholder, updating AppState.isNetworkEnabled and the channels' enabled flags.
 * addServerHistory writes ids to SharedPreferences, and getServerHistoryIds reads them back.
 */
package com.fast.secure.unlimited.config;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;

import com.fast.secure.unlimited.AppState;
import com.fast.secure.unlimited.DeviceInfo;
import com.fast.secure.unlimited.FasterApplication;
import com.fast.secure.unlimited.R;
import com.fast.secure.unlimited.channel.Channel;
import com.fast.secure.unlimited.channel.ServerRegion;
import com.fast.secure.unlimited.guide.GuideSecondLayer;
import com.fast.secure.unlimited.guideview.Guide;
import com.fast.secure.unlimited.guideview.GuideBuilder;
import com.fast.secure.unlimited.guideview.GuideUtils;
import com.fast.secure.unlimited.util.AppLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

//服务器数据缓存
public class ServerListManager {
    /**
     * Holds the picked channel or the Smart Connect placeholder; loadServerList enables whichever
     * loaded channel has the same host.
     */
    public Channel selectedServer = null;
    public boolean manualSelect = false;
    public boolean smartConnect = true;

    private static ServerListManager instance;
    /**
     * Stays null until loadServerList first runs, so getFreeGroups and getAllGroups can return
     * null before then.
     */
    private ArrayList<ServerRegion> freeGroups;
    private ArrayList<Channel> historyList;
    private ArrayList<ServerRegion> allGroups;

    private ServerListManager(){

    }

    public static ServerListManager getInstance(){
        if (instance==null){
            instance = new ServerListManager();
        }
        return instance;
    }

    /**
     * Clears the enabled flag on every channel of every region; a null or empty list is ignored.
     */
    public void resetSelection(ArrayList<ServerRegion> list){
        if (list==null || list.isEmpty()) return;
        //Reset selection
        for (int i = 0; i < list.size(); i++) {
            ServerRegion serverRegion = list.get(i);
            List<Channel> channels = serverRegion.getChannels();
            for (int j = 0; j < channels.size(); j++) {
                Channel channel = channels.get(j);
                channel.setEnabled(false);
            }
        }
    }

    /**
     * Enables only the channel at index and disables the rest, so with a valid index exactly one
     * channel in the list is marked. An index outside the list throws at the final get.
     */
    public void selectServer(ArrayList<Channel> list,int index){
        AppState.isNetworkEnabled = false;
        this.manualSelect = true;
        for (int i = 0; i < list.size(); i++) {
            if (index == i){
                list.get(i).setEnabled(true);
            }else{
                list.get(i).setEnabled(false);
            }
        }
        this.selectedServer = list.get(index);
    }

    /**
     * Replaces the selection with a new placeholder channel labelled "Smart Connect" with country
     * "default_country", then clears the enabled flags in both cached group lists.
     */
    public void useSmartConnect(){
        AppState.isNetworkEnabled = true;
        this.smartConnect = true;
        this.manualSelect = false;
        this.selectedServer = new Channel();
        this.selectedServer.setCityRodeInfo("Smart Connect");
        this.selectedServer.setCountry("default_country");
        if(freeGroups!=null)resetSelection(freeGroups);
        if(allGroups!=null)resetSelection(allGroups);
    }

    public ArrayList<ServerRegion> getFreeGroups(){
        return this.freeGroups;
    }

    public ArrayList<Channel> getHistoryList(){
        if (historyList==null){
            historyList = new ArrayList<>();
        }
        return this.historyList;
    }

    public String[] getServerHistoryIds(){

        // Ids are stored as one comma-separated string; String.split drops the trailing empty
        // entry left by the final comma that addServerHistory writes.
        SharedPreferences preferences = FasterApplication.instance.getSharedPreferences("server_list_file", Context.MODE_PRIVATE);
        String history = preferences.getString("server_list_history","");
        AppLog.logMessage("getServerHistoryIds = "+history);
        String[] split = history.split(",");
        return split;
    }

    public ArrayList<ServerRegion> getAllGroups(){
        return this.allGroups;
    }

    public void loadServerList(Activity activity){
        //============ Start: Load Data =============
        ArrayList<Channel> serverList = ServerList.getInstance().getServerList(activity,true);
        ArrayList<String> countryList = new ArrayList<>();
        ArrayList<Channel> pinglist = new ArrayList<>();
        // Each channel without a delay gets "10000", is enabled only if its host matches the
        // selected server, and adds its country to countryList in first-seen order.
        for (Channel channel:serverList) {
            if (channel.getDelayTime()==null){
                channel.setDelayTime("10000");
            }
            pinglist.add(channel);
            if (this.selectedServer!=null && channel.getHost().equals(this.selectedServer.getHost())){
                channel.setEnabled(true);
            }else{
                channel.setEnabled(false);
            }
            if (!countryList.contains(channel.getCountry())){
                countryList.add(channel.getCountry());
            }
        }
        // Sorts by HomeController ping, lowest first; because regions are filled from pinglist,
        // each region's channels keep that order.
        Collections.sort(pinglist,new PingComparator());
        String lang = DeviceInfo.getLocale();
        AppLog.logMessage("lang = "+lang);
        // For a zh-CN locale "cn" moves to the front, and remove-then-insert keeps it there once.
        // If no channel uses "cn", the empty-region check below keeps it out of both lists.
        if ("zh-CN".equals(lang)){
            countryList.remove("cn");
            countryList.add(0,"cn");
        }
        // Lists are cleared and reused rather than replaced, so lists returned earlier by
        // getAllGroups and getFreeGroups see the new contents.
        if (allGroups==null){
            allGroups = new ArrayList<>();
        }else{
            allGroups.clear();
        }
        if (freeGroups==null){
            freeGroups = new ArrayList<>();
        }else{
            freeGroups.clear();
        }
        for (String country:countryList) {
            ServerRegion region = new ServerRegion();
            region.setCountryCode(country);
            // Regions in allGroups are marked locked and free regions are not. Free channels are
            // those with vip 0, and a region is added only when it has at least one channel.
            region.setLocked(true);
            region.setSelected(false);

            ServerRegion freeRegion = new ServerRegion();
            freeRegion.setCountryCode(country);
            freeRegion.setSelected(false);

            List<Channel> channels = new ArrayList<>();
            List<Channel> freeChannels = new ArrayList<>();
            for (Channel channel:pinglist) {
                String channelCountry = channel.getCountry();
                if (country.equals(channelCountry)){
                    channels.add(channel);
                    if (channel.getVip()==0){
                        freeChannels.add(channel);
                    }
                }
            }
            region.setChannels(channels);
            freeRegion.setChannels(freeChannels);
            if (channels.size()>0){
                allGroups.add(region);
            }
            if (freeChannels.size()>0){
                freeGroups.add(freeRegion);
            }
        }
        //1、history List
        ServerRegion historyGroup = new ServerRegion();
        historyGroup.setCountryCode("History List");
        historyGroup.setSelected(false);
        List<Channel> historyChannels = new ArrayList<>();
        // Stored ids are matched in order against serverList, taking at most 5 channels and
        // skipping ids without a matching server as well as repeated channels.
        getHistoryList().clear();
        String[] serverHistoryId = getServerHistoryIds();
        if (serverHistoryId!=null && serverHistoryId.length>0) {
            for (int j = 0; j < serverHistoryId.length && historyChannels.size()<5; j++) {
                String id = serverHistoryId[j];
                AppLog.logMessage("getServerHistoryIds = "+id);
                for (Channel ch : serverList) {
                    if (id.equals(ch.getServerId()) && !historyChannels.contains(ch)) {
                        historyChannels.add(ch);
                        historyList.add(ch);
                        break;
                    }
                }
            }
        }

        historyGroup.setChannels(historyChannels);
        // The same history group object heads both lists, so the free list's history can include
        // VIP channels.
        allGroups.add(0,historyGroup);
        freeGroups.add(0,historyGroup);
        //============  Stop: Load data  =============
    }

    public void clearInstance(){
        instance = null;
    }

    /**
     * Moves serverId to the front of the stored history, dropping its earlier entry, and writes a
     * comma-terminated string; for example, stored "a,b" plus b gives "b,a,". On any exception ret
     * is reset, and the finally block then stores an empty history.
     */
    public void addServerHistory(String serverId){
        String ret = "";
        try {
            List<String> idList = null;
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) {
                idList = Stream.of(getServerHistoryIds()).collect(Collectors.toList());
            }else{
                String[] serverHistoryIds = getServerHistoryIds();
                // The ArrayList copy matters because Arrays.asList alone is fixed-size and would
                // throw on the add below.
                idList = new ArrayList<>(Arrays.asList(serverHistoryIds));
            }
            if (idList.contains(serverId)){
                idList.remove(serverId);
            }
            idList.add(0,serverId);
            for (int i = 0; i < idList.size(); i++) {
                ret = ret + idList.get(i) + ",";
            }
        }catch (Exception e){
            ret = "";
        }finally {
            SharedPreferences preferences = FasterApplication.instance.getSharedPreferences("server_list_file", Context.MODE_PRIVATE);
            preferences.edit().putString("server_list_history",ret).apply();
        }
    }

    /**
     * Casts both arguments to Channel and orders them by ascending HomeController ping.
     */
    static class PingComparator implements Comparator<Object> {
        @Override
        public int compare(Object o1, Object o2) {
            Channel link1=(Channel)o1;
            Channel link2=(Channel)o2;

            double ping1 = HomeController.getInstance().getPing(link1);
            double ping2 = HomeController.getInstance().getPing(link2);
            return Double.compare(ping1,ping2);
        }
    }

    /**
     * Shows a highlight overlay around view with a GuideSecondLayer component; dismissing it
     * finishes the activity, while skipping does nothing.
     */
    public void showGuide(View view, Activity activity){
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(view)
                .setHighlightShape(3)
                .setHighlightPadding(GuideUtils.dpToPx(activity, 30))
                .setGuideHeight(180)
                .setGuideTextMargin(25)
                .setGuideTextPadding(20);
        builder.setGuideListener(new GuideBuilder.GuideListener() {
            @Override
            public void onDismiss() {
                activity.finish();
            }

            @Override
            public void onSkipped() {

            }
        });
        builder.addComponent(new GuideSecondLayer());
        Guide guide = builder.build();
        guide.show(activity);
    }

    /**
     * Buckets the ping into four ARGB colours: up to 150, 151 to 500, 501 to 999, and 1000 or
     * more. For example, 1000 gets the last colour.
     */
    public int getPingColor(int ping) {
        if (ping <= 150) {
            return 0xff03bf16;
        } else if (ping > 150 && ping<=500) {
            return 0xfff59a23;
        } else if (ping > 500 && ping<1000) {
            return 0xffd90030;
        } else {
            return 0xffacc4de;
        }
    }

    /**
     * Uses the same first two bounds as getPingColor but only three icons, so every ping above 500
     * gets the red icon.
     */
    public int getPingIcon(int ping){
        if (ping<=150){
            return R.drawable.ping_green;
        }else if (ping>150 && ping<=500){
            return R.drawable.ping_yellow;
        }
        return R.drawable.ping_red;
    }
}
