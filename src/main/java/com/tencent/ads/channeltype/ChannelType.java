/*
 * Names each ad network, giving it a lowercase name and a number, and maps it to the AdChannel
 * singleton that serves it. ParesType turns config strings into constants and Manager resolves
 * them to channels, with unlisted networks falling back to DefaultChannel.
 */
package com.tencent.ads.channeltype;

import com.tencent.ads.channeltype.admob.AdMobChannel;
import com.tencent.ads.channeltype.applovin.AppLovinChannel;
import com.tencent.ads.channeltype.facebook.FacebookChannel;
import com.tencent.ads.channeltype.ironsource.IronSourceChannel;
import com.tencent.ads.channeltype.pangle.PangleChannel;
import com.tencent.ads.channeltype.sprinkle.SprinkleChannel;
import com.tencent.ads.channeltype.unity.UnityChannel;
import com.tencent.ads.channeltype.vungle.VungleChannel;

import java.util.Locale;

public enum ChannelType {
    Null(""),
    vungle("vungle",7),
    unity("unity",2),
    sprinkle("sprinkle",8),
    facebook("facebook",1),
    admob("admob",3),
    applovin("applovin",6),
    mintegral("mintegral"),
    ironsource("ironsource",4),
    adcolony("adcolony"),
    bu("bu",5),
    pangle("pangle",5),
    mopub("mopub");

    /**
     * Defaults to 0, which the one-argument constructor leaves in place for Null, mintegral,
     * adcolony and mopub; bu and pangle share 5.
     */
    private int channel_Type = 0;

    public int getChannel_Type() {
        return channel_Type;
    }

    ChannelType(String __name, int channeType) {
        _name = __name;
        this.channel_Type = channeType;
    }

    /**
     * Field initializers run before the constructor body wherever they are placed, so the
     * constructor's name always replaces this empty default.
     */
    private String _name = "";

    ChannelType(String __name) {
        _name = __name;
    }

    /**
     * Matches the enum constant name after lowercasing with the root locale. Null or unknown
     * names print the stack trace and yield Null.
     */
    public static ChannelType ParesType(String typename) {
        ChannelType type = ChannelType.Null;
        try {
            // Only the lowercased form is matched, so "AdMob" gives admob, while "Null" becomes
            // "null" and matches no constant.
            type = ChannelType.valueOf(typename.toLowerCase(Locale.ROOT));
        } catch (Exception $e) {
            $e.printStackTrace();
        }
        return type;
    }

    public String GetName() {
        return _name;
    }

    /**
     * bu and pangle both resolve to PangleChannel. Null, mintegral, adcolony and mopub reach the
     * default and get DefaultChannel.
     */
    public AdChannel Manager() {
        switch (this) {
            case facebook:
                return FacebookChannel.getInstance();
            case admob:
                return AdMobChannel.getInstance();
            case unity:
                return UnityChannel.getInstance();
            case applovin:
                return AppLovinChannel.getInstance();
            case pangle:
                return PangleChannel.getInstance();
            case sprinkle:
                return SprinkleChannel.getInstance();
            case ironsource:
                return IronSourceChannel.getInstance();
            case vungle:
                return VungleChannel.getInstance();
            case bu:
                return PangleChannel.getInstance();
            default:
                return DefaultChannel.getInstance();
        }

    }

}
