/*
 * Continues Unity Ads setup once the country check finishes. It picks the game id for the channel
 * and starts SDK initialization, with a UnityInitListener that reports back to the same channel
 * and ad type.
 */
package com.tencent.ads.channeltype.unity;

import com.tencent.ads.listener.CountryCheckListener;
import com.tencent.ads.models.AdDefinitions;
import com.tencent.ads.util.AdSettings;
import com.unity3d.ads.UnityAds;

import app.ads.AdManager;
import app.core.LogUtil;
import app.log2.LogManager;

class UnityInitializer implements CountryCheckListener {

    final UnityChannel channel;
    final AdDefinitions.AdType adType;

    UnityInitializer(UnityChannel channel, AdDefinitions.AdType type) {
        this.channel = channel;
        this.adType = type;
    }

    @Override
    public void onResult(String r) {
        // Set before initialization starts so later initAndLoad calls skip initUnity; only the
        // failure path of UnityInitListener clears it.
        channel.sdkInitializing = true;
        // An empty result means the default game id from settings; a country match gives the
        // configured alternative id.
        if ("".equals(r) || r == null) {
            // A null result also lands here: "".equals(null) is false, and r == null is then true.
            channel.gameId = AdSettings.getString("unityId", "");
        } else {
            channel.gameId = r;
        }
        LogUtil.logInfo(LogManager.LogSource.LogFromOnlyPrintLogcat, LogManager.LogDepth.LogDepthThree, LogManager.LogSource.LogFromSDKAd.getLogTag() + "Unity AD initUnity = gameId " + channel.gameId);
        //初始化
        UnityAds.initialize(AdManager.getContext(), channel.gameId, new UnityInitListener(this));
    }
}
