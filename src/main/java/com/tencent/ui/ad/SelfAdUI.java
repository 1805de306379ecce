/*
 * Shows one full-screen self-promotion ad described by the static adInfo, built in code without a
 * layout file, and reports close and click events to the static adListener. Callers must assign
 * adInfo before the activity starts, since onCreate reads it directly. Style 1 fills the screen
 * with the cached image plus close and install buttons. Style 2 frames the image in a centered box
 * where the image itself is the install link. Any other style sets no content view, so only the
 * window background shows.
 */
package com.tencent.ui.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.ads.channeltype.spread.image.DrawableCache;
import com.tencent.ads.channeltype.spread.image.PathUtils;
import com.tencent.ads.channeltype.spread.listener.AdEventListener;
import com.tencent.ads.channeltype.spread.manager.AdCacheManager;
import com.tencent.ads.channeltype.spread.manager.AdConfig2;
import com.tencent.ads.channeltype.spread.model.SpreadInfo;

import app.ads.AdManager;
import app.core.AssetPaths;
import app.core.DisplayUtil;

public class SelfAdUI extends Activity {

    /**
     * Static, so the launching code hands them over before starting the activity; they keep their
     * values across instances until reassigned.
     */
    public static AdEventListener adListener = null;
    public static SpreadInfo adInfo = null;

    /**
     * Assigned in onCreate before buildAdLayout runs; used for system services, view construction
     * and starting the store intent.
     */
    private Context context = null;

    private void buildAdLayout() {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);

        // Full display size in pixels; positions below scale from a 375 x 667 design, so a 25-unit
        // top margin on a 1334 px tall screen becomes 25*1334/667 = 50 px.
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        getWindow().setBackgroundDrawable(DrawableCache.getInstance(context).getDrawable(AssetPaths.getSelfTranslateImage()));

