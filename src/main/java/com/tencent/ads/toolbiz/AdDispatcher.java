/*
 * Turns the ad items in AdDataCache into loadable channel objects and drives their loading and
 * showing, separately for interstitial (AdType.AD) and video ads. preloadAd and preloadVideo
 * create one object per placement id in adEntries or videoEntries and queue a delayed load
 * message. The main-looper handler then calls loadAd or loadVideo on that object. isReady, showAd
 * and showVideo walk the cached items and use the first entry whose isReady is true. AdDataCache
 * must therefore be filled and a preload run before anything can report ready or show.
 */
package com.tencent.ads.toolbiz;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.ads.channeltype.ChannelType;
import com.tencent.ads.channeltype.admob2.AdMobInterstitial;
import com.tencent.ads.channeltype.admob3.AdmobRewardedAd;
import com.tencent.ads.channeltype.facebook.interstitial.FacebookInterstitial;
import com.tencent.ads.channeltype.facebook.rewarded.FacebookRewardedAd;
import com.tencent.ads.models.AdChannelBase;
import com.tencent.ads.models.AdDefinitions.AdType;
import com.tencent.ads.models.AdItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class AdDispatcher {

    private static AdDispatcher instance = null;

    private AdDispatcher() {}

    public static AdDispatcher getInstance() {
        if (instance == null) {
            instance = new AdDispatcher();
        }
        return instance;
    }

    private HashMap<String, AdChannelBase> adEntries = null;
    private HashMap<String, AdChannelBase> videoEntries = null;

    private Handler handler = null;
    /**
     * Created on first use and bound to the main looper, so loads always run on the main thread,
     * whatever thread queued them.
     */
    private Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void dispatchMessage(Message msg) {
                    // 2: 广告加载, 3: 视频加载
                    switch (msg.what) {
                        // msg.obj holds a placement id, not a channel name, because the preload
                        // methods put item.placementId there.
                        case 2:
                            handleAdMessage((String) msg.obj);
                            break;
                        case 3:
                            handleVideoMessage((String) msg.obj);
                            break;
                    }
                    // Calling super afterwards still lets the default dispatch reach handleMessage
                    // and any message callback.
                    super.dispatchMessage(msg);
                }
            };
        }
        return handler;
    }

    /**
     * The argument is the placement id used as the map key, and loadAd receives that same string.
     * A missing or null entry (an unsupported channel in createChannelEntry) throws, and the
     * exception is only printed.
     */
    private void handleAdMessage(String channel) {
        try {
            AdChannelBase adChannel = adEntries.get(channel);
            // The load state is reset to 0 before every load request, including reloads of an
            // entry that is already loaded.
            adChannel.setLoadState(0);
            adChannel.loadAd(channel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleVideoMessage(String channel) {
        try {
            AdChannelBase adChannel = videoEntries.get(channel);
            adChannel.setLoadState(0);
            adChannel.loadVideo(channel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For AD, the first cached item of the channel that has no entry ends the search with false,
     * even if a later one is ready; for Video, missing entries are skipped. For example,
     * placements p1 (no entry) and p2 (ready) give false for AD and true for Video.
     */
    public boolean isReady(AdType adtype, String channel) {
        if (adtype == AdType.AD) {
            ArrayList<AdItem> adItems = AdDataCache.getInstance().findAdsByChannel(AdType.AD, channel);
            if (adItems != null && adItems.size() > 0) {
                if (adEntries != null) {
                    for (AdItem item : adItems) {
                        if (adEntries.get(item.placementId) == null) {
                            return false;
                        }
                        AdChannelBase entry = adEntries.get(item.placementId);
                        if (entry.isReady()) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
        else if (adtype == AdType.Video) {
            ArrayList<AdItem> adItems = AdDataCache.getInstance().findAdsByChannel(AdType.Video, channel);
            if (adItems != null && adItems.size() > 0) {
                for (AdItem item : adItems) {
                    AdChannelBase entry = videoEntries == null ? null : videoEntries.get(item.placementId);
                    if (entry != null && entry.isReady()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * The channel argument is only read while adEntries is empty. The first call that finds cached
     * items builds the entries; each later call just re-queues a load for every existing entry,
     * whatever channel it names.
     */
    public void preloadAd(String channel) {
        if (adEntries == null) {
            adEntries = new HashMap<>();
        }
        if (adEntries.size() > 0) {
            Set<String> keys = adEntries.keySet();
            for (String key : keys) {
                Message msg = new Message();
                msg.what = 2;
                msg.obj = key;
                // Each load is posted 200 ms later on the main-thread handler, so this method
                // returns before any load starts.
                getHandler().sendMessageDelayed(msg, 200);
            }
        } else {
            ArrayList<AdItem> adItems = AdDataCache.getInstance().findAdsByChannel(AdType.AD, channel);
            if (adItems != null && adItems.size() > 0) {
                for (int i = 0; i < adItems.size(); i++) {
                    AdItem item = adItems.get(i);
                    // Every item gets its own instance. Items that share a placement id leave only
                    // the last instance in the map, and an unsupported channel stores null.
                    AdChannelBase entry = createChannelEntry(AdType.AD, channel);
                    adEntries.put(item.placementId, entry);
                    Message msg = new Message();
                    msg.what = 2;
                    msg.obj = item.placementId;
                    getHandler().sendMessageDelayed(msg, 200);
                }
            }
        }
    }

    /**
     * Same flow as preloadAd, using videoEntries, message 3 and loadVideo.
     */
    public void preloadVideo(String channel) {
        if (videoEntries == null) {
            videoEntries = new HashMap<>();
        }
        if (videoEntries.size() > 0) {
            Set<String> keys = videoEntries.keySet();
            for (String key : keys) {
                Message msg = new Message();
                msg.what = 3;
                msg.obj = key;
                getHandler().sendMessageDelayed(msg, 200);
            }
        } else {
            ArrayList<AdItem> adItems = AdDataCache.getInstance().findAdsByChannel(AdType.Video, channel);
            if (adItems != null && adItems.size() > 0) {
                for (int i = 0; i < adItems.size(); i++) {
                    AdItem item = adItems.get(i);
                    AdChannelBase entry = createChannelEntry(AdType.Video, channel);
                    videoEntries.put(item.placementId, entry);
                    Message msg = new Message();
                    msg.what = 3;
                    msg.obj = item.placementId;
                    getHandler().sendMessageDelayed(msg, 200);
                }
            }
        }
    }

    /**
     * Looks at every cached AD item in cache order, regardless of channel, and shows only the
     * first ready entry. If none is ready it returns without any callback.
     */
    public void showAd(Activity activity, int adPosId) {
        ArrayList<AdItem> adItems = AdDataCache.getInstance().getAds(AdType.AD);
        if (adItems != null && adItems.size() > 0) {
            for (AdItem item : adItems) {
                AdChannelBase entry = adEntries == null ? null : adEntries.get(item.placementId);
                if (entry != null && entry.isReady()) {
                    entry.showAd(activity, adPosId);
                    return;
                }
            }
        }
    }

    /**
     * Video counterpart of showAd, calling showVideo on the first ready entry.
     */
    public void showVideo(Activity activity, int adPosId) {
        ArrayList<AdItem> adItems = AdDataCache.getInstance().getAds(AdType.Video);
        if (adItems != null && adItems.size() > 0) {
            for (AdItem item : adItems) {
                AdChannelBase entry = videoEntries == null ? null : videoEntries.get(item.placementId);
                if (entry != null && entry.isReady()) {
                    entry.showVideo(activity, adPosId);
                    return;
                }
            }
        }
    }

    /**
     * Only the admob and facebook channel names are matched, giving an interstitial or a rewarded
     * object according to the type. Any other channel or type yields null.
     */
    public synchronized AdChannelBase createChannelEntry(AdType adType, String channel) {
        if (adType == AdType.AD) {
            if (channel.equals(ChannelType.admob.GetName())) {
                return new AdMobInterstitial();
            }
            else if (channel.equals(ChannelType.facebook.GetName())) {
                return new FacebookInterstitial();
            }
        }
        else if (adType == AdType.Video) {
            if (channel.equals(ChannelType.admob.GetName())) {
                return new AdmobRewardedAd();
            }
            else if (channel.equals(ChannelType.facebook.GetName())) {
                return new FacebookRewardedAd();
            }
        }
        return null;
    }
}
