/*
 * Tracks an ordered list of ad networks for each ad type and hands each network out at most once
 * until the flags are reset. addChannel builds the lists and acquireChannel marks the first free
 * entry as in use. showByType then passes that network's AdChannel the init call for the type, and
 * start and refresh drive showByType for the open, native, interstitial and video types. All state
 * lives in static fields with no locking. refreshChannelNames separately picks one interstitial
 * and one video network name from the ad config.
 */
package com.tencent.ads.channeltype;

import android.os.Handler;
import android.os.Looper;

import com.tencent.ads.channeltype.facebook.FacebookChannel;
import com.tencent.ads.models.AdChannelEntry;
import com.tencent.ads.models.AdDefinitions;
import com.tencent.ads.models.AdDefinitions.AdType;
import com.tencent.ads.toolbiz.AdConfigManager;

import app.ads.AdManager;
import app.core.LogUtil;
import user.session.UserSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChannelManager {

    /**
     * Each list keeps insertion order, which is the order acquireChannel and isAllUsed scan. When
     * filled through addChannel, a list never holds Null or the same channel twice.
     */
    public static HashMap<AdType, List<ChannelEntry>> channelsByType = new HashMap<>();

    /**
     * Null is dropped, and a channel already listed for the type keeps its first position, so
     * adding admob to Video twice leaves one entry.
     */
    public static void addChannel(AdType type, ChannelType channel) {
        if (channel == ChannelType.Null)
            return;
        if (!channelsByType.containsKey(type)) {
            channelsByType.put(type, new ArrayList<>());
        }
        for (ChannelEntry entry : channelsByType.get(type)) {
            if (entry.getChannel() == channel)
                return;
        }
        channelsByType.get(type).add(new ChannelEntry(channel));
    }

    /**
     * Types with no case in ChannelType.Manager resolve to DefaultChannel.
     */
    public static AdChannel getManager(ChannelType channel) {

        return channel.Manager();
    }

    /**
     * Returns the first entry not yet in use and flags it. With [unity, admob], two calls give
     * unity then admob, and a third gives Null until resetChannels clears the flags; a missing or
     * empty list also gives Null.
     */
    private static ChannelType acquireChannel(AdType type) {
        if (!channelsByType.containsKey(type))
            return ChannelType.Null;

        List<ChannelEntry> channelList = channelsByType.get(type);
        if (channelList != null) {
            if (channelList.size() == 0) {
                return ChannelType.Null;
            }
            for (int i = 0; i < channelList.size(); i++) {
                ChannelEntry aEntry = channelList.get(i);
                if (!aEntry.getInUse()) {
                    aEntry.setInUse(true);
                    return aEntry.getChannel();
                }
            }
        }
        return ChannelType.Null;
    }

    /**
     * Subscribed users get nothing. An acquired channel stays flagged even if its init fails, and
     * a type outside the five cases below is flagged but never initialized.
     */
    public static void showByType(AdType type) {
        if (UserSession.getInstance().isSubscribed()) return;
        ChannelType channel = acquireChannel(type);
        if (channel == ChannelType.Null) {
            if (type == AdType.Video) {
			}
            return;
        }
        switch (type) {
            case AD:
                getManager(channel).initAd();
                break;
            case Video:
                getManager(channel).initVideo();
                break;
            case Banner:
                getManager(channel).initBanner();
                break;
            case Native:
                getManager(channel).initNative();
                break;
            case Open:
                getManager(channel).initOpen();
                break;
        }
    }


    /**
     * Posts on the calling thread's Looper, so that thread must have one; the delay is in
     * milliseconds.
     */
    public static void showDelayed(final AdType type, long delayed) {
        new Handler(Looper.myLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                showByType(type);
            }
        }, delayed);
    }

    public static void start() {
		
        // Any exception, including one from showDelayed, is logged and skips the remaining steps.
        try {
            refreshChannelNames();
            showByType(AdType.Open);
            showByType(AdType.Native);

            // Config values are multiplied by 1000L in long arithmetic, so a start time of 30
            // gives a 30000 ms delay; open and native were shown without delay.
            showDelayed(AdType.AD, AdManager.getReqStartTime() * 1000L);
            showDelayed(AdType.Video, AdManager.getMinInterval() * 1000L);
        } catch (Exception e) {
            LogUtil.logException(e);
        }
    }

    public static void stop() {

    }

    /**
     * An empty string means no network was picked for the type.
     */
    private static String adChannelName = "";
    private static String videoChannelName = "";
    /**
     * Each list is replaced only when the config holds a group for its type, so a missing group
     * keeps the previous call's list.
     */
    private static ArrayList<AdChannelEntry> adChannels = null;
    private static ArrayList<AdChannelEntry> videoChannels = null;

    // Picks the channel at the configured index; a facebook entry before it moves the pick one further when facebook is not enabled.
    private static void refreshChannelNames() {
        try {
            AdDefinitions interGroup = AdConfigManager.getInstance().getAdGroups().get(AdType.AD);
            AdDefinitions videoGroup = AdConfigManager.getInstance().getAdGroups().get(AdType.Video);
            if (interGroup != null) {
                adChannels = interGroup.getChannelEntries();
            }
            if (videoGroup != null) {
                videoChannels = videoGroup.getChannelEntries();
            }

            // minDelayMs is used as an index into the list and must be below its size, else no
            // name is picked.
            if (adChannels == null || AdManager.minDelayMs >= adChannels.size()) {
                adChannelName = "";
            } else {
                boolean auto = false;
                try {
                    // Only entries before the index are checked. With [facebook, admob, unity] and
                    // index 1, the pick is unity when FacebookChannel is disabled and admob when
                    // it is enabled; with no facebook entry before the index, the pick is admob.
                    for (int i = 0; i < AdManager.minDelayMs; i++) {
                        AdChannelEntry entry = adChannels.get(i);
                        if (entry.getChannelType().GetName().equals(ChannelType.facebook.GetName())) {
                            if (!FacebookChannel.getInstance().enabled) {
                                if (adChannels.size() > AdManager.minDelayMs + 1) {
                                    adChannelName = adChannels.get((int) AdManager.minDelayMs + 1).getChannelType().GetName();
                                } else {
                                    adChannelName = "";
                                }
                            } else {
                                adChannelName = adChannels.get((int) AdManager.minDelayMs).getChannelType().GetName();
                            }
                            auto = true;
                        }

                    }
                    if (!auto)
                        adChannelName = adChannels.get((int) AdManager.minDelayMs).getChannelType().GetName();
                } catch (Exception e) {
                    LogUtil.logException(e);
                    adChannelName = "";
                }
            }

            // Same selection for video, using reqIntervalMs as the index.
            if (videoChannels == null || AdManager.reqIntervalMs >= videoChannels.size()) {
                videoChannelName = "";
            } else {
                boolean auto = false;
                try {
                    for (int i = 0; i < AdManager.reqIntervalMs; i++) {
                        AdChannelEntry entry = videoChannels.get(i);
                        if (entry.getChannelType().GetName().equals(ChannelType.facebook.GetName())) {
                            if (!FacebookChannel.getInstance().enabled) {
                                if (videoChannels.size() > AdManager.reqIntervalMs + 1) {
                                    videoChannelName = videoChannels.get((int) AdManager.reqIntervalMs + 1).getChannelType().GetName();
                                } else {
                                    videoChannelName = "";
                                }
                            } else {
                                videoChannelName = videoChannels.get((int) AdManager.reqIntervalMs).getChannelType().GetName();
                            }
                            auto = true;
                        }
                    }
                    if (!auto)
                        videoChannelName = videoChannels.get((int) AdManager.reqIntervalMs).getChannelType().GetName();
                } catch (Exception e) {
                    LogUtil.logException(e);
                    videoChannelName = "";
                }
            }
        } catch (Exception e) {
            LogUtil.logException(e);
            adChannelName = "";
            videoChannelName = "";

        }
    }

    /**
     * True for a missing list, an empty list, or a list where every entry is flagged.
     * AdMobInterstitial waits for this before loading.
     */
    public static boolean isAllUsed(AdType type) {

        if (!channelsByType.containsKey(type))
            return true;

        List<ChannelEntry> channelList = channelsByType.get(type);
        if (channelList != null) {
            if (channelList.size() == 0) {
                return true;
            }
            for (int i = 0; i < channelList.size(); i++) {
                ChannelEntry aEntry = channelList.get(i);
                if (!aEntry.getInUse()) {
                    return false;
                }
            }
        }

        return true;
    }

    public static boolean initialized = false;

    /**
     * With reset true every channel can be acquired again; otherwise only channels not yet handed
     * out get initialized. Unlike start, all four types run at once, with no catch around
     * showByType.
     */
    public static void refresh(boolean reset) {
        if(reset)
            resetChannels();
        refreshChannelNames();

        showByType(AdType.Open);
        showByType(AdType.Native);
        showByType(AdType.AD);
        showByType(AdType.Video);

    }

    /**
     * Clears the flag on every entry of every type and keeps the lists themselves.
     */
    private static void resetChannels() {

        for (AdType type : channelsByType.keySet()) {
            List<ChannelEntry> channelList = channelsByType.get(type);
            for (int i = 0; i < channelList.size(); i++) {
                ChannelEntry aEntry = channelList.get(i);
                aEntry.setInUse(false);
            }
        }
    }

    /**
     * Pairs a channel with the flag that acquireChannel sets and resetChannels clears.
     */
    private static class ChannelEntry {
        private ChannelType channel;
        private boolean inUse = false;

        public ChannelEntry(ChannelType channel) {
            this.channel = channel;
        }

        public ChannelType getChannel() {
            return channel;
        }

        public boolean getInUse() {
            return inUse;
        }

        public void setInUse(boolean arg) {
            inUse = arg;
        }

    }
}
