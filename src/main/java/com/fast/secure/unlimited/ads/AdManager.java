/*
 * The app.ads and SdkManager ad calls sit behind a lazily created singleton that adds one shared
 * gate. When NetControl reports state 100, or the app is paused and the config disallows
 * first-load ads, banners are hidden and connect or load requests end at once with failure or
 * close callbacks. Results of loaded ads arrive at one internal callback object. That object
 * passes them to every listener in a static list that loadAdWithListener fills and removeListener
 * empties.
 */
package com.fast.secure.unlimited.ads;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import app.analytics.SdkManager;
import app.log2.LogManager;

import com.fast.secure.unlimited.AppState;
import com.fast.secure.unlimited.config.NetControl;
import com.fast.secure.unlimited.ui.view.activity.MainActivity;
import com.fast.secure.unlimited.util.AppLog;
import com.tencent.ads.infos.AdListener3;

import java.util.ArrayList;
import java.util.List;

public class AdManager {


	private static AdManager instance;
	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static AdManager getInstance() {
		if (instance == null) {
			instance = new AdManager();
		}
		return instance;
	}

	private AdManager() {
	}

	/**
	 * Each readiness check delegates to a differently named app.ads or SdkManager method. This one
	 * ignores its activity argument.
	 */
	public boolean isRewardAdReady(Activity activity){
		return app.ads.AdManager.isInterstitialReady();
	}

	public boolean isInterstitialReady(){
		return app.ads.AdManager.isChannelReady();
	}

	public boolean isNativeAdReady(int position){
		return app.ads.AdManager.isReady(position);
	}

	public boolean isConnectReady(){
		return SdkManager.isAdReady();
	}

	/**
	 * Hides the container when one is given. It still passes the loader type to app.ads
	 * AdManager.setChannel when the container is null.
	 */
	public void hideBannerAd(FrameLayout container, int imageLoaderType) {
		if (container != null)
			container.setVisibility(View.GONE);
		app.ads.AdManager.setChannel(imageLoaderType);
	}

	public void onConnectSuccess() {
		// Only logs, and only when the state is not 100 and the config asks for ads to reload
		// after a connect.
		if (NetControl.getInstance().getState() != 100) {
			if (NetControl.getInstance().config.isConnectReloadAd()) {
				AppLog.warn(LogManager.LogSource.LogFromCommon, LogManager.LogDepth.LogDepthAll, " connectSuccess reInitAd  " );
			}
		}
	}



	/**
	 * The list is static, so registrations outlive any one caller and are shared by everyone who
	 * uses the singleton. The null checks below recreate the list or skip it if it is null.
	 */
	private static List<AdListener2> listeners = new ArrayList<>();

	public void removeListener(AdListener2 listener) {
		if (listeners != null) {
			if (listener != null && listeners.contains(listener)) {
				listeners.remove(listener);
			}
		}
	}

	public void showConnectAd(Activity activity, int position) {
		showConnectAdWithCallback(activity, position, null);
	}

	/**
	 * Ads are skipped when the state is 100, or when paused and the config disallows ads. The
	 * listener then gets onAdFailed(position) at once so the caller can continue.
	 */
	public void showConnectAdWithCallback(Activity activity, int position, AdListener3 listener) {
		// 已连接成功或暂停且配置不允许时，不展示广告
		if (NetControl.getInstance().getState() == 100 || (AppState.isPaused && !NetControl.getInstance().getConfig().isFirstLoadCanShowAd())) {
			if (listener != null)
				listener.onAdFailed(position);
			return;
		}
		// A null activity falls back to the static MainActivity.instance.
		if (activity == null) {
			activity = MainActivity.instance;
		}
		SdkManager.showAd(activity, position, listener);
		AppLog.logMessage("show connect ad");
	}

	public void showBannerAd(Activity activity, int imgLoadId, FrameLayout bannerFrameLayout) {
		this.loadBannerAd(activity, imgLoadId, bannerFrameLayout, true);
	}
	public void loadBannerAd(Activity activity, int imgLoadId, FrameLayout bannerFrameLayout, boolean visible) {
		if (NetControl.getInstance().getState() == 100 || (AppState.isPaused && !NetControl.getInstance().getConfig().isFirstLoadCanShowAd())) {
			bannerFrameLayout.setVisibility(View.GONE);
			return;
		}
		// The slot id is passed as a string, so imgLoadId 3 becomes "3".
		SdkManager.showBanner(activity,imgLoadId+"", bannerFrameLayout, visible);
	}

	public void loadAdWithListener(Activity activity, int position, final AdListener2 listener){
		if (listeners == null) {
			listeners = new ArrayList<>();
		}
		// A non-null listener is added even when ads are then skipped. It stays
		// registered until removeListener is called.
		if (listener != null)
			listeners.add(listener);
		if (NetControl.getInstance().getState() == 100 || (AppState.isPaused && !NetControl.getInstance().getConfig().isFirstLoadCanShowAd())) {
			if (listener!=null){
				// A skipped load reports closed first, then a false state change.
				listener.onAdClosed();
				listener.onAdStateChanged(false);
			}
			return;
		}
		SdkManager.loadAd(activity, position+"", adCallback);
	}

	/**
	 * This single callback is handed to SdkManager.loadAd. It ignores impression and close events.
	 * An error at any position closes every registered listener, and a result goes unchanged to
	 * each listener's onAdStateChanged. Because listeners stay registered, a result also reaches
	 * listeners left over from earlier loads.
	 */
	private final app.ads.AdManager.AdListener2 adCallback = new app.ads.AdManager.AdListener2() {
		@Override
		public void onAdImpression() {}
		@Override
		public void onAdClosed() {}

		@Override
		public void onAdError(final int pos) {
			if (listeners != null && listeners.size() > 0) {
				for (AdListener2 listener:listeners) {
					listener.onAdClosed();
				}
			}
		}
		@Override
		public void onAdResult(final boolean success) {
			if (listeners != null && listeners.size() > 0) {
				for (AdListener2 listener:listeners) {
					listener.onAdStateChanged(success);
				}
			}
		}
	};
	public interface AdListener2 {
		void onAdStateChanged(boolean isSuccess);
		void onAdClosed();

	}

}