        // 广告主体是一个图片，通过应用市场进行链接
        if (adInfo.getDisplayStyle() == 1) {

            RelativeLayout rl = new RelativeLayout(context);
            rl.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

            RelativeLayout adContet = new RelativeLayout(context);
            adContet.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

            // 广告关闭按钮
            final ImageView closeADView = new ImageView(this);
            // Top-right dismiss icon, 30 dp square, created hidden and revealed only after the
            // configured close delay.
            RelativeLayout.LayoutParams closeADParam = new RelativeLayout.LayoutParams((int) DisplayUtil.dipToPx(AdManager.getContext(), 30.0f),
                    (int) DisplayUtil.dipToPx(AdManager.getContext(), 30.0f));
            closeADParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            closeADParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            closeADParam.setMargins(0, 25 * height / 667, 10 * width / 375, 0);
            closeADView.setLayoutParams(closeADParam);
            closeADView.setImageBitmap(((BitmapDrawable)DrawableCache.getInstance(context).getScaledDrawable(AssetPaths.getSelfCloseImage(), 2.0f)).getBitmap());
            closeADView.setVisibility(View.GONE);
            closeADView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adListener != null) {
                        adListener.onAdClose("full");
                    }
                    finish();
                }
            });
            // getCloseDelay counts seconds, so a value of 3 becomes 3000 ms; the runnable is
            // posted on the view and so runs on the UI thread.
            closeADView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeADView.setVisibility(View.VISIBLE);
                }
            }, AdConfig2.getInstance().getCloseDelay() * 1000);

            // 中间的广告图片
            ImageView adView = new ImageView(context);
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            param.setMargins(10 * width / 375, 45 * height / 667, 10 * width / 375,
                    10 * height / 667);
            param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            adView.setLayoutParams(param);

            // Tall screens crop to fill: 2400 x 1080 gives 2.22, so CENTER_CROP; 1920 x 1080 gives
            // 1.78, so the whole image is fitted with FIT_CENTER.
            if (height / (float)width > 2) {
                adView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                adView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }

            try {
                // Only a bitmap already held by AdCacheManager is shown. On null, finish only
                // schedules the close, so the rest of this method still runs and the view is given
                // null.
                Bitmap mBitmap = AdCacheManager.getInstance().getBitmap(adInfo.getImgUrl());
                if (mBitmap != null) {
                    adInfo.setDisplayType(1);
                } else {
                    finish();
                }
                adView.setImageBitmap(mBitmap);
                // In this style markShown and loadNext run whether or not a bitmap was found; any
                // exception in the block is printed and layout carries on.
                AdCacheManager.getInstance().markShown(adInfo.getImgUrl());
                AdCacheManager.getInstance().loadNext(null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 关闭按钮
            ImageView closeView = new ImageView(context);
            // Two 130 dp buttons sit 70 design units above the bottom edge, this close button 40
            // units in from the left and the install button below it 40 units in from the right.
            RelativeLayout.LayoutParams clParam = new RelativeLayout.LayoutParams((int) DisplayUtil.dipToPx(AdManager.getContext(), 130.0f),
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            clParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            clParam.setMargins(40 * width / 375, 0, 0, 70 * height / 667);
            closeView.setLayoutParams(clParam);
            closeView.setImageBitmap(((BitmapDrawable)DrawableCache.getInstance(context).getScaledDrawable(AssetPaths.getSelfCloseBtnImage(), 1.4f)).getBitmap());
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adListener != null) {
                        adListener.onAdClose("full");
                    }
                    finish();
                }
            });

            // 下载按钮
            ImageView downView = new ImageView(context);
            RelativeLayout.LayoutParams dwParam = new RelativeLayout.LayoutParams((int) DisplayUtil.dipToPx(AdManager.getContext(), 130.0f),
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            dwParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            dwParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            dwParam.setMargins(0, 0, 40 * width / 375, 70 * height / 667);
            downView.setLayoutParams(dwParam);
            downView.setImageBitmap(((BitmapDrawable)DrawableCache.getInstance(context).getScaledDrawable(AssetPaths.getSelfInstallImage(), 1.4f)).getBitmap());
            downView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Opens the market details page for the ad's package, restricted to the
                    // com.android.vending app; startActivity throws ActivityNotFoundException if
                    // that app is absent, and then neither finish nor the click report is reached.
                    Uri downurl = Uri.parse("market://details?id=" + adInfo.getPackName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, downurl);
                    intent.setPackage("com.android.vending");
                    context.startActivity(intent);
                    finish();
                    if (adListener != null) {
                        // The click report carries the file name taken from the image URL, sent
                        // after finish has been requested.
                        String fileName = PathUtils.getFileName(adInfo.getImgUrl());
                        adListener.onAdClick("full", fileName);
                    }
                }
            });

            adContet.addView(adView);
            adContet.addView(closeView);
            adContet.addView(downView);

            // closeADView is added after adContet so it draws above the image and both buttons.
            rl.addView(adContet);
            rl.addView(closeADView);

            setContentView(rl);

        }
        // 广告主体是一个模拟机显示图片，通过应用市场进行链接
        else if (adInfo.getDisplayStyle() == 2) {
            RelativeLayout rl = new RelativeLayout(context);
            rl.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

            RelativeLayout adContent = new RelativeLayout(context);
            // The framed box takes 212/300 of each screen dimension, e.g. 763 x 1356 px on a 1080
            // x 1920 screen after integer division, centered.
            RelativeLayout.LayoutParams contentParam = new RelativeLayout.LayoutParams(212 * width / 300, 212 * height / 300);
            contentParam.addRule(RelativeLayout.CENTER_IN_PARENT);
            adContent.setLayoutParams(contentParam);

            // 广告关闭按钮
            ImageView closeADView = new ImageView(this);
            // Unlike style 1, this close icon is visible at once, at its natural size, in the
            // box's top-right corner.
            RelativeLayout.LayoutParams closeADParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            closeADParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            closeADParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            closeADView.setLayoutParams(closeADParam);
            closeADView.setImageBitmap(((BitmapDrawable)DrawableCache.getInstance(context).getScaledDrawable(AssetPaths.getSelfCloseImage(), 2.0f)).getBitmap());
            closeADView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adListener != null) {
                        adListener.onAdClose("full");
                    }
                    finish();
                }
            });

            // 中间的广告图片
            RelativeLayout pcLayout = new RelativeLayout(context);
            // The image area is two thirds of each screen dimension, 720 x 1280 on 1080 x 1920,
            // centered inside the larger box.
            RelativeLayout.LayoutParams pcLayoutParam = new RelativeLayout.LayoutParams((width * 2) / 3, (height * 2) / 3);
            pcLayoutParam.addRule(RelativeLayout.CENTER_IN_PARENT);
            pcLayout.setLayoutParams(pcLayoutParam);

            ImageView adView = new ImageView(context);
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            adView.setLayoutParams(param);

            try {
                Bitmap mBitmap = AdCacheManager.getInstance().getBitmap(adInfo.getImgUrl());
                // Here markShown runs only when a bitmap was found, while loadNext runs either
                // way.
                if (mBitmap != null) {
                    adInfo.setDisplayType(1);
                    AdCacheManager.getInstance().markShown(adInfo.getImgUrl());
                } else {
                    finish();
                }
                adView.setImageBitmap(mBitmap);
                AdCacheManager.getInstance().loadNext(null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The whole image acts as the install link and follows the same store-launch, finish
            // and report order as style 1's install button.
            adView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Uri downurl = Uri.parse("market://details?id=" + adInfo.getPackName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, downurl);
                    intent.setPackage("com.android.vending");
                    context.startActivity(intent);
                    finish();
                    if (adListener != null) {
                        String fileName = PathUtils.getFileName(adInfo.getImgUrl());
                        adListener.onAdClick("full", fileName);
                    }
                }
            });

            pcLayout.addView(adView);

            adContent.addView(pcLayout);
            // Added after pcLayout so the close icon draws over the image.
            adContent.addView(closeADView);

            rl.addView(adContent);

            setContentView(rl);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must be set before buildAdLayout, which reads it for every view and service it creates.
        context = this;
        buildAdLayout();
    }
}
