/*
 * Serves interstitial (AD) and banner ads through AdConfig2 and AdCacheManager. Availability
 * depends on AdConfig2 readiness and the base class retry state. initAd and initBanner share one
 * initialized flag, so AdConfig2 is initialised once and later calls report success at once.
 * showBanner takes the current banner entry, builds or reuses an ImageView in the overlay layout,
 * points its click at the store page for the entry's package, marks the image shown and refreshes
 * the cache.
 */
package com.tencent.ads.channeltype.sprinkle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.ads.channeltype.AdChannel;
import com.tencent.ads.channeltype.ChannelType;
import com.tencent.ads.channeltype.spread.manager.AdCacheManager;
import com.tencent.ads.channeltype.spread.manager.AdConfig2;
import com.tencent.ads.channeltype.spread.listener.AdEventListener;
import com.tencent.ads.channeltype.spread.model.SpreadInfo;
import com.tencent.ads.models.AdDefinitions.AdType;
import com.tencent.ads.toolbiz.AdConfigManager;
import com.tencent.ads.util.AdSettings;

import app.ads.AdManager;
import app.core.LogUtil;
import app.log2.LogManager;

public class SprinkleChannel extends AdChannel {

	private static SprinkleChannel instance = null;

	private SprinkleChannel() {
	}

	public static SprinkleChannel getInstance() {
		if (instance == null) {
			instance = new SprinkleChannel();
		}
		return instance;
	}

	@Override
	public boolean isAvailable(AdType adType) {
		switch (adType){
			case AD:
				// Both conditions must hold: retries for the type are not exhausted, and AdConfig2
				// says an ad is ready.
				return !isRetryExhausted(adType) && AdConfig2.getInstance().isInterstitialReady(AdManager.getContext());
			case Banner:
				return !isRetryExhausted(adType) && AdConfig2.getInstance().isBannerReady(AdManager.getContext());
		}
		return false;
	}

	@Override
	public ChannelType getChannelType() {
		return ChannelType.sprinkle;
	}

	@Override
	public boolean isReadyFor(AdType adType) {
		switch (adType){
			case AD:
			case Banner:
				return true;
		}
		return false;
	}

	@Override
	public void initAd() {
		// Only calls after the first report success; the first call starts initialisation and
		// reports nothing, since the init listener's callbacks are empty.
		if(initialized){
			onInitSuccess(AdType.AD,ChannelType.sprinkle.name(),"");
		}else{
			initialized = true;
			initSdk();
		}
	}

	/**
	 * Shared by initAd and initBanner. It is set before initSdk runs, so whichever of the two is
	 * called first triggers initialisation.
	 */
	private boolean initialized = false;

	@Override
	public void initBanner() {
		super.initBanner();

		// A banner request for a non-candidate channel fails at once, before the shared flag is
		// checked.
		if(! AdConfigManager.getInstance().isChannelCandidate(ChannelType.sprinkle, AdType.Banner)){
			onInitResult(AdType.Banner,false);
			return;
		}

		if(initialized){
			onInitSuccess(AdType.Banner,ChannelType.sprinkle.name(),"");
		}else{
			initialized = true;
			initSdk();
		}
	}

	private void initSdk(){
		LogUtil.logInfo(LogManager.LogSource.LogFromOnlyPrintLogcat,LogManager.LogDepth.LogDepthAll,"showSprinkleAdList  initSprinkle");
		AdConfig2.getInstance().init(AdManager.getContext(), new AdEventListener() {
			@Override
			public void onStart() {

			}

			@Override
			public void onComplete() {

			}

			@Override
			public void onFailed(String s, String s1) {

			}

			@Override
			public void onProgress(String s) {

			}

			@Override
			public void onResult(String s, String s1) {

			}

			@Override
			public void onSuccess(String s) {

			}
		});
	}

	@Override
	public void initVideo() {
		super.initVideo();
	}

	@Override
	public void showAd(Activity activity, int pos) {
		try{
			// AdConfig2 handles the interstitial itself; exceptions are logged rather than
			// propagated.
			AdConfig2.getInstance().showInterstitial(activity);
		}catch (Exception e){
			LogUtil.logException(e);
		}
	}

	@Override
	public void showVideo(Activity activity, int pos) {
		super.showVideo(activity, pos);
	}

	private SpreadInfo bannerAd = null;
	private ImageView bannerView = null;

	@Override
	public void showBanner(final Activity activity, int pos) {
		super.showBanner(activity, pos);
		bannerAd = AdConfig2.getInstance().getBannerAd(AdManager.getContext());
		// With no banner entry cached, a retry is requested and nothing is shown.
		if(bannerAd == null){
			onInitRetry(AdType.Banner);
			return;
		}
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		float scaleRatio = metrics.density;

		// A 320×50 dp size converted to pixels by screen density; for example, density 2.0 gives
		// 640×100 px.
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (320 * scaleRatio),
				(int) (50 * scaleRatio));
		// The "bannerPos" setting defaults to "9". A non-numeric value makes parseInt throw
		// NumberFormatException.
		int gravity = toGravity(Integer.parseInt(AdSettings.getString("bannerPos","9")));
		layoutParams.gravity = gravity;

		// The view is created and added to the overlay only on the first show that has a bitmap.
		// Later shows only swap the bitmap, so the size and gravity from that first add are kept.
		if (bannerView == null) {
			bannerView = new ImageView(AdManager.getContext());
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			bannerView.setLayoutParams(params);

			Bitmap bm = AdCacheManager.getInstance().getBitmap(bannerAd.getImgUrl());
			if (bm != null) {
				// The listener reads the bannerAd field when clicked, so it uses the entry fetched
				// by the most recent showBanner call.
				bannerView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Open the advertised app's Play Store page
						Uri uri = Uri.parse("market://details?id=" + bannerAd.getPackName());
						Intent intent2 = new Intent(Intent.ACTION_VIEW, uri);
						intent2.setPackage("com.android.vending");
						AdConfigManager.getInstance().getActivity().startActivity(intent2);
					}
				});
                bannerAd.setDisplayType(1);
				bannerView.setImageBitmap(bm);
				getOverlayLayout().addView(bannerView, layoutParams);
				AdCacheManager.getInstance().markShown(bannerAd.getImgUrl());
			} else {
				// Without a cached bitmap the view is dropped, so the next show tries to create it
				// again.
				bannerView = null;
			}
			// Both branches refresh the cache after each show attempt, passing null for both
			// arguments.
			AdCacheManager.getInstance().refresh(null,null);
		} else {
			Bitmap bm = AdCacheManager.getInstance().getBitmap(bannerAd.getImgUrl());
			if (bm != null) {
                bannerAd.setDisplayType(1);
				bannerView.setImageBitmap(bm);
				AdCacheManager.getInstance().markShown(bannerAd.getImgUrl());
			}
			AdCacheManager.getInstance().refresh(null,null);
		}
	}
}
