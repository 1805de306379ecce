/*
 * Builds relative PNG paths under the assets folder. The ad-break, back-native and icon-native
 * names are passed through e_2.a before being joined. The pay-item path appends a caller-supplied
 * index, and the rest are fixed literals. No state is held, so each call builds a fresh string.
 */
package app.core;

import com.tencent.ads.util.e_2;

public class AssetPaths {
    public static String getAdBreakImage() {
        return "assets/" + e_2.a("ad_break") + ".png";
    }

    public static String getBackNativeImage() {
        return "assets/" + e_2.a("back_native") + ".png";
    }

    public static String getIconNativeImage() {
        return "assets/" + e_2.a("icon_native") + ".png";
    }

    /**
     * The index is concatenated as decimal text, so 3 gives assets/pay_item3.png and -1 gives
     * assets/pay_item-1.png.
     */
    public static String getPayItemImage(int index) {
        return "assets/pay_item" + index + ".png";
    }

    public static String getAdBreakTranslateImage() {
        return "assets/ad_breaktranslate.png";
    }

    public static String getSelfCloseBtnImage() {
        return "assets/self_close_btn.png";
    }

    public static String getSelfCloseImage() {
        return "assets/self_close.png";
    }

    public static String getSelfInstallImage() {
        return "assets/self_install.png";
    }

    public static String getPayBgImage() {
        return "assets/pay_bg.png";
    }

    public static String getPayCloseImage() {
        return "assets/pay_close.png";
    }

    public static String getSelfTranslateImage() {
        return "assets/self_translate.png";
    }
}
