/*
 * Fallback channel that reports no availability or readiness for any ad type and identifies itself
 * as Null; its video and ad show calls defer to AdChannel.
 */
package com.tencent.ads.channeltype;

import android.app.Activity;

import com.tencent.ads.models.AdDefinitions.AdType;

public class DefaultChannel extends AdChannel {

    public static DefaultChannel getInstance() {
        return instance;
    }

    /**
     * Created when the class initializes, before any getInstance call can run, so getInstance
     * never returns null.
     */
    private static DefaultChannel instance = new DefaultChannel();

    @Override
    public void initVideo() {
        super.initVideo();
    }


    @Override
    public void showVideo(Activity activity, int position) {
        super.showVideo(activity, position);
    }

    @Override
    public void showAd(Activity activity, int size) {
        super.showAd(activity, size);
    }

    @Override
    public boolean isAvailable(AdType type) {
        return false;
    }

    @Override
    public boolean isReadyFor(AdType type) {
        return false;
    }

    @Override
    public ChannelType getChannelType() {
        return ChannelType.Null;
    }


}
